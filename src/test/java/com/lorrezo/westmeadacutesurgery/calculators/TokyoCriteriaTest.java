/*
 * Checks the Tokyo criteria screens for acute cholangitis and acute cholecystitis. Each screen has
 * a diagnosis panel, a grade panel and two grading checklists in fragment containers. Ticks in the
 * three groups of the main form set the diagnosis; only a definite diagnosis shows the grade panel
 * and the first checklist, and a grade of II or more adds the second checklist. Taking a group
 * back hides whatever depends on it while keeping checklist ticks, which return with the group.
 * Info buttons open popups whose text is gathered by popupText.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static com.lorrezo.westmeadacutesurgery.Screens.headline;
import static com.lorrezo.westmeadacutesurgery.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10: Tokyo diagnosis and severity criteria for acute cholangitis and cholecystitis. */
@RunWith(RobolectricTestRunner.class)
public class TokyoCriteriaTest {

    private static final String CHOLANGITIS = "Diag and Sev Criteria for Acute Cholangitis";
    private static final String CHOLECYSTITIS = "Diag and Sev Criteria for Acute Cholecystitis";

    /** All the text of the popup window opened last, which must be showing, a line per view. */
    private static String popupText() {
        PopupWindow popup = Screens.popup();
        // Fails when there is no popup or the last one is not showing.
        assertTrue(popup != null && popup.isShowing());
        StringBuilder all = new StringBuilder();
        // Each string from Screens.texts is ended with a newline, so callers can use startsWith
        // and contains on one joined string.
        for (String line : Screens.texts(popup.getContentView())) all.append(line).append('\n');
        return all.toString();
    }

