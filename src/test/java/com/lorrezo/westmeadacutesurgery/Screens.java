package com.lorrezo.westmeadacutesurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: opens screens the way the app opens them and taps views, letting the main looper
 * run after each step.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity for the intent, through onCreate, onStart and onResume. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. idle()
        // then runs what those steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one has just started, asserting its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // This consumes the started intent, so a single start can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Opens MenuActivity as the launch screen does when its image is tapped. */
    public static MenuActivity menu() {
        // The intent names no component. Robolectric builds the given class directly.
        MainActivity launch = open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ((android.view.ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return follow(launch, MenuActivity.class);
    }

    /** Opens CalculatorActivity on the calculator of the given name, as the app's links do. */
    public static CalculatorActivity calculator(String name) {
        // "CALCULATORNAME" is the extra key the calculator screen reads its name from.
        return open(CalculatorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CalculatorActivity.class).putExtra("CALCULATORNAME", name));
    }

    /** Opens the calculator in row `row` of the list the menu's CALCULATORS button opens. */
    public static CalculatorActivity calculatorFromList(MenuActivity menu, int row) {
        tap(menu, R.id.CALCULATORS_Button);
        TableActivity list = follow(menu, TableActivity.class);
        tapRow(list.findViewById(R.id.listViewAtTable), row);
        return follow(list, CalculatorActivity.class);
    }

    /** As {@link #calculatorFromList(MenuActivity, int)}, from a freshly opened menu. */
    public static CalculatorActivity calculatorFromList(int row) {
        return calculatorFromList(menu(), row);
    }

    /** The text of the TextView with the given id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The popup window opened last, or null when none was. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The one panel visible in a fragment container, or null when none shows. */
    public static View panel(Activity activity, int container) {
        ViewGroup box = activity.findViewById(container);
        View shown = null;
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) {
                // More than one visible child means two panels are showing at once, and that fails
                // the test.
                assertNull("two panels shown", shown);
                shown = box.getChildAt(i);
            }
        return shown;
    }

    /** Headline of the one result panel shown in a container, or null when none shows. */
    public static String headline(Activity activity, int container) {
        View shown = panel(activity, container);
        return shown == null ? null
                : ((TextView) shown.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).getText().toString();
    }

    /** Whether any panel in a fragment container is visible. */
    public static boolean shows(Activity activity, int container) {
        ViewGroup box = activity.findViewById(container);
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        return false;
    }

    /** Taps the clickable view showing exactly `label` (a title-bar button, say). */
    public static void tapText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // This search matches any view whose text contains the label, ignoring case. The loop
        // below keeps only a clickable TextView with exactly that text.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isClickable()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Taps row `position` of a list as a user would. */
    public static void tapRow(ListView list, int position) {
        // The row is built fresh and passed with its position and adapter id, as a real tap would
        // reach the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void idle() {
        // This runs only work already due. It does not advance the clock, so delayed tasks such as
        // animations need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
