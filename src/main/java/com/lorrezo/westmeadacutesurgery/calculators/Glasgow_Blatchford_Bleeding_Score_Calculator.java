/*
 * Runs an interactive point-sum calculator: tapping image buttons selects options, each worth
 * fixed points, and the screen shows the running total and one of two risk texts. onCreateView
 * inflates the layout, keeps the three result TextViews and registers this fragment as the click
 * listener for all seventeen option buttons, and onClick does the rest of the work. The boolean
 * arrays record which options are on. mTotalScore is updated by point differences rather than
 * recomputed from them, so the arrays and the total must always change together. Groups A and B
 * form one single-choice set, C and D are each single-choice, and the five Rest options toggle
 * independently.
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

public class Glasgow_Blatchford_Bleeding_Score_Calculator extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout. onClick finds the other buttons of a group through it, so it
     * must be set in onCreateView before any click can arrive.
     */
    View mView;
    // Selection state per option group; groups A and B share one exclusive choice
    boolean[] mBooleanArray_A = {false,false,false};
    /**
     * Points: B1 = 1, B2 = 6. Selecting either one clears any chosen A option, and selecting any A
     * option clears both of these.
     */
    boolean[] mBooleanArray_B = {false,false};
    /**
     * Single-choice group worth C1 = 2, C2 = 3, C3 = 4, C4 = 6 by index; at most one flag is true.
     */
    boolean[] mBooleanArray_C = {false,false,false,false};
    /**
     * Single-choice group worth D1 = 1, D2 = 2, D3 = 3 by index.
     */
    boolean[] mBooleanArray_D = {false,false,false};
    /**
     * Independent yes/no flags for buttons E1, F1, G1, H1 and I1, in that index order, worth 1, 1,
     * 2, 2 and 2 points; any combination may be on at once.
     */
    boolean[] mBooleanArray_Rest = {false,false,false,false,false};

    /**
     * Shows mTotalScore as a decimal string. It is written only at the end of onClick, never in
     * onCreateView.
     */
    TextView mScoreValueTextView;
    /**
     * Header and detail views that switch between the low and high risk strings depending only on
     * whether the total is above zero.
     */
    TextView mResultHeaderTextView;
    TextView mResultDetailTextView;

    String lowRiskHeader = "‘Low Risk’ Upper GI bleeding";
    String highRiskHeader = "‘High Risk’ Upper GI bleeding";
    /**
     * Multi-line bullet text shown while the total is 0; embedded newlines plus leading spaces
     * produce a hanging indent under each bullet.
     */
    String lowRiskDetail = "• \u2018Low Risk\u2019 Upper GI bleed and is highly sensitive\n" +
             "   (99.6%) for predicting patients who did not require any\n" +
            "   acute \u2018medical intervention\u2019: blood transfusion," +
            "\n   endoscopy or surgery\n" +
            "• One study where patients with a score of 0 were\n" +
            "   vactually discharged and had no GI bleeding mortality\n" +
            "   at 6-month follow-up\n";
    /**
     * Detail text shown whenever the total is 1 or more.
     */
    String highRiskDetail = "• \u2018High Risk\u2019 Upper GI bleed that is likely to require\n" +
            "   \u2018medical intervention\u2019\n"+
            "• A higher score also correlated with a higher\n" +
            "   likelihood of needing intervention";

    /**
     * Running sum of the points of every selected option. It starts at 0 with nothing selected,
     * and because it is never rebuilt from the arrays, each branch in onClick must add or subtract
     * exactly the change its flag updates imply. With the top choice in every group and all Rest
     * options on, the sum is 6 (A/B) + 6 (C) + 3 (D) + 8 (Rest) = 23.
     */
    int mTotalScore = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         // attachToRoot is false because the fragment manager attaches the returned view to the
         // container itself.
         mView =  inflater.inflate(R.layout.calculator_glasgow_blatchford_bleeding_score, container, false);

        // Result views are looked up once here and reused on every click.
        mScoreValueTextView = mView.findViewById(R.id.TV13AtGlasgowBleedingScore);
        mResultHeaderTextView = mView.findViewById(R.id.TV14AtGlasgowBleedingScore);
        mResultDetailTextView = mView.findViewById(R.id.TV15AtGlasgowBleedingScore);

        // Starts in the low risk state to match the initial total of 0.
        mResultHeaderTextView.setText(lowRiskHeader);
        mResultDetailTextView.setText(lowRiskDetail);

        // Every option button reports to onClick on this fragment, which tells them apart by view
        // id. A button not registered here can never change the score.
        mView.findViewById(R.id.IB_A1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_A2_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_A3_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_B2_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C2_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C3_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_C4_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D2_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_D3_atGlasgowBleedingScore).setOnClickListener(this);
        // E1 through I1 are stand-alone yes/no toggles, unlike the grouped buttons above.
        mView.findViewById(R.id.IB_E1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_F1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_G1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_H1_atGlasgowBleedingScore).setOnClickListener(this);
        mView.findViewById(R.id.IB_I1_atGlasgowBleedingScore).setOnClickListener(this);

        return mView;
    }

    // Toggles the clicked option; switching within a group adjusts the score by the difference
    @Override
    public void onClick(View v) {
        // Each grouped case follows one pattern. If the tapped option is already on, it is
        // switched off and its own points are subtracted. Otherwise whichever option in its group
        // is on is cleared, the difference between the new and old option's points is applied, and
        // the new option is marked on with its pressed image. The result display below is
        // refreshed after the switch in every case.
        switch (v.getId()){

            // A1, worth 1. Example: with A3 on, the total drops by 5 (6 to 1). With B1 on it stays
            // the same, since both are worth 1. With nothing in A or B on, it rises by 1.
            case R.id.IB_A1_atGlasgowBleedingScore:

                // Tapping the selected A1 again deselects it, so a group can also be left with no
                // choice.
                if(mBooleanArray_A[0]){
                    mBooleanArray_A[0] = false;
                    mTotalScore--;
                    // Called on v with v's own id, findViewById returns v itself, so this resets
                    // the tapped button's image.
                    ImageButton imageButton = v.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_01);

                }else{
                    // Only the first selected flag found in this chain is cleared. That is enough
                    // only because at most one A/B flag is ever true, and each case keeps this by
                    // clearing before setting.
                    if(mBooleanArray_A[1]){
                        mBooleanArray_A[1] = false;
                        mTotalScore -= 2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_a_02);

                    }else{ if(mBooleanArray_A[2]){
                        // Moving from A3 (6) to A1 (1) lowers the total by 5.
                        mBooleanArray_A[2] = false;
                        mTotalScore -= 5;
                        ImageButton imageButton = mView.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_a_03);

                    }else{ if(mBooleanArray_B[0]){
                        mBooleanArray_B[0] = false;
                        ImageButton imageButton = mView.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_b_01);

                    }else{if(mBooleanArray_B[1]){
                        // Moving from B2 (6) to A1 (1) lowers the total by 5, the same as from A3.
                        mBooleanArray_B[1] = false;
                        mTotalScore -= 5;
                        ImageButton imageButton = mView.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_b_02);

                    } else{ mTotalScore++;
                    }}}}
                    // Set after the earlier choice is cleared, so exactly one A/B flag is true
                    // when the case ends.
                    mBooleanArray_A[0] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_pressed_01);
                }
                break;

            // A2, worth 3. From A1 or B1 (1 point) the total rises by 2. From A3 or B2 (6 points)
            // it falls by 3. From no selection it rises by 3.
            case R.id.IB_A2_atGlasgowBleedingScore:

                // Deselecting A2 removes its full 3 points.
                if(mBooleanArray_A[1]){
                    mBooleanArray_A[1] = false;
                    mTotalScore -= 3;
                    ImageButton imageButton = v.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_02);

                }
                else{ if(mBooleanArray_A[0]){
                    // Replacing A1 (1) with A2 (3) adds the difference of 2.
                    mBooleanArray_A[0] = false;
                    mTotalScore += 2;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_01);

                }else { if(mBooleanArray_A[2]){
                    // Replacing A3 (6) with A2 (3) subtracts 3.
                    mBooleanArray_A[2] = false;
                    mTotalScore -= 3;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_03);

                } else{if(mBooleanArray_B[0]){
                    // B1 counts 1 like A1, so the same +2 applies.
                    mBooleanArray_B[0] = false;
                    mTotalScore += 2;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_01);

                }
                else{ if(mBooleanArray_B[1]){
                    // B2 counts 6 like A3, so the same -3 applies.
                    mBooleanArray_B[1] = false;
                    mTotalScore -= 3;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_02);

                }else{ mTotalScore += 3;
                }}}}
                    mBooleanArray_A[1] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_pressed_02);
                }
                break;

            // A3, worth 6. Example: total 4 with A2 and D1 on. Tapping A3 clears A2 and adds 3,
            // giving 7.
            case R.id.IB_A3_atGlasgowBleedingScore:

                if(mBooleanArray_A[2]){
                    // Deselecting A3 removes all 6 of its points.
                    mBooleanArray_A[2] = false;
                    mTotalScore -= 6;
                    ImageButton imageButton = v.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_03);

                }
                else{ if(mBooleanArray_A[0]){
                    // From A1 or B1 the jump is 6 - 1 = 5.
                    mBooleanArray_A[0] = false;
                    mTotalScore += 5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_01);

                }else{ if(mBooleanArray_A[1]){
                    // From A2 the jump is 6 - 3 = 3.
                    mBooleanArray_A[1] = false;
                    mTotalScore += 3;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_02);

                }else{ if(mBooleanArray_B[0]){
                    mBooleanArray_B[0] = false;
                    mTotalScore +=5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_01);

                }else{if(mBooleanArray_B[1]){
                    // B2 carries the same 6 points as A3, so this swap needs no score change.
                    mBooleanArray_B[1] = false;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_02);

                }else{ mTotalScore += 6; }}}}
                    mBooleanArray_A[2] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_pressed_03);

                }
                break;

            // B1, worth 1, behaves like A1. Swapping with A1 leaves the total unchanged, while
            // coming from A2 lowers it by 2 and from A3 or B2 by 5.
            case R.id.IB_B1_atGlasgowBleedingScore:

                if(mBooleanArray_B[0]){
                    mBooleanArray_B[0] = false;
                    mTotalScore -= 1;
                    ImageButton imageButton = v.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_01);

                }
                else {if(mBooleanArray_A[0]){
                    // Clearing A1 needs no score change, because A1 and B1 both count 1.
                    mBooleanArray_A[0] = false;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_01);

                }
                else{if(mBooleanArray_A[1]){
                    // Moving from A2 (3) to B1 (1) subtracts 2.
                    mBooleanArray_A[1] = false;
                    mTotalScore -= 2;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_02);

                }
                else{if(mBooleanArray_A[2]){
                    // Moving from A3 (6) to B1 (1) subtracts 5.
                    mBooleanArray_A[2] = false;
                    mTotalScore -= 5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_03);

                }
                else{ if(mBooleanArray_B[1]){
                    // Moving from B2 (6) to B1 (1) subtracts 5.
                    mBooleanArray_B[1] = false;
                    mTotalScore -= 5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_02);

                }else{ mTotalScore ++; }}}}
                    // Set only after the earlier choice is cleared, keeping at most one A/B flag
                    // on.
                    mBooleanArray_B[0] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_pressed_01);

                }
                break;

            // B2, worth 6, mirrors A3. Swaps from A1 or B1 add 5 and from A2 add 3. From A3
            // nothing changes. From no selection the full 6 is added.
            case R.id.IB_B2_atGlasgowBleedingScore:

                if(mBooleanArray_B[1]){
                    mBooleanArray_B[1] = false;
                    mTotalScore -= 6;
                    ImageButton imageButton = v.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_02);

                }
                else{ if(mBooleanArray_A[0]){
                    mBooleanArray_A[0] = false;
                    mTotalScore += 5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_01);
                }
                else{ if(mBooleanArray_A[1]){
                    mBooleanArray_A[1] = false;
                    mTotalScore += 3;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_02);
                }
                else{ if(mBooleanArray_A[2]){
                    // A3 and B2 are both worth 6, so only the flag and the image change here.
                    mBooleanArray_A[2] = false;
                    ImageButton imageButton = mView.findViewById(R.id.IB_A3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_a_03);

                }
                else{ if(mBooleanArray_B[0]){
                    mBooleanArray_B[0] = false;
                    mTotalScore += 5;
                    ImageButton imageButton = mView.findViewById(R.id.IB_B1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_01);
                }
                else{ mTotalScore += 6; }}}}
                    // Marking B2 last leaves it as the single selected A/B option.
                    mBooleanArray_B[1] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_B2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_b_pressed_02);
                }

                break;

            // C group: single choice among four options worth 2, 3, 4 or 6. It shares no flags
            // with A/B or D, so these cases touch only mBooleanArray_C.
            case R.id.IB_C1_atGlasgowBleedingScore:

                if(mBooleanArray_C[0]){
                    mBooleanArray_C[0] = false;
                    // Deselecting C1 removes its 2 points.
                    mTotalScore -= 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_C1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_01);
                }
                else{ if(mBooleanArray_C[1]){
                    // Switching from C2 (3) to C1 (2) lowers the total by 1.
                    mBooleanArray_C[1] = false;
                    mTotalScore--;
                    ImageButton imageButton = mView.findViewById(R.id.IB_C2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_02);
                }
                else{ if(mBooleanArray_C[2]){
                    mBooleanArray_C[2] = false;
                    // Switching from C3 (4) to C1 (2) lowers the total by 2.
                    mTotalScore -=2;
                    ImageButton imageButton = mView.findViewById(R.id.IB_C3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_03);
                }
                else{ if(mBooleanArray_C[3]){
                    mBooleanArray_C[3] = false;
                    // Switching from C4 (6) to C1 (2) lowers the total by 4.
                    mTotalScore -=4;
                    ImageButton imageButton = mView.findViewById(R.id.IB_C4_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_04);
                }
                else{ mTotalScore += 2; }}}
                    // Reached from every path of the else chain, so C1 ends selected whatever was
                    // on before.
                    mBooleanArray_C[0] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_C1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_pressed_01);
                }
                break;

            // C2, worth 3: from C1 +1, from C3 -1, from C4 -3, from none +3.
            case R.id.IB_C2_atGlasgowBleedingScore:

                if(mBooleanArray_C[1]){
                    mBooleanArray_C[1] = false;
                    // Deselecting C2 removes its 3 points.
                    mTotalScore -= 3;
                    ImageButton imageButton = v.findViewById(R.id.IB_C2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_02);
                }
                else{ if(mBooleanArray_C[0]){
                        mBooleanArray_C[0] = false;
                        mTotalScore ++;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_01);
                }
                else{ if(mBooleanArray_C[2]){
                        mBooleanArray_C[2] = false;
                        mTotalScore --;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C3_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_03);
                }
                else{ if(mBooleanArray_C[3]){
                        mBooleanArray_C[3] = false;
                        mTotalScore -= 3;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C4_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_04);
                }
                else{ mTotalScore += 3; }}}
                    mBooleanArray_C[1] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_C2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_pressed_02);
                }
                break;

            // C3, worth 4. Example: total 6 with only C4 on. Tapping C3 clears C4 and subtracts 2,
            // leaving 4.
            case R.id.IB_C3_atGlasgowBleedingScore:

                if(mBooleanArray_C[2]){
                    mBooleanArray_C[2] = false;
                    // Deselecting C3 removes its 4 points.
                    mTotalScore -= 4;
                    ImageButton imageButton = v.findViewById(R.id.IB_C3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_03);
                }
                else{ if(mBooleanArray_C[0]){
                        mBooleanArray_C[0] = false;
                        mTotalScore +=2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_01);
                }
                else{ if(mBooleanArray_C[1]){
                        mBooleanArray_C[1] = false;
                        mTotalScore ++;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_02);
                }
                else{ if(mBooleanArray_C[3]){
                        mBooleanArray_C[3] = false;
                        mTotalScore -= 2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C4_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_04);
                }
                else{ mTotalScore += 4; }}}
                    mBooleanArray_C[2] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_C3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_pressed_03);
                }
                break;

            // C4, worth 6, is the largest in its group, so every switch into it raises the total:
            // +4 from C1, +3 from C2, +2 from C3, +6 from none.
            case R.id.IB_C4_atGlasgowBleedingScore:

                if(mBooleanArray_C[3]){
                    mBooleanArray_C[3] = false;
                    // Deselecting C4 removes all 6 points.
                    mTotalScore -= 6;
                    ImageButton imageButton = v.findViewById(R.id.IB_C4_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_04);
                }
                else{ if(mBooleanArray_C[0]){
                        mBooleanArray_C[0] = false;
                        mTotalScore += 4;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_01);
                }
                else{ if(mBooleanArray_C[1]){
                        mBooleanArray_C[1] = false;
                        mTotalScore += 3;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_02);
                }
                else{ if(mBooleanArray_C[2]){
                        mBooleanArray_C[2] = false;
                        mTotalScore += 2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_C3_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_c_03);
                }
                else{ mTotalScore += 6; }}}
                    mBooleanArray_C[3] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_C4_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_c_pressed_04);
                }
                break;

            // D group: single choice worth 1, 2 or 3. As elsewhere, each delta is the new option's
            // points minus the old one's.
            case R.id.IB_D1_atGlasgowBleedingScore:

                if(mBooleanArray_D[0]){
                    mBooleanArray_D[0] = false;
                    // Deselecting D1 removes its 1 point.
                    mTotalScore -= 1;
                    ImageButton imageButton = v.findViewById(R.id.IB_D1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_01);
                }
                else{ if(mBooleanArray_D[1]){
                        mBooleanArray_D[1] = false;
                        // From D2 (2) to D1 (1) the total drops by 1.
                        mTotalScore --;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_02);
                }
                else{ if(mBooleanArray_D[2]){
                        mBooleanArray_D[2] = false;
                        // From D3 (3) to D1 (1) the total drops by 2.
                        mTotalScore -= 2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D3_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_03);
                }
                else{ mTotalScore ++; }}
                    mBooleanArray_D[0] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_D1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_pressed_01);
                }
                break;

            // D2, worth 2: from D1 +1, from D3 -1, from none +2.
            case R.id.IB_D2_atGlasgowBleedingScore:

                if(mBooleanArray_D[1]){
                    mBooleanArray_D[1] = false;
                    // Deselecting D2 removes its 2 points.
                    mTotalScore -= 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_D2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_02);
                }
                else{ if(mBooleanArray_D[0]){
                        mBooleanArray_D[0] = false;
                        mTotalScore ++;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_01);
                }
                else{ if(mBooleanArray_D[2]){
                        mBooleanArray_D[2] = false;
                        mTotalScore --;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D3_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_03);
                }
                else{ mTotalScore += 2; }}
                    mBooleanArray_D[1] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_D2_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_pressed_02);
                }
                break;

            // D3, worth 3. Example: total 2 with only D2 on. Tapping D3 clears D2 and adds 1,
            // giving 3.
            case R.id.IB_D3_atGlasgowBleedingScore:

                if(mBooleanArray_D[2]){
                    mBooleanArray_D[2] = false;
                    // Deselecting D3 removes its 3 points.
                    mTotalScore -= 3;
                    ImageButton imageButton = v.findViewById(R.id.IB_D3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_03);
                }
                else{ if(mBooleanArray_D[0]){
                        mBooleanArray_D[0] = false;
                        mTotalScore += 2;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D1_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_01);
                }
                else{ if(mBooleanArray_D[1]){
                        mBooleanArray_D[1] = false;
                        mTotalScore ++;
                        ImageButton imageButton = mView.findViewById(R.id.IB_D2_atGlasgowBleedingScore);
                        imageButton.setImageResource(R.drawable.select_button_d_02);
                }
                else{ mTotalScore += 3; }}
                    // Set after clearing, so exactly one D flag is on when the case ends.
                    mBooleanArray_D[2] = true;
                    ImageButton imageButton = v.findViewById(R.id.IB_D3_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.select_button_d_pressed_03);
                }
                break;

            // E1 to I1 each flip one Rest flag and add or subtract that option's fixed points.
            // They never touch any other flag.
            case R.id.IB_E1_atGlasgowBleedingScore:

                // Already on: switch off, remove its 1 point and show the "no" image.
                if(mBooleanArray_Rest[0]){
                    mBooleanArray_Rest[0] = false;
                    mTotalScore --;
                    ImageButton imageButton = v.findViewById(R.id.IB_E1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    // Off before: switch on, add 1 and show the "yes" image.
                    mBooleanArray_Rest[0] = true;
                    mTotalScore ++;
                    ImageButton imageButton = v.findViewById(R.id.IB_E1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // F1 is stored at Rest index 1 and is worth 1 point.
            case R.id.IB_F1_atGlasgowBleedingScore:

                if(mBooleanArray_Rest[1]){
                    mBooleanArray_Rest[1] = false;
                    mTotalScore --;
                    ImageButton imageButton = v.findViewById(R.id.IB_F1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    mBooleanArray_Rest[1] = true;
                    mTotalScore ++;
                    ImageButton imageButton = v.findViewById(R.id.IB_F1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // G1, H1 and I1 are each worth 2 points, at Rest indices 2, 3 and 4.
            case R.id.IB_G1_atGlasgowBleedingScore:

                if(mBooleanArray_Rest[2]){
                    mBooleanArray_Rest[2] = false;
                    mTotalScore -= 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_G1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    mBooleanArray_Rest[2] = true;
                    mTotalScore += 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_G1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // H1 uses Rest index 3, with the same add-or-remove-2 toggle as G1.
            case R.id.IB_H1_atGlasgowBleedingScore:

                if(mBooleanArray_Rest[3]){
                    mBooleanArray_Rest[3] = false;
                    mTotalScore -= 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_H1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    mBooleanArray_Rest[3] = true;
                    mTotalScore += 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_H1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // I1 uses Rest index 4, the last slot of the array.
            case R.id.IB_I1_atGlasgowBleedingScore:

                if(mBooleanArray_Rest[4]){
                    mBooleanArray_Rest[4] = false;
                    mTotalScore -= 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_I1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_no_button);
                }
                else {
                    mBooleanArray_Rest[4] = true;
                    mTotalScore += 2;
                    ImageButton imageButton = v.findViewById(R.id.IB_I1_atGlasgowBleedingScore);
                    imageButton.setImageResource(R.drawable.calculator_yesy_button);
                }
                break;

            // Any other id leaves all state unchanged, but the display below is still refreshed.
            default:
                break;
        }

        // Runs after every tap, so the shown number always matches the latest total.
        mScoreValueTextView.setText(String.valueOf(mTotalScore));
        // Any positive total selects the high risk text, and only 0 keeps the low risk text.
        // Example: turning on only E1 gives 1 and switches to high risk, and turning it off again
        // returns to 0 and low risk. Every subtraction removes points added earlier, so starting
        // from 0 the total cannot go negative, and the else branch in practice means exactly 0.
        if(mTotalScore > 0){
            mResultHeaderTextView.setText(highRiskHeader);
            mResultDetailTextView.setText(highRiskDetail);
        }else{
            mResultHeaderTextView.setText(lowRiskHeader);
            mResultDetailTextView.setText(lowRiskDetail);
        }
    }
}
