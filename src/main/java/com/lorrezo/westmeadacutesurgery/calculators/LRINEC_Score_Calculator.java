/*
 * Runs a points-based risk calculator as an Android fragment. It has six criteria, A to F, and
 * each criterion offers a row of image buttons of which at most one may be selected. Each option
 * carries a fixed weight: A 0/4, B 0/1/2, C 0/1/2, D 0/2, E 0/2 and F 0/1. Every tap goes through
 * onClick, which toggles the tapped option, clears any other selection in the same criterion,
 * swaps the button images and adjusts the running total by the change in weight. The total is then
 * shown and mapped to a band: up to 5, 6 to 7, or 8 and above. The selection arrays and
 * mTotalScore are the shared state, and onCreateView must run before any click so that mView and
 * the three text views are set.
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

/**
 * Registers itself as the click listener of all fourteen option buttons, so a single onClick
 * handles every criterion.
 */
public class LRINEC_Score_Calculator extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; onClick looks up sibling buttons through it to reset their
     * images, so it must be set by onCreateView before any click arrives.
     */
    View mView;
    /**
     * Score number, band header and band detail; onClick rewrites all three after each tap.
     */
    private TextView mScoreValueTextView, mResultHeaderTextView, mResultDetailTextView;

    /**
     * Band headers shown by onClick: the low one for totals up to 5, the moderate one for 6 and 7,
     * and the high one for 8 and above.
     */
    private final String lowRiskHeader = "\u2018Low Risk\u2019";
    private final String moderateRiskHeader = "'Moderate Risk\u2019";
    private final String highRiskHeader = "\u2018High Risk\u2019";
    /**
     * Detail texts use bullet characters, newlines and indented continuation lines so they read as
     * a list in a plain TextView.
     */
    private final String lowRiskDetail = "\u2022 <50% risk for necrotizing fasciitis\n"
            + "\u2022 10% of patients with necrotizing fasciitis\n"
            + "   still had a LRINEC score <6";
    private final String moderateRiskDetail = "\u2022 50-75% risk for necrotizing fasciitis\n\u2022 10% of patients with necrotizing fasciitis\n   still had a LRINEC score <6";
    private final String highRiskDetail = "\u2022 >75% risk for necrotizing fasciitis";

    /**
     * Running sum of the weights of the selected options. Each criterion contributes 0 or the
     * weight of its one selected option, so the sum stays within 0 to 13 (4 + 2 + 2 + 2 + 2 + 1).
     * It is changed only by deltas in onClick and is never recomputed from the arrays, so every
     * branch must keep the two in step.
     */
    int mTotalScore = 0;

    // Selection state of the option buttons of each criterion; at most one option per criterion is selected
    boolean[] mBooleanArray_A = {false, false},
            mBooleanArray_B = {false, false, false},
            mBooleanArray_C = {false, false, false},
            mBooleanArray_D = {false, false},
            mBooleanArray_E = {false, false},
            mBooleanArray_F = {false, false};


    /**
     * Inflates the calculator layout, caches the three result views and shows the starting
     * display. It then attaches this fragment as the listener of every option button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calculator_lrinec_score, container, false);

        mScoreValueTextView = mView.findViewById(R.id.scoreValueTVAtLRINECScore);
        mResultHeaderTextView = mView.findViewById(R.id.TV9AtLRINECScore);
        mResultDetailTextView = mView.findViewById(R.id.TV10AtLRINECScore);


        // The initial display is set directly rather than through the banding in onClick; a score
        // of 0 falls in the low band, so these texts match it.
        mScoreValueTextView.setText("0");
        mResultHeaderTextView.setText(lowRiskHeader);
        mResultDetailTextView.setText(lowRiskDetail);



        // Each of the fourteen buttons must be registered here; a button left out never reaches
        // onClick, and its criterion could not add to the total.
        mView.findViewById(R.id.IB_A1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_A2_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B2_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B3_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C2_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C3_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D2_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_E1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_E2_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_F1_atLRINECScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_F2_atLRINECScore).setOnClickListener(this);

        return mView;
    }

    /**
     * Handles a tap on any option: the switch updates one criterion's selection, images and total,
     * and the code after it refreshes the score and band. Tapping an unselected option selects it
     * and releases any selected sibling; tapping a selected option releases it and leaves that
     * criterion with no selection.
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped button's id, so the case labels need the R.id values to be
        // compile-time constants. An unlisted id skips the switch, and only the display refresh
        // runs.
        switch (view.getId()) {
            case R.id.IB_A1_atLRINECScore:
                // A1 weighs 0, so selecting it only removes A2's 4 points when A2 was selected,
                // and releasing it leaves the total unchanged.
                if (mBooleanArray_A[0] == false) {
                    if (mBooleanArray_A[1]) {
                        mTotalScore = mTotalScore - 4;
                        mBooleanArray_A[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_A2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_03);
                    }
                    // view is the tapped button, and findViewById on a view returns that view when
                    // its own id matches, so the pressed image lands on A1.
                    mBooleanArray_A[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB_A1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_pressed_01);

                } else {
                    mBooleanArray_A[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB_A1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_01);
                }

                break;


            case R.id.IB_A2_atLRINECScore:
                if (mBooleanArray_A[1] == false) {
                    if (mBooleanArray_A[0]) {
                        mBooleanArray_A[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_A1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_01);
                    }
                    // A2 adds its 4 points whether or not A1 was selected, since A1 has no points
                    // to remove. Example: from an empty form, tapping A2 gives 4, and tapping it
                    // again takes the else branch back to 0.
                    mTotalScore = mTotalScore + 4;
                    mBooleanArray_A[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_A2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_pressed_03);

                } else {
                    // Releasing A2 subtracts exactly the 4 points it added and leaves criterion A
                    // empty.
                    mTotalScore = mTotalScore - 4;
                    mBooleanArray_A[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_A2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_a_03);

                }
                break;

            case R.id.IB_B1_atLRINECScore:
                // B1 weighs 0, so switching to it subtracts the weight of the selected sibling: 1
                // for B2 or 2 for B3. The else-if is enough because at most one sibling can be
                // selected.
                if (mBooleanArray_B[0] == false) {
                    if (mBooleanArray_B[1]) {
                        mTotalScore = mTotalScore - 1;
                        mBooleanArray_B[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_02);
                    } else if (mBooleanArray_B[2]) {
                        mTotalScore = mTotalScore - 2;
                        mBooleanArray_B[2] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_03);
                    }

                    // B1 is marked only after its sibling is cleared, so the array keeps a single
                    // true entry for B.
                    mBooleanArray_B[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB_B1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_pressed_01);

                } else {
                    mBooleanArray_B[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB_B1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_01);
                }

                break;

            case R.id.IB_B2_atLRINECScore:
                // Moving to B2 (weight 1) adds the difference from the previous option. That is +1
                // from B1 (0 to 1), -1 from B3 (2 to 1) and +1 when nothing was selected.
                if (mBooleanArray_B[1] == false) {
                    if (mBooleanArray_B[0]) {
                        mTotalScore = mTotalScore + 1;
                        mBooleanArray_B[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_01);

                    } else if (mBooleanArray_B[2]) {
                        mTotalScore = mTotalScore - 1;
                        mBooleanArray_B[2] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_03);

                    } else {
                        mTotalScore = mTotalScore + 1;
                    }

                    mBooleanArray_B[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_B2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_pressed_02);

                } else {
                    // Releasing B2 removes its 1 point and leaves criterion B empty.
                    mTotalScore = mTotalScore - 1;
                    mBooleanArray_B[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_B2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_02);

                }
                break;

            case R.id.IB_B3_atLRINECScore:
                // B3 weighs 2, so the total gains 2 from B1 or from no selection, and 1 from B2.
                // Example: with A2 and B2 selected the total is 5; tapping B3 makes it 6, moving
                // the band from low to moderate.
                if (mBooleanArray_B[2] == false) {
                    if (mBooleanArray_B[0]) {
                        mTotalScore = mTotalScore + 2;
                        mBooleanArray_B[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_01);

                    } else if (mBooleanArray_B[1]) {
                        mTotalScore = mTotalScore + 1;
                        mBooleanArray_B[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_B2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_02);

                    } else {
                        mTotalScore = mTotalScore + 2;
                    }

                    mBooleanArray_B[2] = true;
                    ((ImageButton) view.findViewById(R.id.IB_B3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_pressed_03);

                } else {
                    // Releasing B3 takes back exactly the 2 points it added.
                    mTotalScore = mTotalScore - 2;
                    mBooleanArray_B[2] = false;
                    ((ImageButton) view.findViewById(R.id.IB_B3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_b_03);

                }
                break;

            case R.id.IB_C1_atLRINECScore:
                // Criterion C repeats B's weights (0, 1, 2) and sibling handling, with its own
                // array, buttons and images.
                if (mBooleanArray_C[0] == false) {
                    if (mBooleanArray_C[1]) {
                        mTotalScore = mTotalScore - 1;
                        mBooleanArray_C[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_02);

                    } else if (mBooleanArray_C[2]) {
                        mTotalScore = mTotalScore - 2;
                        mBooleanArray_C[2] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_03);

                    }

                    mBooleanArray_C[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB_C1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_buttonc_pressed_01);

                } else {
                    mBooleanArray_C[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB_C1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_01);

                }
                break;

            case R.id.IB_C2_atLRINECScore:
                // C2 (weight 1) adds 1 when coming from C1 or from no selection, and subtracts 1
                // when coming down from C3.
                if (mBooleanArray_C[1] == false) {
                    if (mBooleanArray_C[0]) {
                        mTotalScore = mTotalScore + 1;
                        mBooleanArray_C[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_01);

                    } else if (mBooleanArray_C[2]) {
                        mTotalScore = mTotalScore - 1;
                        mBooleanArray_C[2] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_03);

                    } else {
                        mTotalScore = mTotalScore + 1;
                    }

                    mBooleanArray_C[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_C2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_buttonc_pressed_02);

                } else {
                    mTotalScore = mTotalScore - 1;
                    mBooleanArray_C[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_C2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_02);

                }
                break;

            case R.id.IB_C3_atLRINECScore:
                // C3 (weight 2) adds 2 from C1 or from no selection and 1 from C2; releasing it in
                // the else branch subtracts 2.
                if (mBooleanArray_C[2] == false) {
                    if (mBooleanArray_C[0]) {
                        mTotalScore = mTotalScore + 2;
                        mBooleanArray_C[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_01);

                    } else if (mBooleanArray_C[1]) {
                        mTotalScore = mTotalScore + 1;
                        mBooleanArray_C[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_C2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_02);

                    } else {
                        mTotalScore = mTotalScore + 2;
                    }

                    mBooleanArray_C[2] = true;
                    ((ImageButton) view.findViewById(R.id.IB_C3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_buttonc_pressed_03);

                } else {
                    mTotalScore = mTotalScore - 2;
                    mBooleanArray_C[2] = false;
                    ((ImageButton) view.findViewById(R.id.IB_C3_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_c_03);
                }
                break;

            // Criterion D is a two-option pair like A, with weights 0 and 2, so selecting D1
            // removes D2's 2 points only when D2 was set. Here the images are set through mView,
            // which finds the same button as the tapped view.
            case R.id.IB_D1_atLRINECScore:
                if (mBooleanArray_D[0] == false) {
                    if (mBooleanArray_D[1]) {
                        mTotalScore = mTotalScore - 2;
                        mBooleanArray_D[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_D2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d_03);
                    }
                    mBooleanArray_D[0] = true;
                    ((ImageButton) mView.findViewById(R.id.IB_D1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d__pressed_01);

                } else {
                    mBooleanArray_D[0] = false;
                    ((ImageButton) mView.findViewById(R.id.IB_D1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d_01);
                }
                break;

            case R.id.IB_D2_atLRINECScore:
                // D2 adds 2 on selection regardless of D1, since D1 carried no points; releasing
                // it subtracts the same 2.
                if (mBooleanArray_D[1] == false) {
                    if (mBooleanArray_D[0]) {
                        mBooleanArray_D[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_D1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d_01);
                    }
                    mTotalScore = mTotalScore + 2;
                    mBooleanArray_D[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_D2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d__pressed_03);
                } else {
                    mTotalScore = mTotalScore - 2;
                    mBooleanArray_D[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_D2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_d_03);
                }
                break;

            case R.id.IB_E1_atLRINECScore:
                // Criterion E is a 0/2 pair, so E1 removes E2's 2 points when E2 is selected and
                // otherwise leaves the total alone.
                if (mBooleanArray_E[0] == false) {
                    if (mBooleanArray_E[1]) {
                        mTotalScore = mTotalScore - 2;
                        mBooleanArray_E[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_E2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_03);

                    }
                    mBooleanArray_E[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB_E1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_pressed_01);

                } else {
                    mBooleanArray_E[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB_E1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_01);

                }
                break;

            case R.id.IB_E2_atLRINECScore:
                // Both inner branches add 2 because E1 contributes nothing, so leaving E1 for E2
                // and selecting E2 from empty raise the total by the same amount.
                if (mBooleanArray_E[1] == false) {
                    if (mBooleanArray_E[0]) {
                        mTotalScore = mTotalScore + 2;
                        mBooleanArray_E[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_E1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_01);

                    } else {
                        mTotalScore = mTotalScore + 2;
                    }

                    mBooleanArray_E[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_E2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_pressed_03);

                } else {
                    mTotalScore = mTotalScore - 2;
                    mBooleanArray_E[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_E2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_e_03);

                }
                break;

            // Criterion F is a 0/1 pair, so selecting F1 drops F2's single point when F2 was
            // selected.
            case R.id.IB_F1_atLRINECScore:
                if (mBooleanArray_F[0] == false) {
                    if (mBooleanArray_F[1]) {
                        mTotalScore = mTotalScore - 1;
                        mBooleanArray_F[1] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_F2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_03);

                    }
                    mBooleanArray_F[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB_F1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_pressed_01);

                } else {
                    mBooleanArray_F[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB_F1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_01);

                }
                break;

            case R.id.IB_F2_atLRINECScore:
                // F2 adds its 1 point after releasing F1, and tapping it again subtracts that
                // point.
                if (mBooleanArray_F[1] == false) {
                    if (mBooleanArray_F[0]) {
                        mBooleanArray_F[0] = false;
                        ((ImageButton) mView.findViewById(R.id.IB_F1_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_01);

                    }
                    mTotalScore = mTotalScore + 1;
                    mBooleanArray_F[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB_F2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_pressed_03);


                } else {
                    mTotalScore = mTotalScore - 1;
                    mBooleanArray_F[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB_F2_atLRINECScore)).setImageResource(R.drawable.lrinec_score_select_button_f_03);

                }
                break;

        }


        // Runs after every tap, including taps that only touch a 0-weight option, so the score and
        // band always reflect mTotalScore.
        mScoreValueTextView.setText(String.valueOf(mTotalScore));
        // Banding is 0 to 5 low, 6 or 7 moderate and anything above 7 high. Example: A2 + B3 + D2
        // gives 4 + 2 + 2 = 8, which falls to the else branch. The total cannot go below 0 here,
        // so this first test covers exactly 0 to 5.
        if (mTotalScore <= 5) {
            mResultHeaderTextView.setText(lowRiskHeader);
            mResultDetailTextView.setText(lowRiskDetail);
        } else if (mTotalScore >= 6 && mTotalScore <= 7) {
            // The lower-bound check in the condition is already implied by failing the first test,
            // so any total of 6 or 7 lands here.
            mResultHeaderTextView.setText(moderateRiskHeader);
            mResultDetailTextView.setText(moderateRiskDetail);
        } else {
            // Reached for totals of 8 to 13, the top of the possible range; this detail text has a
            // single bullet.
            mResultHeaderTextView.setText(highRiskHeader);
            mResultDetailTextView.setText(highRiskDetail);
        }
    }



}
