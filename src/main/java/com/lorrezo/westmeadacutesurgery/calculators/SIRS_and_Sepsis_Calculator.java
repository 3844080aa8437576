/*
 * Scores a SIRS and sepsis checklist of five yes/no buttons and shows a verdict in child
 * fragments. Each button flips an entry of mSIRSButtonsStatesArray and moves mTotalScoreSIRS by
 * one. processResult then picks a result code and passes it to a result fragment through the
 * shared mBundle. Turning the fifth button on also shows an extra-criteria child fragment. That
 * child's count arrives through the fragment result listener set in onCreate and runs
 * processResult again. onCreate runs ahead of onCreateView, so the listener is in place before the
 * child can post anything.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.lorrezo.westmeadacutesurgery.AlgorithmActivity;
import com.lorrezo.westmeadacutesurgery.R;

/**
 * Handles its own clicks through onClick, so every listener set in onCreateView points back at
 * this instance.
 */
public class SIRS_and_Sepsis_Calculator extends Fragment implements View.OnClickListener{

    View mView;
    SIRSandSepsisResultFragment mSIRSResultFragment;
    SIRSandSepsisExtraCriteriaFragment mSIRSandSepsisECFragment;

    /**
     * One flag per main criterion, with indexes 0 to 4 matching buttons IB1 to IB5. Index 4 is the
     * infection question, which processResult treats apart from the count.
     */
    boolean []mSIRSButtonsStatesArray = {false, false, false, false, false};
    boolean mResultFragmentIsOn = false;
    boolean mECFragmentIsOn = false;


    /**
     * Last count of ticked extra criteria posted by the child, from 0 to 7. It is only overwritten
     * when the child posts, so it keeps its value while the child is hidden.
     */
    int mScoreFromECFragment;
    /**
     * Number of true entries in mSIRSButtonsStatesArray, from 0 to 5, because each toggle moves it
     * by one in step with the flag it flips.
     */
    int mTotalScoreSIRS = 0;
    /**
     * The tags let the child fragment manager find an existing child to show, hide or replace
     * instead of adding a second one.
     */
    String mResultFragmentTag = "RESULTFRAGMENT_SIRSSEPSIS";
    String mExtraCriteriaFragmentTag = "ECFRAGMENT_SISSEPSIS";
    /**
     * Key the result code is passed under. It must equal mDataKeyForFragment in
     * SIRSandSepsisResultFragment, or the result fragment reads no code.
     */
    String mDataKeyForResultFragment = "SIRSRESULTCODE";

