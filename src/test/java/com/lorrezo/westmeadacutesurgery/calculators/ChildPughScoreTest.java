/*
 * Checks the Child-Pugh screen, where each of five option groups A to E adds 1, 2 or 3 points and
 * a new option replaces the old one in its group. A class is shown only once every group has an
 * answer. The tap helper asserts the score and class after each tap, and survival reads the
 * survival text.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildPughScoreTest {
    private static final String NAME = "Child-Pugh Score for Liver Cirrhosis";
    private static final String NONE = "Child Pugh not classified";
    private static final String A = "Child Pugh Class A", B = "Child Pugh Class B", C = "Child Pugh Class C";
    private CalculatorActivity a;

    /**
     * Every call checks the running total and the class label on screen a, so each step of a test
     * depends on all earlier taps.
     */
    private void tap(int id, int score, String cls) {
        Screens.tap(a, id);
        assertEquals(String.valueOf(score), text(a, R.id.scoreValueTVAtChildPughScore));
        assertEquals(cls, text(a, R.id.TV8AtChildPughScore));
    }

    private String survival() {
        // Only the first line is compared, so anything after the first newline goes unchecked.
        return text(a, R.id.TV9AtChildPughScore).split("\n")[0];
    }

    @Test
    public void opensFromCalculatorsList() {
        a = Screens.calculatorFromList(8);
        assertEquals(NAME, text(a, R.id.titleTextViewAtCalculator));
        assertEquals("0", text(a, R.id.scoreValueTVAtChildPughScore));
        assertEquals(NONE, text(a, R.id.TV8AtChildPughScore));
        tap(R.id.IB_A2_atChildPughScore, 2, NONE);
        tap(R.id.IB_B3_atChildPughScore, 5, NONE); // no class before all five groups are answered
    }

    @Test
    public void scoresClassesAndReplacesOptionsWithinEachGroup() {
        a = Screens.calculator(NAME);
        tap(R.id.IB_A1_atChildPughScore, 1, NONE);
        tap(R.id.IB_B1_atChildPughScore, 2, NONE);
        tap(R.id.IB_C1_atChildPughScore, 3, NONE);
        tap(R.id.IB_D1_atChildPughScore, 4, NONE);
        // With four groups answered, the survival text is still empty.
        assertEquals("", text(a, R.id.TV9AtChildPughScore));
        tap(R.id.IB_E1_atChildPughScore, 5, A);
        assertEquals("1-year predicted survival: 100%", survival());
        tap(R.id.IB_E2_atChildPughScore, 6, A);
        tap(R.id.IB_E3_atChildPughScore, 7, B);
        assertEquals("1-year predicted survival: 80%", survival());
        // Tapping the already chosen E3 keeps the score at 7, so a repeat tap does not take an
        // option back on this screen.
        tap(R.id.IB_E3_atChildPughScore, 7, B);
        // A3 replaces A1, adding 2 (1 becomes 3), and B3 then brings the score to 11, class C.
        tap(R.id.IB_A3_atChildPughScore, 9, B);
        tap(R.id.IB_B3_atChildPughScore, 11, C);
        assertEquals("1-year predicted survival: 45%", survival());
        tap(R.id.IB_C2_atChildPughScore, 12, C);
        tap(R.id.IB_C3_atChildPughScore, 13, C);
        tap(R.id.IB_D3_atChildPughScore, 15, C);
        tap(R.id.IB_D2_atChildPughScore, 14, C);
        tap(R.id.IB_A2_atChildPughScore, 13, C);
        tap(R.id.IB_B2_atChildPughScore, 12, C);
        tap(R.id.IB_C1_atChildPughScore, 10, C);
        // Going down, 10 is class C and 9 is class B. Later 6 is class A, which places the class
        // edges at 6|7 and 9|10.
        tap(R.id.IB_E2_atChildPughScore, 9, B);
        tap(R.id.IB_E1_atChildPughScore, 8, B);
        tap(R.id.IB_A1_atChildPughScore, 7, B);
        tap(R.id.IB_D1_atChildPughScore, 6, A);
        tap(R.id.IB_B1_atChildPughScore, 5, A);
    }
}
