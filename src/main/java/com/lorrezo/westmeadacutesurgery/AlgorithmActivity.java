/*
 * Shows one algorithm chart as a zoomable image, chosen by the title passed in the ALGORITHMNAME
 * extra, and turns taps on the chart into text popups, links menus or launches of other screens.
 * onCreate maps the title to a drawable name and a numeric id. That id then drives the keyword
 * list and its zoom targets, the tap regions in processScreenTapping, and how popups are laid out.
 * Taps flow from the PhotoView listener into processScreenTapping, which calls displayPopupMessage
 * or displayPopupMessageWithLinks, or starts AlgorithmActivity or CalculatorActivity. While a
 * popup is open the chart is dimmed through its foreground alpha and disabled, and
 * restoreImageView undoes both. The glossary and keyword panels are toggled through two boolean
 * flags, and opening one closes the other.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrezo.westmeadacutesurgery.photoview.OnPhotoTapListener;
import com.lorrezo.westmeadacutesurgery.photoview.PhotoView;

public class AlgorithmActivity extends AppCompatActivity {

    String mAlgorithmTitle;
    Resources mResources;
    /**
     * Pixels per dp, read from the display metrics in onCreate. Every dp size in this class
     * (keyword rows, popup title height, popup sizes) is multiplied by it, so 40 dp at density 2.0
     * becomes 80 px. It stays 1.0 until onCreate runs.
     */
    private float mDeviceScreenDensityScale = 1.0f;

    String[] mGlossaryAbbrevArray;
    String[] mGlossaryDefArray;
    String[] mKeywordValuesArray;
    /**
     * Whether the glossary and keyword panels are currently shown. The show/hide methods pick the
     * slide-in or slide-out animation from these flags and then flip them, so a flag that
     * disagrees with the screen makes the next toggle run the wrong animation.
     */
    boolean mGlossaryDisplayed;
    boolean mKeywordMenuDisplayed;

    ListView mGlossaryListView;
    KeywordArrayAdapter mKeywordValueArrayAdapter;
    ListView mKeywordListView;
    Button mKeywordButton;
    ConstraintLayout mConstraintLayout;
    PhotoView mAlgorithmImageView;

    /**
     * Popup text sizes, applied in sp units so they follow the user's font scale.
     */
    int mPopupMessageTextSize = 16;
    int mPopupTitleTextSize = 18;
    int mPopupWithLinksTitleTextSize = 20;

    String mResourceName;
    /**
     * Numeric id chosen in onCreate from the title. It names the keyword resources, selects the
     * tap-region table in processScreenTapping, and decides which popup an info row opens.
     */
    int mCurrentAlgorithmId;

    /**
     * Full display size in pixels, used by zoomIn to turn focus ratios into screen coordinates.
     */
    int mScreenWidth;
    int mScreenHeight;

    /**
     * Zoom steps handed to the PhotoView as minimum, middle and maximum scale. Only the table with
     * id 38 overrides them in onCreate.
     */
    float mPhotoViewMinScale = 1.0f;
    float mPhotoViewMidScale = 2.5f;
    float mPhotoViewMaxScale = 4.0f;

    String TAG = "AlgorithmActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_algorithm);

        // On API 30 and newer the window draws edge to edge, extends into display cutouts, and
        // hides the status, navigation and caption bars. A swipe shows the bars transiently, and
        // they hide again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 and above
            getWindow().setDecorFitsSystemWindows(false);

            // For notched display
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;

            final WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars()
                        | WindowInsets.Type.systemBars() | WindowInsets.Type.captionBar());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Older releases reach the same immersive full screen through the window flag and the
            // system UI visibility flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        mResources = getResources();
        // Created here rather than found in the layout. Both popup methods pass it as the parent
        // view to showAtLocation.
        mConstraintLayout = new ConstraintLayout(this);
        mKeywordListView = findViewById(R.id.keywordListViewAtAlgorithm);
        mKeywordButton = findViewById(R.id.keywordButtonAtAlgorithm);

        // Read before any dp-based size below is computed; the keyword list height depends on it.
        mDeviceScreenDensityScale = mResources.getDisplayMetrics().density;

        // Two parallel arrays: entry i of the abbreviations goes with entry i of the definitions
        // in the glossary adapter.
        mGlossaryAbbrevArray = mResources.getStringArray(R.array.glossary_abbreviations_array);
        mGlossaryDefArray = mResources.getStringArray(R.array.glossary_definitions_array);

        // getRealSize reports the whole display, including the areas under the hidden system bars.
        // This matches the immersive window, so zoomIn's focus ratios map across the full screen.
        Point mScreenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealSize(mScreenSize);
        mScreenWidth = mScreenSize.x;
        mScreenHeight = mScreenSize.y;

        // The title both labels the screen and, through the switch below, selects which chart to
        // load.
        mAlgorithmTitle = getIntent().getStringExtra("ALGORITHMNAME");

        TextView tv = findViewById(R.id.titleTextViewAtAlgorithm);
        tv.setText(mAlgorithmTitle);

        // The glossary list starts invisible; showOrHideGlossaryView brings it to the front and
        // animates it in and out.
        GlossaryArrayAdapter glossaryArrayAdapter = new GlossaryArrayAdapter(this, android.R.layout.simple_list_item_1, mGlossaryAbbrevArray, mGlossaryDefArray);
        mGlossaryListView = findViewById(R.id.glossaryListViewAtAlgorithm);
        mGlossaryListView.setAdapter(glossaryArrayAdapter);
        mGlossaryListView.setVisibility(View.INVISIBLE);

        // Both panels start closed, which matches the initial visibility of the glossary list.
        mGlossaryDisplayed = false;
        mKeywordMenuDisplayed = false;

        // Maps the title to a drawable resource name and a chart id. Titles must match a case
        // exactly, including case and spacing; any other text falls to the default, which loads
        // the RIF pain chart with id 1. The t-prefixed tables get ids from 31 up, so "Sepsis
        // Protocol" gives t1_sepsis_protocol and id 31.
        switch (mAlgorithmTitle) {
            case "Daily Electrolyte Requirements":
                mResourceName = "t3_daily_electrolyte_requirements";
                mCurrentAlgorithmId = 33;
                break;
            case "RUQ Pain":
                mResourceName = "a02_ruq_pain";
                mCurrentAlgorithmId = 2;
                break;
            case "LUQ Pain":
                mResourceName = "a07_luq_pain";
                mCurrentAlgorithmId = 7;
                break;
            case "LIF Pain":
                mResourceName = "a05_lif_pain";
                mCurrentAlgorithmId = 5;
                break;
            case "Suprapubic Pain":
                mResourceName = "a11_suprapubic_pain";
                mCurrentAlgorithmId = 11;
                break;
            case "Acute Cholecystitis":
                mResourceName = "a03_acute_cholecystitis";
                mCurrentAlgorithmId = 3;
                break;
            case "Epigastric Pain":
                mResourceName = "a08_epigastric_pain";
                mCurrentAlgorithmId = 8;
                break;
            case "Diverticulitis":
                mResourceName = "a06_diverticulitis";
                mCurrentAlgorithmId = 6;
                break;
            case "Acute Cholangitis":
                mResourceName = "a04_acute_cholangitis";
                mCurrentAlgorithmId = 4;
                break;
            case "Acute Pancreatitis":
                mResourceName = "a09_acute_pancreatitis";
                mCurrentAlgorithmId = 9;
                break;
            case "Perforated Viscus":
                mResourceName = "a20_perforated_viscus";
                mCurrentAlgorithmId = 20;
                break;
            case "Central Abdominal Pain":
                mResourceName = "a10_central_abdominal_pain";
                mCurrentAlgorithmId = 10;
                break;
            case "Small Bowel Obstruction":
                mResourceName = "a16_small_bowel_obstruction";
                mCurrentAlgorithmId = 16;
                break;
            case "Acute Mesenteric Ischaemia":
                mResourceName = "a19_acute_mesenteric_ischaemia";
                mCurrentAlgorithmId = 19;
                break;
            case "Fluid Assessment":
                mResourceName = "a21_fluid_assessment";
                mCurrentAlgorithmId = 21;
                break;
            case "Fluid Resuscitation":
                mResourceName = "a22_fluid_resuscitation";
                mCurrentAlgorithmId = 22;
                break;
            case "Fluid Replacement":
                mResourceName = "a24_fluid_replacement";
                mCurrentAlgorithmId = 24;
                break;
            case "Fluid Maintenance":
                mResourceName = "a23_fluid_maintenance";
                mCurrentAlgorithmId = 23;
                break;
            case "Large Bowel Obstruction":
                mResourceName = "a17_large_bowel_obstruction";
                mCurrentAlgorithmId = 17;
                break;
            case "Abdominal Wall Hernia":
                mResourceName = "a18_abdominal_wall_hernia";
                mCurrentAlgorithmId = 18;
                break;
            case "Electrolyte content of common iv fluid":
                mResourceName = "t4_electrolyte_content_of_common_iv_fluid";
                mCurrentAlgorithmId = 34;
                break;
            case "Electrolyte content and volume of body fluid":
                mResourceName = "t5_electrolyte_content_and_volume_of_body_fluid";
                mCurrentAlgorithmId = 35;
                break;
            case "Upper GI Bleed":
                mResourceName = "a13_upper_gi_bleed";
                mCurrentAlgorithmId = 13;
                break;
            case "Lower GI Bleed":
                mResourceName = "a14_lower_gi_bleed";
                mCurrentAlgorithmId = 14;
                break;
            case "Skin and Soft Tissue Infection":
                mResourceName = "a15_skin_and_soft_tissue_infection";
                mCurrentAlgorithmId = 15;
                break;
            case "Genta, Vanco, Multi-Resist and Ab prophylaxis":
                mResourceName = "t8_gentamicin_vancomycin_etc";
                mCurrentAlgorithmId = 38;
                // This table gets deeper zoom steps (5.0 and 9.0) than the 2.5 and 4.0 defaults.
                mPhotoViewMinScale = 1.0f;
                mPhotoViewMidScale = 5.0f;
                mPhotoViewMaxScale = 9.0f;
                break;
            case "Modified Hinchey Classification":
                mResourceName = "t6_modified_hinchey_classification";
                mCurrentAlgorithmId = 36;
                break;
            case "Maintenance Fluid Requirement by Weight":
                mResourceName = "t2_maintenance_fluid_requirement_by_weight";
                mCurrentAlgorithmId = 32;
                break;
            case "Sepsis Protocol":
                mResourceName = "t1_sepsis_protocol";
                mCurrentAlgorithmId = 31;
                break;
            default:
                mResourceName = "a01_rif_pain";
                mCurrentAlgorithmId = 1;
                break;
        }

        // The same PhotoView is looked up again by id inside zoomIn.
        mAlgorithmImageView = findViewById(R.id.imageViewAtAlgorithm);

        // Looks up the drawable by name at runtime. Each resource name string above must therefore
        // match a drawable file name exactly; getIdentifier returns 0 when none matches.
        final int resourceId = getResources().getIdentifier(mResourceName, "drawable", this.getPackageName());
        mAlgorithmImageView.setImageResource(resourceId);

        // The foreground alpha works as the dim overlay: 0 while the chart is usable, 160 while a
        // popup covers it.
        mAlgorithmImageView.getForeground().setAlpha(0);
        // Scale levels must be set after the image so the per-chart values from the switch take
        // effect.
        mAlgorithmImageView.setScaleLevels(mPhotoViewMinScale, mPhotoViewMidScale, mPhotoViewMaxScale);

        // PhotoView reports photo taps as fractions of the image's width and height. Because they
        // are relative to the image, the fixed regions in processScreenTapping match at any zoom
        // or pan.
        mAlgorithmImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                processScreenTapping(x, y);
            }
        });

        // Keyword resources are found by naming convention: chart id 2 looks for the array
        // keywords_for_algorithm_2. getIdentifier returns 0 when no such array exists.
        final String keywordArrayName = "keywords_for_algorithm_".concat(Integer.toString(mCurrentAlgorithmId));
        final int keywordArrayResId = mResources.getIdentifier(keywordArrayName, "array", this.getPackageName());

        // No keyword array for this algorithm: disable the keyword button
        if (keywordArrayResId == 0) {
            // A chart without keywords gets a half-transparent, unclickable button, so the menu
            // cannot be opened.
            mKeywordButton.setAlpha(0.5f);
            mKeywordButton.setClickable(false);
        } else {
            // Only this branch fills the keyword array and adapter; for charts without keywords
            // both stay null.
            mKeywordValuesArray = mResources.getStringArray(keywordArrayResId);
            mKeywordValueArrayAdapter = new KeywordArrayAdapter(this, android.R.layout.simple_list_item_1, mKeywordValuesArray);
            mKeywordListView.setAdapter(mKeywordValueArrayAdapter);

            ViewGroup.LayoutParams params = mKeywordListView.getLayoutParams();
            // Sizes the list at 40 dp per keyword, so 5 keywords at density 2.0 give 400 px and
            // every row shows without scrolling.
            params.height = (int) (40 * mDeviceScreenDensityScale * mKeywordValuesArray.length);
            mKeywordListView.setLayoutParams(params);

            // Choosing a keyword first closes the menu through the same toggle as the button. It
            // then reads a typed array named from the chart id and the keyword with all whitespace
            // removed; a keyword "Ab Cd" under id 2 gives algorithm_2_keyword_AbCd.
            mKeywordListView.setOnItemClickListener((parent, view, position, id) -> {
                String keyword = mKeywordValueArrayAdapter.getItem(position);
                OnKeywordButtonClick(mKeywordButton);
                String typedArrayString = "algorithm_" + mCurrentAlgorithmId + "_keyword_" + keyword.replaceAll("\\s+","");
                int resId = getResources().getIdentifier(typedArrayString, "array", this.getPackageName());
                TypedArray typedArray = mResources.obtainTypedArray(resId);
                // Items 0, 1 and 2 hold the zoom scale and the focus point as fractions of the
                // screen width and height. Missing items fall back to 3.0, 0.5 and 0.5, which
                // means a 3x zoom on the screen centre.
                float currentScale = typedArray.getFloat(0, 3.0f);
                float focusPointRatioX = typedArray.getFloat(1, 0.5f);
                float focusPointRatioY = typedArray.getFloat(2, 0.5f);
                zoomIn(currentScale, focusPointRatioX, focusPointRatioY);
                // The typed array is recycled after its values are read, as TypedArray requires.
                typedArray.recycle();
            });
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Open panels are closed through the toggle methods, so the animation runs and the flags
        // end up false before the activity leaves the foreground.
        if (mGlossaryDisplayed) {
            showOrHideGlossaryView();
        }
        if (mKeywordMenuDisplayed) {
            showOrHideKeywordView();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Clears the dim and the disabled state that a links popup leaves behind when one of its
        // rows starts another screen. That dismissal path does not call restoreImageView itself.
        restoreImageView();

        // After onPause these flags are normally already false, so this is a second guard. The
        // keyword list is hidden directly, without the slide-out animation, and its flag is
        // cleared by hand.
        if (mGlossaryDisplayed) {
            showOrHideGlossaryView();
        }
        if (mKeywordMenuDisplayed) {
            mKeywordListView.setVisibility(View.GONE);
            mKeywordMenuDisplayed = !mKeywordMenuDisplayed;
        }
    }

    /**
     * Resets the image to fit-center and refreshes the attacher, so the zoom starts from the
     * fitted view rather than the current one. It then animates to currentScale around a screen
     * point: on a 1080 x 2400 display, ratios 0.5 and 0.25 give the point (540, 600).
     */
    public void zoomIn(float currentScale, float focusPointRatioX, float focusPointRatioY) {
        PhotoView imageView = findViewById(R.id.imageViewAtAlgorithm);

        try {
            // Sleeps 300 ms on the calling thread. From the keyword click listener that is the UI
            // thread, just after the menu's slide-out was started.
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.getAttacher().update();
        imageView.getAttacher().setScale(currentScale, mScreenWidth * focusPointRatioX, mScreenHeight * focusPointRatioY, true);
    }

    /**
     * Shows a dark, translucent popup centred on screen, with text from the array
     * popup_message_<id>: item 0 is the title and item 1 the body. The chart stays dimmed and
     * disabled until a touch outside the popup dismisses it.
     */
    public void displayPopupMessage(int popupMessageId) {
        PopupWindow messagePopupWindow = new PopupWindow(this);
        // ARGB colour with alpha 0xD9 over dark grey, so the chart stays faintly visible behind
        // the popup.
        messagePopupWindow.setBackgroundDrawable(new ColorDrawable(0xD9323232));
        messagePopupWindow.setAnimationStyle(R.style.popup_animation);
        messagePopupWindow.setOutsideTouchable(true);
        messagePopupWindow.setTouchable(true);
        messagePopupWindow.setElevation(10);

        // Disabled so that taps on the chart cannot open another region while this popup is up.
        mAlgorithmImageView.setEnabled(false);

        String popupMessageArrayString = "popup_message_".concat(Integer.toString(popupMessageId));
        int resId = mResources.getIdentifier(popupMessageArrayString, "array", this.getPackageName());
        // The array must exist and hold at least two items; items 0 and 1 are read without checks.
        String[] popupMessages = mResources.getStringArray(resId);

        // An outside touch dismisses the popup and undoes the dim and the disabled state.
        // Returning false leaves the event unconsumed.
        messagePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    messagePopupWindow.dismiss();
                    mAlgorithmImageView.getForeground().setAlpha(0);
                    mAlgorithmImageView.setEnabled(true);
                }
                return false;
            }
        });

        LinearLayout popupLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupLayout.setLayoutParams(layoutParams);
        popupLayout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        // The title row is a fixed 40 dp high, scaled by density; the padding values set here and
        // below are raw pixels, not scaled.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * mDeviceScreenDensityScale));
        title.setLayoutParams(titleParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPopupTitleTextSize);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(70,0, 0, 0);
        title.setText(popupMessages[0]);

        // Wrapping the body in a ScrollView lets long text scroll inside a popup whose size is
        // fixed below.
        ScrollView scrollView = new ScrollView(this);

        TextView message = new TextView(this);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        message.setLayoutParams(messageParams);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPopupMessageTextSize);
        message.setTextColor(Color.WHITE);

        // Only popups 15, 29 and 40 show a title row. Their body gets left padding to line up with
        // the title, while the others get top padding instead.
        if (popupMessageId == 15 || popupMessageId == 29 || popupMessageId == 40) {
            message.setPadding(70, 0, 0, 0);
        } else {
            message.setPadding(0, 40, 0, 0);
        }

        message.setText(popupMessages[1]);
        message.setVerticalScrollBarEnabled(true);
        // The body is left-aligned and vertically centred when the current chart is id 15 or 29,
        // and fully centred otherwise.
        if (mCurrentAlgorithmId == 15 || mCurrentAlgorithmId == 29) {
            message.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            message.setGravity(Gravity.CENTER);
        }

        if (popupMessageId == 15 || popupMessageId == 29 || popupMessageId == 40) {
            popupLayout.addView(title);
        }
        scrollView.addView(message);
        popupLayout.addView(scrollView);

        messagePopupWindow.setContentView(popupLayout);

        // The popup is shown first and resized afterwards through update.
        messagePopupWindow.showAtLocation(mConstraintLayout, Gravity.CENTER, 0, 0);

        // Sizes in dp for each popup id; ids not listed keep the popup's current size. For id 4,
        // 424 x 230 dp at density 2.75 becomes 1166 x 632 px after the int cast.
        int popupWidth = 0;
        int popupHeight = 0;
        boolean toPopupWindowUpdateDim = false;

        switch (popupMessageId) {
            case 1:
                popupWidth = 320;
                popupHeight = 120;
                toPopupWindowUpdateDim = true;
                break;
            case 2:
                popupWidth = 330;
                popupHeight = 100;
                toPopupWindowUpdateDim = true;
                break;
            case 5:
                popupWidth = 320;
                popupHeight = 120;
                toPopupWindowUpdateDim = true;
                break;
            case 7:
                popupWidth = 320;
                popupHeight = 120;
                toPopupWindowUpdateDim = true;
                break;
            case 8:
                popupWidth = 330;
                popupHeight = 100;
                toPopupWindowUpdateDim = true;
                break;
            case 10:
                popupWidth = 320;
                popupHeight = 120;
                toPopupWindowUpdateDim = true;
                break;
            case 11:
                popupWidth = 320;
                popupHeight = 120;
                toPopupWindowUpdateDim = true;
                break;
            case 4:
                popupWidth = 424;
                popupHeight = 230;
                toPopupWindowUpdateDim = true;
                break;
            case 16:
                popupWidth = 330;
                popupHeight = 80;
                toPopupWindowUpdateDim = true;
                break;
            case 17:
                popupWidth = 330;
                popupHeight = 100;
                toPopupWindowUpdateDim = true;
                break;
            case 20:
                popupWidth = 330;
                popupHeight = 80;
                toPopupWindowUpdateDim = true;
                break;
            case 19:
                popupWidth = 370;
                popupHeight = 160;
                toPopupWindowUpdateDim = true;
                break;
            case 24:
                popupWidth = 400;
                popupHeight = 140;
                toPopupWindowUpdateDim = true;
                break;
            case 18:
                popupWidth = 330;
                popupHeight = 100;
                toPopupWindowUpdateDim = true;
                break;
            case 15:
                popupWidth = 430;
                popupHeight = 220;
                toPopupWindowUpdateDim = true;
                break;
            case 29:
                popupWidth = 420;
                popupHeight = 240;
                toPopupWindowUpdateDim = true;
                break;
            case 40:
                popupWidth = 550;
                popupHeight = 320;
                toPopupWindowUpdateDim = true;
                break;
        }

        if (toPopupWindowUpdateDim) {
            messagePopupWindow.update((int) (popupWidth * mDeviceScreenDensityScale), (int) (popupHeight * mDeviceScreenDensityScale));
        }

        // Dims the chart only after the popup is shown; the outside-touch handler sets the alpha
        // back to 0.
        mAlgorithmImageView.getForeground().setAlpha(160);
    }

    /**
     * Shows a popup listing icon-and-label rows; the menu id picks the labels, icons, optional
     * title and size. Choosing a row dismisses the popup and acts according to that row's icon.
     */
    public void displayPopupMessageWithLinks(int linksMenuId) {
        PopupWindow linksPopupWindow = new PopupWindow(this);
        linksPopupWindow.setBackgroundDrawable(new ColorDrawable(0xD9323232));
        linksPopupWindow.setAnimationStyle(R.style.popup_animation);
        linksPopupWindow.setOutsideTouchable(true);
        linksPopupWindow.setTouchable(true);
        linksPopupWindow.setElevation(10);

        // Chart taps stay off until restoreImageView runs, either from the outside-touch handler
        // or from onResume.
        mAlgorithmImageView.setEnabled(false);

        // An outside touch restores the chart. Choosing a row does not; onResume covers that when
        // another screen starts, and for info rows the follow-up popup's own handler covers it.
        linksPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    linksPopupWindow.dismiss();
                    restoreImageView();
                }
                return false;
            }
        });

        LinearLayout popupLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupLayout.setLayoutParams(layoutParams);
        popupLayout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * mDeviceScreenDensityScale));
        title.setLayoutParams(titleParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPopupWithLinksTitleTextSize);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(70,0, 0, 0);

        // Defaults are no title, empty lists and a 280 dp square. An id not in the switch keeps
        // the empty lists and skips the resize, so the popup shows no rows.
        String titleText = "";
        String[] items = {};
        Integer[] icons = {};
        int width = 280;
        int height = 280;
        boolean toPopupWindowUpdateDim = true;
        switch (linksMenuId) {
            // Ids 51 to 55 come from chart regions, and id 3 from the chart with id 3. Menus 3, 52
            // and 54 list the same five links; each label's icon decides what choosing it does.
            case 51:
                titleText = "Tokyo Guidelines";
                items = new String[] {"Diag and Sev Criteria for Acute Cholecystitis", "Diag and Sev Criteria for Acute Cholangitis"};
                icons = new Integer[] {R.drawable.calculator_icon, R.drawable.calculator_icon};
                width = 510;
                height = 170;
                break;
            case 52:
            case 54:
                items = new String[] {"Fluid Assessment", "Fluid Resuscitation", "Fluid Maintenance", "Fluid Replacement", "Antibiotics"};
                icons = new Integer[] {R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.calculator_icon};
                height = 290;
                break;
            case 53:
                items = new String[] {"Modified Glasgow score", "Modified CT Severity Index"};
                icons = new Integer[] {R.drawable.calculator_icon, R.drawable.calculator_icon};
                width = 360;
                height = 125;
                break;
            case 55:
                items = new String[] {"Red flag for necrotizing fasciitis Button","Physical signs of necrotizing fasciitis"};
                icons = new Integer[] {R.drawable.infoicon, R.drawable.infoicon};
                width = 460;
                height = 140;
                break;
            case 3:
                items = new String[] {"Fluid Assessment", "Fluid Resuscitation", "Fluid Maintenance", "Fluid Replacement", "Antibiotics"};
                icons = new Integer[] {R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.algorithm_icon, R.drawable.calculator_icon};
                height = 290;
                break;
            default:
                toPopupWindowUpdateDim = false;
        }

        title.setText(titleText);

        // Copies are needed because items and icons are reassigned in the switch, so they are not
        // effectively final and the anonymous listener cannot capture them directly.
        Integer[] iconsArray = icons;
        String[] itemsArray = items;

        // Labels and icons are paired by index, so each case must give both arrays the same
        // length.
        IconAndTitleListArrayAdapterForPopup adapter = new IconAndTitleListArrayAdapterForPopup(this, items, icons);

        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels; the row dividers are removed so the rows sit flush.
        listView.setPadding(50, 50, 0, 50);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by the row's icon. Algorithm and reference icons open
                // AlgorithmActivity with the label as the title, so labels must match the titles
                // in onCreate's switch; "Fluid Maintenance" loads id 23, and an unknown label
                // falls to the default chart. Calculator icons pass the label to
                // CalculatorActivity instead.
                switch (iconsArray[position]) {
                    case R.drawable.algorithm_icon:
                    case R.drawable.reference_table_icon:
                        linksPopupWindow.dismiss();
                        Intent algorithmIntent = new Intent(getApplicationContext(), AlgorithmActivity.class);
                        algorithmIntent.putExtra("ALGORITHMNAME", itemsArray[position]);
                        startActivity(algorithmIntent);
                        break;
                    case R.drawable.calculator_icon:
                        linksPopupWindow.dismiss();
                        Intent calculatorIntent = new Intent(getApplicationContext(), CalculatorActivity.class);
                        calculatorIntent.putExtra("CALCULATORNAME", itemsArray[position]);
                        startActivity(calculatorIntent);
                        break;
                    // Info rows open a text popup. On chart 15, row 0 shows popup 15 and row 1
                    // shows popup 29; on any other chart the popup id equals the current chart id.
                    case R.drawable.infoicon:
                        linksPopupWindow.dismiss();
                        if (mCurrentAlgorithmId == 15) {
                            if (position == 0) {
                                displayPopupMessage(15);
                            } else if (position == 1) {
                                displayPopupMessage(29);
                            }
                        } else {
                            displayPopupMessage(mCurrentAlgorithmId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Only menu 51 sets a title, so only that menu gets the title row above the list.
        if (titleText != "") {
            popupLayout.addView(title);
        }
        popupLayout.addView(listView);

        linksPopupWindow.setContentView(popupLayout);

        // Resized after showing, as in displayPopupMessage.
        linksPopupWindow.showAtLocation(mConstraintLayout, Gravity.CENTER, 0, 0);

        // Sizes are in dp: menu 51 is 510 x 170 dp, which becomes 1530 x 510 px at density 3.0.
        if (toPopupWindowUpdateDim) {
            linksPopupWindow.update((int) (width * mDeviceScreenDensityScale), (int) (height * mDeviceScreenDensityScale));
        }

        // Dims the chart behind the menu until restoreImageView runs.
        mAlgorithmImageView.getForeground().setAlpha(160);
    }

    /**
     * Undoes the popup state by clearing the dim overlay and re-enabling taps on the chart. It is
     * called from the links popup's outside touch and from onResume.
     */
    public void restoreImageView() {
        mAlgorithmImageView.getForeground().setAlpha(0);
        mAlgorithmImageView.setEnabled(true);
    }

    /**
     * Finds which region of the current chart the tap falls in and acts on it. Each chart id has
     * its own list of rectangles with exclusive bounds, tested in order, and the first match sets
     * one result. Ids without a case, such as the tables from 31 up, ignore every tap. On chart 1,
     * a tap at (0.5, 0.2) lies within 0.43–0.57 by 0.126–0.225 and opens popup 1.
     */
    public void processScreenTapping(float x, float y) {

        // Four possible outcomes; their zero or null values mean nothing was hit.
        String algorithm = null;
        int popupMessage = 0;
        int linksMenu = 0;
        String calculator = null;

        // x and y are fractions of the image width and height
        switch (mCurrentAlgorithmId) {
            case 1:
                if (x > 0.43f && x < 0.57f && y > 0.126f && y < 0.225f) {
                    popupMessage = 1;
                } else if (x > 0.584f && x < 0.723f && y > 0.126f && y < 0.224f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.737f && x < 0.876f && y > 0.126f && y < 0.223f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.43f && x < 0.57f && y > 0.242f && y < 0.312f) {
                    calculator = "Alvarado Score";
                }
                break;
            case 2:
                if (x > 0.35f && x < 0.54f && y > 0.24f && y < 0.494f) {
                    popupMessage = 2;
                } else if (x > 0.557f && x < 0.746f && y > 0.24f && y < 0.490f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.767f && x < 0.956f && y > 0.24f && y < 0.460f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.048f && x < 0.240f && y > 0.647f && y < 0.713f) {
                    algorithm = "Acute Cholecystitis";
                } else if (x > 0.350f && x < 0.538f && y > 0.647f && y < 0.713f) {
                    algorithm = "Acute Cholangitis";
                }
                break;
            case 3:
                if (x > 0.424f && x < 0.580f && y > 0.160f && y < 0.310f) {
                    linksMenu = 3;
                } else if (x > 0.615f && x < 0.770f && y > 0.158f && y < 0.218f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.424f && x < 0.580f && y > 0.337f && y < 0.420f) {
                    linksMenu = 51;
                }
                break;
            case 4:
                // Four separate regions on this chart all open links menu 51.
                if (x > 0.425f && x < 0.578f && y > 0.165f && y < 0.374f) {
                    linksMenu = 52;
                } else if (x > 0.610f && x < 0.763f && y > 0.167f && y < 0.230f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.425f && x < 0.575f && y > 0.400f && y < 0.484f) {
                    linksMenu = 51;
                } else if (x > 0.143f && x < 0.294f && y > 0.524f && y < 0.610f) {
                    linksMenu = 51;
                } else if (x > 0.424f && x < 0.576f && y > 0.524f && y < 0.610f) {
                    linksMenu = 51;
                } else if (x > 0.700f && x < 0.860f && y > 0.524f && y < 0.610f) {
                    linksMenu = 51;
                }
                break;
            case 5:
                if (x > 0.410f && x < 0.581f && y > 0.207f && y < 0.338f) {
                    popupMessage = 5;
                } else if (x > 0.598f && x < 0.771f && y > 0.207f && y < 0.335f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.788f && x < 0.960f && y > 0.207f && y < 0.333f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.408f && x < 0.583f && y > 0.365f && y < 0.513f) {
                    linksMenu = 52;
                }
                break;
            case 6:
                if (x > 0.407f && x < 0.597f && y > 0.079f && y < 0.222f) {
                    algorithm = "Modified Hinchey Classification";
                } else if (x > 0.640f && x < 0.829f && y > 0.079f && y < 0.156f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 7:
                if (x > 0.114f && x < 0.357f && y > 0.215f && y < 0.562f) {
                    popupMessage = 7;
                } else if (x > 0.379f && x < 0.620f && y > 0.216f && y < 0.555f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.645f && x < 0.887f && y > 0.216f && y < 0.553f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 8:
                if (x > 0.418f && x < 0.584f && y > 0.205f && y < 0.454f) {
                    popupMessage = 8;
                } else if (x > 0.600f && x < 0.766f && y > 0.204f && y < 0.451f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.783f && x < 0.950f && y > 0.204f && y < 0.450f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.233f && x < 0.399f && y > 0.508f && y < 0.599f) {
                    algorithm = "RUQ Pain";
                } else if (x > 0.416f && x < 0.583f && y > 0.508f && y < 0.599f) {
                    algorithm = "Acute Pancreatitis";
                } else if (x > 0.600f && x < 0.767f && y > 0.635f && y < 0.726f) {
                    algorithm = "Perforated Viscus";
                }
                break;
            case 9:
                if (x > 0.400f && x < 0.604f && y > 0.210f && y < 0.324f) {
                    linksMenu = 53;
                } else if (x > 0.635f && x < 0.836f && y > 0.210f && y < 0.262f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.212f && x < 0.812f && y > 0.585f && y < 0.953f) {
                    algorithm = "Fluid Resuscitation";
                }
                break;
            case 10:
                if (x > 0.434f && x < 0.568f && y > 0.236f && y < 0.523f) {
                    popupMessage = 10;
                } else if (x > 0.581f && x < 0.715f && y > 0.236f && y < 0.519f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.730f && x < 0.864f && y > 0.236f && y < 0.519f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.033f && x < 0.168f && y > 0.583f && y < 0.706f) {
                    algorithm = "Small Bowel Obstruction";
                } else if (x > 0.194f && x < 0.329f && y > 0.583f && y < 0.706f) {
                    algorithm = "Large Bowel Obstruction";
                } else if (x > 0.673f && x < 0.807f && y > 0.583f && y < 0.706f) {
                    algorithm = "Abdominal Wall Hernia";
                } else if (x > 0.833f && x < 0.967f && y > 0.583f && y < 0.706f) {
                    algorithm = "Acute Mesenteric Ischaemia";
                }
                break;
            case 11:
                if (x > 0.414f && x < 0.588f && y > 0.196f && y < 0.383f) {
                    popupMessage = 11;
                } else if (x > 0.604f && x < 0.777f && y > 0.197f && y < 0.379f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.795f && x < 0.968f && y > 0.197f && y < 0.379f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.576f && x < 0.749f && y > 0.742f && y < 0.818f) {
                    algorithm = "LIF Pain";
                }
                break;
            case 13:
                if (x > 0.212f && x < 0.794f && y > 0.125f && y < 0.256f) {
                    linksMenu = 54;
                } else if (x > 0.350f && x < 0.652f && y > 0.277f && y < 0.350f) {
                    calculator = "Glasgow-Blatchford Bleeding Score";
                }
                break;
            case 14:
                if (x > 0.356f && x < 0.647f && y > 0.128f && y < 0.260f) {
                    linksMenu = 54;
                }
                break;
            case 15:
                if (x > 0.423f && x < 0.580f && y > 0.203f && y < 0.320f) {
                    linksMenu = 55;
                } else if (x > 0.593f && x < 0.749f && y > 0.203f && y < 0.317f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.764f && x < 0.919f && y > 0.203f && y < 0.316f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.232f && x < 0.387f && y > 0.564f && y < 0.620f) {
                    // The two regions after this one lead to the same antibiotics calculator.
                    calculator = "LRINEC Score";
                } else if (x > 0.043f && x < 0.198f && y > 0.732f && y < 0.919f) {
                    calculator = "Empirical iv Antibiotics Recommendation";
                } else if (x > 0.233f && x < 0.388f && y > 0.731f && y < 0.812f) {
                    calculator = "Empirical iv Antibiotics Recommendation";
                }
                break;
            case 16:
                if (x > 0.413f && x < 0.588f && y > 0.115f && y < 0.225f) {
                    popupMessage = 16;
                } else if (x > 0.604f && x < 0.780f && y > 0.116f && y < 0.223f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.795f && x < 0.970f && y > 0.116f && y < 0.223f) {
                    algorithm = "Sepsis Protocol";
                } else if (x > 0.690f && x < 0.930f && y > 0.329f && y < 0.473f) {
                    algorithm = "Fluid Resuscitation";
                }
                break;
            case 17:
                if (x > 0.432f && x < 0.569f && y > 0.148f && y < 0.262f) {
                    popupMessage = 17;
                } else if (x > 0.582f && x < 0.720f && y > 0.148f && y < 0.260f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.732f && x < 0.870f && y > 0.148f && y < 0.260f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 18:
                if (x > 0.224f && x < 0.448f && y > 0.198f && y < 0.330f) {
                    popupMessage = 18;
                } else if (x > 0.470f && x < 0.693f && y > 0.198f && y < 0.327f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.716f && x < 0.940f && y > 0.198f && y < 0.327f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 19:
                if (x > 0.207f && x < 0.440f && y > 0.223f && y < 0.368f) {
                    popupMessage = 19;
                } else if (x > 0.463f && x < 0.695f && y > 0.223f && y < 0.365f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.719f && x < 0.952f && y > 0.223f && y < 0.365f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 20:
                if (x > 0.423f && x < 0.579f && y > 0.207f && y < 0.346f) {
                    popupMessage = 20;
                } else if (x > 0.594f && x < 0.749f && y > 0.207f && y < 0.344f) {
                    calculator = "SIRS and Sepsis";
                } else if (x > 0.765f && x < 0.920f && y > 0.207f && y < 0.342f) {
                    algorithm = "Sepsis Protocol";
                }
                break;
            case 21:
                if (x > 0.040f && x < 0.188f && y > 0.342f && y < 0.444f) {
                    algorithm = "Fluid Resuscitation";
                } else if (x > 0.429f && x < 0.577f && y > 0.858f && y < 0.958f) {
                    algorithm = "Fluid Replacement";
                } else if (x > 0.817f && x < 0.965f && y > 0.857f && y < 0.959f) {
                    algorithm = "Fluid Maintenance";
                }
                break;
            case 22:
                if (x > 0.418f && x < 0.586f && y > 0.085f && y < 0.137f) {
                    algorithm = "Fluid Assessment";
                }
                break;
            case 23:
                if (x > 0.313f && x < 0.693f && y > 0.075f && y < 0.170f) {
                    algorithm = "Fluid Assessment";
                }
                break;
            case 24:
                if (x > 0.430f && x < 0.573f && y > 0.062f && y < 0.140f) {
                    algorithm = "Fluid Assessment";
                } else if (x > 0.355f && x < 0.649f && y > 0.761f && y < 0.870f) {
                    popupMessage = 24;
                }
                break;
        }

        // The outcomes are checked in a fixed order: popup, links menu, algorithm, calculator.
        // Each region sets only one of them, so at most one action runs; a tap outside every
        // region does nothing.
        if (popupMessage != 0) {
            displayPopupMessage(popupMessage);
        } else if (linksMenu != 0) {
            displayPopupMessageWithLinks(linksMenu);
        } else if (algorithm != null) {
            // Opens the linked chart in AlgorithmActivity, passing a title that onCreate's switch
            // maps to its resource and id.
            Intent algorithmIntent = new Intent(this, AlgorithmActivity.class);
            algorithmIntent.putExtra("ALGORITHMNAME", algorithm);
            startActivity(algorithmIntent);
        } else if (calculator != null) {
            // The calculator name is passed as an extra; CalculatorActivity reads it under
            // CALCULATORNAME.
            Intent calculatorIntent = new Intent(this, CalculatorActivity.class);
            calculatorIntent.putExtra("CALCULATORNAME", calculator);
            startActivity(calculatorIntent);
        }
    }

    /**
     * Slides the glossary in or out according to the flag, then flips the flag. Before sliding in,
     * it closes the keyword menu so the two panels never overlap, and bringToFront keeps the list
     * above the chart.
     */
    public void showOrHideGlossaryView() {
        if (mGlossaryDisplayed) {
            Animation slideout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.glossary_slideout);
            mGlossaryListView.startAnimation(slideout);
        } else {
            if (mKeywordMenuDisplayed) {
                showOrHideKeywordView();
            }
            Animation slidein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.glossary_slidein);
            // Fill-before applies the animation's starting state at once, so the list does not
            // flash in its final place before sliding.
            slidein.setFillBefore(true);
            mGlossaryListView.bringToFront();
            mGlossaryListView.startAnimation(slidein);
        }

        mGlossaryDisplayed = !mGlossaryDisplayed;
    }

    /**
     * Button handler that only toggles the glossary.
     */
    public void OnGlossButtonClick(View view)
    {
        showOrHideGlossaryView();
    }

    /**
     * Same toggle for the keyword list, which also sets visibility: GONE on hide, and VISIBLE
     * before sliding in so the animation is visible. Showing the list first closes the glossary.
     */
    public void showOrHideKeywordView() {
        if (mKeywordMenuDisplayed) {
            Animation slideout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.keyword_slideout);
            mKeywordListView.startAnimation(slideout);
            mKeywordListView.setVisibility(View.GONE);
        } else {
            if (mGlossaryDisplayed) {
                showOrHideGlossaryView();
            }
            Animation slidein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.keyword_slidein);
            slidein.setFillBefore(true);
            mKeywordListView.setVisibility(View.VISIBLE);
            mKeywordListView.bringToFront();
            mKeywordListView.startAnimation(slidein);
        }
        mKeywordMenuDisplayed = !mKeywordMenuDisplayed;
    }

    /**
     * Also called by the keyword item listener, to close the menu before zooming.
     */
    public void OnKeywordButtonClick(View view)
    {
        showOrHideKeywordView();
    }

    /**
     * Returns to the previous screen by finishing this one.
     */
    public void OnBackButtonClick(View view)
    {
        finish();
    }

    /**
     * Goes to the menu. With CLEAR_TOP, if MenuActivity is already in the task, the activities
     * above it are removed, and this activity finishes as well.
     */
    public void OnHomeButtonClick(View view)
    {
        Intent mMenuIntent = new Intent(this, MenuActivity.class);
        mMenuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mMenuIntent);
        finish();
    }
}
