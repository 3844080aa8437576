/*
 * Shows one list of chart and calculator titles and opens the one the user picks. onCreate reads
 * the LISTNAME extra, builds a case-insensitively sorted index of the three groups and picks the
 * array to show; on the Search list a watcher filters that index again as the user types. showList
 * alone sets the adapter, and it stores the shown titles and their icons together, so the row
 * click listener, which reads both by position, always matches the rows on screen. The row's icon,
 * not the list it sits in, decides whether AlgorithmActivity or CalculatorActivity opens.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Shows the list named by the "LISTNAME" extra. Each row is a title and an icon; the icon decides
 * whether a tap opens AlgorithmActivity or CalculatorActivity.
 */
public class TableActivity extends AppCompatActivity {

    // The titles must match the cases of the title switches in AlgorithmActivity and
    // CalculatorActivity exactly.
    static final String[] ALGORITHMS = {"RIF Pain", "RUQ Pain", "Acute Cholecystitis", "Acute Cholangitis",
            "LIF Pain", "Diverticulitis", "LUQ Pain", "Epigastric Pain", "Acute Pancreatitis",
            "Central Abdominal Pain", "Suprapubic Pain", "Upper GI Bleed", "Lower GI Bleed",
            "Skin and Soft Tissue Infection", "Small Bowel Obstruction", "Large Bowel Obstruction",
            "Abdominal Wall Hernia", "Acute Mesenteric Ischaemia", "Perforated Viscus", "Fluid Assessment",
            "Fluid Resuscitation", "Fluid Maintenance", "Fluid Replacement"};
    /**
     * showList gives these titles the reference table icon, so, like algorithms, they open in
     * AlgorithmActivity.
     */
    static final String[] REFERENCE_TABLES = {"Sepsis Protocol", "Maintenance Fluid Requirement by Weight",
            "Daily Electrolyte Requirements", "Electrolyte content of common iv fluid",
            "Electrolyte content and volume of body fluid", "Modified Hinchey Classification",
            "Genta, Vanco, Multi-Resist and Ab prophylaxis"};
    /**
     * showList checks this array first, so a title listed here always gets the calculator icon and
     * opens CalculatorActivity.
     */
    static final String[] CALCULATORS = {"Alvarado Score", "Diag and Sev Criteria for Acute Cholangitis",
            "Diag and Sev Criteria for Acute Cholecystitis", "SIRS and Sepsis", "Glasgow-Blatchford Bleeding Score",
            "Modified CT Severity Index for Acute Pancreatitis", "Modified Glasgow Prognostic Criteria",
            "LRINEC Score", "Child-Pugh Score for Liver Cirrhosis", "Empirical iv Antibiotics Recommendation"};
    /**
     * Mixes algorithm and reference table titles; each row still gets the icon of its own group,
     * e.g. "Fluid Assessment" gets the algorithm icon and "Daily Electrolyte Requirements" the
     * reference table icon.
     */
    static final String[] FLUID_MANAGEMENT = {"Fluid Assessment", "Fluid Resuscitation", "Fluid Maintenance",
            "Fluid Replacement", "Maintenance Fluid Requirement by Weight", "Daily Electrolyte Requirements",
            "Electrolyte content of common iv fluid", "Electrolyte content and volume of body fluid"};
    /**
     * The last title is a calculator, so from this list it opens CalculatorActivity while the two
     * bleeds open charts.
     */
    static final String[] GI_BLEEDING = {"Upper GI Bleed", "Lower GI Bleed", "Glasgow-Blatchford Bleeding Score"};

    ListView mListView;
    String mListTitle;

    // every title, sorted, for the "Index" and "Search" lists
    String[] mIndexTitles;