    @Test
    public void cholangitisFromCalculatorsListWithInfoPopups() {
        // Row 1 of the calculators list opens cholangitis; row 2 opens cholecystitis.
        CalculatorActivity s = Screens.calculatorFromList(1);
        assertEquals(CHOLANGITIS, Screens.text(s, R.id.titleTextViewAtCalculator));
        // One tick in each of the three groups gives a definite diagnosis at grade I.
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        Screens.tap(s, R.id.IB3_atAcuteCholangitis);
        Screens.tap(s, R.id.IB5_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", headline(s, R.id.ACResultFirstFragmentContainer));
        assertEquals("Grade I (Mild) Acute Cholangitis", headline(s, R.id.ACResultSecondFragmentContainer));

        Screens.tap(s, R.id.IB_InfoButton2_atAcuteCholangitis);
        // popupText reads the popup opened last, which is the one from this tap.
        String wbcCrp = popupText();
        assertTrue(wbcCrp, wbcCrp.contains("Elevated WBC") && wbcCrp.contains("Elevated CRP"));
        Screens.tap(s, R.id.IB_InfoButton4_atAcuteCholangitis);
        String lft = popupText();
        assertTrue(lft, lft.startsWith("Abnormal liver function tests:") && lft.contains("ALP"));
    }

    @Test
    public void cholangitisDiagnosisAndGradeTransitions() {
        CalculatorActivity s = Screens.calculator(CHOLANGITIS);
        int diagnosis = R.id.ACResultFirstFragmentContainer, grade = R.id.ACResultSecondFragmentContainer;
        int checklist1 = R.id.ACECFirstFragmentContainer, checklist2 = R.id.ACECSecondFragmentContainer;
        // IB2 alone gives "Not Acute Cholangitis".
        Screens.tap(s, R.id.IB2_atAcuteCholangitis);
        assertEquals("Not Acute Cholangitis", headline(s, diagnosis));
        Screens.tap(s, R.id.IB4_atAcuteCholangitis);
        assertEquals("Suspected Acute Cholangitis", headline(s, diagnosis));
        assertNull(headline(s, grade));
        assertFalse(shows(s, checklist1));
        // IB6 completes the third group, so the grade panel and the first checklist appear.
        Screens.tap(s, R.id.IB6_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", headline(s, diagnosis));
        assertEquals("Grade I (Mild) Acute Cholangitis", headline(s, grade)); // one grade panel only
        assertTrue(shows(s, checklist1));
        assertFalse(shows(s, checklist2));

        // IB2 in the first checklist leaves the grade at I. Adding IB4 raises it to grade II and
        // opens the second checklist, where IB5 gives grade III.
        Screens.tap(s, R.id.IB2_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade I (Mild) Acute Cholangitis", headline(s, grade));
        Screens.tap(s, R.id.IB4_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade II (Moderate) Acute Cholangitis", headline(s, grade));
        assertTrue(shows(s, checklist2));
        Screens.tap(s, R.id.IB5_ECSecondFragmentatAcuteCholangitis);
        assertEquals("Grade III (Severe) Acute Cholangitis", headline(s, grade));

        // group A taken back: diagnosis, grade and both checklists go
        Screens.tap(s, R.id.IB2_atAcuteCholangitis);
        assertNull(headline(s, diagnosis));
        assertNull(headline(s, grade));
        assertFalse(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        // group A back: all return, checklist ticks kept
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        assertEquals("Definite Acute Cholangitis", headline(s, diagnosis));
        assertEquals("Grade III (Severe) Acute Cholangitis", headline(s, grade));
        assertTrue(shows(s, checklist2));
        // a criterion taken back from the checklist lowers the grade and hides the second checklist
        Screens.tap(s, R.id.IB2_ECFirstFragmentatAcuteCholangitis);
        assertEquals("Grade I (Mild) Acute Cholangitis", headline(s, grade));
        assertFalse(shows(s, checklist2));

        // the diagnosis hidden while group C is taken back shows the current result again
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        Screens.tap(s, R.id.IB6_atAcuteCholangitis);
        assertNull(headline(s, diagnosis));
        Screens.tap(s, R.id.IB1_atAcuteCholangitis);
        assertEquals("Suspected Acute Cholangitis", headline(s, diagnosis));
        assertNull(headline(s, grade));
    }

    @Test
    public void cholecystitisFromCalculatorsListWithInfoPopup() {
        CalculatorActivity s = Screens.calculatorFromList(2);
        assertEquals(CHOLECYSTITIS, Screens.text(s, R.id.titleTextViewAtCalculator));
        Screens.tap(s, R.id.IB2_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB4_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", headline(s, R.id.ACCResultFirstFragmentContainer));
        assertEquals("Grade I (Mild) Acute Cholecystitis", headline(s, R.id.ACCResultSecondFragmentContainer));

        Screens.tap(s, R.id.IB_InfoButton6_atAcuteCholecystitis);
        assertTrue(popupText().startsWith("Imaging findings characteristic of acute cholecystitis:"));
    }

    @Test
    public void cholecystitisDiagnosisAndGradeTransitions() {
        CalculatorActivity s = Screens.calculator(CHOLECYSTITIS);
        int diagnosis = R.id.ACCResultFirstFragmentContainer, grade = R.id.ACCResultSecondFragmentContainer;
        int checklist1 = R.id.ACCECFirstFragmentContainer, checklist2 = R.id.ACCECSecondFragmentContainer;
        // IB1 alone gives "Consider other diagnosis", IB5 then gives suspected, and IB6 gives
        // definite with grade I.
        Screens.tap(s, R.id.IB1_atAcuteCholecystitis);
        assertEquals("Consider other diagnosis", headline(s, diagnosis));
        Screens.tap(s, R.id.IB5_atAcuteCholecystitis);
        assertEquals("Suspected Acute Cholecystitis", headline(s, diagnosis));
        assertNull(headline(s, grade));
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", headline(s, diagnosis));
        assertEquals("Grade I (Mild) Acute Cholecystitis", headline(s, grade));
        assertTrue(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        // On this screen one tick (IB3) in the first checklist is enough for grade II, and IB1 in
        // the second checklist gives grade III.
        Screens.tap(s, R.id.IB3_ECFirstFragmentatAcuteCholecystitis);
        assertEquals("Grade II (Moderate) Acute Cholecystitis", headline(s, grade));
        assertTrue(shows(s, checklist2));
        Screens.tap(s, R.id.IB1_ECSecondFragmentatAcuteCholecystitis);
        assertEquals("Grade III (Severe) Acute Cholecystitis", headline(s, grade));

        // group B taken back: back to "consider other diagnosis", grade and checklists go
        Screens.tap(s, R.id.IB5_atAcuteCholecystitis);
        assertEquals("Consider other diagnosis", headline(s, diagnosis));
        assertNull(headline(s, grade));
        assertFalse(shows(s, checklist1));
        assertFalse(shows(s, checklist2));
        // IB3 restores group B, so the diagnosis returns at grade III with the checklist ticks
        // kept.
        Screens.tap(s, R.id.IB3_atAcuteCholecystitis);
        assertEquals("Definite Acute Cholecystitis", headline(s, diagnosis));
        assertEquals("Grade III (Severe) Acute Cholecystitis", headline(s, grade));

        // group A taken back hides everything; shown again it gives the current result
        Screens.tap(s, R.id.IB1_atAcuteCholecystitis);
        assertNull(headline(s, diagnosis));
        assertFalse(shows(s, checklist1));
        // IB6 takes group C back and IB2 restores group A, so only groups A and B are ticked and
        // the diagnosis is suspected without a grade.
        Screens.tap(s, R.id.IB6_atAcuteCholecystitis);
        Screens.tap(s, R.id.IB2_atAcuteCholecystitis);
        assertEquals("Suspected Acute Cholecystitis", headline(s, diagnosis));
        assertNull(headline(s, grade));
    }
}
