/*
 * Shows six yes/no image buttons for a second set of criteria and counts how many are switched on.
 * It works like the first calculator fragment but uses its own state array, score and keys, so the
 * receiver can tell the two counts apart. Each click toggles one array slot, moves the score up or
 * down by one, swaps the image, and sends the new score as a fragment result to the hosting
 * FragmentManager. The two text labels are set from HTML so that the comparison signs and the sub-
 * and superscripts display correctly.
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

public class AcuteCholangitisECSecondFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The framework rebuilds fragments by calling this constructor, so it must stay public and
     * take no arguments.
     */
    public AcuteCholangitisECSecondFragment() {
        // Required empty public constructor
    }

    /**
     * Always the number of true slots in the array below, so it stays between 0 and 6; turning on
     * IB2, IB3 and IB6 gives 3.
     */
    int mScore = 0;
    /**
     * Index i belongs to button IB(i+1); six entries to match the six buttons wired in
     * onCreateView.
     */
    boolean[] mButtonStatesArray = {false, false, false, false, false, false};

    /**
     * These keys differ from the first fragment's keys, so both results can reach the same parent
     * without one overwriting the other.
     */
    String mACECSecondFBundleKey = "ACECSFBUNDLEKEY";
    String mACECSecondFRequestKey = "ACECSFREQUESTKEY";

    // TODO: Rename and change types and number of parameters
    public static AcuteCholangitisECSecondFragment newInstance(String param1, String param2) {
        AcuteCholangitisECSecondFragment fragment = new AcuteCholangitisECSecondFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without newInstance; mParam1 and mParam2 then remain
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Held as fields so the anonymous listeners can reach their button and swap its image.
     */
    ImageButton mIB1;
    ImageButton mIB2;
    ImageButton mIB3;
    ImageButton mIB4;
    ImageButton mIB5;
    ImageButton mIB6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_acute_cholangitis_ec_second, container, false);

        TextView TV3TextView = rootView.findViewById(R.id.TV3_ECSecondFragmentatAcuteCholangitis);
        // &lt; is written as an entity so Html.fromHtml shows a literal "<" instead of reading it
        // as the start of a tag; the sub tags render FiO2 and PaO2 subscripts.
        TV3TextView.setText(Html.fromHtml("3. PaO<sub>2</sub>/FiO<sub>2</sub> &lt;300"));

        TextView TV6TextView = rootView.findViewById(R.id.TV6_ECSecondFragmentatAcuteCholangitis);
        // Same escaping: &lt; displays as "<", and sup renders the exponent of 10.
        TV6TextView.setText(Html.fromHtml("6. Platelet &lt;100x10<sup>9</sup>/l"));

        // Each ID must exist in fragment_acute_cholangitis_ec_second, or findViewById returns null
        // and the setOnClickListener call below throws.
        mIB1 = rootView.findViewById(R.id.IB1_ECSecondFragmentatAcuteCholangitis);
        mIB2 = rootView.findViewById(R.id.IB2_ECSecondFragmentatAcuteCholangitis);
        mIB3 = rootView.findViewById(R.id.IB3_ECSecondFragmentatAcuteCholangitis);
        mIB4 = rootView.findViewById(R.id.IB4_ECSecondFragmentatAcuteCholangitis);
        mIB5 = rootView.findViewById(R.id.IB5_ECSecondFragmentatAcuteCholangitis);
        mIB6 = rootView.findViewById(R.id.IB6_ECSecondFragmentatAcuteCholangitis);

        // Toggle pattern shared by all six listeners: a false slot becomes true with +1 and the
        // yes image, a true slot becomes false with -1 and the no image.
        mIB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[0] == false){
                    mScore += 1;
                    mButtonStatesArray[0] = true;
                    mIB1.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[0] = false;
                    mIB1.setImageResource(R.drawable.calculator_no_button);
                }
                // Sends the absolute score after each change; if several taps happen before the
                // receiver listens, only the latest result is kept, and it is still correct.
                sendResultToParent(mScore);
            }
        });

        mIB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[1] == false){
                    mScore += 1;
                    mButtonStatesArray[1] = true;
                    mIB2.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[1] = false;
                    mIB2.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        mIB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[2] == false){
                    mScore += 1;
                    mButtonStatesArray[2] = true;
                    mIB3.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[2] = false;
                    mIB3.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        mIB4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[3] == false){
                    mScore += 1;
                    mButtonStatesArray[3] = true;
                    mIB4.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[3] = false;
                    mIB4.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        mIB5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[4] == false){
                    mScore += 1;
                    mButtonStatesArray[4] = true;
                    mIB5.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[4] = false;
                    mIB5.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        // Last button, slot 5; with all six on, the score reaches its maximum of 6, and one more
        // tap here drops it to 5.
        mIB6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonStatesArray[5] == false){
                    mScore += 1;
                    mButtonStatesArray[5] = true;
                    mIB6.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScore -= 1;
                    mButtonStatesArray[5] = false;
                    mIB6.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        return rootView;
    }

    /**
     * Packs the score under the bundle key and posts it under the request key; it is called only
     * from the click handlers, so it runs while the fragment is attached.
     */
    public void sendResultToParent(int ParentScore) {
        Bundle bundle = new Bundle();
        bundle.putInt(mACECSecondFBundleKey, ParentScore);
        // setFragmentResult replaces any pending result for this request key, so the receiver only
        // ever gets the most recent score.
        getParentFragmentManager().setFragmentResult(mACECSecondFRequestKey, bundle);
    }

}
