package com.lorrezo.westmeadacutesurgery.calculators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.lorrezo.westmeadacutesurgery.R;

public class AcuteCholangitisCalculator extends Fragment implements View.OnClickListener {

    View mView;
    /**
     * Each slot is the yes/no state of one toggle button: IB1 and IB2 feed group A, IB3 and IB4
     * group B, IB5 and IB6 group C. Group scores are kept in step with these flags, so each of
     * groups A, B and C stays within 0..2 as long as scores change only through onClick.
     */
    boolean[] mGroupABCButtonsStatesArray = {false, false, false, false, false, false};
    // Array for Group A (0,1), Group B (2,3) and Group C (4,5)
    int mScoreForGroupA = 0;
    int mScoreForGroupB = 0;
    int mScoreForGroupC = 0;
    /**
     * Groups D and E are not counted from toggles here. They are overwritten with whatever the
     * extra calculation fragments send back through the fragment result listeners in onCreate.
     */
    int mScoreForGroupD = 0;
    int mScoreForGroupE = 0;
    boolean mResultFragmentFirstIsOn = false;
    boolean mResultFragmentSecondIsOn = false;
    boolean mECFragmentFirstIsOn = false;
    boolean mECFragmentSecondIsOn = false;
    Bundle mBundle;
    String mACRFirstFragmentDataKey = "ACFIRSTRESULTDATAKEY";
    String mACRSecondFragmentDataKey = "ACSECONDRESULTDATAKEY";
    String mACECFirstFBundleKey = "ACECFFBUNDLEKEY";
    String mACECSecondFBundleKey = "ACECSFBUNDLEKEY";
    String mACECFirstFRequestKey = "ACECFFREQUESTKEY";
    String mACECSecondFRequestKey = "ACECSFREQUESTKEY";
    String mACRFirstFragmentTag = "ACFIRSTFRAGMENTTAG";
    String mACRSecondFragmentTag = "ACSECONDFRAGMENTTAG";
    String mACECFirstFragmentTag = "ACECFIRSTFRAGMENTTAG";
    String mACECSecondFragmentTag = "ACECSECONDFRAGMENTTAG";
    AcuteCholangitisResultFirstFragment mACRFirstFragment;
    AcuteCholangitisResultSecondFragment mACRSecondFragment;
    AcuteCholangitisECFirstFragment mACECFirstFragment;
    AcuteCholangitisECSecondFragment mACECSecondFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listen for results from the first Acute Cholangitis Extra Calculation Fragment
        getChildFragmentManager().setFragmentResultListener(mACECFirstFRequestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                // Get the data sent from the fragment and update score for group D
                int data = bundle.getInt(mACECFirstFBundleKey);
                // The sent value replaces the group D score outright; it is not added to the
                // previous one.
                mScoreForGroupD = data;
                // Update the result
                updateResult();
            }
        });
        // Listen for results from the second Acute Cholangitis Extra Calculation Fragment
        getChildFragmentManager().setFragmentResultListener(mACECSecondFRequestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                // Get the data sent from the fragment and update score for group E
                int data = bundle.getInt(mACECSecondFBundleKey);
                mScoreForGroupE = data;
                // Update the result
                updateResult();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the bundle to pass data into the fragments
        mBundle = new Bundle();
        // Get the main view for Acute Cholangitis Calculator
        mView = inflater.inflate(R.layout.calculator_acute_cholangitis, container, false);
        // On click listeners for the imageButtons
        mView.findViewById(R.id.IB1_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB2_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB3_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB4_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB5_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB6_atAcuteCholangitis).setOnClickListener(this);
        // On click listeners for the infoButtons
        mView.findViewById(R.id.IB_InfoButton2_atAcuteCholangitis).setOnClickListener(this);
        mView.findViewById(R.id.IB_InfoButton4_atAcuteCholangitis).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {
        // Every click, including the info buttons, falls through to updateResult below, so a popup
        // press also refreshes the result fragments. Recomputing with unchanged scores still gives
        // the same outcome.
        switch (view.getId()) {
            case R.id.IB1_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[0]) {
                    // The yes state adds 1 and the no state subtracts 1, so two presses on the
                    // same button cancel out and the group score returns to its value before them.
                    mScoreForGroupA += 1;
                    mGroupABCButtonsStatesArray[0] = true;
                    ((ImageButton) view.findViewById(R.id.IB1_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupA -= 1;
                    mGroupABCButtonsStatesArray[0] = false;
                    ((ImageButton) view.findViewById(R.id.IB1_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB2_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[1]) {
                    mScoreForGroupA += 1;
                    mGroupABCButtonsStatesArray[1] = true;
                    ((ImageButton) view.findViewById(R.id.IB2_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupA -= 1;
                    mGroupABCButtonsStatesArray[1] = false;
                    ((ImageButton) view.findViewById(R.id.IB2_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB3_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[2]) {
                    mScoreForGroupB += 1;
                    mGroupABCButtonsStatesArray[2] = true;
                    ((ImageButton) view.findViewById(R.id.IB3_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupB -= 1;
                    mGroupABCButtonsStatesArray[2] = false;
                    ((ImageButton) view.findViewById(R.id.IB3_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB4_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[3]) {
                    mScoreForGroupB += 1;
                    mGroupABCButtonsStatesArray[3] = true;
                    ((ImageButton) view.findViewById(R.id.IB4_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupB -= 1;
                    mGroupABCButtonsStatesArray[3] = false;
                    ((ImageButton) view.findViewById(R.id.IB4_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB5_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[4]) {
                    mScoreForGroupC += 1;
                    mGroupABCButtonsStatesArray[4] = true;
                    ((ImageButton) view.findViewById(R.id.IB5_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupC -= 1;
                    mGroupABCButtonsStatesArray[4] = false;
                    ((ImageButton) view.findViewById(R.id.IB5_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB6_atAcuteCholangitis:
                // Check if the yes/no has been pressed before or not and change accordingly
                if (!mGroupABCButtonsStatesArray[5]) {
                    mScoreForGroupC += 1;
                    mGroupABCButtonsStatesArray[5] = true;
                    ((ImageButton) view.findViewById(R.id.IB6_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupC -= 1;
                    mGroupABCButtonsStatesArray[5] = false;
                    ((ImageButton) view.findViewById(R.id.IB6_atAcuteCholangitis)).
                            setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB_InfoButton2_atAcuteCholangitis:
                // Display popup window for elevated CRP and WBC info
                displayPopupMessage(2);
                break;
            case R.id.IB_InfoButton4_atAcuteCholangitis:
                // Display popup window for abnormal liver function tests info
                displayPopupMessage(1);
                break;
        }

        // Update the score for groups by pressing the buttons, then the result will update accordingly
        updateResult();

    }

    // Show or update the content in the first result fragment
    public void showOrUpdateFirstResultFragment(String data) {
        // Add content to bundle to pass into the fragment
        mBundle.putString(mACRFirstFragmentDataKey,data);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acRFirstFragment = fragmentManager.findFragmentByTag(mACRFirstFragmentTag);
        // If the fragment exists, hidden or visible, replace the fragment with new content
        if (acRFirstFragment != null) {
            AcuteCholangitisResultFirstFragment newFirstFragment = new AcuteCholangitisResultFirstFragment();
            newFirstFragment.setArguments(mBundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.ACResultFirstFragmentContainer, newFirstFragment,mACRFirstFragmentTag)
                    .commit();
        }
        // Add a new fragment if the fragment doesn't exist yet
        else if (acRFirstFragment == null) {
            // add and commit are asynchronous. A second call before the transaction runs still
            // finds no fragment by tag, which can add a duplicate.
            fragmentManager.beginTransaction().add(R.id.ACResultFirstFragmentContainer,
                    AcuteCholangitisResultFirstFragment.class, mBundle, mACRFirstFragmentTag).commit();
        }
    }

    // Show or update the content in the second result fragment
    public void showOrUpdateSecondResultFragment(String data) {
        mBundle.putString(mACRSecondFragmentDataKey,data);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acRSecondFragment = fragmentManager.findFragmentByTag(mACRSecondFragmentTag);
        if (acRSecondFragment != null) {
            mACRSecondFragment = new AcuteCholangitisResultSecondFragment();
            mACRSecondFragment.setArguments(mBundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.ACResultSecondFragmentContainer, mACRSecondFragment,mACRSecondFragmentTag)
                    .commit();
        }
        else if (acRSecondFragment == null) {
            fragmentManager.beginTransaction().add(R.id.ACResultSecondFragmentContainer,
                    AcuteCholangitisResultSecondFragment.class, mBundle, mACRSecondFragmentTag).commit();
        }
    }

    // Hide the first result fragment from the view if it exists and is visible
    public void hideFirstResultFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acRFirstFragment = fragmentManager.findFragmentByTag(mACRFirstFragmentTag);
        if (acRFirstFragment != null && acRFirstFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(acRFirstFragment)
                    .commit();
        }
    }

    // Hide the second result fragment from the view if it exists and is visible
    public void hideSecondResultFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acRSecondFragment = fragmentManager.findFragmentByTag(mACRSecondFragmentTag);
        if (acRSecondFragment != null && acRSecondFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(acRSecondFragment)
                    .commit();
        }
    }

    // Show or update the content in the first extra calculation fragment
    public void showOrUpdateACECFirstFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acECFirstFragment = fragmentManager.findFragmentByTag(mACECFirstFragmentTag);
        // If the fragment exists and it is hidden, then show the fragment
        if (acECFirstFragment != null && acECFirstFragment.isHidden()) {
            fragmentManager.beginTransaction().
                    show(acECFirstFragment).
                    commit();
        }
        // Add a new fragment if the fragment doesn't exist yet
        else if (acECFirstFragment == null) {
            fragmentManager.beginTransaction().add(R.id.ACECFirstFragmentContainer,
                    AcuteCholangitisECFirstFragment.class, mBundle, mACECFirstFragmentTag).commit();
        }
    }

    // Show or update the content in the second extra calculation fragment
    public void showOrUpdateACECSecondFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acECSecondFragment = fragmentManager.findFragmentByTag(mACECSecondFragmentTag);
        // This flag is only ever set to true; no shown code reads it or clears it.
        mECFragmentSecondIsOn = true;
        // If the fragment exists and it is hidden, then show the fragment
        if (acECSecondFragment != null && acECSecondFragment.isHidden()) {
            fragmentManager.beginTransaction().
                    show(acECSecondFragment).
                    commit();
        }
        // Add a new fragment if the fragment doesn't exist yet
        else if (acECSecondFragment == null) {
            fragmentManager.beginTransaction().add(R.id.ACECSecondFragmentContainer,
                    AcuteCholangitisECSecondFragment.class, mBundle, mACECSecondFragmentTag).commit();
        }
    }

    // Hide the first extra calculation fragment from the view if it exists and is visible
    public void hideACECFirstFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acECFirstFragment = fragmentManager.findFragmentByTag(mACECFirstFragmentTag);
        if (acECFirstFragment != null && acECFirstFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(acECFirstFragment)
                    .commit();
        }
    }

    // Hide the second extra calculation fragment from the view if it exists and is visible
    public void hideACECSecondFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment acECSecondFragment = fragmentManager.findFragmentByTag(mACECSecondFragmentTag);
        if (acECSecondFragment != null && acECSecondFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(acECSecondFragment)
                    .commit();
        }
    }

    // Update the results by checking what the scores are for each Group (A,B,C,D,E)
    public void updateResult() {
        // If the score for Group A (abdominal pain and fever) is larger than 0
        if (mScoreForGroupA > 0) {
            // If the scores for both group B (abnormal WBC and CRP) and group C (CBD/suppuration)
            // are 0 or less, then result is likely for normal biliary tract (ACN) and not Acute
            // Cholangitis, only show the result for ACN
            if (mScoreForGroupB <= 0 & mScoreForGroupC <= 0) {
                showOrUpdateFirstResultFragment("ACN");
            }
            // Else if any of group B or group C is more than 0, potentially the
            // patient can have Acute Cholangitis (AC), next we check if they both are more than 0
            else if (mScoreForGroupC > 0 && mScoreForGroupB > 0) {
                // Show the result for Acute Cholangitis (AC)
                showOrUpdateFirstResultFragment("ACD");
                // Two fragments related to extra calculations for criteria D and criteria E will be
                // only shown when AC is highly suspected (both group B > 0 and group C > 0),
                // so that the user can fill them out to get the extra score for criteria D and/or E
                // to get more precise score of Tokyo criteria of Acute Cholangitis
                showOrUpdateACECFirstFragment();
                // If the score of Group D is 2 or more
                // check for group E aka septic shock and organ dysfunction additional score
                if (mScoreForGroupD > 1) {
                    // If the score of Group E is more than 0, then 'ACGIII'
                    if (mScoreForGroupE > 0) {
                        showOrUpdateSecondResultFragment("ACGIII");
                    }
                    // Group E score is 0, then 'ACGII'
                    else {
                        showOrUpdateSecondResultFragment("ACGII");
                    }
                    // Show the second extra Calculation
                    showOrUpdateACECSecondFragment();
                }
                // Now Group D score is less than 2, only 'ACGI'
                else {
                    showOrUpdateSecondResultFragment("ACGI");
                    // Hide the second extra Calculation
                    hideACECSecondFragment();
                }
            }
            // If either group B or group C is equal 0 or less, only 'ACS'
            else{
                // Show result for suspected Acute Cholangitis (ACS)
                showOrUpdateFirstResultFragment("ACS");
                // Hide the first extra Calculation
                hideACECFirstFragment();
                // Since Tokyo Criteria isn't met and no diagnosis can be made for 'ACG', hide the
                // result for group 'ACG'
                hideSecondResultFragment();
                // Hide the second extra Calculation
                hideACECSecondFragment();
            }
        } else {
            // If the score for Group A is 0 or less, no need to calculate the result until it meets group A requirement
            hideFirstResultFragment();
            hideSecondResultFragment();
            hideACECFirstFragment();
            hideACECSecondFragment();
        }
    }

    // Function for popup information for specific section of the calculator
    public void displayPopupMessage(int sectionCode) {
        final PopupWindow windowA;
        // Get the screen density
        final float DENSITY = getResources().getDisplayMetrics().density;
        String titleS = "N/A";
        String detailS = "N/A";
        int topSpaceHeight = 30;

        // Empty ConstraintLayout to show the popup window on top, because PopupWindow has to be
        // displayed on top of another view
        ConstraintLayout popupHelperCL = new ConstraintLayout(getActivity());
        // Create new PopupWindow object
        windowA = new PopupWindow(getActivity());
        windowA.setBackgroundDrawable(new ColorDrawable (0xFF323232));
        windowA.setAnimationStyle(R.style.popup_animation);
        windowA.setOutsideTouchable(true);
        windowA.setTouchable(true);
        windowA.setElevation(10);
        // Function to check if outside the popup bound is touched and if so then close the popup
        windowA.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only because setOutsideTouchable(true) is set above.
                // Returning false keeps the normal touch handling for touches inside the popup.
                if(event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    windowA.dismiss();
                }
                return false;
            }
        });

        // Vertical linear layout to create the text-based layout
        LinearLayout rowList = new LinearLayout(getActivity()); // Main layout in the popup window
        rowList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)); // Layout parameters for the main layout

        rowList.setOrientation(LinearLayout.VERTICAL);

        switch (sectionCode) {
            // Abnormal liver function tests info
            case 1:
                titleS = "Abnormal liver function tests:";
                detailS = "\u2022 ALP: 180u/l" + "\n" +
                        "\u2022 GGT: 45u/l" + "\n" +
                        "\u2022 AST: 45u/l" + "\n" +
                        "\u2022 ALT: 60u/l";
                topSpaceHeight = 30;
                break;
            case 2:
                // A single space keeps the title row present but blank, and its height shrinks to
                // 10 dp.
                titleS = " ";
                topSpaceHeight = 10;
                break;
        }

        // Temp TextView to show the title in the popup window
        TextView tempTV = new TextView(getActivity());
        tempTV.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (DENSITY*topSpaceHeight)));
        tempTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tempTV.setGravity(Gravity.CENTER_VERTICAL);
        tempTV.setTextColor(Color.WHITE);
        tempTV.setTypeface(Typeface.DEFAULT_BOLD);
        tempTV.setPadding(30, 10, 50, 0);
        tempTV.setText(titleS);

        ScrollView tempSV = new ScrollView(getActivity());
        // Temp TextView to show the detailed information in the popup window
        TextView tempTV2 = new TextView(getActivity());
        tempTV2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tempTV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tempTV2.setTextColor(Color.WHITE);
        tempTV2.setPadding(30, 10, 50, 40);
        tempTV2.setVerticalScrollBarEnabled(true);

        if (sectionCode == 1) {
            tempTV2.setText(detailS);
        } else {
            // &lt; and &gt; are escaped so the HTML parser shows them as < and > instead of
            // reading them as tags. The second line's > stands alone and is passed through as
            // text.
            tempTV2.setText(Html.fromHtml("Elevated WBC: &lt;4 or &gt;10x10<sup>9</sup>/l <br>" +
                    "Elevated CRP: >10\u03B7mol/l"));
        }

        rowList.addView(tempTV);
        tempSV.addView(tempTV2);
        rowList.addView(tempSV);

        windowA.setContentView(rowList);
        windowA.showAtLocation(popupHelperCL, Gravity.CENTER, 0,0);

        View container;
        if (windowA.getBackground() == null) {
            container = (View) windowA.getContentView().getParent();
        }

        else {
            // With a background drawable set, PopupWindow wraps the content in an extra background
            // container, so the window's root view is two parents up; without one it is the direct
            // parent. The dim flag only takes effect on that root view's
            // WindowManager.LayoutParams.
            container = (View) windowA.getContentView().getParent().getParent();
        }
        WindowManager wm = (WindowManager) windowA.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Dimming is applied after showAtLocation because the root view and its window layout
        // params only exist once the popup is shown; updateViewLayout pushes the change to the
        // live window.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        wm.updateViewLayout(container, p);

    }
}
