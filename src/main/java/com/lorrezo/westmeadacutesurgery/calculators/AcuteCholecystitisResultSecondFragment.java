/*
 * Fills the shared two-line result panel with the acute cholecystitis grade for a result code read
 * from the fragment arguments, writing a heading and the criteria the grade rests on.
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
 * Shows the grade text for the result code passed in by the acute cholecystitis calculator.
 */
public class AcuteCholecystitisResultSecondFragment extends Fragment {

    /**
     * The caller must store the grade code under this exact key, separate from the diagnosis key,
     * so each fragment reads its own code.
     */
    String mDataKeyForFragment = "ACCRSECONDRESULTDATAKEY";

    /**
     * Left with no parameters so the framework can recreate the fragment; the grade code comes
     * back through the arguments bundle.
     */
    public AcuteCholecystitisResultSecondFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same two-line result panel as the SIRS and Sepsis calculator
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_result_sirsandsepsis, container, false);
        // A missing arguments bundle, or a missing code switched on as a String, throws
        // NullPointerException, so the caller must always set both.
        String resultCode = getArguments().getString(mDataKeyForFragment);
        // "ACCGI", "ACCGII" and "ACCGIII" are the only codes matched; any other value returns the
        // panel unchanged from its layout.
        switch (resultCode) {
            case "ACCGI":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Grade I (Mild) Acute Cholecystitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("Does not meet the criteria of Grade II or Grade III.");
                break;
            case "ACCGII":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Grade II (Moderate) Acute Cholecystitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("Any one of the Grade II criteria, without organ dysfunction.");
                break;
            case "ACCGIII":
                ((TextView)rootView.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).setText("Grade III (Severe) Acute Cholecystitis");
                ((TextView)rootView.findViewById(R.id.TV3_atSIRSandSepsisResultFragment)).setText("Dysfunction of at least one organ or system.");
                break;
        }
        return rootView;
    }
}
