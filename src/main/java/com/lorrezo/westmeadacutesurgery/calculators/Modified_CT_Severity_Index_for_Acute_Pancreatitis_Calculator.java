/*
 * Computes a score from seven image buttons in three groups and shows it with a severity label.
 * Groups A and B each hold three mutually exclusive options worth 0, 2 and 4 points, and C is a
 * single toggle worth 2 points. onCreateView inflates the layout, shows the current score and
 * registers the fragment as listener for every button. Each click updates the selection flags,
 * moves mTotalScore by the difference the change makes, swaps button images and rewrites both text
 * views. The total is kept incrementally, so flags and score must always change together.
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

public class Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator extends Fragment implements View.OnClickListener {

    //    Declare variables
    View mView;
    /**
     * Running total, changed by deltas rather than recomputed, so it equals the sum of the
     * selected weights only while every branch in onClick keeps flags and score in step; its range
     * is 0 to 10 (4 + 4 + 2).
     */
    int mTotalScore;
    TextView mScoreValueTextView;
    TextView mResultHeaderTextView;
    /**
     * Selection flags for buttons A1, A2 and A3, worth 0, 2 and 4 points; onClick keeps at most
     * one of them true.
     */
    boolean[] mBooleanArray_A;
    /**
     * Same scheme as group A for buttons B1 to B3, with the same 0, 2 and 4 weights.
     */
    boolean[] mBooleanArray_B;
    /**
     * Whether C1 is selected; it adds 2 points and does not interact with either group.
     */
    boolean mBoolean_C;


    //    Constructor: start with nothing selected and a score of 0
    public Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator() {
        mBooleanArray_A = new boolean[]{false, false, false};
        mBooleanArray_B = new boolean[]{false, false, false};
        mBoolean_C = false;
        mTotalScore = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
//        Inflate view and  display view
        mView = inflater.inflate(R.layout.calculator_modified_ct_severity_index_for_acute_pancreatitis, container, false);

//        Enable the setting of values to TextViews
        mScoreValueTextView = mView.findViewById(R.id.TV14_atModifiedCT);
        mResultHeaderTextView = mView.findViewById(R.id.TV15_atModifiedCT);

        // Shows the score held in the field; the header text set here is fixed, and only onClick
        // derives it from the score.
        mScoreValueTextView.setText(String.valueOf(mTotalScore));
        mResultHeaderTextView.setText("Mild Acute Pancreatitis");

//        Enable onClick for ImageButton
        mView.findViewById(R.id.IB_A1_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_A2_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_A3_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_B1_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_B2_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_B3_atModifiedCT).setOnClickListener(this);
        mView.findViewById(R.id.IB_C1_atModifiedCT).setOnClickListener(this);


//        Return fragment
        return mView;

    }

    @Override
    public void onClick(View v) {
//      Create actions for each ImageButton View
        switch (v.getId()) {
            // A1 is worth 0, so clearing it leaves the score alone and selecting it changes the
            // score only by removing a sibling's points.
            case R.id.IB_A1_atModifiedCT:
                if (mBooleanArray_A[0])
                {
                    mBooleanArray_A[0] = false;
                    ((ImageButton) v.findViewById(R.id.IB_A1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    // Because at most one option in the group is set, this chain finds the
                    // previously selected one, if any, and removes its weight: from A2 the score
                    // drops by 2, from A3 by 4.
                    if (mBooleanArray_A[1]) {
                        mTotalScore = mTotalScore-2;
                        // The sibling's image is found through mView, since v is only the clicked
                        // button and contains no other buttons.
                        mBooleanArray_A[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_A2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_A[2]) {
                            mTotalScore = mTotalScore-4;
                            mBooleanArray_A[2] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_A3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                    }
                    mBooleanArray_A[0] = true;
                    ((ImageButton) v.findViewById(R.id.IB_A1_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;
            // Selecting A2 adds 2 minus the weight it replaces: from A1 +2, from A3 -2, from
            // nothing +2; for example a score of 6 with A3 and C1 set becomes 4.
            case R.id.IB_A2_atModifiedCT:
                if (mBooleanArray_A[1])
                {
                    mBooleanArray_A[1] = false;
                    mTotalScore = mTotalScore-2;
                    ((ImageButton) v.findViewById(R.id.IB_A2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    if (mBooleanArray_A[0]) {
                        mTotalScore = mTotalScore+2;
                        mBooleanArray_A[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_A1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_A[2]) {
                            mTotalScore = mTotalScore-2;
                            mBooleanArray_A[2] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_A3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                        else {
                            mTotalScore = mTotalScore+2;
                        }
                    }
                    mBooleanArray_A[1] = true;
                    ((ImageButton)v.findViewById(R.id.IB_A2_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;
            // Selecting A3 adds 4 minus the replaced weight: from A1 +4, from A2 +2, from nothing
            // +4; clearing it removes all 4 points.
            case R.id.IB_A3_atModifiedCT:
                if (mBooleanArray_A[2])
                {
                    mTotalScore = mTotalScore-4;
                    mBooleanArray_A[2] = false;
                    ((ImageButton) v.findViewById(R.id.IB_A3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    if (mBooleanArray_A[0]) {
                        mTotalScore = mTotalScore+4;
                        mBooleanArray_A[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_A1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_A[1]) {
                            mTotalScore = mTotalScore+2;
                            mBooleanArray_A[1] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_A2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                        else {
                            mTotalScore = mTotalScore+4;
                        }
                    }
                    mBooleanArray_A[2] = true;
                    ((ImageButton)v.findViewById(R.id.IB_A3_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // Group B uses the same transitions as group A, including the zero-point first option.
            case R.id.IB_B1_atModifiedCT:
                if (mBooleanArray_B[0])
                {
                    mBooleanArray_B[0] = false;
                    ((ImageButton) v.findViewById(R.id.IB_B1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    if (mBooleanArray_B[1]) {
                        mTotalScore = mTotalScore-2;
                        mBooleanArray_B[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_B[2]) {
                            mTotalScore = mTotalScore-4;
                            mBooleanArray_B[2] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_B3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                    }
                    mBooleanArray_B[0] = true;
                    ((ImageButton) v.findViewById(R.id.IB_B1_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;
            // Example: with B1 and C1 set the score is 2, and pressing B2 clears B1 and raises it
            // to 4.
            case R.id.IB_B2_atModifiedCT:
                if (mBooleanArray_B[1])
                {
                    mBooleanArray_B[1] = false;
                    mTotalScore = mTotalScore-2;
                    ((ImageButton) v.findViewById(R.id.IB_B2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    if (mBooleanArray_B[0]) {
                        mTotalScore = mTotalScore+2;
                        mBooleanArray_B[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_B[2]) {
                            mTotalScore = mTotalScore-2;
                            mBooleanArray_B[2] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_B3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                        else {
                            mTotalScore = mTotalScore+2;
                        }
                    }
                    mBooleanArray_B[1] = true;
                    ((ImageButton)v.findViewById(R.id.IB_B2_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;
            case R.id.IB_B3_atModifiedCT:
                if (mBooleanArray_B[2])
                {
                    mTotalScore = mTotalScore-4;
                    mBooleanArray_B[2] = false;
                    ((ImageButton) v.findViewById(R.id.IB_B3_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    if (mBooleanArray_B[0]) {
                        mTotalScore = mTotalScore+4;
                        mBooleanArray_B[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    }
                    else {
                        if (mBooleanArray_B[1]) {
                            mTotalScore = mTotalScore+2;
                            mBooleanArray_B[1] = false;
                            ((ImageButton) mView.findViewById(R.id.IB_B2_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                        }
                        else {
                            mTotalScore = mTotalScore+4;
                        }
                    }
                    mBooleanArray_B[2] = true;
                    ((ImageButton)v.findViewById(R.id.IB_B3_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                }
                break;


            // C1 is a plain on/off toggle; each branch ends with its own break, which leaves only
            // this switch, so the display update below still runs.
            case R.id.IB_C1_atModifiedCT:
                if (!mBoolean_C) {
                    mBoolean_C = true;
                    mTotalScore = mTotalScore+2;
                    ((ImageButton)mView.findViewById(R.id.IB_C1_atModifiedCT)).setImageResource(R.drawable.calculator_yesy_button);
                    break;
                }
                else {
                    mBoolean_C = false;
                    mTotalScore = mTotalScore-2;
                    ((ImageButton)mView.findViewById(R.id.IB_C1_atModifiedCT)).setImageResource(R.drawable.calculator_no_button);
                    break;
                }

        }

//        Update textView
        mScoreValueTextView.setText(String.valueOf(mTotalScore));

//        Update textView for mResultHeader to display meaningful msgs
        switch (mTotalScore){
            // With the weights above, the only reachable totals are even numbers from 0 to 10.
            case 0:
            // Totals 0 and 2 fall in these cases and show the mild label.
            case 1:
            case 2:
            case 3:
                mResultHeaderTextView.setText("Mild Acute Pancreatitis");
                break;
            // Totals 4 and 6 give the moderate label.
            case 4:
            case 5:
            case 6:
                mResultHeaderTextView.setText("Moderate Acute Pancreatitis");
                break;
            // Totals 8 and 10, the highest reachable, give the severe label.
            case 8:
            case 9:
            case 10:
                mResultHeaderTextView.setText("Severe Acute Pancreatitis");
                break;
            // Any total outside the listed cases, 7 included, shows this text; with the present
            // weights no click sequence produces one.
            default:
                mResultHeaderTextView.setText("Consult Physician");
                break;
        }

    }

}
