/*
 * Drives the Alvarado Score screen under Robolectric. One test opens it as row 0 of the
 * calculators list, checks its labels and makes one tap. The other switches every criterion on and
 * several back off, checking the running score and risk band after each tap.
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

/** Job 8: Alvarado Score. */
@RunWith(RobolectricTestRunner.class)
public class AlvaradoScoreTest {

    @Test
    public void openedFromCalculatorsListScoresATap() {
        // Row 0 of the calculators list is expected to open this calculator, so the title check
        // fails if the list order changes.
        CalculatorActivity screen = Screens.calculatorFromList(0);
        assertEquals("Alvarado Score", text(screen, R.id.titleTextViewAtCalculator));
        assertEquals("Leukocytosis >10x109/l", text(screen, R.id.Leukocytosis));
        Screens.tap(screen, R.id.C1);
        // C1 alone scores 2, which is still in the low band.
        assertEquals("2", text(screen, R.id.Score));
        assertEquals("Low Risk for Appendicitis", text(screen, R.id.Result));
    }

    /** Each criterion's weight, the band edges 3|4 and 6|7, and criteria taken back. */
    @Test
    public void weightsAndRiskBands() {
        CalculatorActivity screen = Screens.calculator("Alvarado Score");
        String low = "Low Risk for Appendicitis", mid = "Equivocal Risk for Appendicitis", high = "High Risk for Appendicitis";
        // Rows are option id, score after the tap and band. The first eight rows switch on all
        // criteria, with weights 1,1,1,2,1,1,2,1 read off the score steps. The last five tap C1,
        // B3, B2, B1 and A3 again, removing 2,1,1,2,1, so 10 falls to 3.
        Object[][] steps = {
                {R.id.A1, "1", low}, {R.id.A2, "2", low}, {R.id.A3, "3", low}, {R.id.B1, "5", mid},
                {R.id.B2, "6", mid}, {R.id.B3, "7", high}, {R.id.C1, "9", high}, {R.id.C2, "10", high},
                {R.id.C1, "8", high}, {R.id.B3, "7", high}, {R.id.B2, "6", mid}, {R.id.B1, "4", mid},
                {R.id.A3, "3", low}};
        for (Object[] step : steps) {
            // The cast is needed because the ids were boxed into the Object array.
            Screens.tap(screen, (Integer) step[0]);
            assertEquals(step[1], text(screen, R.id.Score));
            // The "at N" message names the score at which a band check failed.
            assertEquals("at " + step[1], step[2], text(screen, R.id.Result));
        }
    }
}
