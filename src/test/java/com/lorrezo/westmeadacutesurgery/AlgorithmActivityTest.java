/*
 * Robolectric tests that drive AlgorithmActivity as a user would: touches dispatched through the
 * window onto fractions of the displayed chart, taps on popup rows and title bar buttons, followed
 * by checks on the intents, popups and views that result. open builds a resumed activity for a
 * chart name; tapChart, touch and touchAt turn positions into MotionEvents; idle advances the main
 * looper clock so delayed work such as single-tap confirmation and animations runs. Started
 * intents are read back from the shadow activity one per call, so each test checks or drains them
 * in the order they were started.
 */
package com.lorrezo.westmeadacutesurgery;

import static com.lorrezo.westmeadacutesurgery.Screens.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.calculators.Alvarado_Score_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Empirical_IV_Antibiotics_Recommendation_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Modified_Glasgow_Prognostic_Criteria_Calculator;
import com.lorrezo.westmeadacutesurgery.photoview.PhotoView;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The runner supplies the Android framework on the JVM, so the activities, resources and shadows
 * used below exist.
 */
@RunWith(RobolectricTestRunner.class)
public class AlgorithmActivityTest {

    @Test
    public void painRegionOpensItsChart_unknownFallsBackToRif_backAndHome() {
        MenuActivity menu = Screens.menu();
        // Opening through the menu button tests the name MenuActivity really sends, not one built
        // here.
        Screens.tap(menu, R.id.RUQPain_Button);
        AlgorithmActivity a = Screens.follow(menu, AlgorithmActivity.class);
        assertEquals("RUQ Pain", Screens.text(a, R.id.titleTextViewAtAlgorithm));
        assertEquals(R.drawable.a02_ruq_pain, chart(a));

        tapButton(a, "Home");
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());

        // A name that matches no chart still opens, showing the RIF Pain chart.
        AlgorithmActivity unknown = open("No Such Chart").get();
        assertEquals(R.drawable.a01_rif_pain, chart(unknown));
        tapButton(unknown, "Back");
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void tapsOnRuqChartReachEachKindOfTarget() {
        AlgorithmActivity a = open("RUQ Pain").get();
        PhotoView chart = a.findViewById(R.id.imageViewAtAlgorithm);

        tapChart(a, 0.05f, 0.05f); // outside every hotspot
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Screens.popup());

        tapChart(a, 0.45f, 0.35f); // popup message 2
        PopupWindow popup = Screens.popup();
        assertTrue(popup.isShowing());
        // The popup shows only the second entry of popup_message_2.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.popup_message_2)[1]), texts(popup.getContentView()));
        // While a popup is up, the chart is dimmed to foreground alpha 160 and disabled.
        assertEquals(160, chart.getForeground().getAlpha());
        assertFalse(chart.isEnabled());
        tapChart(a, 0.65f, 0.35f); // the dimmed chart takes no taps
        assertNull(shadowOf(a).getNextStartedActivity());

        // An outside touch dismisses the popup and restores alpha 0 and the enabled chart, so
        // hotspots work again.
        touchOutside(popup);
        assertFalse(popup.isShowing());
        assertEquals(0, chart.getForeground().getAlpha());
        assertTrue(chart.isEnabled());

        tapChart(a, 0.15f, 0.68f); // algorithm
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlgorithmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Acute Cholecystitis", next.getStringExtra("ALGORITHMNAME"));

