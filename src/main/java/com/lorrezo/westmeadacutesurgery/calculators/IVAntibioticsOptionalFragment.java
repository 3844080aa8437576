/*
 * Offers a two-way severity choice for one infection group, named by the string key stored under
 * "EIVARC_PRESSEDBUTTON" in the arguments. onCreateView maps that key to three label texts and to
 * the IVAOF_BUTTON_* string each button will post. It then wires the two buttons as a mutually
 * exclusive toggle pair whose state lives in mButtonStatesArray. Each tap posts one string under
 * "bundleKey" to the parent FragmentManager with request key "IVAOFragmentRequestKey": the tapped
 * button's string when it turns on, or "HIDERESULTFRAGMENT" when it turns off.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class IVAntibioticsOptionalFragment extends Fragment {

    private String mReceivedDataKey = "EIVARC_PRESSEDBUTTON";
    private String mReceivedData;
    /**
     * Strings posted when button 1 or button 2 is switched on, set by the switch in onCreateView.
     * For "EIVARCALCULATOR_COMMUNITY_IAI_COMPLICATED" they are "IVAOF_BUTTON_B1" and
     * "IVAOF_BUTTON_B2", which match case labels in IVAntibioticsFragment.
     */
    private String IB1description;
    private String IB2description;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    IVAntibioticsFragment mIVFragment;


    private ImageButton mIB1;

    private ImageButton mIB2;

    Bundle mBundle;
    /**
     * Index 0 tracks button 1 and index 1 tracks button 2. Both listeners read and write this
     * array, and each one clears the other slot before setting its own, so at most one entry is
     * true.
     */
    boolean[] mButtonStatesArray = {false,false};




    public IVAntibioticsOptionalFragment() {
        // Required empty public constructor
    }


    /**
     * Same factory pattern as IVAntibioticsFragment: both params go into the arguments Bundle and
     * are copied back in onCreate.
     */
    public static IVAntibioticsOptionalFragment newInstance(String param1, String param2) {
         IVAntibioticsOptionalFragment fragment = new  IVAntibioticsOptionalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_ivantibiotics_optional, container, false);
        // Precondition: arguments must exist and hold a non-null string under mReceivedDataKey;
        // otherwise this line or the switch below throws NullPointerException.
        mReceivedData = getArguments().getString(mReceivedDataKey);



        // The three label texts stay "N/A" for an unknown key, because the default branch sets
        // only the two button strings.
        String mDescription2 = "N/A";
        String mDescription3 = "N/A";
        String mDescription4 = "N/A";

        switch (mReceivedData){
            case "EIVARCALCULATOR_COMMUNITY_IAI_COMPLICATED":

                IB1description = "IVAOF_BUTTON_B1";
                IB2description = "IVAOF_BUTTON_B2";

                mDescription2 = "Severity of community acquired IAI\u2014complicated";
                mDescription3 = "Mild-to-moderate,\neg perforated appendicitis; perforated diverticulitis";
                mDescription4 = "High severity,\neg shock; new organ failure; ICU patient";

                break;

            case "EIVARCALCULATOR_SKINANDSOFTTISSUE_INFECTION":

                IB1description = "IVAOF_BUTTON_E1";
                IB2description = "IVAOF_BUTTON_E2";

                mDescription2 = "Severity of skin and soft tissue infection";
                mDescription3 = "Uncomplicated skin and soft tissue infection,\neg cellulitis; abscess";
                mDescription4 = "Necrotizing skin and soft tissue infection,\neg necrotizing fasciitis";

                break;

            case "EIVARCALCULATOR_HOSPITAL_ASSOCIATED_IAI":

                IB1description = "IVAOF_BUTTON_C1";
                IB2description = "IVAOF_BUTTON_C2";

                mDescription2 = "Severity of hospital asssociated IAI";
                mDescription3 = "Mild-to-moderate,\neg hospitalized \u22655 days; anastomotic leak; postoperative abscess";
                mDescription4 = "High severity,\neg hospitalized \u22655 days; anastomotic leak; shock; ICU patient";

                break;
            case "EIVARCALCULATOR_BILIARY_TRACT_INFECTION":

                IB1description = "IVAOF_BUTTON_D1";
                IB2description = "IVAOF_BUTTON_D2";

                mDescription2 = "Severity of biliary tract infection";
                mDescription3 = "Mild-to-moderate,\neg ascending cholangitis; acute calculous cholecystitis";
                mDescription4 = "High severity,\neg ascending cholangitis; acute calculous cholecystitis";

                break;
            case "EIVARCALCULATOR_COMMUNITY_IAI_UNCOMPLICATED":

                IB1description = "IVAOF_BUTTON_A1";
                IB2description = "IVAOF_BUTTON_A2";

                mDescription2 = "Severity of community acquired IAI\u2014uncomplicated";
                mDescription3 = "Uncomplicated IAI, eg non-perforated appendicitis";
                mDescription4 = "Perforation without established infection,\neg perforations of stomach and duodenum and traumatic bowel perforations who are taken to the O.R. within 12 to 24 hours";

                break;
            // With an unknown key, switching on either button posts "N/A".
            default:

                IB1description = "N/A";
                IB2description = "N/A";

                break;
        }

        ((TextView) rootView.findViewById(R.id.TV2atIVAOptionalFragment)).setText(mDescription2);
        ((TextView) rootView.findViewById(R.id.TV3atIVAOptionalFragment)).setText(mDescription3);
        ((TextView) rootView.findViewById(R.id.TV4atIVAOptionalFragment)).setText(mDescription4);


        // Kept in fields rather than locals because each listener also changes the other button's
        // image.
        mIB1 = rootView.findViewById(R.id.IB1atIVAOptionalFragment);
        mIB2 = rootView.findViewById(R.id.IB2atIVAOptionalFragment);

