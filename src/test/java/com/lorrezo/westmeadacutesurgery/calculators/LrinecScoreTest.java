/*
 * Checks the LRINEC screen, which has six option rows A to F. A new option replaces the old one in
 * its row, and a second tap on the chosen option takes it back. Each tap asserts the score and
 * that the risk band appears in both the header and the detail text.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LrinecScoreTest {
    private static final String NAME = "LRINEC Score";
    private static final String LOW = "Low Risk", MODERATE = "Moderate Risk", HIGH = "High Risk";
    private CalculatorActivity a;

    /** Taps an option and checks the score and the risk band (header and detail) shown. */
    private void tap(int id, int score, String risk) {
        Screens.tap(a, id);
        assertEquals(String.valueOf(score), text(a, R.id.scoreValueTVAtLRINECScore));
        // The header text serves as its own failure message. The detail is matched by a percentage
        // phrase chosen by identity comparison, so risk must be one of the constants, and any
        // value other than LOW or MODERATE is treated as HIGH.
        assertTrue(text(a, R.id.TV9AtLRINECScore), text(a, R.id.TV9AtLRINECScore).contains(risk));
        assertTrue(text(a, R.id.TV10AtLRINECScore).contains(
                risk == LOW ? "<50% risk" : risk == MODERATE ? "50-75% risk" : ">75% risk"));
    }

    @Test
    public void opensFromCalculatorsList() {
        a = Screens.calculatorFromList(7);
        assertEquals(NAME, text(a, R.id.titleTextViewAtCalculator));
        assertEquals("0", text(a, R.id.scoreValueTVAtLRINECScore));
        assertEquals("‘Low Risk’", text(a, R.id.TV9AtLRINECScore));
        tap(R.id.IB_A2_atLRINECScore, 4, LOW);
    }

    @Test
    public void scoresBandsAndReplacesOptionsWithinEachRow() {
        a = Screens.calculator(NAME);
        tap(R.id.IB_A2_atLRINECScore, 4, LOW);
        tap(R.id.IB_B2_atLRINECScore, 5, LOW);
        // B3 replaces B2 (1 point) with 2, reaching 6, the first moderate score. After C3 the
        // score is 8, the first high one, so low covers up to 5 and moderate covers 6 to 7.
        tap(R.id.IB_B3_atLRINECScore, 6, MODERATE);
        tap(R.id.IB_C2_atLRINECScore, 7, MODERATE);
        tap(R.id.IB_C3_atLRINECScore, 8, HIGH);
        tap(R.id.IB_D2_atLRINECScore, 10, HIGH);
        tap(R.id.IB_E2_atLRINECScore, 12, HIGH);
        tap(R.id.IB_F2_atLRINECScore, 13, HIGH);
        // A second tap on the chosen F2 takes its 1 point back.
        tap(R.id.IB_F2_atLRINECScore, 12, HIGH);
        // A1 replaces A2 and scores 0, dropping 4 points.
        tap(R.id.IB_A1_atLRINECScore, 8, HIGH);
        tap(R.id.IB_B1_atLRINECScore, 6, MODERATE);
        tap(R.id.IB_C1_atLRINECScore, 4, LOW);
        tap(R.id.IB_D1_atLRINECScore, 2, LOW);
        tap(R.id.IB_E1_atLRINECScore, 0, LOW);
        // F1 also scores 0, so the total stays at 0.
        tap(R.id.IB_F1_atLRINECScore, 0, LOW);
        tap(R.id.IB_F2_atLRINECScore, 1, LOW);
        tap(R.id.IB_F1_atLRINECScore, 0, LOW);
        tap(R.id.IB_E2_atLRINECScore, 2, LOW);
        tap(R.id.IB_E2_atLRINECScore, 0, LOW);
    }
}
