/*
 * Walks the app's navigation from the launch image through the menu to lists, charts, calculators,
 * Info and Help, opening each started intent as a real activity with the Screens helpers. The MENU
 * table drives the menu test: for each button it gives the resource name of the view and of its
 * image, a code that screen() maps to a class, and the expected name extra. The list helpers
 * rebuild each ListView row from its adapter, then read the R.id.txt text and the resource id
 * behind the R.id.img drawable. The counts asserted across tests agree: 23 algorithms, 7 reference
 * tables and 10 calculators make the 40 rows of Search.
 */
package com.lorrezo.westmeadacutesurgery;

import static com.lorrezo.westmeadacutesurgery.Screens.tapText;
import static com.lorrezo.westmeadacutesurgery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrezo.westmeadacutesurgery.calculators.Alvarado_Score_Calculator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-5: launch screen, menu, lists (TableActivity), Info and Help. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launchImageTapOpensMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this checks that MainActivity is the
        // declared launch screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Screens.open(MainActivity.class, launch);
        // The tappable launch image is expected as the first child of the content view.
        View image = ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image instanceof ImageView);
        image.performClick();
        Screens.follow(main, MenuActivity.class);
    }

    /** Button id, normal image, screen it opens (A/C/T = algorithm/calculator/list, I/H), the extra. */
    private static final String[][] MENU = {
            {"RUQPain_Button", "indexpagebutton01", "A", "RUQ Pain"},
            {"LUQPain_Button", "indexpagebutton02", "A", "LUQ Pain"},
            {"EpigastricPain_Button", "indexpagebutton03", "A", "Epigastric Pain"},
            {"CentralAbdominalPain_Button", "indexpagebutton04", "A", "Central Abdominal Pain"},
            {"RIFPain_Button", "indexpagebutton05", "A", "RIF Pain"},
            {"SuprapubicPain_Button", "indexpagebutton06", "A", "Suprapubic Pain"},
            {"LIFPain_Button", "indexpagebutton07", "A", "LIF Pain"},
            {"SepsisProtocol_Button", "indexpagelistbutton01", "A", "Sepsis Protocol"},
            {"EmpiricalAntibiotics_Button", "indexpagelistbutton02", "C", "Empirical iv Antibiotics Recommendation"},
            {"FluidManagement_Button", "indexpagelistbutton03", "T", "Fluid Management"},
            {"SkinandSoftTissueInfection_Button", "indexpagelistbutton04", "A", "Skin and Soft Tissue Infection"},
            {"AbdominalWallHernia_Button", "indexpagelistbutton05", "A", "Abdominal Wall Hernia"},
            {"GIBleeding_Button", "indexpagelistbutton06", "T", "GI Bleeding"},
            {"PerforatedViscuss_Button", "indexpagelistbutton07", "A", "Perforated Viscus"},
            {"Search_Button", "indexpagemenubutton01", "T", "Search"},
            {"INDEX_Button", "indexpagemenubutton02", "T", "Index"},
            {"ALGORITHMS_Button", "algorithmsbutton", "T", "Algorithms"},
            {"CALCULATORS_Button", "indexpagemenubutton03", "T", "Calculators"},
            {"REFERENCETABLES_Button", "indexpagemenubutton04", "T", "Reference Tables"},
            {"INFO_Button", "indexpagemenubutton05", "I", null},
            {"HELP_Button", "indexpagemenubutton06", "H", null},
    };

    @Test
    public void eachMenuButtonFlashesAndOpensItsScreen() {
        // One menu serves every row, so each row's started intent must be consumed before the next
        // row is tapped.
        MenuActivity menu = Screens.menu();
        for (String[] row : MENU) {
            String id = row[0];
            ImageView button = menu.findViewById(res(menu, id, "id"));
            int normal = res(menu, row[1], "drawable");
            // The pressed image's name has "press" inserted before any trailing digits:
            // indexpagebutton01 becomes indexpagebuttonpress01, and algorithmsbutton, with no
            // digits, becomes algorithmsbuttonpress.
            int pressed = res(menu, row[1].replaceFirst("(\\d*)$", "press$1"), "drawable");
            assertEquals(id + " normal image", normal, image(button));

            button.performClick();
            assertEquals(id + " pressed image", pressed, image(button));
            // The looper clock only moves when advanced here, so the pressed image must survive 99
            // ms and be reverted by exactly 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
            assertEquals(id + " still pressed at 99 ms", pressed, image(button));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(id + " normal again at 100 ms", normal, image(button));

            // getNextStartedActivity removes the intent it returns, so the next button is checked
            // only against what it started itself.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertNotNull(id + " opened nothing", next);
            Class<?> screen = screen(row[2]);
            assertEquals(id, screen.getName(), next.getComponent().getClassName());
            // The extra's key depends on the target: algorithms use ALGORITHMNAME, calculators
            // CALCULATORNAME, and every other screen LISTNAME.
            String key = screen == AlgorithmActivity.class ? "ALGORITHMNAME"
                    : screen == CalculatorActivity.class ? "CALCULATORNAME" : "LISTNAME";
            // Info and Help rows have a null expected extra, so only their target class is
            // checked.
            if (row[3] != null) assertEquals(id, row[3], next.getStringExtra(key));
        }
    }

    @Test
    public void listsShowTheirTitlesWithTheirIcons() {
        // Each list helper call opens a fresh menu, taps the button and also asserts that every
        // row carries the given icon.
        List<String> algorithms = list("ALGORITHMS_Button", "Algorithms", R.drawable.algorithm_icon);
        assertEquals(23, algorithms.size());
        assertTrue(algorithms.contains("RIF Pain"));
        List<String> tables = list("REFERENCETABLES_Button", "Reference Tables", R.drawable.reference_table_icon);
        assertEquals(7, tables.size());
        assertTrue(tables.contains("Sepsis Protocol"));
        List<String> calculators = list("CALCULATORS_Button", "Calculators", R.drawable.calculator_icon);
        assertEquals(10, calculators.size());
        assertTrue(calculators.contains("Alvarado Score"));

        // An icon of 0 skips the per-row icon check; these two lists are instead compared exactly
        // and in order.
        assertEquals(Arrays.asList("Fluid Assessment", "Fluid Resuscitation", "Fluid Maintenance",
                "Fluid Replacement", "Maintenance Fluid Requirement by Weight", "Daily Electrolyte Requirements",
                "Electrolyte content of common iv fluid", "Electrolyte content and volume of body fluid"),
                list("FluidManagement_Button", "Fluid Management", 0));
        assertEquals(Arrays.asList("Upper GI Bleed", "Lower GI Bleed", "Glasgow-Blatchford Bleeding Score"),
                list("GIBleeding_Button", "GI Bleeding", 0));

        // The index must equal all algorithm, table and calculator titles sorted
        // case-insensitively, so it holds each title exactly as often as the three lists do.
        List<String> all = new ArrayList<>(algorithms);
        all.addAll(tables);
        all.addAll(calculators);
        all.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(all, list("INDEX_Button", "Index", 0));
    }

    @Test
    public void everyIndexRowOpensAChartOrCalculatorItsScreenKnows() {
        TableActivity index = table("INDEX_Button");
        ListView rows = index.findViewById(R.id.listViewAtTable);
        Set<Integer> charts = new HashSet<>();
        Set<Class<?>> calculators = new HashSet<>();
        // The row's icon decides which screen the tap must open: a calculator icon leads to
        // CalculatorActivity, and an algorithm or table icon to AlgorithmActivity.
        for (int p = 0; p < rows.getAdapter().getCount(); p++) {
            String title = title(rows, p);
            int icon = icon(rows, p);
            Screens.tapRow(rows, p);
            if (icon == R.drawable.calculator_icon) {
                // peekNextStartedActivity leaves the intent queued, so follow() can still consume
                // and open it.
                Intent next = shadowOf(index).peekNextStartedActivity();
                assertEquals(title, title, next.getStringExtra("CALCULATORNAME"));
                CalculatorActivity calculator = Screens.follow(index, CalculatorActivity.class);
                Class<?> shown = calculator.getSupportFragmentManager()
                        .findFragmentById(R.id.calculatorScrollViewAtCalculator).getClass();
                // Comparing two booleans checks both ways: the Alvarado fragment shows for the
                // Alvarado Score title and for no other title.
                assertEquals(title, title.equals("Alvarado Score"), shown == Alvarado_Score_Calculator.class);
                calculators.add(shown);
            } else {
                assertTrue(title, icon == R.drawable.algorithm_icon || icon == R.drawable.reference_table_icon);
                Intent next = shadowOf(index).peekNextStartedActivity();
                assertEquals(title, title, next.getStringExtra("ALGORITHMNAME"));
                AlgorithmActivity chart = Screens.follow(index, AlgorithmActivity.class);
                int drawn = image(chart.findViewById(R.id.imageViewAtAlgorithm));
                // Likewise, the a01_rif_pain chart is drawn for RIF Pain and for no other title.
                assertEquals(title, title.equals("RIF Pain"), drawn == R.drawable.a01_rif_pain);
                charts.add(drawn);
            }
        }
        // Distinct counts prove that no two titles share a chart (23 algorithms plus 7 tables) or
        // a calculator class (10).
        assertEquals("a chart per algorithm and table", 30, charts.size());
        assertEquals("a calculator per title", 10, calculators.size());
    }

    @Test
    public void searchNarrowsAsTheUserTypesAndClearingShowsAll() {
        TableActivity search = table("Search_Button");
        EditText field = search.findViewById(R.id.searchEditTextAtTable);
        ListView rows = search.findViewById(R.id.listViewAtTable);
        assertEquals(View.VISIBLE, field.getVisibility());
        int all = rows.getAdapter().getCount();
        // Search starts unfiltered with every title: 23 + 7 + 10 = 40.
        assertEquals(40, all);

        int shown = all;
        // Typing one character at a time checks each prefix B, BL, BLe, BLee and BLeed; the list
        // may never grow, and every shown title must contain the typed text, ignoring case.
        for (char c : "BLeed".toCharArray()) {
            field.append(String.valueOf(c));
            Screens.idle();
            List<String> titles = titles(rows);
            assertTrue(titles.size() <= shown);
            shown = titles.size();
            for (String t : titles) assertTrue(t, t.toLowerCase().contains(field.getText().toString().toLowerCase()));
        }
        // The filter keeps the alphabetical order of the full list and leaves exactly these three
        // titles.
        assertEquals(Arrays.asList("Glasgow-Blatchford Bleeding Score", "Lower GI Bleed", "Upper GI Bleed"), titles(rows));
        // a filtered row opens what it shows, with its own icon
        assertEquals(R.drawable.calculator_icon, icon(rows, 0));
        Screens.tapRow(rows, 0);
        assertEquals("Glasgow-Blatchford Bleeding Score",
                shadowOf(search).getNextStartedActivity().getStringExtra("CALCULATORNAME"));
        // Positions refer to the filtered list, so row 2 is Upper GI Bleed, not the third title
        // overall.
        Screens.tapRow(rows, 2);
        assertEquals("Upper GI Bleed", shadowOf(search).getNextStartedActivity().getStringExtra("ALGORITHMNAME"));

        // Clearing the field must bring back all 40 rows, not leave the last filter in place.
        field.setText("");
        Screens.idle();
        assertEquals(all, rows.getAdapter().getCount());
    }

    @Test
    public void infoAndHelpShowTheirTextsAndBackAndHomeWork() {
        MenuActivity menu = Screens.menu();
        Screens.tap(menu, R.id.INFO_Button);
        InfoActivity info = Screens.follow(menu, InfoActivity.class);
        assertEquals("Info", text(info, R.id.titleTextViewAtTextPage));
        String about = text(info, R.id.textViewAtTextPage);
        // The Info text must begin with the app name, a newline, then "Version " and the build's
        // version name.
        assertTrue(about, about.startsWith(info.getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME));
        // The screen is reopened twice from the same intent, once to test Back and once to test
        // Home.
        backAndHome(InfoActivity.class, info.getIntent());

        Screens.tap(menu, R.id.HELP_Button);
        HelpActivity help = Screens.follow(menu, HelpActivity.class);
        assertEquals("Help", text(help, R.id.titleTextViewAtTextPage));
        assertEquals(help.getString(R.string.help_text), text(help, R.id.textViewAtTextPage));
        backAndHome(HelpActivity.class, help.getIntent());

        // TableActivity gets the same Back and Home checks, here through the GI Bleeding list.
        TableActivity list = table("GIBleeding_Button");
        backAndHome(TableActivity.class, list.getIntent());
    }

    // --- helpers ---

    /** Opens the list a menu button opens, checks its title and row icons, returns its titles. */
    private List<String> list(String button, String name, int everyIcon) {
        // A new menu is opened for each list, so lists checked one after another never share
        // state.
        TableActivity table = table(button);
        assertEquals(name, text(table, R.id.titleTextViewAtTable));
        ListView rows = table.findViewById(R.id.listViewAtTable);
        if (everyIcon != 0)
            for (int p = 0; p < rows.getAdapter().getCount(); p++) assertEquals(name + " row " + p, everyIcon, icon(rows, p));
        return titles(rows);
    }

    private TableActivity table(String button) {
        MenuActivity menu = Screens.menu();
        // The button is looked up by its resource name, as the MENU table gives it.
        Screens.tap(menu, res(menu, button, "id"));
        return Screens.follow(menu, TableActivity.class);
    }

    /** Back finishes the screen; Home (on a fresh one) starts the menu with CLEAR_TOP and finishes. */
    private static <T extends AppCompatActivity> void backAndHome(Class<T> screen, Intent intent) {
        // Back and Home each get their own fresh activity, because Back leaves the first one
        // finishing.
        T back = Screens.open(screen, intent);
        tapText(back, "Back");
        assertTrue(screen.getSimpleName() + " Back", back.isFinishing());
        T home = Screens.open(screen, intent);
        tapText(home, "Home");
        // getNextStartedActivity consumes the menu intent that Home started.
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(screen.getSimpleName() + " Home", (menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    /**
     * The default branch maps any code other than A, C, T or I, including H, to HelpActivity.
     */
    private static Class<?> screen(String code) {
        switch (code) {
            case "A": return AlgorithmActivity.class;
            case "C": return CalculatorActivity.class;
            case "T": return TableActivity.class;
            case "I": return InfoActivity.class;
            default: return HelpActivity.class;
        }
    }

    private static int res(Activity activity, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so a missing id fails
        // here with the name shown.
        int id = activity.getResources().getIdentifier(name, type, activity.getPackageName());
        assertTrue("no " + type + " " + name, id != 0);
        return id;
    }

    private static int image(ImageView view) {
        assertNotNull(view.getDrawable());
        // Robolectric's drawable shadow records the resource id a drawable was created from, so
        // images are compared by id and not by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static View row(ListView rows, int p) {
        // With a null convertView the adapter builds a new row view, so rows are read even when
        // the ListView has not laid them out.
        return rows.getAdapter().getView(p, null, rows);
    }

    private static String title(ListView rows, int p) {
        // Each row shows its title in R.id.txt and its icon in R.id.img.
        return ((TextView) row(rows, p).findViewById(R.id.txt)).getText().toString();
    }

    private static int icon(ListView rows, int p) {
        return image(row(rows, p).findViewById(R.id.img));
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        for (int p = 0; p < rows.getAdapter().getCount(); p++) titles.add(title(rows, p));
        return titles;
    }
}
