/*
 * Hosts a screen where exactly one of seven diagnosis toggle buttons can be on. It opens child
 * fragments for the chosen one. The first five buttons open an additional-diagnosis fragment,
 * which later reports an algorithm key back through a fragment result; the last two go straight to
 * the result fragment. The selected key travels to each child fragment inside one shared Bundle
 * under a fixed key. Results sent from the result fragment's info buttons open a dimmed popup that
 * holds a message and a link row. The link row starts AlgorithmActivity.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.lorrezo.westmeadacutesurgery.AlgorithmActivity;
import com.lorrezo.westmeadacutesurgery.IconAndTitleListArrayAdapterForPopupSingle;
import com.lorrezo.westmeadacutesurgery.R;

//algorithms & their string key
//Community IAI uncomplicated: EIVARCALCULATOR_COMMUNITY_IAI_UNCOMPLICATED
//Community IAI complicated: EIVARCALCULATOR_COMMUNITY_IAI_COMPLICATED
//Hospital Associated IAI: EIVARCALCULATOR_HOSPITAL_ASSOCIATED_IAI
//Biliary Tract Infection: EIVARCALCULATOR_BILIARY_TRACT_INFECTION
//Skin and Soft Tissue: EIVARCALCULATOR_SKINANDSOFTTISSUE_INFECTION
//SEPSIS: EIVARCALCULATOR_SEVERESEPSIS
//Febrile Neutropenic: EIVARCALCULATOR_FEBRILE

public class Empirical_IV_Antibiotics_Recommendation_Calculator extends Fragment implements View.OnClickListener {

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay even though it does nothing.
     */
    public Empirical_IV_Antibiotics_Recommendation_Calculator() {

    }

    // DO NOT CHANGE ORDER OR INSERT A NEW BUTTON. If needed, add at the end.
    // The indices here match the button order in onClick() and resetStatesArrayExceptFor().

    boolean[] mStatesArray = new boolean[7];
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * Created in onCreateView and handed as the arguments to every child fragment this class
     * creates. Each show method overwrites the selected-key entry just before building the
     * fragment.
     */
    Bundle mBundle;
    /**
     * Kept so resetStatesArrayExceptFor can find the other buttons. The view passed to onClick is
     * only the clicked button.
     */
    View mView;
    IVAntibioticsOptionalFragment mIVFragmentOptional;
    IVAntibioticsFragment mIVFragment;
    /**
     * Holds the key of the current algorithm. It is set by a button press or replaced by the key
     * the additional-diagnosis fragment sends back. The show methods read it when filling mBundle.
     */
    String mSelectedItem;

    /**
     * Bundle key under which the selected algorithm key is passed to the child fragments.
     */
    String mPressedYesButton = "EIVARC_PRESSEDBUTTON";
    /**
     * Tag used to look up the additional-diagnosis fragment, so show and hide act on the same
     * instance.
     */
    String mAdditionalDiagnosisFragmentTag = "ADDITONALDIAGNOSIS_FRAGMENT";
    String mResultFragmentTag = "RESULT_FRAGMENT";


    /**onCreate*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both listeners are tied to this fragment's lifecycle, so results are delivered only
        // while it is at least started. They are registered here rather than in onCreateView so
        // they exist before any child can send a result.
        super.onCreate(savedInstanceState);

        //results from the additional diagnosis fragment
        getChildFragmentManager().setFragmentResultListener("IVAOFragmentRequestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                // The additional-diagnosis fragment sends either the hide command or an algorithm
                // key under this entry.
                String resultBundleKey = bundle.getString("bundleKey");

                switch (resultBundleKey) {

                    case "HIDERESULTFRAGMENT":
                        hideResultFragment();
                        break;

                    default :
                        // Any value other than the hide command is treated as an algorithm key. It
                        // replaces the button's key, so the result fragment is built for the
                        // refined diagnosis rather than the broad one.
                        mSelectedItem = resultBundleKey;
                        showResultFragment();
                        break;
                }
            }
        });

        //info buttons pressed inside the result fragment
        getChildFragmentManager().setFragmentResultListener("resultFragmentRequestKey", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                // The result fragment sends a fixed name for whichever of its three info buttons
                // was pressed. Each name maps to the popup message with the same number.
                String resultBundleKey = bundle.getString("resultBundleKey");

                switch (resultBundleKey) {

                    case "INFOBUTTONONE" :
                        displayPopupMessageWithLinks(1);
                        break;

                    case "INFOBUTTONTWO" :
                        displayPopupMessageWithLinks(2);
                        break;

                    case "INFOBUTTONTHREE" :
                        displayPopupMessageWithLinks(3);
                        break;

                    default:
                        Toast.makeText(getActivity(), "At default case", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**onCreateView*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh Bundle is made each time the view is built, so the key from a previous view is
        // not carried over.
        mBundle = new Bundle();

        //inflate view
        mView = inflater.inflate(R.layout.calculator_empirical_iv_antibiotics_recommendation, container, false);

        // All seven buttons share this fragment as their click listener, and onClick tells them
        // apart by view id.
        mView.findViewById(R.id.IB1AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB2AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB3AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB4AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB5AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB6AtEmpiricalIV).setOnClickListener(this);
        mView.findViewById(R.id.IB7AtEmpiricalIV).setOnClickListener(this);

        return mView;
    }

    /**onClick*/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //Community IAI uncomplicated
            case R.id.IB1AtEmpiricalIV:
                // Each case follows the same toggle pattern. When the button is off, it turns it
                // on, sets the yes image, records the key, switches off any other button, then
                // shows the next fragment. When it is on, it turns it off and hides that fragment.
                // The findViewById call on v returns v itself because the id matches.
                if (!mStatesArray[0]) {
                    mStatesArray[0] = true;
                    ((ImageButton) v.findViewById(R.id.IB1AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    // The key is set before resetStatesArrayExceptFor runs. The simulated clicks
                    // it triggers take the else branch, which never touches mSelectedItem, so this
                    // key survives.
                    mSelectedItem = "EIVARCALCULATOR_COMMUNITY_IAI_UNCOMPLICATED";

                    // The reset must come before the show call. For example, if button 1 is on and
                    // button 3 is pressed, the reset clicks button 1 off, which queues hides for
                    // both child fragments. The show call then queues its replace after them. In
                    // the reverse order, those hides would hide the fragment just shown, because
                    // the tags are the same.
                    resetStatesArrayExceptFor(0);
                    showAdditionalDiagnosisFragment();
                } else {
                    mStatesArray[0] = false;
                    ((ImageButton) v.findViewById(R.id.IB1AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    // Turning a button off hides the additional-diagnosis fragment, and that
                    // method also hides the result fragment.
                    hideAdditionalDiagnosisFragment();
                }
                break;

            //Community IAI complicated
            case R.id.IB2AtEmpiricalIV:
                if (!mStatesArray[1]) {
                    mStatesArray[1] = true;
                    ((ImageButton) v.findViewById(R.id.IB2AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_COMMUNITY_IAI_COMPLICATED";

                    resetStatesArrayExceptFor(1);
                    showAdditionalDiagnosisFragment();
                } else {
                    mStatesArray[1] = false;
                    ((ImageButton) v.findViewById(R.id.IB2AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    hideAdditionalDiagnosisFragment();
                }
                break;

            //Hospital Associated IAI
            case R.id.IB3AtEmpiricalIV:
                if (!mStatesArray[2]) {
                    mStatesArray[2] = true;
                    ((ImageButton) v.findViewById(R.id.IB3AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_HOSPITAL_ASSOCIATED_IAI";

                    resetStatesArrayExceptFor(2);
                    showAdditionalDiagnosisFragment();

                } else {
                    mStatesArray[2] = false;
                    ((ImageButton) v.findViewById(R.id.IB3AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    hideAdditionalDiagnosisFragment();
                }
                break;

            //Biliary Tract Infection
            case R.id.IB4AtEmpiricalIV:
                if (!mStatesArray[3]) {
                    mStatesArray[3] = true;
                    ((ImageButton) v.findViewById(R.id.IB4AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_BILIARY_TRACT_INFECTION";

                    resetStatesArrayExceptFor(3);
                    showAdditionalDiagnosisFragment();
                } else {
                    mStatesArray[3] = false;
                    ((ImageButton) v.findViewById(R.id.IB4AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    hideAdditionalDiagnosisFragment();
                }
                break;

            //Skin and Soft Tissue Infection
            case R.id.IB5AtEmpiricalIV:
                if (!mStatesArray[4]) {
                    mStatesArray[4] = true;
                    ((ImageButton) v.findViewById(R.id.IB5AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_SKINANDSOFTTISSUE_INFECTION";

                    resetStatesArrayExceptFor(4);
                    showAdditionalDiagnosisFragment();
                } else {
                    mStatesArray[4] = false;
                    ((ImageButton) v.findViewById(R.id.IB5AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    hideAdditionalDiagnosisFragment();
                }
                break;

            //Sepsis
            case R.id.IB6AtEmpiricalIV:
                if (!mStatesArray[5]) {
                    mStatesArray[5] = true;
                    ((ImageButton) v.findViewById(R.id.IB6AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_SEVERESEPSIS";

                    resetStatesArrayExceptFor(5);
                    // Sepsis and febrile neutropenia need no further diagnosis step, so they go
                    // straight to the result fragment with their own key.
                    showResultFragment();
                } else {
                    mStatesArray[5] = false;
                    ((ImageButton) v.findViewById(R.id.IB6AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    // Only the result fragment is hidden here, because these two buttons never
                    // open the additional-diagnosis fragment.
                    hideResultFragment();
                }
                break;

            //Febrile Neutropaenic
            case R.id.IB7AtEmpiricalIV:
                if (!mStatesArray[6]) {
                    mStatesArray[6] = true;
                    ((ImageButton) v.findViewById(R.id.IB7AtEmpiricalIV)).setImageResource(R.drawable.calculator_yesy_button);

                    mSelectedItem = "EIVARCALCULATOR_FEBRILE";

                    resetStatesArrayExceptFor(6);
                    showResultFragment();
                } else {
                    mStatesArray[6] = false;
                    ((ImageButton) v.findViewById(R.id.IB7AtEmpiricalIV)).setImageResource(R.drawable.calculator_no_button);
                    hideResultFragment();
                }
                break;

        }
    }

    /**
     * An existing fragment, hidden or visible, is replaced so that it is rebuilt with the new
     * selection. If none exists yet, one is added with the bundle as its arguments.
     */
    public void showAdditionalDiagnosisFragment() {
        // The key is written before either branch so that both the replaced and the newly added
        // fragment receive the current selection.
        mBundle.putString(mPressedYesButton, mSelectedItem);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment additionalDiagnosisFragment = fragmentManager.findFragmentByTag(mAdditionalDiagnosisFragmentTag);

        if (additionalDiagnosisFragment != null) {
            //already there: replace it so the new selection is used
            mIVFragmentOptional = new IVAntibioticsOptionalFragment(); mIVFragmentOptional.setArguments(mBundle);
            // A new instance with fresh arguments is swapped in under the same tag. This also
            // makes a previously hidden fragment visible again, because replace removes the hidden
            // one.
            fragmentManager.beginTransaction().replace(R.id.IVAntibioticsOptionalFragmentContainer, mIVFragmentOptional, mAdditionalDiagnosisFragmentTag).commit();
        }
        else if (additionalDiagnosisFragment == null) {
            // This overload lets the fragment manager create the instance itself from the class
            // and the bundle. As a result, mIVFragmentOptional is only set in the replace branch.
            fragmentManager.beginTransaction().add(R.id.IVAntibioticsOptionalFragmentContainer, IVAntibioticsOptionalFragment.class, mBundle, mAdditionalDiagnosisFragmentTag).commit();
        }
    }

    public void hideAdditionalDiagnosisFragment() {
        Fragment additionalDiagnosisFragment = getChildFragmentManager().findFragmentByTag(mAdditionalDiagnosisFragmentTag);
        // Hiding keeps the fragment in the manager under its tag, so the next show call finds it
        // and takes the replace branch.
        getChildFragmentManager().beginTransaction().hide(additionalDiagnosisFragment).commit();
        // the regimen belongs to the diagnosis just turned off
        hideResultFragment();
    }

    /**
     * This uses the same replace or add rule as the additional diagnosis fragment, but for
     * the result container and tag.
     */
    public void showResultFragment() {
        mBundle.putString(mPressedYesButton, mSelectedItem);
        FragmentManager fragmentManager = getChildFragmentManager();
        // A fragment that exists but is hidden is still found here, so it is replaced by a visible
        // new instance rather than shown again.
        Fragment resultFragment = fragmentManager.findFragmentByTag(mResultFragmentTag);

        if (resultFragment != null) {
            mIVFragment = new IVAntibioticsFragment(); mIVFragment.setArguments(mBundle);
            fragmentManager.beginTransaction().replace(R.id.IVAntibioticsFragmentContainer, mIVFragment, mResultFragmentTag).commit();
        }
        else if (resultFragment == null) {
            mIVFragment = new IVAntibioticsFragment(); mIVFragment.setArguments(mBundle);
            fragmentManager.beginTransaction().add(R.id.IVAntibioticsFragmentContainer, mIVFragment, mResultFragmentTag).commit();
        }
    }

    public void hideResultFragment() {
        Fragment resultFragment = getChildFragmentManager().findFragmentByTag(mResultFragmentTag);
        // The null check makes this safe to call before any result has been shown, for example
        // when an additional-diagnosis button is turned off first.
        if (resultFragment != null) getChildFragmentManager().beginTransaction().hide(resultFragment).commit();
    }


    /**
     * Every button that turns on passes through here, so at most one state is true at any time.
     * The loop therefore performs at most one simulated click. That click re-enters onClick for
     * the other button while this call is still running.
     */
    public void resetStatesArrayExceptFor(int selectedIndex) {

        //turn off every other selected button, except for the one just selected.
        for (int i = 0; i < mStatesArray.length; i++) {

            // Only buttons that are currently on are clicked. A click on an off button would take
            // the on branch and change the selection.
            if (i != selectedIndex && mStatesArray[i]) {

                switch (i) {
                    //Community IAI uncomplicated
                    case 0:
                        // performClick runs the whole off branch for that button: it sets the
                        // state to false, sets the no image, and hides its fragments. This keeps
                        // the array and the images in step.
                        mView.findViewById(R.id.IB1AtEmpiricalIV).performClick();
                        break;

                    //Community IAI complicated
                    case 1:
                        mView.findViewById(R.id.IB2AtEmpiricalIV).performClick();
                        break;

                    //Hospital Associated IAI
                    case 2:
                        mView.findViewById(R.id.IB3AtEmpiricalIV).performClick();
                        break;

                    //Biliary Tract Infection
                    case 3:
                        mView.findViewById(R.id.IB4AtEmpiricalIV).performClick();
                        break;

                    //Skin and Soft Tissue
                    case 4:
                        mView.findViewById(R.id.IB5AtEmpiricalIV).performClick();
                        break;

                    //Sepsis
                    case 5:
                        mView.findViewById(R.id.IB6AtEmpiricalIV).performClick();
                        break;

                    //Febrile Neutropaenic
                    case 6:
                        mView.findViewById(R.id.IB7AtEmpiricalIV).performClick();
                        break;
                }
            }
        }
    }


    /*********************************************************************************************************************************************************************************************************
     *********************************************************************************************************************************************************************************************************
     *                                                              INFORMATION BUTTON PRESSED LOGIC
     *********************************************************************************************************************************************************************************************************
     *********************************************************************************************************************************************************************************************************/

    public void displayPopupMessageWithLinks(int resultButtonID) {

        String popupMessage;
        // Sizes are in dp and are converted to pixels with the display density further down. Each
        // case sets its own heights to fit its line count.
        int popupWindowWidth = 500;
        int popupWindowHeight = 0;
        int popupTextViewHeight = 0;

        //anchor view for the popup window
        ConstraintLayout resultOnlyCLtoAnchor = new ConstraintLayout(getActivity());

        //screen scale density. This is used to handle hdpi, mdpi, xhdpi, and xxhdpi screens seamlessly.
        float scale = getResources().getDisplayMetrics().density;

        //message and size for each info button
        switch (resultButtonID) {

            case 1 :
                popupMessage = "If Gentamicin contraindicated,\nPiperacillin/Tazobactam 4.5g 8-hourly";
                // The text view gets 85 of the 150 dp window height, which leaves 65 dp for the
                // single link row below it. Cases 2 and 3 leave 70 dp each.
                popupTextViewHeight = 85;
                popupWindowHeight = 150;
                break;

            case 2 :
                popupMessage = "A loading dose for Vancomycin is recommended\nfor septic patients of 25\u201330mg/kg IV for one\ndose then 15\u201320mg/kg IV 12-hourly for adult\npatients with normal renal function";
                popupTextViewHeight = 140;
                popupWindowHeight = 210;
                break;

            case 3 :
                popupMessage = "If previously colonozation or risk factors for\nmulti-resistant organisms (MRSA, VRE,\nGram negatives), contact ID";
                popupTextViewHeight = 110;
                popupWindowHeight = 180;
                break;

            // Any other number shows an empty message in a wider 600 dp window.
            default :
                popupMessage = "";
                popupTextViewHeight = 100;
                popupWindowHeight = 160;
                popupWindowWidth = 600;
        }


        /**
         * Create instance of the popup window.
         * */
        PopupWindow popupWindowWithLink = new PopupWindow(getActivity());


        /**
         * Customise/set up the popup window.
         * */
        //dark grey background
        popupWindowWithLink.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#323232")));
        popupWindowWithLink.setAnimationStyle(R.style.popup_animation);
        // Outside touches are made deliverable here so that the touch interceptor below can
        // receive ACTION_OUTSIDE and dismiss the window.
        popupWindowWithLink.setOutsideTouchable(true);
        popupWindowWithLink.setTouchable(true);
        popupWindowWithLink.setElevation(10);


        /**
         * Dismiss the popup window even when a touch interaction happens outside of the window.
         * */
        popupWindowWithLink.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {

                    // Returning false after dismissing means the event is not consumed and normal
                    // touch handling still runs.
                    popupWindowWithLink.dismiss();
                }
                return false;
            }
        });



        //ROOT for custom view layout of popupWindow
        LinearLayout linearLayout1 = new LinearLayout(getActivity());
        // A vertical root stacks the message above the link list.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout1.setLayoutParams(linearLayoutParam);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);


        //textview
        TextView tv = new TextView(getActivity());
        // Converts dp to pixels. For example, on a density of 2.0, case 2 gives 140 × 2 = 280 px
        // for the text, inside a window of 1000 × 420 px.
        int tvHeight = (int) (popupTextViewHeight * scale);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tvHeight);
        tv.setLayoutParams(tvParams);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(Typeface.DEFAULT);
        // Unlike the heights, the padding values are raw pixels, so they look smaller on denser
        // screens.
        tv.setPadding(40, 20, 20, 0);
        tv.setText(popupMessage);


        //Listview
        Integer[] iconsArray = {R.drawable.reference_table_icon};
        // The list has one row. Its title is also passed to AlgorithmActivity as the algorithm
        // name, so it must match a name that activity recognises.
        String[] items = {"Genta, Vanco, Multi-Resist and Ab prophylaxis"};
        // The adapter pairs each title with the icon at the same index, so the two arrays must
        // stay the same length.
        IconAndTitleListArrayAdapterForPopupSingle genericCalculatorStyleListAdapter = new IconAndTitleListArrayAdapterForPopupSingle(getActivity(), items, iconsArray);
        ListView lv = new ListView(getActivity());
        lv.setAdapter(genericCalculatorStyleListAdapter);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lv.setLayoutParams(spacerParams);
        // The divider is removed so the single row sits flush under the message.
        lv.setDivider(null);
        lv.setDividerHeight(0);

        /* on item click listener for the ListView items */
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The popup is dismissed first so it does not stay over the screen when the
                    // user returns from the started activity.
                    popupWindowWithLink.dismiss();
                    Intent intent = new Intent(getActivity().getApplicationContext(), AlgorithmActivity.class);
                    // The clicked position indexes the same items array that fed the adapter.
                    intent.putExtra("ALGORITHMNAME", items[position]);
                    startActivity(intent);
            }
        });

        // The add order sets the visual order: message first, then link row.
        linearLayout1.addView(tv); linearLayout1.addView(lv);


        // The window shows this content view centred. It is then resized to the scaled dp size,
        // which must happen after showing because update only affects a window already on screen.
        popupWindowWithLink.setContentView(linearLayout1);


        /**
         * Show the popup window (Place the window in the chosen location on the screen.)
         * */
        popupWindowWithLink.showAtLocation(resultOnlyCLtoAnchor, Gravity.CENTER, 0, 0);


        //resize the popup window to the chosen size in dp
        popupWindowWithLink.update((int) (popupWindowWidth * scale), (int) (popupWindowHeight * scale));


        /**
         * Dim the entire window below the popup window.
         * */
        //this declaration holds the intermediary and temporary layers of the popup window.
        View container = null;

        // With a background drawable set, PopupWindow wraps the content in an extra background
        // view, so the window's root is two parents up. Without one, it is one parent up. A
        // background is always set above, so the second branch runs here.
        if (popupWindowWithLink.getBackground() == null) container = (View) popupWindowWithLink.getContentView().getParent();
        else container = (View) popupWindowWithLink.getContentView().getParent().getParent();

        WindowManager wm = (WindowManager)popupWindowWithLink.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        // The root view of an added window carries WindowManager.LayoutParams. This is why the dim
        // can only be applied after the window has been shown.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();

        //FLAG_DIM_BEHIND dims everything behind the popup window, by dimAmount.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.5 dims the content behind the popup to half brightness. The range is 0, no dimming, to
        // 1, fully dark.
        p.dimAmount = 0.5f;
        // The changed flags only take effect once the window manager is told to relayout the
        // popup's root view.
        wm.updateViewLayout(container, p);
    }

    /*********************************************************************************************************************************************************************************************************
     *********************************************************************************************************************************************************************************************************
     *                                                                      INFORMATION BUTTON PRESSED LOGIC
     *********************************************************************************************************************************************************************************************************
     *********************************************************************************************************************************************************************************************************/



}
