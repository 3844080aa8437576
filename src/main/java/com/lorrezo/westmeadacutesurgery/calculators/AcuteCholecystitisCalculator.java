/*
 * Scores a checklist of six yes/no criteria split into groups A, B and C, and adds two further
 * counts, D and E, that arrive as fragment results from child fragments. Each click in onClick
 * flips one entry of mGroupABCButtonsStatesArray, moves the matching group count up or down, then
 * calls updateResult; each incoming D or E result also calls updateResult. updateResult picks a
 * result code string from the counts and passes it through the showOrUpdate and hide methods,
 * which find the four child fragments by tag in the child fragment manager. Every child fragment
 * gets the one shared mBundle as its arguments, so onCreateView must have created that bundle
 * before any of those methods run. The info button opens a dimmed popup window built entirely in
 * code.
 */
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.lorrezo.westmeadacutesurgery.R;

/**
 * Acts as the click listener for every button, so onClick tells them apart by view id.
 */
public class AcuteCholecystitisCalculator extends Fragment implements View.OnClickListener {
    View mView;
    /**
     * Arguments bundle shared by all four child fragments; each result method stores its code
     * under its own key, so the bundle given to one fragment also carries the other fragment's
     * latest code.
     */
    Bundle mBundle;
    //Number of positive criteria selected in each group
    int mScoreForGroupA, mScoreForGroupB, mScoreForGroupC, mScoreForGroupD, mScoreForGroupE;
    //Yes/no state of each group A-C button
    boolean[] mGroupABCButtonsStatesArray;

    //Fragments
    AcuteCholecystitisResultFirstFragment mACRFirstFragment;
    /**
     * Assigned only by showOrUpdateSecondResultFragment, to the instance it most recently swapped
     * in.
     */
    AcuteCholecystitisResultSecondFragment mACCRSecondFragment;
    AcuteCholecystitisECFirstFragment mACCECFirstFragment;
    AcuteCholecystitisECSecondFragment mACCECSecondFragment;

    //Variable for automatically resizing the info popup windows according to the user's device
    float mDeviceScreenDensityScale;

    //Data Keys
    String mACCRFirstFragmentDataKey;
    String mACCRSecondFragmentDataKey;
    String mACCECFirstFBundleKey;
    String mACCECSecondFBundleKey;

    //Request Keys
    String mACCECFirstFRequestKey;
    String mACCECSecondFRequestKey;

    //Fragment Tags
    String mACCRFirstFragmentTag;
    String mACCRSecondFragmentTag;
    String mACCECFirstFragmentTag;
    String mACCECSecondFragmentTag;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * state starts here with every criterion off and every count at zero, so a first updateResult
     * would hide all four child fragments.
     */
    public AcuteCholecystitisCalculator() {
        //Initialise boolean array for registering button states
        mGroupABCButtonsStatesArray = new boolean[]{false, false, false, false, false, false};

        //Initialise scores for each group
        mScoreForGroupA = 0;
        // Group A can reach 2, B 3 and C 1, one per button toggled on; D and E instead take
        // whatever integer the child fragments post.
        mScoreForGroupB = 0;
        mScoreForGroupC = 0;
        // D and E stay zero until a child fragment posts a result, and updateResult looks at them
        // only once A, B and C are all positive.
        mScoreForGroupD = 0;
        mScoreForGroupE = 0;

        //Initialise info popup windows scale
        mDeviceScreenDensityScale = 1f;

        //Initialise data keys
        mACCRFirstFragmentDataKey = "ACCRFIRSTRESULTDATAKEY";
        // Keys for the two result codes inside mBundle; each result fragment is handed the whole
        // bundle, not just its own entry.
        mACCRSecondFragmentDataKey = "ACCRSECONDRESULTDATAKEY";
        // Keys read from incoming result bundles; an absent key makes getInt return zero.
        mACCECFirstFBundleKey = "ACCECFFBUNDLEKEY";
        mACCECSecondFBundleKey = "ACCECSFBUNDLEKEY";

        //Initialise request keys
        mACCECFirstFRequestKey = "ACCECFFREQUESTKEY";
        // Request keys for the two listeners registered in onCreate; only results posted with
        // exactly these keys reach them.
        mACCECSecondFRequestKey = "ACCECSFREQUESTKEY";

        //Initialise fragment Tags
        mACCRFirstFragmentTag = "ACCRFIRSTFRAGMENTTAG";
        // Tags passed to findFragmentByTag to tell whether each child fragment has already been
        // added; each tag belongs to one container.
        mACCRSecondFragmentTag = "ACCRSECONDFRAGMENTTAG";
        mACCECFirstFragmentTag = "ACCECFIRSTFRAGMENTTAG";
        mACCECSecondFragmentTag = "ACCECSECONDFRAGMENTTAG";
    }