        // The same point that did nothing under the popup now opens a calculator, so the earlier
        // miss came from the dimming alone.
        tapChart(a, 0.65f, 0.35f); // calculator
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SIRS and Sepsis", next.getStringExtra("CALCULATORNAME"));
    }

    @Test
    public void linksPopupRowsOpenAlgorithmsCalculatorsAndInfoPopups() {
        // Algorithm 15: its two info rows open popups 15 and 29, titled.
        AlgorithmActivity sst = open("Skin and Soft Tissue Infection").get();
        Resources res = sst.getResources();
        // Each pass reopens the links popup at (0.5, 0.26), since choosing a row closes it;
        // touchOutside then closes the info popup so the next chart tap is not blocked.
        for (int row = 0; row < 2; row++) {
            tapChart(sst, 0.5f, 0.26f);
            PopupWindow links = Screens.popup();
            Screens.tapRow(list(links), row);
            assertFalse(links.isShowing());
            PopupWindow info = Screens.popup();
            assertTrue(info.isShowing());
            int id = row == 0 ? R.array.popup_message_15 : R.array.popup_message_29;
            assertEquals(Arrays.asList(res.getStringArray(id)), texts(info.getContentView()));
            touchOutside(info);
        }

        // Links menu 3: an algorithm row, the "Antibiotics" row, and an outside touch restores the chart.
        ActivityController<AlgorithmActivity> c = open("Acute Cholecystitis");
        AlgorithmActivity chole = c.get();
        PhotoView chart = chole.findViewById(R.id.imageViewAtAlgorithm);
        tapChart(chole, 0.5f, 0.23f);
        Screens.tapRow(list(Screens.popup()), 1);
        assertEquals("Fluid Resuscitation", shadowOf(chole).getNextStartedActivity().getStringExtra("ALGORITHMNAME"));
        c.pause().resume(); // back from that chart: the chart is usable again
        assertEquals(0, chart.getForeground().getAlpha());
        assertTrue(chart.isEnabled());
        tapChart(chole, 0.5f, 0.23f);
        // The resumed chart reopens the links popup at the same point; row 4 starts a calculator,
        // not a chart.
        Screens.tapRow(list(Screens.popup()), 4);
        assertTrue(calculatorShown(chole) instanceof Empirical_IV_Antibiotics_Recommendation_Calculator);
        c.pause().resume();
        tapChart(chole, 0.5f, 0.23f);
        // Closing the links popup without choosing a row must also undim the chart.
        touchOutside(Screens.popup());
        assertEquals(0, chart.getForeground().getAlpha());
        assertTrue(chart.isEnabled());

        // Links menu 53 on Acute Pancreatitis: the two short calculator names (mended in CalculatorActivity).
        ActivityController<AlgorithmActivity> p = open("Acute Pancreatitis");
        // (0.5, 0.27) is this chart's links hotspot; rows 0 and 1 each send a short name that must
        // still select the full calculator.
        tapChart(p.get(), 0.5f, 0.27f);
        Screens.tapRow(list(Screens.popup()), 0);
        assertTrue(calculatorShown(p.get()) instanceof Modified_Glasgow_Prognostic_Criteria_Calculator);
        p.pause().resume();
        tapChart(p.get(), 0.5f, 0.27f);
        Screens.tapRow(list(Screens.popup()), 1);
        assertTrue(calculatorShown(p.get()) instanceof Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator);
    }

    @Test
    public void glossarySlidesInOverTheChartAndOutAgain() {
        AlgorithmActivity a = open("RUQ Pain").get();
        ListView glossary = a.findViewById(R.id.glossaryListViewAtAlgorithm);
        tapButton(a, "Glossary");
        // 400 ms lets the slide-in animation finish before it is checked.
        idle(400);
        // fillAfter keeps the glossary at its slid-in position once the animation ends.
        assertTrue(glossary.getAnimation().getFillAfter());
        TextView abbrev = glossary.getChildAt(0).findViewById(R.id.abbrevGlossaryTextView);
        assertEquals(a.getResources().getStringArray(R.array.glossary_abbreviations_array)[0], abbrev.getText().toString());
        tapChart(a, 0.85f, 0.35f); // Sepsis Protocol hotspot lies under the glossary
        assertNull(shadowOf(a).getNextStartedActivity());

        tapButton(a, "Glossary");
        idle(400);
        // Closing clears the animation, so the glossary no longer covers the chart and the same
        // point now opens Sepsis Protocol.
        assertNull(glossary.getAnimation());
        tapChart(a, 0.85f, 0.35f);
        assertEquals("Sepsis Protocol", shadowOf(a).getNextStartedActivity().getStringExtra("ALGORITHMNAME"));
    }

    @Test
    public void keywordMenuZoomsToKeyword_keywordlessButtonGreyed() throws Exception {
        AlgorithmActivity a = open("Perforated Viscus").get();
        Button keywords = a.findViewById(R.id.keywordButtonAtAlgorithm);
        ListView list = a.findViewById(R.id.keywordListViewAtAlgorithm);
        // Full alpha marks a chart that has keywords.
        assertEquals(1f, keywords.getAlpha(), 0);
        touch(keywords);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.keywords_for_algorithm_20)), texts(list));
        // Choosing a row hides the list and starts the zoom.
        Screens.tapRow(list, 0);
        assertEquals(View.GONE, list.getVisibility());
        PhotoView chart = a.findViewById(R.id.imageViewAtAlgorithm);
        for (int i = 0; i < 30; i++) { // the zoom animates on wall-clock time
            Thread.sleep(20);
            idle(20);
        }
        TypedArray freeGas = a.getResources().obtainTypedArray(R.array.algorithm_20_keyword_FreeGas);
        // After about 600 ms of sleeps and looper time, the scale must equal the first float of
        // the keyword's typed array, within 0.01.
        assertEquals(freeGas.getFloat(0, 0), chart.getAttacher().getScale(), 0.01);
        freeGas.recycle();

        AlgorithmActivity ruq = open("RUQ Pain").get();
        Button greyed = ruq.findViewById(R.id.keywordButtonAtAlgorithm);
        // A chart without keywords shows the button at half alpha and not clickable, and touching
        // it opens no list.
        assertEquals(0.5f, greyed.getAlpha(), 0);
        assertFalse(greyed.isClickable());
        touch(greyed);
        assertEquals(View.GONE, ruq.findViewById(R.id.keywordListViewAtAlgorithm).getVisibility());
    }

    /** Sweeps every chart with hotspots, follows every links-popup row, and opens each name sent. */
    @Test
    public void everyNameSentOpensItsOwnChartOrCalculator() {
        // The same 23 titles, in the same order, as TableActivity.ALGORITHMS.
        String[] titles = {"RIF Pain", "RUQ Pain", "Acute Cholecystitis", "Acute Cholangitis", "LIF Pain",
            "Diverticulitis", "LUQ Pain", "Epigastric Pain", "Acute Pancreatitis", "Central Abdominal Pain",
            "Suprapubic Pain", "Upper GI Bleed", "Lower GI Bleed", "Skin and Soft Tissue Infection",
            "Small Bowel Obstruction", "Large Bowel Obstruction", "Abdominal Wall Hernia",
            "Acute Mesenteric Ischaemia", "Perforated Viscus", "Fluid Assessment", "Fluid Resuscitation",
            "Fluid Maintenance", "Fluid Replacement"};
        TreeSet<String> algorithms = new TreeSet<>();
        TreeSet<String> calculators = new TreeSet<>();
        for (String title : titles) {
            AlgorithmActivity a = open(title).get();
            // The title is the failure message; only RIF Pain may show the RIF chart, so any other
            // title showing it was not recognised.
            assertEquals(title, title.equals("RIF Pain"), chart(a) == R.drawable.a01_rif_pain);
            PopupWindow seen = null;
            // steps below the smallest hotspot's width (0.134) and height (0.052)
            for (float x = 0.03f; x < 1; x += 0.06f) {
                for (float y = 0.025f; y < 1; y += 0.05f) {
                    // processScreenTapping takes chart fractions directly, skipping touch events
                    // and the double-tap wait, so the sweep needs no idling.
                    a.processScreenTapping(x, y);
                    PopupWindow p = Screens.popup();
                    // seen is the popup left current after the last handled one closed, so a popup
                    // is not walked twice, and closed popups are skipped.
                    if (p != seen && p.isShowing()) {
                        ListView rows = list(p);
                        // rows is null for popups without a list; after each row's click, the
                        // popup it opened is closed before the next row.
                        for (int i = 0; rows != null && i < rows.getCount(); i++) {
                            rows.performItemClick(null, i, i);
                            Screens.popup().dismiss();
                        }
                        p.dismiss();
                        seen = Screens.popup();
                    }
                    // Every intent started since the last check is drained and sorted by its extra
                    // into chart names and calculator names.
                    for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                        if (i.hasExtra("ALGORITHMNAME")) algorithms.add(i.getStringExtra("ALGORITHMNAME"));
                        else calculators.add(i.getStringExtra("CALCULATORNAME"));
                    }
                }
            }
        }
        assertTrue(algorithms.contains("Sepsis Protocol") && calculators.contains("Antibiotics"));
        // Leaves the names reached only through hotspots and links; each must open a chart of its
        // own rather than the RIF fallback.
        algorithms.removeAll(Arrays.asList(titles));
        for (String name : algorithms) {
            assertNotEquals(name, R.drawable.a01_rif_pain, chart(open(name).get()));
        }
        for (String name : calculators) {
            // Only "Alvarado Score" may show the Alvarado calculator, so any other name showing it
            // fails as unrecognised.
            Fragment shown = Screens.calculator(name).getSupportFragmentManager()
                    .findFragmentById(R.id.calculatorScrollViewAtCalculator);
            assertEquals(name, name.equals("Alvarado Score"), shown instanceof Alvarado_Score_Calculator);
        }
    }

    private static ActivityController<AlgorithmActivity> open(String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AlgorithmActivity.class).putExtra("ALGORITHMNAME", title);
        // setup takes the activity through create, start and resume; Screens.idle then runs
        // pending main-thread work.
        ActivityController<AlgorithmActivity> c = Robolectric.buildActivity(AlgorithmActivity.class, i).setup();
        Screens.idle();
        return c;
    }

    private static int chart(AlgorithmActivity a) {
        PhotoView chart = a.findViewById(R.id.imageViewAtAlgorithm);
        // The shadow records the resource the drawable was created from, so a chart is identified
        // by its drawable id.
        return shadowOf(chart.getDrawable()).getCreatedFromResId();
    }

    /** The calculator fragment the screen started by `from` shows. */
    private static Fragment calculatorShown(Activity from) {
        // Follows the intent started from the given screen, so call it right after the tap that
        // starts the calculator.
        return Screens.follow(from, CalculatorActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.calculatorScrollViewAtCalculator);
    }

    /** A user's touch at a fraction of the displayed chart, through the window. */
    private static void tapChart(Activity a, float fx, float fy) {
        PhotoView chart = a.findViewById(R.id.imageViewAtAlgorithm);
        // The display rect is the image's current bounds inside the view, so fractions track the
        // image when it is scaled or moved; adding the view's window position gives decor
        // coordinates.
        RectF r = chart.getAttacher().getDisplayRect();
        int[] loc = new int[2];
        chart.getLocationInWindow(loc);
        View decor = a.getWindow().getDecorView();
        // Dispatching on the decor view sends the touch through the whole view tree, so views laid
        // over the chart, such as the glossary, can take it first.
        touchAt(decor, loc[0] + r.left + fx * r.width(), loc[1] + r.top + fy * r.height());
        idle(400); // single taps are confirmed after the double-tap timeout
    }

    private static void touch(View v) {
        touchAt(v, v.getWidth() / 2f, v.getHeight() / 2f);
        // 50 ms of looper time lets the click be handled.
        idle(50);
    }

    private static void touchAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a long press or
        // a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touchOutside(PopupWindow p) {
        long t = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE on the popup's root view is the event a popup gets when the user touches
        // elsewhere; Screens.idle runs the work that follows the dismissal.
        p.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        Screens.idle();
    }

    private static void tapButton(Activity a, String text) {
        ViewGroup bar = a.findViewById(R.id.titleBarAtAlgorithm);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            // Buttons are matched by their shown text among the title bar's direct children; no
            // match fails the test.
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                touch(v);
                return;
            }
        }
        fail("no button " + text);
    }

    private static ListView list(PopupWindow p) {
        ViewGroup content = (ViewGroup) p.getContentView();
        // Only the last child of the popup content is checked; if it is not a ListView the result
        // is null.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ListView ? (ListView) last : null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
