/*
 * Shows a full-screen menu whose layout is scaled uniformly to fit a 999 by 518 dp design, and
 * turns button taps into navigation. Each click handler first calls flashTappedButton, which swaps
 * the tapped button's image to a pressed version and restores it 100 ms later. The handler then
 * starts another activity, passing either the view's tag or a fixed list name as an extra. Button
 * and image resources are found by name at runtime through mResources, so onCreate must run before
 * any handler.
 */
package com.lorrezo.westmeadacutesurgery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class MenuActivity extends AppCompatActivity {
    /**
     * Set once in onCreate; flashTappedButton uses it to turn resource names into ids, so it is
     * null until onCreate runs.
     */
    Resources mResources;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Immersive full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, content is drawn behind the system bars, and the cutout mode
            // lets the layout extend into a display cutout.
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            // The controller can be null, and then the bars are left as they are.
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() | WindowInsets.Type.systemBars() | WindowInsets.Type.captionBar());
                // A swipe shows the hidden bars only for a moment before they hide again.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Below API 30, the older window flag and system UI visibility flags give the same
            // hidden, sticky immersive result.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Cached here so the click handlers can resolve drawable and view names without fetching
        // resources again.
        mResources = getResources();

        // Screen Scaling
        FrameLayout relativeLayout = findViewById(R.id.IndexPageview);
        // These metrics are in raw pixels, so they must be divided by density before being
        // compared with the dp design size.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // For example, a screen 2400 by 1080 px at density 3 gives 800 by 360 dp.
        float dpHeight = outMetrics.heightPixels / getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / getResources().getDisplayMetrics().density;
        // Each factor is the screen size in dp over the design size. In the example, 800 / 999 ≈
        // 0.80 and 360 / 518 ≈ 0.695.
        float screenxscale = dpWidth / 999;
        float screenyscale = dpHeight / 518;

        // The smaller factor is applied to both axes so the whole design fits in either direction
        // without stretching. In the example, 0.695 is used for X and Y, leaving spare width.
        if (screenxscale < screenyscale){
            relativeLayout.setScaleX(screenxscale);
            relativeLayout.setScaleY(screenxscale);
        } else {
            relativeLayout.setScaleX(screenyscale);
            relativeLayout.setScaleY(screenyscale);
        }
    }

    //Flash the tapped button's image
    public void flashTappedButton(String ButtonName){

        // Each label maps to a view id name, a normal drawable name and a pressed drawable name,
        // which are resolved below.
        String ButtonId;
        String ImageId;
        String TappedImageId;

        // The switch on a String needs a non-null label, because a null label throws
        // NullPointerException here. Matching is exact and case-sensitive.
        switch(ButtonName) {
            case "Epigastric Pain":
                ButtonId = "EpigastricPain_Button";
                ImageId = "indexpagebutton03";
                TappedImageId = "indexpagebuttonpress03";
                break;
            case "LUQ Pain":
                ButtonId = "LUQPain_Button";
                ImageId = "indexpagebutton02";
                TappedImageId = "indexpagebuttonpress02";
                break;
            case "RUQ Pain":
                ButtonId = "RUQPain_Button";
                ImageId = "indexpagebutton01";
                TappedImageId = "indexpagebuttonpress01";
                break;
            case "Central Abdominal Pain":
                ButtonId = "CentralAbdominalPain_Button";
                ImageId = "indexpagebutton04";
                TappedImageId = "indexpagebuttonpress04";
                break;
            case "Suprapubic Pain":
                ButtonId = "SuprapubicPain_Button";
                ImageId = "indexpagebutton06";
                TappedImageId = "indexpagebuttonpress06";
                break;
            case "LIF Pain":
                ButtonId = "LIFPain_Button";
                ImageId = "indexpagebutton07";
                TappedImageId = "indexpagebuttonpress07";
                break;

            // Index Button
            case "SEARCH":
                ButtonId = "Search_Button";
                ImageId = "indexpagemenubutton01";
                TappedImageId = "indexpagemenubuttonpress01";
                break;
            case "INDEX":
                ButtonId = "INDEX_Button";
                ImageId = "indexpagemenubutton02";
                TappedImageId = "indexpagemenubuttonpress02";
                break;
            case "ALGORITHMS":
                ButtonId = "ALGORITHMS_Button";
                ImageId = "algorithmsbutton";
                TappedImageId = "algorithmsbuttonpress";
                break;
            case "CALCULATORS":
                ButtonId = "CALCULATORS_Button";
                ImageId = "indexpagemenubutton03";
                TappedImageId = "indexpagemenubuttonpress03";
                break;
            case "REFERENCETABLES":
                ButtonId = "REFERENCETABLES_Button";
                ImageId = "indexpagemenubutton04";
                TappedImageId = "indexpagemenubuttonpress04";
                break;
            case "INFO":
                ButtonId = "INFO_Button";
                ImageId = "indexpagemenubutton05";
                TappedImageId = "indexpagemenubuttonpress05";
                break;
            case "HELP":
                ButtonId = "HELP_Button";
                ImageId = "indexpagemenubutton06";
                TappedImageId = "indexpagemenubuttonpress06";
                break;

            // Algorithm Names
            case "Sepsis Protocol":
                ButtonId = "SepsisProtocol_Button";
                ImageId = "indexpagelistbutton01";
                TappedImageId = "indexpagelistbuttonpress01";
                break;
            case "Empirical iv Antibiotics Recommendation":
                ButtonId = "EmpiricalAntibiotics_Button";
                ImageId = "indexpagelistbutton02";
                TappedImageId = "indexpagelistbuttonpress02";
                break;
            case "Fluid Management":
                ButtonId = "FluidManagement_Button";
                ImageId = "indexpagelistbutton03";
                TappedImageId = "indexpagelistbuttonpress03";
                break;
            case "Skin and Soft Tissue Infection":
                ButtonId = "SkinandSoftTissueInfection_Button";
                ImageId = "indexpagelistbutton04";
                TappedImageId = "indexpagelistbuttonpress04";
                break;
            case "Abdominal Wall Hernia":
                ButtonId = "AbdominalWallHernia_Button";
                ImageId = "indexpagelistbutton05";
                TappedImageId = "indexpagelistbuttonpress05";
                break;
            case "GI Bleeding":
                ButtonId = "GIBleeding_Button";
                ImageId = "indexpagelistbutton06";
                TappedImageId = "indexpagelistbuttonpress06";
                break;
            case "Perforated Viscus":
                ButtonId = "PerforatedViscuss_Button";
                ImageId = "indexpagelistbutton07";
                TappedImageId = "indexpagelistbuttonpress07";
                break;
            // Any label not listed above, including a misspelt one, falls back to flashing the RIF
            // pain button.
            default:
                ButtonId = "RIFPain_Button";
                ImageId = "indexpagebutton05";
                TappedImageId = "indexpagebuttonpress05";
        }
        // getIdentifier looks up by name and type within this app's package and returns 0 when no
        // such resource exists.
        final int ResourceButtonId = mResources.getIdentifier(ButtonId, "id", getPackageName());
        final int ResourceImageId = mResources.getIdentifier(ImageId, "drawable", getPackageName());
        final int ResourceTappedImageId = mResources.getIdentifier(TappedImageId, "drawable", getPackageName());

        // findViewById returns null if the resolved id is not in activity_menu, and the next call
        // would then throw.
        final ImageButton imageButton = findViewById(ResourceButtonId);
        //flash the image
        imageButton.setImageResource(ResourceTappedImageId);

        // The Handler is bound to the main looper, so the restore runs on the UI thread, 100 ms
        // after the pressed image is set.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //release the image back to the start image
                imageButton.setImageResource(ResourceImageId);
            }
        }, 100);
    }

    // on press the Button
    public void OnAlgorithmNameButtonClick(View view){
        // The tag must be a String that matches a label in flashTappedButton. Any other type fails
        // this cast, and a missing tag fails in the switch.
        String ButtonName = (String)view.getTag();

        // flash button
        flashTappedButton(ButtonName);

        // jump to AlgorithmActivity
        Intent i = new Intent(this, AlgorithmActivity.class);
        // The tapped label itself is sent under ALGORITHMNAME. startActivity is called at once,
        // while the image restore is still pending.
        i.putExtra("ALGORITHMNAME", ButtonName);
        startActivity(i);
    }

    // on press the Button
    public void OnTableNameButtonClick(View view){
        // The same tag is used both for the flash lookup and as the list name sent on.
        String ButtonName = (String)view.getTag();

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        // The label is sent under LISTNAME to TableActivity.
        i.putExtra("LISTNAME", ButtonName);
        startActivity(i);
    }

    // on press the Button
    public void OnCalculatorNameButtonClick(View view){
        // The tag picks both the flashed button and the calculator name sent on.
        String ButtonName = (String)view.getTag();

        // flash button
        flashTappedButton(ButtonName);

        // jump to CalculatorActivity
        Intent i = new Intent(this, CalculatorActivity.class);
        // The label is sent under CALCULATORNAME.
        i.putExtra("CALCULATORNAME", ButtonName);
        startActivity(i);
    }

    /**
     * Reference table buttons open AlgorithmActivity, not TableActivity, and send their tag under
     * the same ALGORITHMNAME key as algorithm buttons.
     */
    public void OnReferenceTableNameButtonClick(View view){
        String ButtonName = (String)view.getTag();

        // flash button
        flashTappedButton(ButtonName);

        // jump to AlgorithmActivity
        Intent i = new Intent(this, AlgorithmActivity.class);
        i.putExtra("ALGORITHMNAME", ButtonName);
        startActivity(i);
    }

    /**
     * The flash label and the LISTNAME value differ: "SEARCH" selects the button images, and
     * "Search" is what TableActivity receives.
     */
    public void OnSEARCHButtonClick(View view){
        String ButtonName = "SEARCH";

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        // The fixed list name is sent without the button's tag.
        i.putExtra("LISTNAME", "Search");
        startActivity(i);
    }

    /**
     * "INDEX" selects INDEX_Button for the flash, and "Index" is sent as the list name.
     */
    public void OnINDEXButtonClick(View view){
        String ButtonName = "INDEX";

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        i.putExtra("LISTNAME", "Index");
        startActivity(i);
    }

    /**
     * "ALGORITHMS" uses its own drawable names, algorithmsbutton and algorithmsbuttonpress, not
     * the indexpagemenubutton series.
     */
    public void OnALGORITHMSButtonClick(View view){
        String ButtonName = "ALGORITHMS";

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        i.putExtra("LISTNAME", "Algorithms");
        startActivity(i);
    }

    /**
     * The flash uses menu image 03, and TableActivity receives "Calculators".
     */
    public void OnCALCULATORSButtonClick(View view){
        String ButtonName = "CALCULATORS";

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        i.putExtra("LISTNAME", "Calculators");
        startActivity(i);
    }

    /**
     * The flash uses menu image 04, and the list name sent has a space: "Reference Tables".
     */
    public void OnREFERENCETABLESButtonClick(View view){
        String ButtonName = "REFERENCETABLES";

        // flash button
        flashTappedButton(ButtonName);

        // jump to TableActivity
        Intent i = new Intent(this, TableActivity.class);
        i.putExtra("LISTNAME", "Reference Tables");
        startActivity(i);
    }

    /**
     * INFO flashes its button and then opens InfoActivity with no extras.
     */
    public void OnINFOButtonClick(View view){
        String ButtonName = "INFO";

        // flash button
        flashTappedButton(ButtonName);

        // jump to InfoActivity
        startActivity(new Intent(this, InfoActivity.class));
    }

    /**
     * HELP flashes its button and then opens HelpActivity with no extras.
     */
    public void OnHELPButtonClick(View view){
        String ButtonName = "HELP";

        // flash button
        flashTappedButton(ButtonName);

        // jump to HelpActivity
        startActivity(new Intent(this, HelpActivity.class));
    }

    }