    /**
     * Listeners are set once per fragment instance here; with this fragment as lifecycle owner,
     * results are delivered only while it is at least started, and the listeners are dropped when
     * it is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Receive and read the result from the first edge case fragment
        getChildFragmentManager().setFragmentResultListener(mACCECFirstFRequestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // A missing key gives 0, which updateResult treats the same as no D criteria.
                mScoreForGroupD = result.getInt(mACCECFirstFBundleKey);
                // Recomputes at once so the grade reflects the new count without waiting for a
                // click.
                updateResult();
            }
        });

        //Receive and read the result from the second edge case fragment
        getChildFragmentManager().setFragmentResultListener(mACCECSecondFRequestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // E changes the outcome only while A, B, C and D are all positive; otherwise it is
                // just stored for later.
                mScoreForGroupE = result.getInt(mACCECSecondFBundleKey);
                updateResult();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh bundle each time the view is created; results reach the listeners only after the
        // fragment is started, which is after this, so the bundle already exists by then.
        mBundle = new Bundle();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.calculator_acute_cholecystitis, container, false);

        //Change the script of line 5
        TextView changeTextViewScript = mView.findViewById(R.id.TV5_atAcuteCholecystitis);
        // Html.fromHtml is needed so that &lt; and &gt; show as the symbols and the 9 shows as a
        // superscript.
        changeTextViewScript.setText(Html.fromHtml("Elevated WBC (&lt;4 or &gt;10x10<sup>9</sup>/l)"));

        //Register click listeners for the buttons
        mView.findViewById(R.id.IB1_atAcuteCholecystitis).setOnClickListener(this);
        // All six criterion buttons and the info button share this fragment's onClick.
        mView.findViewById(R.id.IB2_atAcuteCholecystitis).setOnClickListener(this);
        mView.findViewById(R.id.IB3_atAcuteCholecystitis).setOnClickListener(this);
        mView.findViewById(R.id.IB4_atAcuteCholecystitis).setOnClickListener(this);
        mView.findViewById(R.id.IB5_atAcuteCholecystitis).setOnClickListener(this);
        mView.findViewById(R.id.IB6_atAcuteCholecystitis).setOnClickListener(this);
        // The info button sits with the group C button and opens the imaging findings popup.
        mView.findViewById(R.id.IB_InfoButton6_atAcuteCholecystitis).setOnClickListener(this);

        return mView;
    }

    /**
     * Each criterion button toggles: one click counts it and shows the yes image, the next removes
     * it and shows the no image, so a group count stays between zero and that group's number of
     * buttons.
     */
    @Override
    public void onClick(View v) {
        // Indices 0 and 1 of the state array belong to group A, 2 to 4 to group B, and 5 to group
        // C.
        switch (v.getId()) {
            //Group A
            case R.id.IB1_atAcuteCholecystitis:
                // The state array, not the button image, decides whether this click adds or
                // removes the criterion.
                if (!mGroupABCButtonsStatesArray[0]) {
                    mScoreForGroupA++;
                    // v.findViewById with v's own id returns v itself, so the image calls in each
                    // case swap the clicked button's image.
                    mGroupABCButtonsStatesArray[0] = true;
                    ((ImageButton) v.findViewById(R.id.IB1_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupA--;
                    mGroupABCButtonsStatesArray[0] = false;
                    ((ImageButton) v.findViewById(R.id.IB1_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB2_atAcuteCholecystitis:
                if (!mGroupABCButtonsStatesArray[1]) {
                    mScoreForGroupA++;
                    mGroupABCButtonsStatesArray[1] = true;
                    ((ImageButton) v.findViewById(R.id.IB2_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupA--;
                    mGroupABCButtonsStatesArray[1] = false;
                    ((ImageButton) v.findViewById(R.id.IB2_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            //Group B
            case R.id.IB3_atAcuteCholecystitis:
                // Group B has three buttons, so its count runs from 0 to 3; for example IB3 and
                // IB5 on gives 2.
                if (!mGroupABCButtonsStatesArray[2]) {
                    mScoreForGroupB++;
                    mGroupABCButtonsStatesArray[2] = true;
                    ((ImageButton) v.findViewById(R.id.IB3_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupB--;
                    mGroupABCButtonsStatesArray[2] = false;
                    ((ImageButton) v.findViewById(R.id.IB3_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB4_atAcuteCholecystitis:
                if (!mGroupABCButtonsStatesArray[3]) {
                    mScoreForGroupB++;
                    mGroupABCButtonsStatesArray[3] = true;
                    ((ImageButton) v.findViewById(R.id.IB4_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupB--;
                    mGroupABCButtonsStatesArray[3] = false;
                    ((ImageButton) v.findViewById(R.id.IB4_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            case R.id.IB5_atAcuteCholecystitis:
                if (!mGroupABCButtonsStatesArray[4]) {
                    mScoreForGroupB++;
                    mGroupABCButtonsStatesArray[4] = true;
                    ((ImageButton) v.findViewById(R.id.IB5_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupB--;
                    mGroupABCButtonsStatesArray[4] = false;
                    ((ImageButton) v.findViewById(R.id.IB5_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            //Group C
            case R.id.IB6_atAcuteCholecystitis:
                // Group C has a single button, so its count is only ever 0 or 1.
                if (!mGroupABCButtonsStatesArray[5]) {
                    mScoreForGroupC++;
                    mGroupABCButtonsStatesArray[5] = true;
                    ((ImageButton) v.findViewById(R.id.IB6_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    mScoreForGroupC--;
                    mGroupABCButtonsStatesArray[5] = false;
                    ((ImageButton) v.findViewById(R.id.IB6_atAcuteCholecystitis)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
            //Group C Info Button
            case R.id.IB_InfoButton6_atAcuteCholecystitis:
                // The info button changes no score; updateResult still runs after the switch and
                // simply applies the same outcome again.
                displayPopupMessage();
                break;
            default:
                break;
        }
        // Runs after every click so the shown fragments always follow the current counts.
        updateResult();
    }

    /**
     * Stores the code in the shared bundle first, so whichever branch runs, the fragment is built
     * with it as arguments.
     */
    public void showOrUpdateFirstResultFragment(String resultData) {
        mBundle.putString(mACCRFirstFragmentDataKey, resultData);
        //Check if the fragment has been created first
        FragmentManager fragmentManager = getChildFragmentManager();
        // commit only schedules a transaction, so this lookup sees a fragment only once an earlier
        // add has been executed.
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCRFirstFragmentTag);
        //Fragment has previously created, hidden or visible
        if (checkFragment != null) {
            // A found fragment is swapped for a new instance under the same tag, because the new
            // text only reaches a fragment through the arguments it is created with.
            AcuteCholecystitisResultFirstFragment resultFirstFragment = new AcuteCholecystitisResultFirstFragment();
            resultFirstFragment.setArguments(mBundle);
            // replace removes whatever is in the container, including a hidden instance, and the
            // new instance is not hidden, so this also makes the result visible again after
            // hideFirstResultFragment.
            fragmentManager.beginTransaction().replace(R.id.ACCResultFirstFragmentContainer, resultFirstFragment, mACCRFirstFragmentTag).commit();
        }
        //Fragment has never been created
        else if (checkFragment == null) {
            // The class-based add lets the fragment manager create the fragment itself and set
            // mBundle as its arguments.
            fragmentManager.beginTransaction()
                    .add(R.id.ACCResultFirstFragmentContainer, AcuteCholecystitisResultFirstFragment.class, mBundle, mACCRFirstFragmentTag)
                    .commit();
        }
    }

    /**
     * Same flow as the first result method, but for the grade code in the second container.
     */
    public void showOrUpdateSecondResultFragment(String resultData) {
        mBundle.putString(mACCRSecondFragmentDataKey, resultData);
        //Check if the fragment has been created first
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCRSecondFragmentTag);
        //Fragment has previously created, hidden or visible
        if (checkFragment != null) {
            mACCRSecondFragment = new AcuteCholecystitisResultSecondFragment();
            mACCRSecondFragment.setArguments(mBundle);
            fragmentManager.beginTransaction().replace(R.id.ACCResultSecondFragmentContainer, mACCRSecondFragment, mACCRSecondFragmentTag).commit();
        }
        //Fragment has never been created
        else if (checkFragment == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.ACCResultSecondFragmentContainer, AcuteCholecystitisResultSecondFragment.class, mBundle, mACCRSecondFragmentTag)
                    .commit();
        }
    }

    /**
     * Hide the first result fragment
     */
    public void hideFirstResultFragment() {
        // Only a visible fragment is hidden; it stays added under its tag, so a later showOrUpdate
        // call finds it and replaces it with a visible instance.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCRFirstFragmentTag);
        //Fragment has previously created and is currently showing
        if (checkFragment != null && checkFragment.isVisible()) {
            fragmentManager.beginTransaction().hide(checkFragment).commit();
        }
    }

    /**
     * Hide the second result fragment
     */
    public void hideSecondResultFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCRSecondFragmentTag);
        //Fragment has previously created and is currently showing
        if (checkFragment != null && checkFragment.isVisible()) {
            fragmentManager.beginTransaction().hide(checkFragment).commit();
        }
    }

    /**
     * Unlike the result methods, an existing edge case fragment is never recreated, only shown
     * again if hidden, so it keeps its own state and its first arguments; a visible one is left as
     * it is.
     */
    public void showOrUpdateACECFirstFragment() {
        //Check if the fragment has been created first
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCECFirstFragmentTag);
        //Fragment has previously created but hidden
        if (checkFragment != null && checkFragment.isHidden()) {
            fragmentManager.beginTransaction().show(checkFragment).commit();
        }
        //Fragment has never been created
        else if (checkFragment == null) {
            // It gets mBundle as it stands at this moment, holding whatever result codes were last
            // stored.
            fragmentManager.beginTransaction()
                    .add(R.id.ACCECFirstFragmentContainer, AcuteCholecystitisECFirstFragment.class, mBundle, mACCECFirstFragmentTag)
                    .commit();
        }
    }

    /**
     * Same show-or-add flow as the first edge case method, for the second container and tag.
     */
    public void showOrUpdateACECSecondFragment() {
        //Check if the fragment has been created first
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCECSecondFragmentTag);
        //Fragment has previously created but hidden
        if (checkFragment != null && checkFragment.isHidden()) {
            fragmentManager.beginTransaction().show(checkFragment).commit();
        }
        //Fragment has never been created
        else if (checkFragment == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.ACCECSecondFragmentContainer, AcuteCholecystitisECSecondFragment.class, mBundle, mACCECSecondFragmentTag)
                    .commit();
        }
    }

    /**
     * Hiding rather than removing keeps the fragment and its state, so
     * showOrUpdateACECFirstFragment can bring it back with show.
     */
    public void hideACECFirstFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCECFirstFragmentTag);
        //Fragment has previously created and is currently showing
        if (checkFragment != null && checkFragment.isVisible()) {
            fragmentManager.beginTransaction().hide(checkFragment).commit();
        }
    }

    public void hideACECSecondFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment checkFragment = fragmentManager.findFragmentByTag(mACCECSecondFragmentTag);
        //Fragment has previously created and is currently showing
        if (checkFragment != null && checkFragment.isVisible()) {
            fragmentManager.beginTransaction().hide(checkFragment).commit();
        }
    }

    /**
     * This method is for calculating the result from each group
     */
    public void updateResult() {
        // Order of checks: with no A nothing is shown; A without B gives ACCN; A and B without C
        // give ACCS; A, B and C give ACCD plus a grade from D and E. Example: IB1, IB3 and IB6 on
        // gives A=1, B=1, C=1, hence ACCD; D=0 then gives ACCGI, D=2 with E=0 gives ACCGII, and
        // D=2 with E=1 gives ACCGIII.
        if (mScoreForGroupA > 0) {
            if (mScoreForGroupB > 0) {
                if (mScoreForGroupC > 0) {
                    // The first edge case fragment appears only in this fully positive branch, and
                    // the second one only when D is positive too.
                    showOrUpdateACECFirstFragment();
                    showOrUpdateFirstResultFragment("ACCD"); //Acute cholecystitis confirmed
                    if (mScoreForGroupD > 0) {
                        showOrUpdateACECSecondFragment();
                        // E is checked only inside the D branch, so a positive E with D at zero
                        // still yields grade I.
                        if (mScoreForGroupE > 0) {
                            showOrUpdateSecondResultFragment("ACCGIII"); //Grade 3 acute cholecystitis
                        } else {
                            showOrUpdateSecondResultFragment("ACCGII"); //Grade 2 acute cholecystitis
                        }
                    } else {
                        showOrUpdateSecondResultFragment("ACCGI"); //Grade 1 acute cholecystitis
                        // Hides the second edge case fragment when D falls back to zero;
                        // mScoreForGroupE keeps its last value and counts again once D is
                        // positive.
                        hideACECSecondFragment();
                    }
                } else {
                    // Without C the grade and both edge case fragments go away, but D and E keep
                    // their values, so turning C back on restores the earlier grade.
                    hideSecondResultFragment();
                    hideACECSecondFragment();
                    hideACECFirstFragment();
                    showOrUpdateFirstResultFragment("ACCS"); //Consider acute cholecystitis
                }
            } else {
                // No grade can be made, so the grade and edge case fragments are hidden.
                hideSecondResultFragment();
                hideACECSecondFragment();
                hideACECFirstFragment();
                showOrUpdateFirstResultFragment("ACCN"); //Consider other diagnosis
            }
        } else {
            // With A at zero every child fragment is hidden, whatever B to E hold.
            hideSecondResultFragment();
            hideACECSecondFragment();
            hideACECFirstFragment();
            hideFirstResultFragment();
        }
    }


    /**
     * Builds the info popup in code: a fixed title above a scrolling list in a vertical layout,
     * shown centred, sized from screen density, with the window behind it dimmed.
     */
    public void displayPopupMessage() {
        // density is the dp-to-pixel factor; for example 2.0 turns the 500 by 280 size below into
        // 1000 by 560 pixels.
        mDeviceScreenDensityScale = getResources().getDisplayMetrics().density;
        ConstraintLayout clOfMainActivity = new ConstraintLayout(getActivity());
        // Declared final so the touch listener below can dismiss it.
        final PopupWindow popupWindowSetAsFinal = new PopupWindow(getActivity());

        //Preparation of the popup window
        popupWindowSetAsFinal.setBackgroundDrawable(new ColorDrawable(0xFF323232));
        popupWindowSetAsFinal.setAnimationStyle(R.style.popup_animation);
        // Being outside touchable lets the popup receive ACTION_OUTSIDE events for touches beyond
        // its bounds, which the interceptor below uses.
        popupWindowSetAsFinal.setOutsideTouchable(true);
        popupWindowSetAsFinal.setTouchable(true);
        popupWindowSetAsFinal.setElevation(10f);
        //Dismiss the popup window when the user touches outside the window's area
        popupWindowSetAsFinal.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindowSetAsFinal.dismiss();
                }
                // Returning false leaves every event, including the outside touch, to the popup's
                // normal handling.
                return false;
            }
        });

        //Generate the popup message
        LinearLayout linearLayoutLayer1 = new LinearLayout(getActivity());
        linearLayoutLayer1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayoutLayer1.setOrientation(LinearLayout.VERTICAL);
        final TextView titleTextView = new TextView(getActivity());
        // The title height and all paddings here are raw pixels, unlike the window size, which is
        // scaled by density.
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setPadding(70, 10, 50, 0);
        titleTextView.setText("Imaging findings characteristic of acute cholecystitis:");

        // Only the content text sits in the scroll view, so long lists scroll while the title
        // stays in place.
        ScrollView scrollViewLayer2 = new ScrollView(getActivity());
        TextView contentTextView = new TextView(getActivity());
        contentTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setPadding(70, 10, 50, 40);
        contentTextView.setVerticalScrollBarEnabled(true);
        contentTextView.setText("US\n•\tthickening of gallbladder wall (≥5mm) \n•\tpericholecystitic fluid\n•\tultrasonographic Murphy’s sign\nCT\n•\tgallbladder distension\n•\tgallbladder wall thickening\n•\tpericholecystic fat density\n•\tpericholecystic fluid collection\n•\tsubserosal oedema\n•\thigh-attenuation gallbladder bile");
        linearLayoutLayer1.addView(titleTextView);
        scrollViewLayer2.addView(contentTextView);

        linearLayoutLayer1.addView(scrollViewLayer2);
        // The popup is shown first and resized afterwards, because update only acts on a popup
        // that is showing.
        popupWindowSetAsFinal.setContentView(linearLayoutLayer1);
        //Set the location of the popup window
        popupWindowSetAsFinal.showAtLocation(clOfMainActivity, Gravity.CENTER, 0, 0);
        //Adjust the size of the popup window to fit the device screen
        popupWindowSetAsFinal.update((int) (500 * mDeviceScreenDensityScale), (int) (280 * mDeviceScreenDensityScale));

        //Set the background to have dimming effect
        View container;
        // The window's root view, whose layout params are the window's own WindowManager params,
        // is one level above the content without a background and two levels above with one; a
        // background is set earlier, so the second branch applies.
        if (popupWindowSetAsFinal.getBackground() == null) {
            container = (View) popupWindowSetAsFinal.getContentView().getParent();
        } else {
            container = (View) popupWindowSetAsFinal.getContentView().getParent().getParent();
        }
        WindowManager windowManager = (WindowManager) popupWindowSetAsFinal.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND dims everything behind the popup, dimAmount 0.5 sets it halfway between
        // none and full black, and updateViewLayout applies the changed params to the showing
        // window.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        windowManager.updateViewLayout(container, layoutParams);
    }
}
