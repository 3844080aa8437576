/*
 * Shows four yes/no toggle buttons and keeps a running count of how many are switched on,
 * publishing that count to the hosting fragment manager after every tap. onCreateView inflates the
 * layout, fills the first criterion label through Html so its markup renders, looks up the buttons
 * and attaches one listener to each. Each listener flips its slot in the shared state array, moves
 * the aggregate score by one, swaps the button image, then calls sendResultToParentFragment. A
 * receiver must register under the same request key and read the same bundle key to get the score.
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

public class AcuteCholecystitisECFirstFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    //Defining Booleans

    int mACCECAggregateScore =0;

    /**
     * One slot per button, index 0 for IB1 through 3 for IB4; a slot's value decides whether the
     * next tap adds or removes a point.
     */
    boolean [] mACCECFButtonsStateArray ={false,false,false,false};

    ImageButton mACCEC1IB1;
    ImageButton mACCEC1IB2;
    ImageButton mACCEC1IB3;
    ImageButton mACCEC1IB4;

    /**
     * Bundle key the score is stored under; the receiving side must read the int with this exact
     * string.
     */
    String mACCECFirstFBundleKey ="ACCECFFBUNDLEKEY";
    /**
     * Request key naming this fragment's result channel; the receiver must listen on this key in
     * the same fragment manager.
     */
    String mACCECFirstFRequestKey = "ACCECFFREQUESTKEY";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public AcuteCholecystitisECFirstFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings in the arguments bundle so onCreate can read them back, including when the
     * system re-creates the fragment from its saved arguments.
     */
    public static AcuteCholecystitisECFirstFragment newInstance(String param1, String param2) {
        AcuteCholecystitisECFirstFragment fragment = new AcuteCholecystitisECFirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_acute_cholecystitis_ec_first, container, false);


        TextView TV1 = rootView.findViewById(R.id.TV1_ECFirstFragmentatAcuteCholecystitis);

        // Html.fromHtml turns the escaped > into a real character and the sup tag into
        // superscript, which plain setText would show as raw markup.
        TV1.setText(Html.fromHtml("Elevated WBC &gt;18x10<sup>9</sup>/l"));


        mACCEC1IB1 = rootView.findViewById(R.id.IB1_ECFirstFragmentatAcuteCholecystitis);
        mACCEC1IB2 =rootView.findViewById(R.id.IB2_ECFirstFragmentatAcuteCholecystitis);
        mACCEC1IB3 = rootView.findViewById(R.id.IB3_ECFirstFragmentatAcuteCholecystitis);
        mACCEC1IB4 = rootView.findViewById(R.id.IB4_ECFirstFragmentatAcuteCholecystitis);


        mACCEC1IB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a first tap on IB1 finds slot 0 false, so the score goes from 0 to 1
                // and the yes image shows; a second tap brings it back to 0 with the no image.
                if (!mACCECFButtonsStateArray[0])
                { mACCECAggregateScore++;
                    mACCECFButtonsStateArray[0] = true;
                    mACCEC1IB1.setImageResource(R.drawable.calculator_yesy_button);
                }else  {
                    mACCECAggregateScore--;
                    mACCECFButtonsStateArray[0] = false;
                    mACCEC1IB1.setImageResource(R.drawable.calculator_no_button);
                }
                // Sent on every tap in both directions, so the receiver holds the current total
                // and also sees decreases.
                sendResultToParentFragment(mACCECAggregateScore);
            }
        });

        mACCEC1IB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mACCECFButtonsStateArray[1])
                { mACCECAggregateScore++;
                    mACCECFButtonsStateArray[1] = true;
                    mACCEC1IB2.setImageResource(R.drawable.calculator_yesy_button);
                }else  {
                    mACCECAggregateScore--;
                    mACCECFButtonsStateArray[1] = false;
                    mACCEC1IB2.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mACCECAggregateScore);
            }
        });
        mACCEC1IB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mACCECFButtonsStateArray[2])
                { mACCECAggregateScore++;
                    mACCECFButtonsStateArray[2] = true;
                    mACCEC1IB3.setImageResource(R.drawable.calculator_yesy_button);
                }else  {
                    mACCECAggregateScore--;
                    mACCECFButtonsStateArray[2] = false;
                    mACCEC1IB3.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mACCECAggregateScore);
            }
        });
        mACCEC1IB4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mACCECFButtonsStateArray[3])
                { mACCECAggregateScore++;
                    mACCECFButtonsStateArray[3] = true;
                    mACCEC1IB4.setImageResource(R.drawable.calculator_yesy_button);
                }else  {
                    mACCECAggregateScore--;
                    mACCECFButtonsStateArray[3] = false;
                    mACCEC1IB4.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParentFragment(mACCECAggregateScore);
            }
        });

        
        
        return rootView;

    }

    /**
     * Wraps the score in a fresh bundle and posts it through the parent fragment manager; a newer
     * result for the same request key replaces an older one not yet delivered.
     */
    public void sendResultToParentFragment(int Score)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(mACCECFirstFBundleKey,Score);


        getParentFragmentManager().setFragmentResult(mACCECFirstFRequestKey,bundle);

    }

}
