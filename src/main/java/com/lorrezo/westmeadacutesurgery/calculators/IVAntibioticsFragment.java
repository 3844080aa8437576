/*
 * Shows one empiric IV antibiotic recommendation, chosen by a string key read from the fragment's
 * arguments under "EIVARC_PRESSEDBUTTON". onCreateView switches on that key to pick five texts
 * (severity, likely organisms, first-line regimen, alternative regimen and duration) and writes
 * them into five TextViews. For the severe keys it also adds a header icon that starts
 * AlgorithmActivity on the sepsis protocol. Three info buttons in the layout post a string to the
 * parent FragmentManager under "resultFragmentRequestKey", so the host can react to them without
 * this fragment holding a reference to it.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.AlgorithmActivity;
import com.lorrezo.westmeadacutesurgery.R;

public class IVAntibioticsFragment extends Fragment {

    /**
     * Argument key for the selected case; IVAntibioticsOptionalFragment reads the same literal.
     * newInstance does not write it, so whoever creates this fragment must put it into the
     * arguments Bundle before the view is built.
     */
    private String mReceivedDataKey = "EIVARC_PRESSEDBUTTON";
    /**
     * Refreshed from the arguments on every onCreateView call, so it always matches the Bundle the
     * fragment currently holds.
     */
    private String mReceivedData;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public IVAntibioticsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in a new arguments Bundle under "param1" and "param2". The framework
     * keeps arguments when it recreates a fragment through the empty constructor, so values placed
     * here survive where constructor fields would not.
     */
    public static IVAntibioticsFragment newInstance(String param1, String param2) {
        IVAntibioticsFragment fragment = new IVAntibioticsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Set here, before the fragment is added, because arguments cannot be replaced once the
        // fragment's state has been saved.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getArguments() is null when no Bundle was ever set, for example when the empty
        // constructor was used directly; the guard then leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        boolean buttonNeeded = false;

        // attachToRoot is false because the framework adds the returned view to container itself;
        // passing container still lets the layout root's LayoutParams be resolved against it.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_ivantibiotics, container, false);
        // Precondition: arguments must exist and hold a non-null string under mReceivedDataKey. A
        // null Bundle throws here, and a null string makes the switch below throw
        // NullPointerException.
        mReceivedData = getArguments().getString(mReceivedDataKey);


        // These defaults stay on screen for any key that matches no case, because the switch has
        // no default branch.
        String severityDetails = "Insufficient information";
        String organismsDetails = "Insufficient information";
        String firstLineDetails = "Insufficient information";
        String alternativeDetails = "Insufficient information";
        String durationDetails = "Insufficient information";

        // Two labels come straight from the calculator ("EIVARCALCULATOR_..."). The IVAOF_BUTTON_*
        // labels equal the strings IVAntibioticsOptionalFragment posts: the letter names the
        // infection group and 1 or 2 names its first or second button. For example, its second
        // button for "EIVARCALCULATOR_COMMUNITY_IAI_COMPLICATED" posts "IVAOF_BUTTON_B2", which
        // lands on the high-severity case that also sets buttonNeeded.
        switch (mReceivedData){
            case "EIVARCALCULATOR_SEVERESEPSIS":

                // buttonNeeded is set only for the severe cases: severe sepsis, B2, C2, D2 and E2.
                // It adds a shortcut to the sepsis protocol in the header.
                buttonNeeded = true;

                severityDetails ="for severe sepsis";
                organismsDetails = "N/A";
                firstLineDetails = "Flucloxacillin 2g 4-hourly + Gentamicin 7mg/kg daily (max 640mg)";
                alternativeDetails = "Gentamicin 7mg/kg daily (max 640mg) + Vancomycin 25mg/kg loading dose then 15\u201320mg/kg 12-hourly";
                durationDetails = "Contact ID";

                break;
            case "EIVARCALCULATOR_FEBRILE":

                severityDetails ="for febrile neutropenia";
                organismsDetails = "N/A";
                firstLineDetails = "Piperacillin/Tazobactam 4.5g 8-hourly + Gentamicin 4-5mg/kg daily (max 480mg). Contact ID.";
                alternativeDetails = "Meropenem 1g 8-hourly + Gentamicin 4-5mg/kg daily (max 480mg). Contact ID.";
                durationDetails = "Duration of therapy is determined by site of infection and organism. Empirical gentamicin should be reviewed beyond 48 hours.";

                break;
            case "IVAOF_BUTTON_A1":

                severityDetails ="for uncomplicated IAI";
                organismsDetails = "Enteric gram-negative bacilli and anaerobes";
                firstLineDetails = "Cephazolin 2g 8-hourly + Metronidazole 500mg 12-hourly";
                alternativeDetails = "Gentamicin 4-5mg/kg dose (max 480mg) + metronidazole 600mg 12-hourly";
                durationDetails = "Preoperatively only";

                break;
            case "IVAOF_BUTTON_A2":

                severityDetails ="for perforation without established infection";
                // The embedded "\n" breaks force line wraps at these exact points inside the
                // TextView, whatever the view's width.
                organismsDetails = "Gram-positive cocci and aerobic/\n" +
                        "facultative anaerobes +/- anaerobes";
                firstLineDetails = "Ampicillin 2g 6-hourly + Gentamicin\n" +
                        "4\u20135mg/kg daily (max 480mg) +\n" +
                        "Metronidazole 500mg 12-hourly";
                alternativeDetails = "Gentamicin 4-5mg/kg daily (max\n" +
                        "480mg) + Clindamycin 600mg\n" +
                        "12-hourly. If Gentamicin contra-\n" +
                        "indicated, contact ID.";
                durationDetails = "Review ceasing or conversion to\n" +
                        "oral antibiotics after 24\u201348 hours";

                break;
            case "IVAOF_BUTTON_B1":

                severityDetails ="for mild-to-moderate severity";
                organismsDetails = "Enteric gram-negative bacilli and anaerobes";
                firstLineDetails = "Ampicillin 2g 6-hourly + Gentamicin\n" +
                        "4\u20135mg/kg daily (max 480mg) +\n" +
                        "Metronidazole 500mg 12-hourly";
                alternativeDetails = "Gentamicin 4-5mg/kg daily (max\n" +
                        "480mg) + Clindamycin 600mg\n" +
                        "12-hourly. If Gentamicin contra-\n" +
                        "indicated, contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_B2":

                buttonNeeded = true;

                severityDetails ="for high severity";
                organismsDetails = "Enteric gram-negative bacilli and\n" +
                        "anaerobes; possibly enterococcus";
                firstLineDetails = "Piperacillin/Tazobactam 4.5g\n" +
                        "6-hourly + Gentamicin 5\u20137mg/kg\n" +
                        "daily (max 480mg). If MRSA\n" +
                        "colonized, add Vancomycin\n" +
                        "25mg/kg loading dose then\n" +
                        "15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                alternativeDetails = "Gentamicin 5\u20137mg/kg daily (max\n" +
                        "480mg) + Metronidazole 500mg\n" +
                        "12-hourly. If MRSA colonized, add\n" +
                        "Vancomycin 25mg/kg loading\n" +
                        "dose then 15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_C1":

                severityDetails ="for mild-to-moderate severity";
                organismsDetails = "Enterococcus, drug-resistan\n" +
                        "gram-negative bacilli";
                firstLineDetails = "Ampicillin 2g 6-hourly + Gentamicin\n" +
                        "4\u20135mg/kg daily (max 480mg) +\n" +
                        "Metronidazole 500mg 12-hourly";
                alternativeDetails = "Gentamicin 4\u20135mg/kg daily (max\n" +
                        "480mg) + Clindamycin 600mg\n" +
                        "12-hourly. If Gentamicin contra-\n" +
                        "indicated, contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_C2":

                buttonNeeded = true;

                severityDetails ="for high severity";
                organismsDetails = "Enterococcus, drug-resistan\n" +
                        "gram-negative bacilli";
                firstLineDetails = "Piperacillin/Tazobactam 4.5g\n" +
                        "6-hourly + Gentamicin 5\u20137mg/kg\n" +
                        "daily (max 480mg). If MRSA\n" +
                        "colonized, add Vancomycin\n" +
                        "25mg/kg loading dose then\n" +
                        "15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                alternativeDetails = "Gentamicin 7mg/kg daily (max\n" +
                        "640mg) + Metronidazole 500mg\n" +
                        "12-hourly. If MRSA colonized, add\n" +
                        "Vancomycin 25mg/kg loading\n" +
                        "dose then 15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_D1":

                severityDetails ="for mild-to-moderate severity";
                organismsDetails = "Enteric gram-negative bacilli";
                firstLineDetails = "Ampicillin 2g 6-hourly + Gentamicin\n" +
                        "4\u20135mg/kg daily (max 480mg) +\n" +
                        "Metronidazole 500mg 12-hourly";
                alternativeDetails = "Gentamicin 4\u20135mg/kg daily (max\n" +
                        "480mg) + Clindamycin 600mg\n" +
                        "12-hourly. If Gentamicin contra-\n" +
                        "indicated, contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_D2":

                buttonNeeded = true;

                severityDetails ="for high severity";
                organismsDetails = "Enteric gram-negative bacilli";
                firstLineDetails = "Piperacillin/Tazobactam 4.5g\n" +
                        "6-hourly + Gentamicin 7mg/kg\n" +
                        "daily (max 640mg). If MRSA\n" +
                        "colonized, add Vancomycin\n" +
                        "25mg/kg loading dose then\n" +
                        "15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                alternativeDetails = "Gentamicin 7mg/kg daily (max\n" +
                        "640mg) + Metronidazole 500mg\n" +
                        "12-hourly. If MRSA colonized, add\n" +
                        "Vancomycin 25mg/kg loading\n" +
                        "dose then 15\u201320mg/kg 12-hourly.\n" +
                        "Contact ID.";
                durationDetails = "3-7 days (until clinical signs of\n" +
                        "resolution). If results of susceptibility\n" +
                        "testing are not available by 48\u201372\n" +
                        "hours and empirical iv therapy is\n" +
                        "still required, cease the Gentamicin-\n" +
                        "based regimen and use Metronidazole\n" +
                        "and Piperacillin/Tazobactam or\n" +
                        "Ceftriaxone";

                break;
            case "IVAOF_BUTTON_E1":

                severityDetails ="for uncomplicated skin & soft tissue infection";
                organismsDetails = "Gram-positive cocci";
                firstLineDetails = "Flucloxacillin 2g 6-hourly OR\n" +
                        "Cephazolin 2g 8-hourly OR if MRSA\n" +
                        "colonized or extended stay, use\n" +
                        "Vancomycin 15\u201320mg/kg 12-hourly";
                alternativeDetails = "Clindamycin 600mg 8-hourly OR\n" +
                        "if MRSA colonized or extended\n" +
                        "stay, use Vancomycin 15\u201320mg/kg\n" +
                        "12-hourly";
                durationDetails = "3-7 days (until clinical signs\n" +
                        "of resolution) and review regarding\n" +
                        "conversion to oral therapy";

                break;
            case "IVAOF_BUTTON_E2":

                buttonNeeded = true;

                severityDetails ="for necrotizing skin and soft tissue infection";
                organismsDetails = "MRSA, Group A strep, Clostridium\n" +
                        "sp and mixed anaerobes,\n" +
                        "Gram-negative bacilli";
                firstLineDetails = "Meropenem 1g 8-hourly +\n" +
                        "Vancomycin 15\u201320mg/kg\n" +
                        "12-hourly + Clindamycin 600mg\n" +
                        "8-hourly. Contact ID.";
                alternativeDetails = "Meropenem 1g 8-hourly +\n" +
                        "Vancomycin 15\u201320mg/kg\n" +
                        "12-hourly + Clindamycin 600mg\n" +
                        "8-hourly. Contact ID.";
                durationDetails = "Contact ID";

                break;

        }


        ((TextView) rootView.findViewById(R.id.TV3atIVAntibiotics)).setText(severityDetails);
        ((TextView) rootView.findViewById(R.id.TV5atIVAntibiotics)).setText(organismsDetails);
        ((TextView) rootView.findViewById(R.id.TV7atIVAntibiotics)).setText(firstLineDetails);
        ((TextView) rootView.findViewById(R.id.TV9atIVAntibiotics)).setText(alternativeDetails);
        ((TextView) rootView.findViewById(R.id.TV11atIVAntibiotics)).setText(durationDetails);

        // Only the severe cases reach this block. The shortcut is built in code rather than
        // declared in the layout, so the other cases have no extra view in the header at all.
        if (buttonNeeded) {

            LinearLayout myLinearLayout = rootView.findViewById(R.id.LLHeaderAtIVAntibiotics);
            // LinearLayout.LayoutParams takes pixels, so the icon box is 160x160 raw pixels and
            // its physical size changes with screen density.
            LinearLayout.LayoutParams myLinearLayoutParams = new LinearLayout.LayoutParams(160, 160);

            // Sets the icon's gravity inside the header row.
            myLinearLayoutParams.gravity = Gravity.CLIP_VERTICAL;

            // getActivity() supplies the Context for the new view; it is available here because
            // onCreateView runs while the fragment is attached.
            ImageButton myImageButtonNew = new ImageButton(getActivity());

            myImageButtonNew.setLayoutParams(myLinearLayoutParams);
            // A null background drops the default button frame, so only the icon is drawn.
            myImageButtonNew.setBackground(null);
            myImageButtonNew.setImageResource(R.drawable.calculator_icon);
            // CENTER_CROP scales the icon to fill the 160x160 box while keeping its aspect ratio,
            // cropping whatever overflows.
            myImageButtonNew.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // addView appends, so the icon comes after the views already in the header from the
            // layout.
            myLinearLayout.addView(myImageButtonNew);

            myImageButtonNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Open the sepsis protocol
                    Intent mIntent = new Intent(getActivity(), AlgorithmActivity.class);
                    // AlgorithmActivity must recognise the exact extra value "Sepsis Protocol"
                    // under "ALGORITHMNAME".
                    mIntent.putExtra("ALGORITHMNAME", "Sepsis Protocol");
                    // Starts a new activity on top of the current one; this fragment's host stays
                    // underneath it.
                    startActivity(mIntent);
                }
            });

        }


        // All three info buttons must exist in fragment_ivantibiotics. findViewById returns null
        // for a missing id, and the setOnClickListener calls below would then throw.
        ImageButton myIBImage1 = rootView.findViewById(R.id.IB1atIVAntibiotics);
        ImageButton myIBImage2 = rootView.findViewById(R.id.IB2atIVAntibiotics);

        ImageButton myIBImage3 = rootView.findViewById(R.id.IB3atIVAntibiotics);

        // Each of the three listeners posts a one-string Bundle under "resultBundleKey", with the
        // value "INFOBUTTONONE", "INFOBUTTONTWO" or "INFOBUTTONTHREE". A single listener for
        // "resultFragmentRequestKey" can therefore tell the buttons apart by that value alone.
        myIBImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle result = new Bundle();
                result.putString("resultBundleKey", "INFOBUTTONONE");
                // The FragmentManager keeps only the latest Bundle per request key until a
                // listener consumes it. Several taps made before a listener is active leave just
                // the last one.
                getParentFragmentManager().setFragmentResult("resultFragmentRequestKey", result);
            }

        });

        myIBImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle result = new Bundle();
                result.putString("resultBundleKey", "INFOBUTTONTWO");
                getParentFragmentManager().setFragmentResult("resultFragmentRequestKey", result);
            }

        });
        myIBImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle result = new Bundle();
                result.putString("resultBundleKey", "INFOBUTTONTHREE");
                getParentFragmentManager().setFragmentResult("resultFragmentRequestKey", result);
            }

        });



        // Returned unattached; the framework adds it to container.
        return rootView;

    }


}
