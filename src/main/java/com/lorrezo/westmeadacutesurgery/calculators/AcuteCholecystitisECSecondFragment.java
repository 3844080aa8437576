/*
 * Works like the first criteria page but with six yes/no buttons, holding a score from 0 to 6 that
 * counts how many are on. onCreateView inflates the layout, sets two criterion labels through Html
 * so their subscripts, superscript and escaped less-than signs render, then wires one listener per
 * button. Each listener toggles its slot in mButtonsBololeanArray, adjusts mScore by one, swaps
 * the button image and calls sendResultToParent. That method posts the total under this page's own
 * request and bundle keys, which differ from the first page's, so a parent can listen to both
 * pages separately.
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

public class AcuteCholecystitisECSecondFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Count of buttons currently on; each button adds at most one point, so with six buttons it
     * ranges from 0 to 6.
     */
    int mScore =0;

    /**
     * Slot i holds the on/off state of the (i+1)th button; the array length has to match the
     * number of buttons wired below or an index will go out of range.
     */
    boolean [] mButtonsBololeanArray ={false,false,false,false,false,false};

    /**
     * Kept as fields so the anonymous listeners can change each button's image after onCreateView
     * has returned.
     */
    ImageButton mB1;
    ImageButton mB2;
    ImageButton mB3;
    ImageButton mB4;
    ImageButton mB5;
    ImageButton mB6;


    public AcuteCholecystitisECSecondFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle that onCreate reads back.
     */
    public static AcuteCholecystitisECSecondFragment newInstance(String param1, String param2) {
        AcuteCholecystitisECSecondFragment fragment = new AcuteCholecystitisECSecondFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for instance when built through the empty constructor, both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_acute_cholecystitis_ec_second, container, false);

        TextView TV3 = rootView.findViewById(R.id.TV3_ECSecondFragmentatAcuteCholecystitis);
        TextView TV6 = rootView.findViewById(R.id.TV6_ECSecondFragmentatAcuteCholecystitis);

        // The less-than sign is escaped so the HTML parser shows a literal character instead of
        // reading a tag; sub and sup render the chemical subscripts and the exponent.
        TV3.setText(Html.fromHtml("3. PaO<sub>2</sub>/FiO<sub>2</sub> &lt;300"));
        TV6.setText(Html.fromHtml("6. Platelet &lt;100x10<sup>9</sup>/l"));



        mB1 = rootView.findViewById(R.id.IB1_ECSecondFragmentatAcuteCholecystitis);
        mB2 = rootView.findViewById(R.id.IB2_ECSecondFragmentatAcuteCholecystitis);
        mB3 = rootView.findViewById(R.id.IB3_ECSecondFragmentatAcuteCholecystitis);
        mB4 = rootView.findViewById(R.id.IB4_ECSecondFragmentatAcuteCholecystitis);
        mB5 = rootView.findViewById(R.id.IB5_ECSecondFragmentatAcuteCholecystitis);
        mB6 = rootView.findViewById(R.id.IB6_ECSecondFragmentatAcuteCholecystitis);

        mB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with buttons 3 and 6 already on (score 2), a tap here finds slot 0
                // false and raises the score to 3.
                if (!mButtonsBololeanArray[0])
                { mScore++;
                    mButtonsBololeanArray[0] = true;
                    mB1.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[0] =false;
                    mB1.setImageResource(R.drawable.calculator_no_button);
                }
                // Posted after each change, so the parent also sees the drop when a button is
                // switched back off.
                sendResultToParent(mScore);

            }
        });


        mB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mButtonsBololeanArray[1])
                { mScore++;
                    mButtonsBololeanArray[1] = true;
                    mB2.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[1] =false;
                    mB2.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);

            }
        });

        mB3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mButtonsBololeanArray[2])
                { mScore++;
                    mButtonsBololeanArray[2] = true;
                    mB3.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[2] =false;
                    mB3.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        mB4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mButtonsBololeanArray[3])
                { mScore++;
                    mButtonsBololeanArray[3] = true;
                    mB4.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[3] =false;
                    mB4.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        mB5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mButtonsBololeanArray[4])
                { mScore++;
                    mButtonsBololeanArray[4] = true;
                    mB5.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[4] =false;
                    mB5.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        //platelet
        mB6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle rule as the other five buttons, using the last slot, index 5.
                if (!mButtonsBololeanArray[5])
                { mScore++;
                    mButtonsBololeanArray[5] = true;
                    mB6.setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mScore--;
                    mButtonsBololeanArray[5] =false;
                    mB6.setImageResource(R.drawable.calculator_no_button);
                }
                sendResultToParent(mScore);
            }
        });

        return rootView;

    }

    /**
     * Keys are written inline here rather than held in fields as on the first page; a receiver
     * must listen on ACCECSFREQUESTKEY and read the int with ACCECSFBUNDLEKEY.
     */
    public void sendResultToParent(int Score)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCECSFBUNDLEKEY",Score);


        getParentFragmentManager().setFragmentResult("ACCECSFREQUESTKEY",bundle);

    }


}
