/*
 * Runs the app's start as one Robolectric test with native graphics, so views render into real
 * bitmaps. start() opens the manifest's launcher activity, taps its first content child and opens
 * the activity that tap started. show() builds each activity from its intent, runs the main
 * looper, draws the decor view into a bitmap and saves it as a PNG.
 */
package com.lorrezo.westmeadacutesurgery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity, taps the
 * launch image and saves a screenshot of each screen shown under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launchScreen = show(launch, "1-launch");

        View launchImage = ((android.view.ViewGroup) launchScreen.findViewById(android.R.id.content)).getChildAt(0);
        launchImage.performClick();
        show(shadowOf(launchScreen).getNextStartedActivity(), "2-menu");
    }

    private Activity show(Intent intent, String name) throws Exception {
        // The class is read from the intent's component, so show() can open any explicit intent
        // without the screen being named here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory of the test run.
        File file = new File("target/start/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output;
            // try-with-resources closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        return activity;
    }
}
