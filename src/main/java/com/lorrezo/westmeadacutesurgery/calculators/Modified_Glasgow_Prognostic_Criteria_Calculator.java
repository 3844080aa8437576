/*
 * Counts how many of eight criteria are marked and maps the count to a severity label and a
 * predicted mortality text. onCreateView inflates the layout, keeps references to the result text
 * views, renders the PaO2 label with a subscript through Html.fromHtml, and registers the fragment
 * as listener for the eight buttons. Each click toggles one flag, moves mTotalScore by one in the
 * same direction, and swaps the button between its numbered plain and pressed drawables. The
 * shared code after the switch then rewrites the score and both result texts.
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

public class Modified_Glasgow_Prognostic_Criteria_Calculator extends Fragment implements View.OnClickListener {

    //    Declare variables
    View mView;
    /**
     * Number of true entries in mBooleanArray, 0 to 8; it is adjusted by one per click instead of
     * recounted.
     */
    int mTotalScore;
    TextView mScoreValueTextView;
    TextView mResultHeaderTextView, mResultMortalityTextView;
    /**
     * One flag per button: index 0 belongs to IB1 and index 7 to IB8.
     */
    boolean[] mBooleanArray;
    /**
     * Header texts reused by the result logic in onClick: the mild one for totals up to 2, the
     * severe one above that.
     */
    String resultValueMild,
            resultValueSevere,
            resultValueMortality;


    //    Constructor: start with nothing selected and a score of 0
    public Modified_Glasgow_Prognostic_Criteria_Calculator() {
        mBooleanArray = new boolean[]{false, false, false, false, false, false, false, false};
        resultValueMild = "Acute Mild Pancreatitis";
        resultValueSevere = "Acute Severe Pancreatitis";
        resultValueMortality = "Predicted Mortality: 0%";
        mTotalScore = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
//        Inflate view and  display view
        mView = inflater.inflate(R.layout.calculator_modified_glasgow_prognostic_criteria, container, false);

//        Enable the setting of values to TextViews
        mScoreValueTextView = mView.findViewById(R.id.TV14_atModifiedGlasgow);
        // Nothing is written to the header and mortality views here; onClick sets them after each
        // press.
        mResultHeaderTextView = mView.findViewById(R.id.TV15_atModifiedGlasgow);
        mResultMortalityTextView = mView.findViewById(R.id.TV16_atModifiedGlasgow);
        mScoreValueTextView = mView.findViewById(R.id.TV14_atModifiedGlasgow);
        ((TextView) mView.findViewById(R.id.TV3_atModifiedGlasgow)).setText(Html.fromHtml("PaO<sub>2</sub>"));


//        Enable onClick for ImageButton
        mView.findViewById(R.id.IB1_atModifiedGlasgow).setOnClickListener(this);
        // Each button reports to onClick, which matches it by id.
        mView.findViewById(R.id.IB2_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB3_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB4_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB5_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB6_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB7_atModifiedGlasgow).setOnClickListener(this);
        mView.findViewById(R.id.IB8_atModifiedGlasgow).setOnClickListener(this);


//        Return fragment
        return mView;

    }

    @Override
    public void onClick(View v) {
//        Create actions for each ImageButton View
        switch (v.getId()) {
            // Every case follows the same pattern: flip the flag, move the score by one to match,
            // and pick the drawable numbered like the button, plain when cleared and pressed when
            // set.
            case R.id.IB1_atModifiedGlasgow:
                if (mBooleanArray[0]) {
                    mBooleanArray[0] = false;
                    // The decrement only happens when the flag was true, so the score cannot fall
                    // below 0.
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB1_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_01);
                } else {
                    mBooleanArray[0] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB1_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_01);
                }
                break;
            case R.id.IB2_atModifiedGlasgow:
                if (mBooleanArray[1]) {
                    mBooleanArray[1] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB2_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_02);
                } else {
                    mBooleanArray[1] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB2_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_02);
                }
                break;
            case R.id.IB3_atModifiedGlasgow:
                if (mBooleanArray[2]) {
                    mBooleanArray[2] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB3_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_03);
                } else {
                    mBooleanArray[2] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB3_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_03);
                }
                break;
            case R.id.IB4_atModifiedGlasgow:
                if (mBooleanArray[3]) {
                    mBooleanArray[3] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB4_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_04);
                } else {
                    mBooleanArray[3] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB4_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_04);
                }
                break;
            case R.id.IB5_atModifiedGlasgow:
                if (mBooleanArray[4]) {
                    mBooleanArray[4] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB5_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_05);
                } else {
                    mBooleanArray[4] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB5_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_05);
                }
                break;
            case R.id.IB6_atModifiedGlasgow:
                if (mBooleanArray[5]) {
                    mBooleanArray[5] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB6_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_06);
                } else {
                    mBooleanArray[5] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB6_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_06);
                }
                break;
            case R.id.IB7_atModifiedGlasgow:
                if (mBooleanArray[6]) {
                    mBooleanArray[6] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB7_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_07);
                } else {
                    mBooleanArray[6] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB7_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_07);
                }
                break;
            // IB8 drives the last flag; with all eight set the score reaches its maximum of 8.
            case R.id.IB8_atModifiedGlasgow:
                if (mBooleanArray[7]) {
                    mBooleanArray[7] = false;
                    mTotalScore = mTotalScore - 1;
                    ((ImageButton) v.findViewById(R.id.IB8_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_08);
                } else {
                    mBooleanArray[7] = true;
                    mTotalScore = mTotalScore + 1;
                    ((ImageButton) v.findViewById(R.id.IB8_atModifiedGlasgow)).setImageResource(R.drawable.modified_glasgow_button_pressed_08);
                }
                break;

        }

//        Update textView
        mScoreValueTextView.setText(String.valueOf(mTotalScore));

//        Update textView for mResultHeader to display meaningful msgs
        if (mTotalScore == 0) {
            //meets 0
            mResultHeaderTextView.setText(resultValueMild);
            // Each band sets both texts together, so the header and the mortality never come from
            // different bands.
            mResultMortalityTextView.setText("Predicted Mortality: 0%");
        } else if (mTotalScore <= 2) {
            //meets exactly 1-2
            mResultHeaderTextView.setText(resultValueMild);
            // Reached only for 1 and 2, since 0 was handled above and the score is never negative.
            mResultMortalityTextView.setText("Predicted Mortality: 2%");
        } else if (mTotalScore == 3 || mTotalScore == 4) {
            //meets 3-4
            mResultHeaderTextView.setText(resultValueSevere);
            // Totals 3 and 4 switch the header to the severe text.
            mResultMortalityTextView.setText("Predicted Mortality: 15%");
        } else if (mTotalScore == 5 || mTotalScore == 6) {
            //meets 5-6
            mResultHeaderTextView.setText(resultValueSevere);
            mResultMortalityTextView.setText("Predicted Mortality: 40%");
        } else {
            // Only 7 and 8 remain here, as eight buttons cap the total at 8.
            mResultHeaderTextView.setText(resultValueSevere);
            mResultMortalityTextView.setText("Predicted Mortality: 100%");
        }
    }
}
