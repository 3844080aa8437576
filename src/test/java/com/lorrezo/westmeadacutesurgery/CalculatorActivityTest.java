/*
 * Drives CalculatorActivity under Robolectric through the Screens helpers. Each test opens it
 * either directly with a CALCULATORNAME extra or by tapping a row of the menu's calculator list.
 * The main looper runs after each tap, so posted work and animations finish before any view is
 * read.
 */
package com.lorrezo.westmeadacutesurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 7: the calculator screen, its name dispatch, glossary, Back and Home. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /** Presses the glossary button and lets its slide run to the end. */
    private static void slideGlossary(CalculatorActivity screen) {
        Screens.tapText(screen, "Glossary");
        // One simulated second on the paused main looper is taken as enough for the slide to
        // finish, and each press toggles the list between in and out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void unknownNameOpensAlvaradoUnderThatTitle() {
        CalculatorActivity screen = Screens.calculator("Appendicitis Score");
        assertEquals("Appendicitis Score", Screens.text(screen, R.id.titleTextViewAtCalculator));
        // A name with no calculator of its own falls back to the Alvarado calculator, so tapping
        // its B1 option must set its Score field, here to 2.
        Screens.tap(screen, R.id.B1);
        assertEquals("2", Screens.text(screen, R.id.Score));
    }

    @Test
    public void glossarySlidesInAndOutThenBackAndHomeLeave() {
        CalculatorActivity screen = Screens.calculatorFromList(3);
        assertEquals("SIRS and Sepsis", Screens.text(screen, R.id.titleTextViewAtCalculator));

        ListView glossary = screen.findViewById(R.id.glossaryListViewAtCalculator);
        assertEquals(screen.getResources().getStringArray(R.array.glossary_abbreviations_array).length,
                glossary.getAdapter().getCount());
        // the list is left invisible: only a slide that fills after keeps it drawn over the calculator
        slideGlossary(screen);
        assertNotNull("glossary did not stay in", glossary.getAnimation());
        slideGlossary(screen);
        assertNull("glossary did not slide out", glossary.getAnimation());

        Screens.tapText(screen, "Back");
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because Back has already finished the first one.
        CalculatorActivity other = Screens.calculator("SIRS and Sepsis");
        Screens.tapText(other, "Home");
        Intent home = shadowOf(other).peekNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // Home must carry CLEAR_TOP, so the menu below is brought forward instead of a new menu
        // stacked on this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(other.isFinishing());
    }

    @Test
    public void recreatedScreenShowsOneCalculator() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class)
                .putExtra("CALCULATORNAME", "LRINEC Score");
        CalculatorActivity screen = Robolectric.buildActivity(CalculatorActivity.class, intent)
                .setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup box = screen.findViewById(R.id.calculatorScrollViewAtCalculator);
        assertEquals(1, box.getChildCount());
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
    }
}
