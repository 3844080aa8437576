/*
 * Fills the shared two-line result panel with the acute cholangitis diagnosis for a result code:
 * it reads the code from the fragment arguments and writes a heading and an explanation.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

/**
 * Shows the diagnosis text for the result code passed in by the acute cholangitis calculator.
 */
public class AcuteCholangitisResultFirstFragment extends Fragment {

    /**
     * The caller must store the code under this exact key, since the lookup matches the string.
     */
    String mDataKeyForFragment = "ACFIRSTRESULTDATAKEY";

    /**
     * The framework recreates fragments through this no-argument constructor, so the code travels
     * in the arguments bundle rather than in constructor parameters.
     */
    public AcuteCholangitisResultFirstFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same two-line result panel as the SIRS and Sepsis calculator
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_result_sirsandsepsis, container, false);
        // The arguments must be set and hold the key: a null bundle, or a null code reaching the
        // String switch, throws NullPointerException.
        String resultCode = getArguments().getString(mDataKeyForFragment);
        // Only "ACN", "ACS" and "ACD" are handled; any other code leaves both text views with the
        // text the layout gives them.
        switch (resultCode) {
            case "ACN":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Not Acute Cholangitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("A suspected diagnosis needs one item in A plus one item in B or C.");
                break;
            case "ACS":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Suspected Acute Cholangitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("One item in A plus one item in B or C.");
                break;
            case "ACD":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Definite Acute Cholangitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("One item in A, one item in B and one item in C.");
                break;
        }
        return rootView;
    }
}
