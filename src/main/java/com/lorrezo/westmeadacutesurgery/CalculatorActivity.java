/*
 * Shows one calculator screen chosen by the CALCULATORNAME intent extra. onCreate hides the system
 * bars, fills an initially invisible glossary list from two string-array resources and sets the
 * title; on first creation only, it also adds the matching calculator fragment.
 * showOrHideGlossaryView starts a slide-in or slide-out and then flips mGlossaryDisplayed. The
 * glossary button and onPause both call it, so the flag tracks the last animation started. The
 * back and home buttons finish this screen.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorrezo.westmeadacutesurgery.calculators.AcuteCholangitisCalculator;
import com.lorrezo.westmeadacutesurgery.calculators.AcuteCholecystitisCalculator;
import com.lorrezo.westmeadacutesurgery.calculators.Alvarado_Score_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Child_Pugh_Score_for_Liver_Cirrhosis_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Empirical_IV_Antibiotics_Recommendation_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Glasgow_Blatchford_Bleeding_Score_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.LRINEC_Score_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.Modified_Glasgow_Prognostic_Criteria_Calculator;
import com.lorrezo.westmeadacutesurgery.calculators.SIRS_and_Sepsis_Calculator;

public class CalculatorActivity extends AppCompatActivity {

    ConstraintLayout mConstraintLayout;
    Resources mResources;

    /**
     * True after a slide-in was started, and false at creation and after a slide-out. It is not
     * the view's visibility, which onCreate sets to INVISIBLE and this class never changes.
     */
    private boolean mGlossaryDisplayed;

    ListView mGlossaryListView;
    String mCalculatorTitle;

    /**
     * Parallel arrays: index i of the abbreviations pairs with index i of the definitions, and the
     * glossary adapter reads both with the same row position.
     */
    String[] mGlossaryAbbrevArray;
    String[] mGlossaryDefArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        // API 30 and above hide the bars through WindowInsetsController and show them only briefly
        // after a swipe. Older releases use the fullscreen flag and the older system UI visibility
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars() | WindowInsets.Type.systemBars() | WindowInsets.Type.captionBar() );
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hide both the navigation bar and the status bar.
            // SYSTEM_UI_FLAG_FULLSCREEN is only available on Android 4.1 and higher, but as
            // a general rule, you should design your app to hide the status bar whenever you
            // hide the navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        //set resources
        mResources = this.getResources();

        mConstraintLayout = new ConstraintLayout(this);

        // get the string arrays for the glossary
        mGlossaryAbbrevArray = mResources.getStringArray(R.array.glossary_abbreviations_array);
        mGlossaryDefArray = mResources.getStringArray(R.array.glossary_definitions_array);


        // get the calculator name and set it as the title
        mCalculatorTitle = getIntent().getStringExtra("CALCULATORNAME");
        // Must follow setContentView, or the lookup returns null. A missing extra leaves the title
        // null, and on first creation the switch below then throws NullPointerException, so
        // launchers must supply CALCULATORNAME.
        TextView titleTextView = findViewById(R.id.titleTextViewAtCalculator);
        titleTextView.setText(mCalculatorTitle);

        // set the glossary array adapter and get list view
        GlossaryArrayAdapter glossaryAdapter = new GlossaryArrayAdapter(this, android.R.layout.simple_list_item_1, mGlossaryAbbrevArray, mGlossaryDefArray);
        mGlossaryListView = findViewById(R.id.glossaryListViewAtCalculator);
        mGlossaryListView.setAdapter(glossaryAdapter);
        mGlossaryListView.setVisibility(View.INVISIBLE);

        mGlossaryDisplayed = false;

        // A recreated activity gets its calculator fragment back from the saved state.
        if (savedInstanceState != null) return;

        //add fragment for the calculator
        FragmentManager fm = getSupportFragmentManager();
        // Reached only on first creation. After recreation the fragment manager restores the
        // earlier calculator fragment, and adding another here would put a second copy in the
        // container.
        FragmentTransaction ft = fm.beginTransaction();

        //find calculator
        int calculatorIndex;
        // Two-step lookup: the exact, case-sensitive title picks an index, then the second switch
        // maps that index to a fragment and tag. Some calculators accept two titles; for example
        // "Antibiotics" and "Empirical iv Antibiotics Recommendation" both give 8 and the fragment
        // tagged EIVARC_FRAGMENT.
        switch (mCalculatorTitle){
            case "Diag and Sev Criteria for Acute Cholangitis":
                calculatorIndex = 0;
                break;
            case "Diag and Sev Criteria for Acute Cholecystitis":
                calculatorIndex = 1;
                break;
            case "SIRS and Sepsis":
                calculatorIndex = 2;
                break;
            case "Glasgow-Blatchford Bleeding Score":
                calculatorIndex = 3;
                break;
            case "Modified CT Severity Index for Acute Pancreatitis":
            case "Modified CT Severity Index":
                calculatorIndex = 4;
                break;
            case "Modified Glasgow Prognostic Criteria":
            case "Modified Glasgow score":
                calculatorIndex = 5;
                break;
            case "LRINEC Score":
                calculatorIndex = 6;
                break;
            case "Child-Pugh Score for Liver Cirrhosis":
                calculatorIndex = 7;
                break;
            case "Empirical iv Antibiotics Recommendation":
            case "Antibiotics":
                calculatorIndex = 8;
                break;
            default:
                calculatorIndex = 999;
        }

        switch (calculatorIndex){
            case 0:
                // Every calculator goes into the same container, and the tag lets the fragment
                // manager find it later through findFragmentByTag.
                ft.add(R.id.calculatorScrollViewAtCalculator, new AcuteCholangitisCalculator(), "ACHOLANGITIS_FRAGMENT");
                break;
            case 1:
                ft.add(R.id.calculatorScrollViewAtCalculator, new AcuteCholecystitisCalculator(), "ACHOLECYSTITIS_FRAGMENT");
                break;
            case 2:
                ft.add(R.id.calculatorScrollViewAtCalculator, new SIRS_and_Sepsis_Calculator(), "SIRSSEPSIS_FRAGMENT");
                break;
            case 3:
                ft.add(R.id.calculatorScrollViewAtCalculator, new Glasgow_Blatchford_Bleeding_Score_Calculator(), "GB_FRAGMENT");
                break;
            case 4:
                ft.add(R.id.calculatorScrollViewAtCalculator, new Modified_CT_Severity_Index_for_Acute_Pancreatitis_Calculator(), "MODIFIEDCT_FRAGMENT");
                break;
            case 5:
                ft.add(R.id.calculatorScrollViewAtCalculator, new Modified_Glasgow_Prognostic_Criteria_Calculator(), "MODIFIEDGLASGOW_FRAGMENT");
                break;
            case 6:
                ft.add(R.id.calculatorScrollViewAtCalculator, new LRINEC_Score_Calculator(), "LRINEC_FRAGMENT");
                break;
            case 7:
                ft.add(R.id.calculatorScrollViewAtCalculator, new Child_Pugh_Score_for_Liver_Cirrhosis_Calculator(), "Child_Pugh_Score_for_Liver_Cirrhosis_Calculator");
                break;
            case 8:
                ft.add(R.id.calculatorScrollViewAtCalculator, new Empirical_IV_Antibiotics_Recommendation_Calculator(), "EIVARC_FRAGMENT");
                break;
            default:
                // Index 999 from any unlisted title lands here; for example, a title of "Alvarado
                // Score" matches no case above and shows the Alvarado calculator.
                ft.add(R.id.calculatorScrollViewAtCalculator, new Alvarado_Score_Calculator(), "Alvarado_Score");
        }


        // commit only schedules the transaction on the main thread, so the fragment's view is not
        // in the container until after onCreate returns.
        ft.commit();

    }

    @Override
    protected void onPause() {
        // ensure that the glossary is not displayed again on resume
        super.onPause();
        // Starting the slide-out here resets mGlossaryDisplayed to false, so after resume the next
        // glossary tap slides the list in rather than out.
        if (mGlossaryDisplayed)
            showOrHideGlossaryView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The current flag picks the animation, and the flag is inverted only after the animation
     * starts, so two calls in a row start a slide-in and then a slide-out.
     */
    public void showOrHideGlossaryView() {
        Animation glossSlideAnimation;

        if (mGlossaryDisplayed) {
            glossSlideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.glossary_slideout);
            mGlossaryListView.startAnimation(glossSlideAnimation);
        } else {

            glossSlideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.glossary_slidein);
            // apply the starting transformation before the animation begins
            glossSlideAnimation.setFillBefore(true);

            // Raises the list above its siblings in the same parent so the sliding list draws over
            // the calculator content.
            mGlossaryListView.bringToFront();
            mGlossaryListView.startAnimation(glossSlideAnimation);
        }

        mGlossaryDisplayed = !mGlossaryDisplayed;
    }

    /**
     * Public with one View parameter, the form Android requires for a handler named by
     * android:onClick; the view argument is unused.
     */
    public void OnGlossButtonClick(View v){
        showOrHideGlossaryView();
    }

    public void OnBackButtonClick(View v){
        finish();
    }

    public void OnHomeButtonClick(View v){
        Intent intent = new Intent(this, MenuActivity.class);
        // If a MenuActivity is already in the task, every activity above it, this one included, is
        // cleared and that instance comes forward instead of a second menu being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Also covers the case with no MenuActivity in the task, where this calculator would
        // otherwise stay beneath the new menu.
        finish();
    }

}
