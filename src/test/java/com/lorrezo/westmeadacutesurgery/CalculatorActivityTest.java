package com.lorrezo.westmeadacutesurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 7: the calculator screen, its name dispatch, glossary, Back and Home. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private static CalculatorActivity open(String name) {
        return Screens.open(CalculatorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CalculatorActivity.class).putExtra("CALCULATORNAME", name));
    }

    /** Taps the title-bar button showing the given word. */
    private static void press(CalculatorActivity screen, String word) {
        ViewGroup bar = screen.findViewById(R.id.titleBarAtCalculator);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && word.contentEquals(((TextView) child).getText())) {
                child.performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    /** Presses the glossary button and lets its slide run to the end. */
    private static void slideGlossary(CalculatorActivity screen) {
        press(screen, "Glossary");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void unknownNameOpensAlvaradoUnderThatTitle() {
        CalculatorActivity screen = open("Appendicitis Score");
        assertEquals("Appendicitis Score", ((TextView) screen.findViewById(R.id.titleTextViewAtCalculator)).getText().toString());
        Screens.tap(screen, R.id.B1);
        assertEquals("2", ((TextView) screen.findViewById(R.id.Score)).getText().toString());
    }

    @Test
    public void glossarySlidesInAndOutThenBackAndHomeLeave() {
        MenuActivity menu = Screens.menu();
        Screens.tap(menu, R.id.CALCULATORS_Button);
        TableActivity list = Screens.follow(menu, TableActivity.class);
        Screens.tapRow(list.findViewById(R.id.listViewAtTable), 3);
        CalculatorActivity screen = Screens.follow(list, CalculatorActivity.class);
        assertEquals("SIRS and Sepsis", ((TextView) screen.findViewById(R.id.titleTextViewAtCalculator)).getText().toString());

        ListView glossary = screen.findViewById(R.id.glossaryListViewAtCalculator);
        assertEquals(screen.getResources().getStringArray(R.array.glossary_abbreviations_array).length,
                glossary.getAdapter().getCount());
        // the list is left invisible: only a slide that fills after keeps it drawn over the calculator
        slideGlossary(screen);
        assertNotNull("glossary did not stay in", glossary.getAnimation());
        slideGlossary(screen);
        assertNull("glossary did not slide out", glossary.getAnimation());

        press(screen, "Back");
        assertTrue(screen.isFinishing());

        CalculatorActivity other = open("SIRS and Sepsis");
        press(other, "Home");
        Intent home = shadowOf(other).peekNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(other.isFinishing());
    }
}
