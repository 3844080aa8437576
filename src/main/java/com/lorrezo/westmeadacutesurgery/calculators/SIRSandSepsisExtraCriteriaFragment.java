/*
 * Shows seven extra sepsis criteria as yes/no buttons and reports to its parent how many are
 * ticked. Each button's listener flips its entry in mButtonStatesArray, moves mAggregateScore by
 * one, swaps the button image and then calls callParentFragmentManager. That method posts the
 * whole count as a fragment result. The parent stores the count and works out its verdict again on
 * every post, so these results are the only link that keeps the two sides in step.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class SIRSandSepsisExtraCriteriaFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Request key the result is posted under. It must equal the key the parent passes to
     * setFragmentResultListener, or the parent never hears of a change.
     */
    String mRequestKeyName = "SIRSECFragmentRequestKey";
    /**
     * One flag per extra criterion, with index i belonging to button IB(i+1). Every flag starts
     * false, matching the no image the buttons are expected to show first.
     */
    boolean []mButtonStatesArray = {false,false,false,false,false,false,false};
    /**
     * Count of true flags, always from 0 to 7, because each change is paired with a flag flip in
     * the same listener.
     */
    int mAggregateScore=0;


    /**
     * Builds an instance with both strings stored in its arguments under the param keys.
     */
    public static SIRSandSepsisExtraCriteriaFragment newInstance(String param1, String param2) {
        SIRSandSepsisExtraCriteriaFragment fragment = new SIRSandSepsisExtraCriteriaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Arguments may be absent, so they are read only when present.
       if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_extracriteria_sirsandsepsis, container,false);
        ((TextView)rootView.findViewById(R.id.TV3atSIRSandSepsisECFragment)).setText("SpO\u2082 <90% on room air");
        ((TextView)rootView.findViewById(R.id.TV6atSIRSandSepsisECFragment)).setText("Platelet count <100x10\u2079/l");
        ((TextView)rootView.findViewById(R.id.TV7atSIRSandSepsisECFragment)).setText("Coagulopathy (INR >1.5 or APTT >60s)");

        // The buttons are local variables captured by the listeners below, which use them to swap
        // their own images.
        ImageButton mIB1 = rootView.findViewById(R.id.IB1atSIRSandSepsisECFragment);
        ImageButton mIB2 = rootView.findViewById(R.id.IB2atSIRSandSepsisECFragment);
        ImageButton mIB3 = rootView.findViewById(R.id.IB3atSIRSandSepsisECFragment);
        ImageButton mIB4 = rootView.findViewById(R.id.IB4atSIRSandSepsisECFragment);
        ImageButton mIB5 = rootView.findViewById(R.id.IB5atSIRSandSepsisECFragment);
        ImageButton mIB6 = rootView.findViewById(R.id.IB6atSIRSandSepsisECFragment);
        ImageButton mIB7 = rootView.findViewById(R.id.IB7atSIRSandSepsisECFragment);

        // All seven listeners follow one pattern: flip the flag, move the count by one in the same
        // direction, set the yes or no image, then report. Changing one criterion means changing
        // only its own listener and flag index.
        mIB1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[0]){
                    mAggregateScore++;
                    mButtonStatesArray[0] = true;
                    mIB1.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[0] = false;
                    mIB1.setImageResource(R.drawable.calculator_no_button);
                }
                // Reporting after every toggle keeps the parent's copy current. For example,
                // ticking IB1 and then IB3 posts 1 and then 2, and unticking IB1 posts 1 again.
                callParentFragmentManager();
            }
        });
        mIB2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[1]){
                    mAggregateScore++;
                    mButtonStatesArray[1] = true;
                    mIB2.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[1] = false;
                    mIB2.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        mIB3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[2]){
                    mAggregateScore++;
                    mButtonStatesArray[2] = true;
                    mIB3.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[2] = false;
                    mIB3.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        mIB4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[3]){
                    mAggregateScore++;
                    mButtonStatesArray[3] = true;
                    mIB4.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[3] = false;
                    mIB4.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        mIB5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[4]){
                    mAggregateScore++;
                    mButtonStatesArray[4] = true;
                    mIB5.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[4] = false;
                    mIB5.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        mIB6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[5]){
                    mAggregateScore++;
                    mButtonStatesArray[5] = true;
                    mIB6.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[5] = false;
                    mIB6.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        mIB7.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(!mButtonStatesArray[6]){
                    mAggregateScore++;
                    mButtonStatesArray[6] = true;
                    mIB7.setImageResource(R.drawable.calculator_yesy_button);
                }else {
                    mAggregateScore--;
                    mButtonStatesArray[6] = false;
                    mIB7.setImageResource(R.drawable.calculator_no_button);
                }
                callParentFragmentManager();
            }
        });
        return rootView;
    }

    /**
     * Posts the full count, not a change, in a new bundle under bundleKey, the key the parent's
     * listener reads. The parent therefore needs no memory of earlier posts to stay correct.
     */
    public void callParentFragmentManager(){
        Bundle result = new Bundle();
        result.putInt("bundleKey", mAggregateScore);
        // For a nested fragment the parent fragment manager is the parent's child manager, where
        // the listener was registered, so the result reaches the calculator.
        getParentFragmentManager().setFragmentResult(mRequestKeyName, result);
    }

}
