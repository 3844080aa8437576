/*
 * Checks the Glasgow-Blatchford screen. Options within a group replace each other, and a second
 * tap on the chosen option takes it back. The risk line turns from low to high once the score
 * leaves 0. The tap helper asserts the score after every tap, and image reads which drawable a
 * button shows, to tell chosen buttons from unchosen ones.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlasgowBlatchfordTest {
    private static final String NAME = "Glasgow-Blatchford Bleeding Score";
    private CalculatorActivity a;

    private void tap(int id, int score) {
        Screens.tap(a, id);
        // Only the total in TV13 is asserted here; the risk lines TV14 and TV15 are checked
        // separately.
        assertEquals(String.valueOf(score), text(a, R.id.TV13AtGlasgowBleedingScore));
    }

    private int image(int id) {
        // Returns the resource id that the button's drawable was created from, read through
        // Robolectric's shadow, so it can be compared with R.drawable ids.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensFromCalculatorsListAndScores() {
        a = Screens.calculatorFromList(4);
        assertEquals(NAME, text(a, R.id.titleTextViewAtCalculator));
        assertEquals("0", text(a, R.id.TV13AtGlasgowBleedingScore));
        assertEquals("‘Low Risk’ Upper GI bleeding", text(a, R.id.TV14AtGlasgowBleedingScore));
        // A score of 1 is already high risk, so the low band holds only 0.
        tap(R.id.IB_F1_atGlasgowBleedingScore, 1);
        assertEquals("‘High Risk’ Upper GI bleeding", text(a, R.id.TV14AtGlasgowBleedingScore));
    }

    @Test
    public void optionsReplaceWithinTheirGroupAndAreTakenBack() {
        a = Screens.calculator(NAME);
        // haemoglobin, men and women together form one group
        tap(R.id.IB_A1_atGlasgowBleedingScore, 1);
        tap(R.id.IB_A2_atGlasgowBleedingScore, 3);
        tap(R.id.IB_A3_atGlasgowBleedingScore, 6);
        // B1 scores 1 after 6, so it replaced A3 rather than adding to it. The drawables below
        // confirm that A3 went back to its plain image and that B1 shows as pressed.
        tap(R.id.IB_B1_atGlasgowBleedingScore, 1);
        assertEquals(R.drawable.select_button_a_03, image(R.id.IB_A3_atGlasgowBleedingScore));
        assertEquals(R.drawable.select_button_b_pressed_01, image(R.id.IB_B1_atGlasgowBleedingScore));
        tap(R.id.IB_B2_atGlasgowBleedingScore, 6);
        tap(R.id.IB_A1_atGlasgowBleedingScore, 1);
        // A second tap on the chosen A1 takes it back, and the score returns to 0.
        tap(R.id.IB_A1_atGlasgowBleedingScore, 0);
        // urea
        tap(R.id.IB_C1_atGlasgowBleedingScore, 2);
        tap(R.id.IB_C2_atGlasgowBleedingScore, 3);
        tap(R.id.IB_C3_atGlasgowBleedingScore, 4);
        tap(R.id.IB_C4_atGlasgowBleedingScore, 6);
        tap(R.id.IB_C4_atGlasgowBleedingScore, 0);
        // systolic blood pressure
        tap(R.id.IB_D1_atGlasgowBleedingScore, 1);
        tap(R.id.IB_D2_atGlasgowBleedingScore, 2);
        tap(R.id.IB_D3_atGlasgowBleedingScore, 3);
        tap(R.id.IB_D3_atGlasgowBleedingScore, 0);
        // other markers, each added and one taken back
        tap(R.id.IB_E1_atGlasgowBleedingScore, 1);
        tap(R.id.IB_F1_atGlasgowBleedingScore, 2);
        tap(R.id.IB_G1_atGlasgowBleedingScore, 4);
        tap(R.id.IB_H1_atGlasgowBleedingScore, 6);
        tap(R.id.IB_I1_atGlasgowBleedingScore, 8);
        assertTrue(text(a, R.id.TV15AtGlasgowBleedingScore).contains("likely to require"));
        // Taking back G1 removes its 2 points, and its button shows calculator_no_button again.
        tap(R.id.IB_G1_atGlasgowBleedingScore, 6);
        assertEquals(R.drawable.calculator_no_button, image(R.id.IB_G1_atGlasgowBleedingScore));
        // Tapping the four remaining markers again removes them all, so the score ends at 0 with
        // the low-risk line and the 99.6% text.
        for (int id : new int[] {R.id.IB_E1_atGlasgowBleedingScore, R.id.IB_F1_atGlasgowBleedingScore,
                R.id.IB_H1_atGlasgowBleedingScore, R.id.IB_I1_atGlasgowBleedingScore}) Screens.tap(a, id);
        assertEquals("0", text(a, R.id.TV13AtGlasgowBleedingScore));
        assertEquals("‘Low Risk’ Upper GI bleeding", text(a, R.id.TV14AtGlasgowBleedingScore));
        assertTrue(text(a, R.id.TV15AtGlasgowBleedingScore).contains("99.6%"));
    }
}
