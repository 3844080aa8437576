/*
 * Shows five yes/no image buttons, one per criterion, and keeps a running count of how many are
 * switched on. Each click listener flips its slot in a boolean array, adds or subtracts one from
 * the count, swaps the button image, and then publishes the whole count through the Fragment
 * Result API. Whatever listener is registered for the request key on the hosting FragmentManager
 * reads the count from the bundle key. The count and the array are changed only inside the click
 * listeners, so the two stay in step.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class AcuteCholangitisECFirstFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * The framework recreates fragments through this no-argument constructor, so setup data has to
     * travel in the arguments bundle from newInstance, not through constructor parameters.
     */
    public AcuteCholangitisECFirstFragment() {
        // Required empty public constructor
    }

    /**
     * Always equals the number of true entries in the state array, so it ranges from 0 to 5; for
     * example, switching on buttons 1 and 4 gives 2.
     */
    int mAggregateScore = 0;
    /**
     * Slot i holds the on/off state of button IB(i+1); the length must match the five buttons
     * wired below.
     */
    boolean[] mACECFButtonsStateArray = {false, false, false, false, false};

    /**
     * The receiver has to read the score with this exact bundle key and register for the request
     * key below, or it never sees the count.
     */
    String mACECFirstFBundleKey = "ACECFFBUNDLEKEY";
    String mACECFirstFRequestKey = "ACECFFREQUESTKEY";

    // TODO: Rename and change types and number of parameters
    public static AcuteCholangitisECFirstFragment newInstance(String param1, String param2) {
        AcuteCholangitisECFirstFragment fragment = new AcuteCholangitisECFirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance, and the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Kept as fields rather than locals so that each click listener can change its own button's
     * image.
     */
    ImageButton mEC1IB1;
    ImageButton mEC1IB2;
    ImageButton mEC1IB3;
    ImageButton mEC1IB4;
    ImageButton mEC1IB5;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_acute_cholangitis_ec_first, container, false);

        TextView sizeRangeTextView = rootView.findViewById(R.id.TV1_ECFirstFragmentatAcuteCholangitis);
        // The &lt; and &gt; entities make Html.fromHtml show literal comparison signs instead of
        // parsing them as tags, and sup raises the exponent.
        sizeRangeTextView.setText(Html.fromHtml("WBC &lt;4 or &gt;12x10<sup>9</sup>/l"));

        mEC1IB1 = rootView.findViewById(R.id.IB1_ECFirstFragmentatAcuteCholangitis);
        mEC1IB2 = rootView.findViewById(R.id.IB2_ECFirstFragmentatAcuteCholangitis);
        mEC1IB3 = rootView.findViewById(R.id.IB3_ECFirstFragmentatAcuteCholangitis);
        mEC1IB4 = rootView.findViewById(R.id.IB4_ECFirstFragmentatAcuteCholangitis);
        mEC1IB5 = rootView.findViewById(R.id.IB5_ECFirstFragmentatAcuteCholangitis);

        // Every listener runs the same toggle: off to on adds one and shows the yes image, on to
        // off subtracts one and shows the no image. Tapping IB1 twice from the start moves the
        // count from 0 to 1 and back to 0.
        mEC1IB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACECFButtonsStateArray[0] == false){
                    mAggregateScore += 1;
                    mACECFButtonsStateArray[0] = true;
                    mEC1IB1.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mAggregateScore -= 1;
                    mACECFButtonsStateArray[0] = false;
                    mEC1IB1.setImageResource(R.drawable.calculator_no_button);
                }
                // The full total is sent after each tap rather than a +1/-1 change, because a
                // newer result for the same key replaces an unread older one.
                sendResultToParentFragment(mAggregateScore);
            }
        });
        mEC1IB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACECFButtonsStateArray[1] == false){
                    mAggregateScore += 1;
                    mACECFButtonsStateArray[1] = true;
                    mEC1IB2.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mAggregateScore -= 1;
                    mACECFButtonsStateArray[1] = false;
                    mEC1IB2.setImageResource(R.drawable.calculator_no_button);

                }
                sendResultToParentFragment(mAggregateScore);
            }
        });
        mEC1IB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACECFButtonsStateArray[2] == false){
                    mAggregateScore += 1;
                    mACECFButtonsStateArray[2] = true;
                    mEC1IB3.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mAggregateScore -= 1;
                    mACECFButtonsStateArray[2] = false;
                    mEC1IB3.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mAggregateScore);
            }
        });
        mEC1IB4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACECFButtonsStateArray[3] == false){
                    mAggregateScore += 1;
                    mACECFButtonsStateArray[3] = true;
                    mEC1IB4.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mAggregateScore -= 1;
                    mACECFButtonsStateArray[3] = false;
                    mEC1IB4.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mAggregateScore);
            }
        });
        mEC1IB5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mACECFButtonsStateArray[4] == false){
                    mAggregateScore += 1;
                    mACECFButtonsStateArray[4] = true;
                    mEC1IB5.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mAggregateScore -= 1;
                    mACECFButtonsStateArray[4] = false;
                    mEC1IB5.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mAggregateScore);
            }
        });

        return rootView;
    }

    /**
     * Wraps the score in a new bundle and posts it on the FragmentManager that holds this
     * fragment; a listener registered there for the request key receives it once it is at least
     * started.
     */
    public void sendResultToParentFragment (int ParentScore) {
        Bundle bundle = new Bundle();
        bundle.putInt(mACECFirstFBundleKey, ParentScore);
        getParentFragmentManager().setFragmentResult(mACECFirstFRequestKey, bundle);
    }

}
