/*
 * Shows the verdict chosen by the calculator fragment, reading a result code from its arguments
 * once, when its view is built. Because the text is fixed for each instance, the calculator
 * replaces this fragment to change the verdict rather than updating it.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class SIRSandSepsisResultFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Must match the key the calculator uses when it puts the code into the arguments bundle.
     */
    String mDataKeyForFragment = "SIRSRESULTCODE";


    public static SIRSandSepsisResultFragment newInstance(String param1, String param2) {
        SIRSandSepsisResultFragment fragment = new SIRSandSepsisResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SIRSandSepsisResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_result_sirsandsepsis, container ,false);
        // The calculator always stores a code in the bundle before adding or replacing this
        // fragment, so the string read here is one of the three codes it sends.
        String resultCode=getArguments().getString(mDataKeyForFragment);
        // A code that matches no case leaves the layout's default texts in place.
        switch(resultCode) {
            // SIRSCS is sent when infection and at least one extra criterion are both ticked.
            case "SIRSCS":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Severe Sepsis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("It is defined as sepsis plus sepsis-induced " +
                        "organ dysfunction or tissue hypoperfusion");
                break;
            // SIRSCA covers infection with no extra criteria, and two or more criteria without
            // infection. A single space blanks the second line.
            case "SIRSCA":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("SIRS Criteria affirmative");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText(" ");
                break;
            // SIRSCN is sent when exactly one of the four non-infection criteria is ticked.
            case "SIRSCN":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("SIRS Criteria negative");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText(" ");
                break;
        }
        return rootView;
    }
}
