/*
 * Checks two pancreatitis calculators. For the modified CT index, each tap is followed by checks
 * of the score, the severity label, and that no text in the calculator's scroll view mentions
 * appendicitis. For the modified Glasgow criteria, each of eight criteria counts one point, and
 * the count picks a severity and a predicted mortality. Both screens are also opened from their
 * rows in the calculators list.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modified CT Severity Index and Modified Glasgow Prognostic Criteria. */
@RunWith(RobolectricTestRunner.class)
public class PancreatitisScoresTest {
    private static final String CT = "Modified CT Severity Index for Acute Pancreatitis";
    private static final String GLASGOW = "Modified Glasgow Prognostic Criteria";
    private static final String MILD = "Mild Acute Pancreatitis";
    private static final String MODERATE = "Moderate Acute Pancreatitis";
    private static final String SEVERE = "Severe Acute Pancreatitis";
    private CalculatorActivity a;

    private void fromList(int row, String title) {
        a = Screens.calculatorFromList(row);
        assertEquals(title, text(a, R.id.titleTextViewAtCalculator));
    }

    private void ct(int id, int score, String severity) {
        Screens.tap(a, id);
        assertEquals(String.valueOf(score), text(a, R.id.TV14_atModifiedCT));
        assertEquals(severity, text(a, R.id.TV15_atModifiedCT));
        // The whole calculator view tree is scanned after every tap, not only the result views.
        assertNoAppendicitis(a.findViewById(R.id.calculatorScrollViewAtCalculator));
    }

    /**
     * Walks the view tree depth first. Any TextView whose lower-cased text contains "appendic"
     * fails the test, which covers "appendix" and "appendicitis" alike.
     */
    private static void assertNoAppendicitis(View view) {
        if (view instanceof TextView)
            assertFalse(((TextView) view).getText().toString().toLowerCase().contains("appendic"));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                assertNoAppendicitis(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void ctIndexOpensFromCalculatorsListAsMildPancreatitis() {
        fromList(5, CT);
        assertEquals("0", text(a, R.id.TV14_atModifiedCT));
        assertEquals(MILD, text(a, R.id.TV15_atModifiedCT));
        assertNoAppendicitis(a.findViewById(R.id.calculatorScrollViewAtCalculator));
        ct(R.id.IB_A2_atModifiedCT, 2, MILD);
    }

    @Test
    public void ctIndexScoresBandsAndReplacesOptions() {
        a = Screens.calculator(CT);
        ct(R.id.IB_A1_atModifiedCT, 0, MILD);
        ct(R.id.IB_A2_atModifiedCT, 2, MILD);
        // B2 adds 2 to reach 4, the lowest moderate score here. With A3 (4) and B3 (4) the score
        // later reaches 8, the lowest severe one.
        ct(R.id.IB_B2_atModifiedCT, 4, MODERATE);
        ct(R.id.IB_A3_atModifiedCT, 6, MODERATE);
        ct(R.id.IB_B3_atModifiedCT, 8, SEVERE);
        // C1 adds 2, and a second tap on it takes the 2 back.
        ct(R.id.IB_C1_atModifiedCT, 10, SEVERE);
        ct(R.id.IB_C1_atModifiedCT, 8, SEVERE);
        ct(R.id.IB_A1_atModifiedCT, 4, MODERATE);
        ct(R.id.IB_B1_atModifiedCT, 0, MILD);
        // A1 and B1 score 0, so repeat taps on them leave the score at 0 either way.
        ct(R.id.IB_B1_atModifiedCT, 0, MILD);
        ct(R.id.IB_A1_atModifiedCT, 0, MILD);
        ct(R.id.IB_B2_atModifiedCT, 2, MILD);
        ct(R.id.IB_B2_atModifiedCT, 0, MILD);
    }

    @Test
    public void glasgowOpensFromCalculatorsList() {
        fromList(6, GLASGOW);
        assertEquals("PaO2", text(a, R.id.TV3_atModifiedGlasgow));
        assertEquals("0", text(a, R.id.TV14_atModifiedGlasgow));
        assertEquals("Acute Mild Pancreatitis", text(a, R.id.TV15_atModifiedGlasgow));
        Screens.tap(a, R.id.IB2_atModifiedGlasgow);
        assertEquals("1", text(a, R.id.TV14_atModifiedGlasgow));
    }

    @Test
    public void glasgowCountsCriteriaIntoMortalityBands() {
        a = Screens.calculator(GLASGOW);
        int[] ids = {R.id.IB1_atModifiedGlasgow, R.id.IB2_atModifiedGlasgow, R.id.IB3_atModifiedGlasgow,
                R.id.IB4_atModifiedGlasgow, R.id.IB5_atModifiedGlasgow, R.id.IB6_atModifiedGlasgow,
                R.id.IB7_atModifiedGlasgow, R.id.IB8_atModifiedGlasgow};
        // The array is indexed by the criteria count: 1-2 give 2%, 3-4 give 15%, 5-6 give 40% and
        // 7-8 give 100%. The loop reads indexes 1 to 8.
        String[] mortality = {"0%", "2%", "2%", "15%", "15%", "40%", "40%", "100%", "100%"};
        // Criteria are ticked in order, so after tap n exactly n are counted.
        for (int n = 1; n <= 8; n++) {
            Screens.tap(a, ids[n - 1]);
            glasgow(n, mortality[n]);
        }
        // A second tap on criterion 3 takes it back, leaving 7, which is still in the 100% band.
        Screens.tap(a, R.id.IB3_atModifiedGlasgow);
        glasgow(7, "100%");
        // Taking back the other seven leaves no criteria, giving 0 and 0%.
        for (int id : ids) if (id != R.id.IB3_atModifiedGlasgow) Screens.tap(a, id);
        glasgow(0, "0%");
    }

    private void glasgow(int score, String mortality) {
        assertEquals(String.valueOf(score), text(a, R.id.TV14_atModifiedGlasgow));
        // The severity label is mild below 3 criteria and severe from 3 up.
        assertEquals(score < 3 ? "Acute Mild Pancreatitis" : "Acute Severe Pancreatitis", text(a, R.id.TV15_atModifiedGlasgow));
        assertEquals("Predicted Mortality: " + mortality, text(a, R.id.TV16_atModifiedGlasgow));
    }
}