    /**
     * Arguments bundle given to both child fragments. showUpdateOrResetResultFragment writes the
     * current result code into it before each add or replace.
     */
    Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives the extra criteria score from the child fragment
        getChildFragmentManager().setFragmentResultListener("SIRSECFragmentRequestKey",this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // The child posts its whole current count, not a change, so the stored value is
                // simply overwritten before the verdict is worked out again.
                mScoreFromECFragment=result.getInt("bundleKey");
                processResult();
            }
        });

    }


    public SIRS_and_Sepsis_Calculator(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calculator_sirs_and_sepsis,container,false);
        // A new bundle is made each time the view is inflated.
        mBundle = new Bundle();

        ((TextView)mView.findViewById(R.id.TV1_atSIRSandSepsis)).setText(Html.fromHtml("Temperature >38\u00B0C or &lt;36\u00B0C"));
        ((TextView)mView.findViewById(R.id.TV2_atSIRSandSepsis)).setText(Html.fromHtml("Heart Rate >90"));
        ((TextView)mView.findViewById(R.id.TV3_atSIRSandSepsis)).setText(Html.fromHtml("Respiratory Rate >20/min or PaCO<sub>2</sub> &lt;32mmHg"));
        ((TextView)mView.findViewById(R.id.TV4_atSIRSandSepsis)).setText(Html.fromHtml("White Blood Cell count &gt;12x10<sup>9</sup>/l, &lt;4x10<sup>9</sup>/l, or &gt;10% bands (immature neutrophils)"));
        ((TextView)mView.findViewById(R.id.TV5_atSIRSandSepsis)).setText(Html.fromHtml("Suspected or Present source of Infection?"));

        // All five criterion buttons and both protocol links share this fragment's onClick, which
        // tells them apart by view id.
        mView.findViewById(R.id.IB1_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.IB2_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.IB3_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.IB4_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.IB5_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.IB8_atSIRSandSepsis).setOnClickListener(this);
        mView.findViewById(R.id.TV8_atSIRSandSepsis).setOnClickListener(this);


        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the first four cases flips its flag, moves the count by one, swaps the
            // button image to match and then works out the verdict again.
            case R.id.IB1_atSIRSandSepsis:
                if(!mSIRSButtonsStatesArray[0]){
                    mSIRSButtonsStatesArray[0]=true;
                    mTotalScoreSIRS++;
                    ((ImageButton)view.findViewById(R.id.IB1_atSIRSandSepsis)).setImageResource(R.drawable.calculator_yesy_button);

                }else{
                    mSIRSButtonsStatesArray[0]=false;
                    mTotalScoreSIRS--;
                    ((ImageButton)view.findViewById(R.id.IB1_atSIRSandSepsis)).setImageResource(R.drawable.calculator_no_button);

                }
                // For example, ticking temperature and then heart rate takes the count from 0 to 1
                // to 2, so processResult shows SIRSCN and then SIRSCA.
                processResult();
                break;
            case R.id.IB2_atSIRSandSepsis:
                if(!mSIRSButtonsStatesArray[1]){
                    mSIRSButtonsStatesArray[1]=true;
                    mTotalScoreSIRS++;
                    ((ImageButton)view.findViewById(R.id.IB2_atSIRSandSepsis)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mSIRSButtonsStatesArray[1]=false;
                    mTotalScoreSIRS--;
                    ((ImageButton)view.findViewById(R.id.IB2_atSIRSandSepsis)).setImageResource(R.drawable.calculator_no_button);
                }
                processResult();
                break;
            case R.id.IB3_atSIRSandSepsis:
                if(!mSIRSButtonsStatesArray[2]){
                    mSIRSButtonsStatesArray[2]=true;
                    mTotalScoreSIRS++;
                    ((ImageButton)view.findViewById(R.id.IB3_atSIRSandSepsis)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mSIRSButtonsStatesArray[2]=false;
                    mTotalScoreSIRS--;
                    ((ImageButton)view.findViewById(R.id.IB3_atSIRSandSepsis)).setImageResource(R.drawable.calculator_no_button);
                }
                processResult();
                break;
            case R.id.IB4_atSIRSandSepsis:
                if(!mSIRSButtonsStatesArray[3]){
                    mSIRSButtonsStatesArray[3]=true;
                    mTotalScoreSIRS++;
                    ((ImageButton)view.findViewById(R.id.IB4_atSIRSandSepsis)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    mSIRSButtonsStatesArray[3]=false;
                    mTotalScoreSIRS--;
                    ((ImageButton)view.findViewById(R.id.IB4_atSIRSandSepsis)).setImageResource(R.drawable.calculator_no_button);
                }
                processResult();
                break;
            case R.id.IB5_atSIRSandSepsis:
                if(!mSIRSButtonsStatesArray[4]){
                    mSIRSButtonsStatesArray[4]=true;
                    mTotalScoreSIRS++;
                    ((ImageButton)view.findViewById(R.id.IB5_atSIRSandSepsis)).setImageResource(R.drawable.calculator_yesy_button);
                    // Turning infection on opens the extra criteria panel; the result follows
                    // below and again once the child sends a score.
                    mECFragmentIsOn = true;
                    showExtraCriteriaFragment();
                }else{
                    mSIRSButtonsStatesArray[4]=false;
                    mTotalScoreSIRS--;
                    ((ImageButton)view.findViewById(R.id.IB5_atSIRSandSepsis)).setImageResource(R.drawable.calculator_no_button);

                    // The panel is hidden only if this fragment opened it. Hiding keeps the child
                    // instance, so its ticks and the last posted score come back if infection is
                    // turned on again.
                    if(mECFragmentIsOn){
                        mECFragmentIsOn = false;
                        hideExtraCriteriaFragment();
                    }
                }
                // Runs after the panel change in both branches. With infection off, the verdict
                // falls back to the count of the other four criteria, because the decrement above
                // has already removed the infection point.
                processResult();
                break;
            case R.id.IB8_atSIRSandSepsis:
            case R.id.TV8_atSIRSandSepsis:
                // Both the protocol button and its label open AlgorithmActivity, passing the name
                // Sepsis Protocol under the ALGORITHMNAME extra.
                Intent i = new Intent(getActivity().getApplicationContext(), AlgorithmActivity.class);
                i.putExtra("ALGORITHMNAME", "Sepsis Protocol");
                startActivity(i);
                break;
        }
    }

    /**
     * Brings the extra-criteria child into view in one of three ways, depending on what the child
     * fragment manager already holds under its tag.
     */
    public void showExtraCriteriaFragment(){
        FragmentManager fm= getChildFragmentManager();
        Fragment f=fm.findFragmentByTag(mExtraCriteriaFragmentTag);
        // A hidden child is shown again as it is, keeping its ticks and count.
        if (f!=null && f.isHidden()){
            fm.beginTransaction().show(f).commit();
        }else if(f!=null && f.isVisible()){
            mSIRSandSepsisECFragment=new SIRSandSepsisExtraCriteriaFragment();
            mSIRSandSepsisECFragment.setArguments(mBundle);
            fm.beginTransaction().replace(R.id.SIRSandSepsisExtraCriteriaFragmentContainer,mSIRSandSepsisECFragment,mExtraCriteriaFragmentTag).commit();
        }else if(f==null){
            fm.beginTransaction().add(R.id.SIRSandSepsisExtraCriteriaFragmentContainer,SIRSandSepsisExtraCriteriaFragment.class,mBundle,mExtraCriteriaFragmentTag).commit();
        }
    }

    /**
     * Hides rather than removes, so the child instance and its ticks survive until it is shown
     * again.
     */
    public void hideExtraCriteriaFragment(){
        FragmentManager fm= getChildFragmentManager();
        Fragment f=fm.findFragmentByTag(mExtraCriteriaFragmentTag);
        if(f!=null){
            fm.beginTransaction().hide(f).commit();
        }
    }

    /**
     * Stores the code in the shared bundle and then rebuilds or adds the result fragment, so a
     * hidden fragment comes back with the current code.
     */
    public void showUpdateOrResetResultFragment(String resultCode){
        mBundle.putString(mDataKeyForResultFragment,resultCode);
        FragmentManager fm= getChildFragmentManager();
        Fragment f=fm.findFragmentByTag(mResultFragmentTag);
        if(f!=null){
            // A found result fragment is replaced rather than updated, because its text is set
            // only in onCreateView from its arguments.
            mSIRSResultFragment= new SIRSandSepsisResultFragment();
            mSIRSResultFragment.setArguments(mBundle);
            fm.beginTransaction().replace(R.id.SIRSandSepsisResultFragmentContainer,mSIRSResultFragment,mResultFragmentTag).commit();
        }else if(f==null){
            fm.beginTransaction().add(R.id.SIRSandSepsisResultFragmentContainer,SIRSandSepsisResultFragment.class,mBundle,mResultFragmentTag).commit();
        }
    }

    /**
     * Called when no criterion is ticked. The child stays in the manager, so the next result to be
     * shown replaces it with a new instance.
     */
    public void hideResultFragment(){
        FragmentManager fm= getChildFragmentManager();
        Fragment f=fm.findFragmentByTag(mResultFragmentTag);
        if(f!=null){
            fm.beginTransaction().hide(f).commit();
        }
    }

    /**
     * With infection ticked, chooses SIRSCS when at least one extra criterion is ticked and SIRSCA
     * otherwise. Without infection, chooses SIRSCN for one criterion, SIRSCA for two or more, and
     * no result for none. For example, temperature, heart rate and infection with an extra score
     * of 0 give SIRSCA, and ticking one extra criterion turns that into SIRSCS.
     */
    public void processResult(){
        if(mSIRSButtonsStatesArray[4]){
            if(mScoreFromECFragment>=1){
                mResultFragmentIsOn = true;
                showUpdateOrResetResultFragment("SIRSCS");
            }else{
                mResultFragmentIsOn = true;
                showUpdateOrResetResultFragment("SIRSCA");
            }
        }else {
            // Here the count holds only the first four criteria, because the infection flag is
            // false.
            if (mTotalScoreSIRS == 1) {
                mResultFragmentIsOn = true;
                showUpdateOrResetResultFragment("SIRSCN");
            } else if (mTotalScoreSIRS >= 2) {
                mResultFragmentIsOn = true;
                showUpdateOrResetResultFragment("SIRSCA");
            } else {
                hideResultFragment();
            }
        }
    }

}
