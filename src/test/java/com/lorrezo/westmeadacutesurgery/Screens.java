package com.lorrezo.westmeadacutesurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Test helper: opens screens the way the app opens them and taps views, letting the main looper
 * run after each step.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the activity for the intent, through onCreate, onStart and onResume. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one has just started, asserting its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Opens MenuActivity as the launch screen does when its image is tapped. */
    public static MenuActivity menu() {
        MainActivity launch = open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ((android.view.ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return follow(launch, MenuActivity.class);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Taps row `position` of a list as a user would. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
