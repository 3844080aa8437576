package com.lorrezo.westmeadacutesurgery.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.MenuActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;
import com.lorrezo.westmeadacutesurgery.TableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9 and 10: Tokyo diagnosis and severity criteria for acute cholangitis and cholecystitis. */
@RunWith(RobolectricTestRunner.class)
public class TokyoCriteriaTest {

    private static final String CHOLANGITIS = "Diag and Sev Criteria for Acute Cholangitis";
    private static final String CHOLECYSTITIS = "Diag and Sev Criteria for Acute Cholecystitis";

    private static CalculatorActivity fromCalculatorsList(int row) {
        MenuActivity menu = Screens.menu();
        Screens.tap(menu, R.id.CALCULATORS_Button);
        TableActivity list = Screens.follow(menu, TableActivity.class);
        Screens.tapRow(list.findViewById(R.id.listViewAtTable), row);
        return Screens.follow(list, CalculatorActivity.class);
    }

    private static CalculatorActivity open(String name) {
        return Screens.open(CalculatorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CalculatorActivity.class).putExtra("CALCULATORNAME", name));
    }

    /** Headline of the one result panel shown in the container, or null when none shows. */
    private static String panel(Activity screen, int container) {
        ViewGroup box = screen.findViewById(container);
        String shown = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            assertNull("two panels shown", shown);
            shown = ((TextView) child.findViewById(R.id.TV2_atSIRSandSepsisResultFragment)).getText().toString();
        }
        return shown;
    }

    private static boolean shows(Activity screen, int container) {
        ViewGroup box = screen.findViewById(container);
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        return false;
    }

    /** All the text of the popup window opened last, which must be showing. */
    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        StringBuilder all = new StringBuilder();
        collect(popup.getContentView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.titleTextViewAtCalculator)).getText().toString();
    }

    @Test
    public void cholangitisFromCalculatorsListWithInfoPopups() {
        CalculatorActivity s = fromCalculatorsList(1);
        assertEquals(CHOLANGITIS, title(s));
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        Screens.tap(s, R.id.IB3_atAcuteCholangitis);
        Screens.tap(s, R.id.IB5_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", panel(s, R.id.ACResultFirstFragmentContainer));
        assertEquals("Grade I (Mild) Acute Cholangitis", panel(s, R.id.ACResultSecondFragmentContainer));

        Screens.tap(s, R.id.IB_InfoButton2_atAcuteCholangitis);
        String wbcCrp = popupText();
        assertTrue(wbcCrp, wbcCrp.contains("Elevated WBC") && wbcCrp.contains("Elevated CRP"));
        Screens.tap(s, R.id.IB_InfoButton4_atAcuteCholangitis);
        String lft = popupText();
        assertTrue(lft, lft.startsWith("Abnormal liver function tests:") && lft.contains("ALP"));
    }

    @Test
    public void cholangitisDiagnosisAndGradeTransitions() {
        CalculatorActivity s = open(CHOLANGITIS);
        int diagnosis = R.id.ACResultFirstFragmentContainer, grade = R.id.ACResultSecondFragmentContainer;
        int checklist1 = R.id.ACECFirstFragmentContainer, checklist2 = R.id.ACECSecondFragmentContainer;
        Screens.tap(s, R.id.IB2_atAcuteCholangitis);
        assertEquals("Not Acute Cholangitis", panel(s, diagnosis));
        Screens.tap(s, R.id.IB4_atAcuteCholangitis);
        assertEquals("Suspected Acute Cholangitis", panel(s, diagnosis));
        assertNull(panel(s, grade));
        assertFalse(shows(s, checklist1));
        Screens.tap(s, R.id.IB6_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", panel(s, diagnosis));
        assertEquals("Grade I (Mild) Acute Cholangitis", panel(s, grade)); // one grade panel only
        assertTrue(shows(s, checklist1));
        assertFalse(shows(s, checklist2));

        Screens.tap(s, R.id.IB2_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade I (Mild) Acute Cholangitis", panel(s, grade));
        Screens.tap(s, R.id.IB4_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade II (Moderate) Acute Cholangitis", panel(s, grade));
        assertTrue(shows(s, checklist2));
        Screens.tap(s, R.id.IB5_ECSecondFragmentatAcuteCholangitis);
        assertEquals("Grade III (Severe) Acute Cholangitis", panel(s, grade));

        // group A taken back: diagnosis, grade and both checklists go
        Screens.tap(s, R.id.IB2_atAcuteCholangitis);
        assertNull(panel(s, diagnosis));
        assertNull(panel(s, grade));
        assertFalse(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        // group A back: all return, checklist ticks kept
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", panel(s, diagnosis));
        assertEquals("Grade III (Severe) Acute Cholangitis", panel(s, grade));
        assertTrue(shows(s, checklist2));
        // a criterion taken back from the checklist lowers the grade and hides the second checklist
        Screens.tap(s, R.id.IB2_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade I (Mild) Acute Cholangitis", panel(s, grade));
        assertFalse(shows(s, checklist2));

        // the diagnosis hidden while group C is taken back shows the current result again
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        Screens.tap(s, R.id.IB6_atAcuteCholangitis);
        assertNull(panel(s, diagnosis));
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        assertEquals("Suspected Acute Cholangitis", panel(s, diagnosis));
        assertNull(panel(s, grade));
    }

    @Test
    public void cholecystitisFromCalculatorsListWithInfoPopup() {
        CalculatorActivity s = fromCalculatorsList(2);
        assertEquals(CHOLECYSTITIS, title(s));
        Screens.tap(s, R.id.IB2_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB4_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", panel(s, R.id.ACCResultFirstFragmentContainer));
        assertEquals("Grade I (Mild) Acute Cholecystitis", panel(s, R.id.ACCResultSecondFragmentContainer));

        Screens.tap(s, R.id.IB_InfoButton6_atAcuteCholecystitis);
        assertTrue(popupText().startsWith("Imaging findings characteristic of acute cholecystitis:"));
    }

    @Test
    public void cholecystitisDiagnosisAndGradeTransitions() {
        CalculatorActivity s = open(CHOLECYSTITIS);
        int diagnosis = R.id.ACCResultFirstFragmentContainer, grade = R.id.ACCResultSecondFragmentContainer;
        int checklist1 = R.id.ACCECFirstFragmentContainer, checklist2 = R.id.ACCECSecondFragmentContainer;
        Screens.tap(s, R.id.IB1_atAcuteCholecystitis);
        assertEquals("Consider other diagnosis", panel(s, diagnosis));
        Screens.tap(s, R.id.IB5_atAcuteCholecystitis);
        assertEquals("Suspected Acute Cholecystitis", panel(s, diagnosis));
        assertNull(panel(s, grade));
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", panel(s, diagnosis));
        assertEquals("Grade I (Mild) Acute Cholecystitis", panel(s, grade));
        assertTrue(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        Screens.tap(s, R.id.IB3_ECFirstFragmentatAcuteCholecystitis);
        assertEquals("Grade II (Moderate) Acute Cholecystitis", panel(s, grade));
        assertTrue(shows(s, checklist2));
        Screens.tap(s, R.id.IB1_ECSecondFragmentatAcuteCholecystitis);
        assertEquals("Grade III (Severe) Acute Cholecystitis", panel(s, grade));

        // group B taken back: back to "consider other diagnosis", grade and checklists go
        Screens.tap(s, R.id.IB5_atAcuteCholecystitis);
        assertEquals("Consider other diagnosis", panel(s, diagnosis));
        assertNull(panel(s, grade));
        assertFalse(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        Screens.tap(s, R.id.IB3_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", panel(s, diagnosis));
        assertEquals("Grade III (Severe) Acute Cholecystitis", panel(s, grade));

        // group A taken back hides everything; shown again it gives the current result
        Screens.tap(s, R.id.IB1_atAcuteCholecystitis);
        assertNull(panel(s, diagnosis));
        assertFalse(shows(s, checklist1));
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB2_atAcuteCholecystitis);
        assertEquals("Suspected Acute Cholecystitis", panel(s, diagnosis));
        assertNull(panel(s, grade));
    }
}