    // the titles and icons shown now, read by the row click listener
    String[] mShownTitles;
    /**
     * Parallel to mShownTitles: index i of both arrays is row i, and showList replaces both
     * together.
     */
    Integer[] mShownIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);
        // Full screen as in CalculatorActivity: the insets controller from API 30, the older
        // flags below that.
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
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        // get the list name and set it as the title
        mListTitle = getIntent().getStringExtra("LISTNAME");
        // A missing LISTNAME extra gives null here; the title is then blank and the String switch
        // below throws NullPointerException, so callers must always send a name.
        TextView titleTextView = findViewById(R.id.titleTextViewAtTable);
        titleTextView.setText(mListTitle);

        ArrayList<String> indexList = new ArrayList<>();
        Collections.addAll(indexList, ALGORITHMS);
        Collections.addAll(indexList, REFERENCE_TABLES);
        Collections.addAll(indexList, CALCULATORS);
        // With plain String order "LRINEC Score" would come before "Large Bowel Obstruction",
        // because 'R' sorts below 'a'; ignoring case compares 'r' with 'a', so "Large Bowel
        // Obstruction" comes first.
        Collections.sort(indexList, String.CASE_INSENSITIVE_ORDER);
        // The three groups share no title, so the index holds 23 + 7 + 10 = 40 titles with no
        // duplicates; FLUID_MANAGEMENT and GI_BLEEDING add nothing new.
        mIndexTitles = indexList.toArray(new String[0]);

        // Must be found before the switch, since every branch calls showList, which sets its
        // adapter.
        mListView = findViewById(R.id.listViewAtTable);

        // The names are the ones MenuActivity sends; any other name shows the index.
        switch (mListTitle) {
            case "Algorithms":
                showList(ALGORITHMS);
                break;
            case "Reference Tables":
                showList(REFERENCE_TABLES);
                break;
            case "Calculators":
                showList(CALCULATORS);
                break;
            case "Fluid Management":
                showList(FLUID_MANAGEMENT);
                break;
            case "GI Bleeding":
                showList(GI_BLEEDING);
                break;
            case "Search":
                EditText searchEditText = findViewById(R.id.searchEditTextAtTable);
                // Only the Search list makes the field visible; the other lists leave it as the
                // layout defines it.
                searchEditText.setVisibility(View.VISIBLE);
                // The index is filtered again on every change; an empty field keeps every title.
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Query and titles are both lower-cased with Locale.ROOT, so matching
                        // ignores case the same way in every device locale; e.g. "pain" keeps the
                        // seven titles ending in "Pain", from "Central Abdominal Pain" to
                        // "Suprapubic Pain".
                        String query = s.toString().toLowerCase(Locale.ROOT);
                        ArrayList<String> found = new ArrayList<>();
                        for (String title : mIndexTitles) {
                            if (title.toLowerCase(Locale.ROOT).contains(query))
                                found.add(title);
                        }
                        // The filtered array goes through showList, so clicks now index into it
                        // rather than into the full index.
                        showList(found.toArray(new String[0]));
                    }
                });
                // The watcher runs only on a change, so the full index is shown here before
                // anything is typed.
                showList(mIndexTitles);
                break;
            default:
                showList(mIndexTitles);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As in AlgorithmActivity's links popup, the row's icon decides which screen
                // opens, and the row title is passed on as its name.
                switch (mShownIcons[position]) {
                    // showList assigns only these three icons, so the default branch is not
                    // reached for a row it built.
                    case R.drawable.algorithm_icon:
                    case R.drawable.reference_table_icon:
                        Intent algorithmIntent = new Intent(getApplicationContext(), AlgorithmActivity.class);
                        // On the Search list, position indexes the filtered array held in
                        // mShownTitles, not the full index.
                        algorithmIntent.putExtra("ALGORITHMNAME", mShownTitles[position]);
                        startActivity(algorithmIntent);
                        break;
                    case R.drawable.calculator_icon:
                        Intent calculatorIntent = new Intent(getApplicationContext(), CalculatorActivity.class);
                        calculatorIntent.putExtra("CALCULATORNAME", mShownTitles[position]);
                        startActivity(calculatorIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the given titles, each with the icon of the group it belongs to.
     */
    public void showList(String[] titles) {
        Integer[] icons = new Integer[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Calculators are checked before reference tables, and a title in neither, including
            // one in no group at all, gets the algorithm icon; e.g. "Glasgow-Blatchford Bleeding
            // Score" gets the calculator icon even when it is shown from GI_BLEEDING.
            if (Arrays.asList(CALCULATORS).contains(titles[i]))
                icons[i] = R.drawable.calculator_icon;
            else if (Arrays.asList(REFERENCE_TABLES).contains(titles[i]))
                icons[i] = R.drawable.reference_table_icon;
            else
                icons[i] = R.drawable.algorithm_icon;
        }
        // The array itself is stored, not a copy; it is set together with mShownIcons and the
        // adapter, so a click at position i reads the title and icon of row i.
        mShownTitles = titles;
        mShownIcons = icons;
        mListView.setAdapter(new IconAndTitleListArrayAdapter(this, titles, icons));
    }

    public void OnBackButtonClick(View v){
        finish();
    }

    /**
     * Same as the Home action of InfoActivity: clears back to MenuActivity and closes this list.
     */
    public void OnHomeButtonClick(View v){
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
