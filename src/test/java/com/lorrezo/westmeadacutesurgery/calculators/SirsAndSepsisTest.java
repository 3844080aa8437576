/*
 * Checks the SIRS and Sepsis screen, whose result panel and extra-criteria panel sit in fragment
 * containers read through Screens. Ticking SIRS criteria moves the result between no panel,
 * negative and affirmative. Ticking infection opens the extra criteria, whose ticks can raise the
 * result to severe sepsis and are kept while infection is off. Links on the screen start the
 * sepsis protocol chart.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorrezo.westmeadacutesurgery.AlgorithmActivity;
import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: SIRS and Sepsis. */
@RunWith(RobolectricTestRunner.class)
public class SirsAndSepsisTest {

    /** Headline of the one result panel shown, or null when none shows. */
    private static String result(Activity screen) {
        return Screens.headline(screen, R.id.SIRSandSepsisResultFragmentContainer);
    }

    private static boolean extraCriteriaShown(Activity screen) {
        return Screens.shows(screen, R.id.SIRSandSepsisExtraCriteriaFragmentContainer);
    }

    @Test
    public void openedFromCalculatorsListLinksToSepsisProtocol() {
        CalculatorActivity s = Screens.calculatorFromList(3);
        assertEquals("SIRS and Sepsis", text(s, R.id.titleTextViewAtCalculator));
        String wbc = text(s, R.id.TV4_atSIRSandSepsis);
        // The white cell label holds both limits on one line.
        assertTrue(wbc, wbc.contains(">12x109/l, <4x109/l"));
        Screens.tap(s, R.id.IB1_atSIRSandSepsis);
        Screens.tap(s, R.id.IB4_atSIRSandSepsis);
        assertEquals("SIRS Criteria affirmative", result(s));

        Screens.tap(s, R.id.IB8_atSIRSandSepsis);
        // getNextStartedActivity takes this intent off the queue, so the next started activity is
        // the one from the TV8 tap below.
        assertEquals("Sepsis Protocol", shadowOf(s).getNextStartedActivity().getStringExtra("ALGORITHMNAME"));
        Screens.tap(s, R.id.TV8_atSIRSandSepsis);
        AlgorithmActivity protocol = Screens.follow(s, AlgorithmActivity.class);
        assertEquals("Sepsis Protocol", text(protocol, R.id.titleTextViewAtAlgorithm));
    }

    @Test
    public void withAndWithoutInfection() {
        CalculatorActivity s = Screens.calculator("SIRS and Sepsis");
        // One criterion gives a negative result and two give an affirmative one. With none ticked,
        // the result panel is removed.
        Screens.tap(s, R.id.IB3_atSIRSandSepsis);
        assertEquals("SIRS Criteria negative", result(s));
        Screens.tap(s, R.id.IB2_atSIRSandSepsis);
        assertEquals("SIRS Criteria affirmative", result(s));
        Screens.tap(s, R.id.IB2_atSIRSandSepsis);
        assertEquals("SIRS Criteria negative", result(s));
        Screens.tap(s, R.id.IB3_atSIRSandSepsis);
        assertNull(result(s));
        assertFalse(extraCriteriaShown(s));

        // infection alone updates the hidden result to the current one and opens the extra criteria
        Screens.tap(s, R.id.IB5_atSIRSandSepsis);
        assertEquals("SIRS Criteria affirmative", result(s));
        assertTrue(extraCriteriaShown(s));
        assertEquals("SpO\u2082 <90% on room air", text(s, R.id.TV3atSIRSandSepsisECFragment));
        assertEquals("Platelet count <100x10\u2079/l", text(s, R.id.TV6atSIRSandSepsisECFragment));
        // A ticked extra criterion together with infection lifts the result to Severe Sepsis, and
        // a further SIRS tick leaves it there.
        Screens.tap(s, R.id.IB6atSIRSandSepsisECFragment);
        assertEquals("Severe Sepsis", result(s));
        Screens.tap(s, R.id.IB1_atSIRSandSepsis);
        assertEquals("Severe Sepsis", result(s));

        // infection taken back: SIRS count alone decides, extra criteria hide and keep their tick
        Screens.tap(s, R.id.IB5_atSIRSandSepsis);
        assertEquals("SIRS Criteria negative", result(s));
        assertFalse(extraCriteriaShown(s));
        // Ticking infection again brings back the kept extra tick, so Severe Sepsis returns at
        // once. Taking that tick back drops the result to affirmative, from IB1 plus infection.
        Screens.tap(s, R.id.IB5_atSIRSandSepsis);
        assertTrue(extraCriteriaShown(s));
        assertEquals("Severe Sepsis", result(s));
        Screens.tap(s, R.id.IB6atSIRSandSepsisECFragment);
        assertEquals("SIRS Criteria affirmative", result(s));
    }
}
