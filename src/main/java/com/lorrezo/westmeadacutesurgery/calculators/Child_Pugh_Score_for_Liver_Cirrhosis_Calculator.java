package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class Child_Pugh_Score_for_Liver_Cirrhosis_Calculator extends Fragment implements View.OnClickListener {
    /**
     * This is the root view inflated in onCreateView. onClick uses it to reach the sibling buttons
     * of the one that was tapped.
     */
    View mView;
    TextView mScoreValueTextView;
    TextView mResultHeaderTextView;
    TextView mResultDetailTextView;

    /**
     * One array per group, indexed by option 1 to 3. At most one entry in each array is true, and
     * all false means the group is unanswered. The click handler relies on this to work out which
     * option's score to take back.
     */
    boolean[] mBooleanArray_A = {false, false, false};
    boolean[] mBooleanArray_B = {false, false, false};
    boolean[] mBooleanArray_C = {false, false, false};
    boolean[] mBooleanArray_D = {false, false, false};
    boolean[] mBooleanArray_E = {false, false, false};

    /**
     * Running sum of the chosen option in each of the five groups A to E, where option 1 adds 1,
     * option 2 adds 2 and option 3 adds 3. A group with nothing chosen adds 0, so the total always
     * lies between 0 and 15. Each click only applies the difference between the old and new
     * option, so this value and the arrays must always change together.
     */
    int mTotalScore = 0;

    /**
     * Inflates the layout, keeps the result text views, and sends all fifteen option buttons (A1
     * to E3) to this fragment's onClick. Any button left out here would never change the score.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calculator_child_pugh_score_for_liver_cirrhosis, container, false);
        mScoreValueTextView = mView.findViewById(R.id.scoreValueTVAtChildPughScore);
        // Shows the class header that is chosen from the total in onClick.
        mResultHeaderTextView = mView.findViewById(R.id.TV8AtChildPughScore);
        // Shows the survival and mortality lines for the class, or an empty string below 5.
        mResultDetailTextView = mView.findViewById(R.id.TV9AtChildPughScore);
        mView.findViewById(R.id.IB_A1_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_A2_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_A3_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B1_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B2_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B3_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C1_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C2_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C3_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D1_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D2_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D3_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_E1_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_E2_atChildPughScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_E3_atChildPughScore).setOnClickListener(this);

        return mView;
    }

    /**
     * Handles a tap on any option button, then redraws the total and the class from mTotalScore.
     * This redraw runs on every click, including repeat clicks on an option that is already
     * selected; in that case it just shows the same values again.
     */
    @Override
    public void onClick(View v) {

        // Every case follows one pattern. If the option is already selected, nothing changes.
        // Otherwise the previous option's value is swapped for this one's. For example, moving a
        // group from option 3 to option 1 gives 1 - 3 = -2, and moving from nothing to option 2
        // adds 2. The group's three flags are then reset so that only this option is true, and the
        // three button images are redrawn.
        switch (v.getId()) {
            case R.id.IB_A1_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_A[0]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_A[1]) {
                        // Moving from option 2 to option 1 gives 1 - 2 = -1.
                        mTotalScore--;
                    }
                    else if (mBooleanArray_A[2]) {
                        // Moving from option 3 to option 1 gives 1 - 3 = -2.
                        mTotalScore -= 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore++;
                    }
                    // All three flags are written, not just the new one, so the old choice is
                    // cleared. Without this the next click would subtract the wrong option's
                    // value.
                    mBooleanArray_A[0] = true;
                    mBooleanArray_A[1] = false;
                    mBooleanArray_A[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_A1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_pressed_01);
                    ((ImageButton) mView.findViewById(R.id.IB_A2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_02);
                    ((ImageButton) mView.findViewById(R.id.IB_A3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_A2_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_A[1]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_A[2]) {
                        // Moving from option 3 to option 2 gives 2 - 3 = -1.
                        mTotalScore--;
                    }
                    else if (mBooleanArray_A[0]) {
                        // Moving from option 1 to option 2 gives 2 - 1 = +1.
                        mTotalScore++;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 2;
                    }
                    mBooleanArray_A[0] = false;
                    mBooleanArray_A[1] = true;
                    mBooleanArray_A[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_A2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_pressed_02);
                    ((ImageButton) mView.findViewById(R.id.IB_A1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_01);
                    ((ImageButton) mView.findViewById(R.id.IB_A3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_A3_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_A[2]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_A[1]) {
                        // Moving from option 2 to option 3 gives 3 - 2 = +1.
                        mTotalScore++;
                    }
                    else if (mBooleanArray_A[0]) {
                        // Moving from option 1 to option 3 gives 3 - 1 = +2.
                        mTotalScore += 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 3;
                    }
                    mBooleanArray_A[0] = false;
                    mBooleanArray_A[1] = false;
                    mBooleanArray_A[2] = true;

                    ((ImageButton) v.findViewById(R.id.IB_A3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_pressed_03);
                    ((ImageButton) mView.findViewById(R.id.IB_A1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_01);
                    ((ImageButton) mView.findViewById(R.id.IB_A2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_a_02);
                }
                //else don't do anything as is already clicked
                break;
            // Group B follows the same delta rules as group A. Only its array and its drawables
            // differ.
            case R.id.IB_B1_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_B[0]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_B[1]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_B[2]) {
                        mTotalScore -= 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore++;
                    }
                    mBooleanArray_B[0] = true;
                    mBooleanArray_B[1] = false;
                    mBooleanArray_B[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_B1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_pressed_01);
                    ((ImageButton) mView.findViewById(R.id.IB_B2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_02);
                    ((ImageButton) mView.findViewById(R.id.IB_B3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_B2_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_B[1]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_B[2]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_B[0]) {
                        mTotalScore++;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 2;
                    }
                    mBooleanArray_B[0] = false;
                    mBooleanArray_B[1] = true;
                    mBooleanArray_B[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_B2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_pressed_02);
                    ((ImageButton) mView.findViewById(R.id.IB_B1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_01);
                    ((ImageButton) mView.findViewById(R.id.IB_B3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_B3_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_B[2]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_B[1]) {
                        mTotalScore++;
                    }
                    else if (mBooleanArray_B[0]) {
                        mTotalScore += 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 3;
                    }
                    mBooleanArray_B[0] = false;
                    mBooleanArray_B[1] = false;
                    mBooleanArray_B[2] = true;

                    ((ImageButton) v.findViewById(R.id.IB_B3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_pressed_03);
                    ((ImageButton) mView.findViewById(R.id.IB_B1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_01);
                    ((ImageButton) mView.findViewById(R.id.IB_B2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_b_02);
                }
                //else don't do anything as is already clicked
                break;
            // Group C follows the same delta rules as group A.
            case R.id.IB_C1_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_C[0]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_C[1]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_C[2]) {
                        mTotalScore -= 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore++;
                    }
                    mBooleanArray_C[0] = true;
                    mBooleanArray_C[1] = false;
                    mBooleanArray_C[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_C1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_pressed_01);
                    ((ImageButton) mView.findViewById(R.id.IB_C2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_02);
                    ((ImageButton) mView.findViewById(R.id.IB_C3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_C2_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_C[1]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_C[2]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_C[0]) {
                        mTotalScore++;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 2;
                    }
                    mBooleanArray_C[0] = false;
                    mBooleanArray_C[1] = true;
                    mBooleanArray_C[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_C2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_pressed_02);
                    ((ImageButton) mView.findViewById(R.id.IB_C1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_01);
                    ((ImageButton) mView.findViewById(R.id.IB_C3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_03);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_C3_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_C[2]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_C[1]) {
                        mTotalScore++;
                    }
                    else if (mBooleanArray_C[0]) {
                        mTotalScore += 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 3;
                    }
                    mBooleanArray_C[0] = false;
                    mBooleanArray_C[1] = false;
                    mBooleanArray_C[2] = true;

                    ((ImageButton) v.findViewById(R.id.IB_C3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_pressed_03);
                    ((ImageButton) mView.findViewById(R.id.IB_C1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_01);
                    ((ImageButton) mView.findViewById(R.id.IB_C2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_c_02);
                }
                //else don't do anything as is already clicked
                break;
            // Group D follows the same delta rules as group A, and option 1 is worth 1.
            case R.id.IB_D1_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_D[0]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_D[1]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_D[2]) {
                        mTotalScore -= 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore ++;
                    }
                    mBooleanArray_D[0] = true;
                    mBooleanArray_D[1] = false;
                    mBooleanArray_D[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_D1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_04);
                    ((ImageButton) mView.findViewById(R.id.IB_D2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_05
                            );
                    ((ImageButton) mView.findViewById(R.id.IB_D3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_06
                            );
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_D2_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_D[1]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_D[2]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_D[0]) {
                        mTotalScore++;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 2;
                    }
                    mBooleanArray_D[0] = false;
                    mBooleanArray_D[1] = true;
                    mBooleanArray_D[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_D2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_05);
                    ((ImageButton) mView.findViewById(R.id.IB_D1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_04);
                    ((ImageButton) mView.findViewById(R.id.IB_D3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_06);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_D3_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_D[2]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_D[1]) {
                        mTotalScore++;
                    }
                    else if (mBooleanArray_D[0]) {
                        mTotalScore += 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 3;
                    }
                    mBooleanArray_D[0] = false;
                    mBooleanArray_D[1] = false;
                    mBooleanArray_D[2] = true;

                    ((ImageButton) v.findViewById(R.id.IB_D3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_06);
                    ((ImageButton) mView.findViewById(R.id.IB_D1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_04);
                    ((ImageButton) mView.findViewById(R.id.IB_D2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_05);
                }
                //else don't do anything as is already clicked
                break;
            // Group E follows the same delta rules. Its buttons reuse the d-series drawables, so
            // changing those images also changes how group E looks.
            case R.id.IB_E1_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_E[0]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_E[1]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_E[2]) {
                        mTotalScore -= 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore ++;
                    }
                    mBooleanArray_E[0] = true;
                    mBooleanArray_E[1] = false;
                    mBooleanArray_E[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_E1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_04);
                    ((ImageButton) mView.findViewById(R.id.IB_E2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_05);
                    ((ImageButton) mView.findViewById(R.id.IB_E3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_06);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_E2_atChildPughScore:
                //If currently not selected
                if (!mBooleanArray_E[1]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_E[2]) {
                        mTotalScore--;
                    }
                    else if (mBooleanArray_E[0]) {
                        mTotalScore++;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 2;
                    }
                    mBooleanArray_E[0] = false;
                    mBooleanArray_E[1] = true;
                    mBooleanArray_E[2] = false;

                    ((ImageButton) v.findViewById(R.id.IB_E2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_05);
                    ((ImageButton) mView.findViewById(R.id.IB_E1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_04);
                    ((ImageButton) mView.findViewById(R.id.IB_E3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_06);
                }
                //else don't do anything as is already clicked
                break;
            case R.id.IB_E3_atChildPughScore:
                // Group E option 3 works the same way as the other option 3 cases: it adds 3 from
                // nothing, +2 from option 1 and +1 from option 2.
                if (!mBooleanArray_E[2]) {
                    //If another option was selected, apply only the difference in score
                    if (mBooleanArray_E[1]) {
                        mTotalScore++;
                    }
                    else if (mBooleanArray_E[0]) {
                        mTotalScore += 2;
                    }
                    else {
                        //nothing selected yet, add this option's full score
                        mTotalScore += 3;
                    }
                    mBooleanArray_E[0] = false;
                    mBooleanArray_E[1] = false;
                    mBooleanArray_E[2] = true;

                    ((ImageButton) v.findViewById(R.id.IB_E3_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_pressed_06);
                    ((ImageButton) mView.findViewById(R.id.IB_E1_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_04);
                    ((ImageButton) mView.findViewById(R.id.IB_E2_atChildPughScore))
                            .setImageResource(R.drawable.child_pugh_score_select_button_d_05);
                }
                //else don't do anything as is already clicked
                break;

        }

        // Shown as soon as any group is answered; until all five are, the header stays "not
        // classified", whatever the partial total.
        mScoreValueTextView.setText(String.valueOf(mTotalScore));

        boolean allGroupsAnswered = true;
        for (boolean[] group : new boolean[][]{mBooleanArray_A, mBooleanArray_B, mBooleanArray_C, mBooleanArray_D, mBooleanArray_E}) {
            allGroupsAnswered &= group[0] || group[1] || group[2];
        }

        //Process result
        if (mTotalScore <= 4 || !allGroupsAnswered) {
            mResultHeaderTextView.setText("Child Pugh not classified");
            // The detail line is cleared so that text from an earlier class is not left on screen
            // when the total drops back below 5.
            mResultDetailTextView.setText("");
        }
        else if (mTotalScore >= 5 && mTotalScore <= 6) {
            mResultHeaderTextView.setText("Child Pugh Class A");
            mResultDetailTextView.setText("1-year predicted survival: 100%\n" +
                    "Abdominal Surgery Perioerative Mortality: 10%");
        }
        else if (mTotalScore >= 7 && mTotalScore <= 9) {
            mResultHeaderTextView.setText("Child Pugh Class B");
            mResultDetailTextView.setText("1-year predicted survival: 80%\n" +
                    "Abdominal Surgery Perioperative Mortality: 30%");
        }
        else {
            mResultHeaderTextView.setText("Child Pugh Class C");
            mResultDetailTextView.setText("1-year predicted survival: 45%\n" +
                    "Abdominal Surgery Perioperative Mortality: 82%");
        }
    }
}