mIB1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        String userMessage;

        // Trace from {false,false}: tapping button 1 gives {true,false} and posts IB1description.
        // Tapping button 2 next gives {false,true}, resets button 1's image and posts
        // IB2description. Tapping button 2 again gives {false,false} and posts
        // "HIDERESULTFRAGMENT".
        if (mButtonStatesArray[0] == false){
            // Turning mButtonStatesArray[0] from false to true:
            userMessage = IB1description;
            if (mButtonStatesArray[1] ==true) {
                // Turning mButtonStatesArray[1] from true to false:
                mButtonStatesArray[1] = false;
                mIB2.setImageResource(R.drawable.calculator_no_button);
            }
            mButtonStatesArray[0] = true;
            mIB1.setImageResource(R.drawable.calculator_yesy_button);
        } else {
            // Turning mButtonStatesArray[0] from true to false:
            userMessage = "HIDERESULTFRAGMENT";
            mButtonStatesArray[0] = false;
            mIB1.setImageResource(R.drawable.calculator_no_button);
        }
        Bundle result = new Bundle();

        result.putString("bundleKey", userMessage);
        // Both buttons use the same request key, so a listener tells them apart only by the posted
        // string; a newer result replaces any older one that has not yet been consumed.
        getParentFragmentManager().setFragmentResult("IVAOFragmentRequestKey", result);
    }

});



        mIB2.setOnClickListener(new View.OnClickListener() {
            // A field of this anonymous listener. It is assigned on every tap before it is put
            // into the Bundle, so an earlier tap's value is never posted again.
            String userSelection2 = null;
            @Override
            public void onClick(View view) {


                if (mButtonStatesArray[1] == false){
                    // Turning mButtonStatesArray[1] from false to true:
                    userSelection2 = IB2description;
                    if (mButtonStatesArray[0] ==true) {
                        // Turning mButtonStatesArray[0] from true to false:
                        mButtonStatesArray[0] = false;
                        mIB1.setImageResource(R.drawable.calculator_no_button);
                    }
                    mButtonStatesArray[1] = true;
                    mIB2.setImageResource(R.drawable.calculator_yesy_button);
                } else {
                    // Turning mButtonStatesArray[1] from true to false:
                    userSelection2 = "HIDERESULTFRAGMENT";
                    mButtonStatesArray[1] = false;
                    mIB2.setImageResource(R.drawable.calculator_no_button);
                }
                Bundle result = new Bundle();

                result.putString("bundleKey", userSelection2);
                getParentFragmentManager().setFragmentResult("IVAOFragmentRequestKey", result);
            }

        });






        return rootView;

    }



}
