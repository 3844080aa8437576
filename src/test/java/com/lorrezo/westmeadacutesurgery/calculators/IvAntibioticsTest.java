/*
 * Checks the empirical IV antibiotics screen, whose two fragment containers hold a severity panel
 * and a regimen panel. Choosing a diagnosis either opens a severity question, whose answer then
 * brings up the regimen, or shows the regimen at once. Tapping the same diagnosis again removes
 * both panels. The helpers read views inside whichever panel a container currently shows, through
 * Screens.panel, and treat a null panel as not shown. Further tests follow the sepsis shortcut in
 * the regimen header and the info popups, whose list links to an algorithm screen.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrezo.westmeadacutesurgery.AlgorithmActivity;
import com.lorrezo.westmeadacutesurgery.CalculatorActivity;
import com.lorrezo.westmeadacutesurgery.MenuActivity;
import com.lorrezo.westmeadacutesurgery.R;
import com.lorrezo.westmeadacutesurgery.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IvAntibioticsTest {
    private static final String NAME = "Empirical iv Antibiotics Recommendation";
    /**
     * This container holds the severity question panel after a diagnosis that asks one.
     */
    private static final int SEVERITY = R.id.IVAntibioticsOptionalFragmentContainer;
    /**
     * This container holds the regimen panel, with its condition, organisms and header row.
     */
    private static final int REGIMEN = R.id.IVAntibioticsFragmentContainer;
    private CalculatorActivity a;

    /** The panel the user sees in a container, or null when none shows. */
    private View panel(int container) {
        return Screens.panel(a, container);
    }

    private String text(int container, int id) {
        // When the container is empty this fails with "panel not shown" rather than a
        // NullPointerException.
        View panel = panel(container);
        assertNotNull("panel not shown", panel);
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /** Taps a severity choice in the severity panel. */
    private void severity(int id) {
        // The button is looked up inside the current severity panel, so this throws if no severity
        // panel is showing. Screens.idle follows the click, as after the other direct performClick
        // calls in these tests.
        panel(SEVERITY).findViewById(id).performClick();
        Screens.idle();
    }

    private boolean sepsisShortcut() {
        // severeRegimenOpensSepsisProtocol clicks child 1 of this header row to reach the sepsis
        // protocol, so two children mean that link is present.
        return ((LinearLayout) panel(REGIMEN).findViewById(R.id.LLHeaderAtIVAntibiotics)).getChildCount() == 2;
    }

    @Test
    public void opensFromItsMenuButtonAndFromCalculatorsList() {
        MenuActivity menu = Screens.menu();
        Screens.tap(menu, R.id.EmpiricalAntibiotics_Button);
        // The menu button is expected to start a CalculatorActivity, which follow returns.
        a = Screens.follow(menu, CalculatorActivity.class);
        assertEquals(NAME, Screens.text(a, R.id.titleTextViewAtCalculator));
        // Before any diagnosis is picked, neither container shows a panel.
        assertNull(panel(SEVERITY));
        assertNull(panel(REGIMEN));
        Screens.tap(a, R.id.IB1AtEmpiricalIV);
        assertEquals("Severity of community acquired IAI\u2014uncomplicated", text(SEVERITY, R.id.TV2atIVAOptionalFragment));
        severity(R.id.IB1atIVAOptionalFragment);
        assertEquals("for uncomplicated IAI", text(REGIMEN, R.id.TV3atIVAntibiotics));
        assertEquals("Cephazolin 2g 8-hourly + Metronidazole 500mg 12-hourly", text(REGIMEN, R.id.TV7atIVAntibiotics));

        // A second route: row 9 of the calculators list, reached from the same menu, opens the
        // calculator afresh.
        a = Screens.calculatorFromList(menu, 9);
        assertEquals(NAME, Screens.text(a, R.id.titleTextViewAtCalculator));
        // Febrile neutropenia asks no severity, so its regimen appears straight after the
        // diagnosis tap.
        Screens.tap(a, R.id.IB7AtEmpiricalIV);
        assertEquals("for febrile neutropenia", text(REGIMEN, R.id.TV3atIVAntibiotics));
    }

    @Test
    public void regimenFollowsDiagnosisAndSeverity() {
        a = Screens.calculator(NAME);
        // diagnosis, severity choice (0: none asked), question, condition, likely organisms, sepsis shortcut
        Object[][] cases = {
            {R.id.IB1AtEmpiricalIV, R.id.IB2atIVAOptionalFragment, "Severity of community acquired IAI\u2014uncomplicated",
                "for perforation without established infection", "Gram-positive cocci and aerobic/\nfacultative anaerobes +/- anaerobes", false},
            {R.id.IB2AtEmpiricalIV, R.id.IB1atIVAOptionalFragment, "Severity of community acquired IAI\u2014complicated",
                "for mild-to-moderate severity", "Enteric gram-negative bacilli and anaerobes", false},
            {R.id.IB2AtEmpiricalIV, R.id.IB2atIVAOptionalFragment, "Severity of community acquired IAI\u2014complicated",
                "for high severity", "Enteric gram-negative bacilli and\nanaerobes; possibly enterococcus", true},
            {R.id.IB3AtEmpiricalIV, R.id.IB1atIVAOptionalFragment, "Severity of hospital asssociated IAI",
                "for mild-to-moderate severity", "Enterococcus, drug-resistan\ngram-negative bacilli", false},
            {R.id.IB3AtEmpiricalIV, R.id.IB2atIVAOptionalFragment, "Severity of hospital asssociated IAI",
                "for high severity", "Enterococcus, drug-resistan\ngram-negative bacilli", true},
            {R.id.IB4AtEmpiricalIV, R.id.IB1atIVAOptionalFragment, "Severity of biliary tract infection",
                "for mild-to-moderate severity", "Enteric gram-negative bacilli", false},
            {R.id.IB4AtEmpiricalIV, R.id.IB2atIVAOptionalFragment, "Severity of biliary tract infection",
                "for high severity", "Enteric gram-negative bacilli", true},
            {R.id.IB5AtEmpiricalIV, R.id.IB1atIVAOptionalFragment, "Severity of skin and soft tissue infection",
                "for uncomplicated skin & soft tissue infection", "Gram-positive cocci", false},
            {R.id.IB5AtEmpiricalIV, R.id.IB2atIVAOptionalFragment, "Severity of skin and soft tissue infection",
                "for necrotizing skin and soft tissue infection", "MRSA, Group A strep, Clostridium\nsp and mixed anaerobes,\nGram-negative bacilli", true},
            {R.id.IB6AtEmpiricalIV, 0, null, "for severe sepsis", "N/A", true},
            {R.id.IB7AtEmpiricalIV, 0, null, "for febrile neutropenia", "N/A", false},
        };
        // Each case ends by tapping its diagnosis again and checking that both panels are gone.
        // This makes every case start from an empty screen, so the order of rows does not matter.
        for (Object[] c : cases) {
            Screens.tap(a, (int) c[0]);
            // A null question marks a diagnosis with no severity step (IB6 and IB7); its severity
            // choice of 0 is never read.
            if (c[2] == null) {
                assertNull(panel(SEVERITY));
            } else {
                assertEquals(c[2], text(SEVERITY, R.id.TV2atIVAOptionalFragment));
                assertNull("no regimen before a severity is chosen", panel(REGIMEN));
                severity((int) c[1]);
            }
            assertEquals(c[3], text(REGIMEN, R.id.TV3atIVAntibiotics));
            assertEquals(c[4], text(REGIMEN, R.id.TV5atIVAntibiotics));
            // The condition text is the failure message, naming the case whose shortcut flag is
            // wrong. In the table only the high-severity, necrotizing and severe sepsis cases
            // carry the shortcut.
            assertEquals(c[3].toString(), c[5], sepsisShortcut());
            Screens.tap(a, (int) c[0]);
            assertNull(panel(SEVERITY));
            assertNull(panel(REGIMEN));
        }
    }

    @Test
    public void panelsFollowDiagnosisTurnedOffOrSwitched() {
        a = Screens.calculator(NAME);
        // off before any regimen exists
        Screens.tap(a, R.id.IB1AtEmpiricalIV);
        Screens.tap(a, R.id.IB1AtEmpiricalIV);
        assertNull(panel(SEVERITY));
        // off with a regimen shown hides it too
        Screens.tap(a, R.id.IB2AtEmpiricalIV);
        severity(R.id.IB2atIVAOptionalFragment);
        assertEquals("for high severity", text(REGIMEN, R.id.TV3atIVAntibiotics));
        Screens.tap(a, R.id.IB2AtEmpiricalIV);
        assertNull(panel(SEVERITY));
        assertNull(panel(REGIMEN));
        // on again: a fresh severity panel for the current diagnosis, nothing chosen yet
        Screens.tap(a, R.id.IB3AtEmpiricalIV);
        assertEquals("Severity of hospital asssociated IAI", text(SEVERITY, R.id.TV2atIVAOptionalFragment));
        assertNull(panel(REGIMEN));
        // severity taken back hides the regimen; the other choice then shows its own
        severity(R.id.IB2atIVAOptionalFragment);
        severity(R.id.IB2atIVAOptionalFragment);
        assertNull(panel(REGIMEN));
        severity(R.id.IB1atIVAOptionalFragment);
        assertEquals("for mild-to-moderate severity", text(REGIMEN, R.id.TV3atIVAntibiotics));
        // switching to another diagnosis hides the old regimen
        Screens.tap(a, R.id.IB5AtEmpiricalIV);
        assertEquals("Severity of skin and soft tissue infection", text(SEVERITY, R.id.TV2atIVAOptionalFragment));
        assertNull(panel(REGIMEN));
        severity(R.id.IB2atIVAOptionalFragment);
        // switching to one without severity: its regimen replaces the old, severity panel goes
        Screens.tap(a, R.id.IB7AtEmpiricalIV);
        assertNull(panel(SEVERITY));
        assertEquals("for febrile neutropenia", text(REGIMEN, R.id.TV3atIVAntibiotics));
        // IB6 also shows its regimen directly, replacing the febrile neutropenia one.
        Screens.tap(a, R.id.IB6AtEmpiricalIV);
        assertEquals("for severe sepsis", text(REGIMEN, R.id.TV3atIVAntibiotics));
        // Returning to a diagnosis with a severity step brings a new question and no regimen until
        // a choice is made.
        Screens.tap(a, R.id.IB4AtEmpiricalIV);
        assertEquals("Severity of biliary tract infection", text(SEVERITY, R.id.TV2atIVAOptionalFragment));
        assertNull(panel(REGIMEN));
    }

    @Test
    public void severeRegimenOpensSepsisProtocol() {
        a = Screens.calculator(NAME);
        // Biliary infection at high severity is one of the cases whose header carries the sepsis
        // shortcut.
        Screens.tap(a, R.id.IB4AtEmpiricalIV);
        severity(R.id.IB2atIVAOptionalFragment);
        LinearLayout header = panel(REGIMEN).findViewById(R.id.LLHeaderAtIVAntibiotics);
        // Child 1 of the header row is the shortcut, and clicking it should start the algorithm
        // screen named Sepsis Protocol.
        header.getChildAt(1).performClick();
        // peekNextStartedActivity reads the intent without taking it off Robolectric's queue, so
        // it is still there for the Screens.follow call below.
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertEquals("Sepsis Protocol", next.getStringExtra("ALGORITHMNAME"));
        AlgorithmActivity chart = Screens.follow(a, AlgorithmActivity.class);
        assertEquals("Sepsis Protocol", Screens.text(chart, R.id.titleTextViewAtAlgorithm));
    }

    @Test
    public void infoButtonsShowTheirPopupsAndLinkToTheTable() {
        a = Screens.calculator(NAME);
        // Severe sepsis needs no severity step, so one tap is enough to make the regimen's info
        // buttons reachable.
        Screens.tap(a, R.id.IB6AtEmpiricalIV);
        int[] buttons = {R.id.IB1atIVAntibiotics, R.id.IB2atIVAntibiotics, R.id.IB3atIVAntibiotics};
        String[] starts = {"If Gentamicin contraindicated", "A loading dose for Vancomycin", "If previously colonozation"};
        // The popup is declared outside the loop so that, after the loop, it holds the popup from
        // the last button, whose link list is then tapped.
        PopupWindow popup = null;
        for (int i = 0; i < 3; i++) {
            panel(REGIMEN).findViewById(buttons[i]).performClick();
            Screens.idle();
            popup = Screens.popup();
            assertTrue(popup.isShowing());
            // Child 0 of the popup's content view is the message TextView; for the last popup,
            // child 1 is a ListView of links.
            String message = ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString();
            assertTrue(message, message.startsWith(starts[i]));
        }
        // Tapping link row 0 must dismiss the popup and start AlgorithmActivity with the named
        // chart in ALGORITHMNAME.
        Screens.tapRow((ListView) ((ViewGroup) popup.getContentView()).getChildAt(1), 0);
        assertTrue(!popup.isShowing());
        // getNextStartedActivity takes the intent off the queue. Only its target class and extra
        // are checked; the chart itself is not opened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlgorithmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Genta, Vanco, Multi-Resist and Ab prophylaxis", next.getStringExtra("ALGORITHMNAME"));
    }
}
