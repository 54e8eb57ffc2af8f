/*
 * Drives the statistics screens on a tall phone configuration. start() brings the app from the
 * splash screen to the statistics menu. back() presses back on whichever activity is current and
 * waits, so each step starts from a known screen. The first test opens every list section of the
 * menu and compares its items with the feed in order. The second follows each kind of detail and
 * checks the texts its feed fills in, pressing back as many times as the path went deep, since the
 * next tap expects the statistics menu. count() walks the view tree to count the bar charts that
 * are shown.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.BarChart;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.fragment.DetailPlayer;
import it.ixdevex.calcio.fragment.DetailRankings;
import it.ixdevex.calcio.fragment.DetailRankingsPlayer;
import it.ixdevex.calcio.fragment.DetailReferee;
import it.ixdevex.calcio.fragment.Statistiche;
import it.ixdevex.calcio.fragment.StatisticheDetail;
import it.ixdevex.calcio.fragment.StatsMapLegend;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.view.ScrollWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Statistics on a phone: the drawer's "Statistiche" lists the sections of the statistics feed,
 * each section lists its rankings, and each ranking, player, coach, referee and team opens its
 * detail filled from its feed. A common phone's screen, so that a detail's first rows are on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StatisticsTest {

    /**
     * Shared setup for both tests. The start-up dialog is closed only if "Chiudi" is visible, so
     * setup works either way.
     */
    private AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapMenu("Statistiche", null, 15000);
        if (host.visibleTexts().contains("Chiudi")) {
            host.tapText("Chiudi", 5000);
        }
        return host;
    }

    /**
     * Back is sent to the activity current at that moment, so it closes DetailActivity when that
     * is on top and otherwise steps back within the same activity. The settle lets the earlier
     * screen return before the next tap.
     */
    private static void back(AppHost host) throws Exception {
        host.current().onBackPressed();
        host.settle(10000);
    }

    /** Job 1: the statistics menu and the list of each section. */
    @Test
    public void statisticheListsEverySectionFromTheFeeds() throws Exception {
        AppHost host = start();
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof Statistiche);
        // assertEquals on the whole list fixes both the order and the count: six entries, exactly.
        assertEquals(Arrays.asList("Squadre", "Classifiche squadre", "Classifiche giocatori", "Allenatori", "Arbitri", "Legenda mappe"),
                host.listTexts());

        // Each row holds a menu label at index 0, then the items its section must list, in order.
        // The legend entry has no row here: it opens StatsMapLegend, as the second test checks.
        String[][] sections = {
                {"Squadre", "Inter", "Milan", "Roma", "Napoli", "Lazio", "Torino"},
                {"Classifiche squadre", "Tiri", "Possesso palla"},
                {"Classifiche giocatori", "Marcatori", "Assist"},
                {"Allenatori", "Giorgio Conti", "Stefano Galli", "Andrea Moretti"},
                {"Arbitri", "Franco Marini", "Sergio Fontana"}};
        for (String[] section : sections) {
            host.tapText(section[0], 15000);
            assertTrue(section[0], FragmentHelper.getLastFragment(host.current()) instanceof StatisticheDetail);
            // subList(1, length) drops the label. For the team-rankings row the expected list is
            // exactly the shots ranking and then the possession one. The label passed as message
            // names the section that failed.
            assertEquals(section[0], Arrays.asList(section).subList(1, section.length), host.listTexts());
            // Returning to the menu after each section is what lets the next label be tapped.
            back(host);
        }
    }

    /** Job 2: the detail screens, in TopActivity and in DetailActivity. */
    @Test
    public void everyDetailOpensFilledFromItsFeed() throws Exception {
        AppHost host = start();

        // a team ranking, one tab per ranking, and its legend in the QuickActionView popup
        host.tapText("Classifiche squadre", 15000);
        host.tapText("Tiri", 15000);
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailRankings);
        List<String> screen = host.screenTexts();
        // DetailRankings shows every ranking as a tab, so both ranking names appear alongside the
        // TT, TP and TF column headers and the team figures.
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Tiri", "Possesso palla", "TT", "TP", "TF", "Inter", "241", "Milan", "123")));
        // The info button opens the legend as a popup; the application shadow's latest popup
        // window is the one it showed.
        host.tapId(R.id.info, 5000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's texts must match these three lines exactly and in this order.
        assertEquals(Arrays.asList("TF - Tiri fuori", "TP - Tiri in porta", "TT - Tiri totali"), AppHost.textsIn(popup.getContentView()));
        popup.dismiss();
        // Two backs: one out of the ranking detail, one out of the section list.
        back(host);
        back(host);

        // a player ranking, then a player's detail in DetailActivity
        host.tapText("Classifiche giocatori", 15000);
        host.tapText("Marcatori", 15000);
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailRankingsPlayer);
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Gol segnati", "Marco Ferraris", "Napoli", "14", "Davide Greco")));
        host.tapText("Marco Ferraris", 15000);
        assertEquals(DetailActivity.class, host.current().getClass());
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailPlayer);
        List<String> player = host.listTexts();
        assertTrue(player.toString(), player.containsAll(Arrays.asList("Marco Ferraris", "Mappa di calore", "Primo tempo",
                "Presenze", "15", "Tiri in porta", "61%", "38 su 62", "Falli subiti")));
        // Three backs: out of DetailActivity, out of the ranking detail, then out of the section
        // list.
        back(host);
        back(host);
        back(host);

        // a coach: DetailActivity pages the coaches that have a detail (not Andrea Moretti)
        host.tapText("Allenatori", 15000);
        host.tapText("Giorgio Conti", 15000);
        assertEquals(DetailActivity.class, host.current().getClass());
        // Coaches open in DetailActivity through DetailPlayer. Its pager holds 2 pages although
        // the section lists 3 coaches, because only coaches with a detail are paged.
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailPlayer);
        DetailPlayer coaches = (DetailPlayer) FragmentHelper.getLastFragment(host.current());
        assertEquals(2, coaches.getPager().getAdapter().getCount());
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Giorgio Conti", "In panchina dal", "Vittorie", "10")));
        // The career tab swaps the season figures for career totals such as the trophies count.
        host.tapText("Carriera", 5000);
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Trofei", "388")));
        back(host);
        back(host);

        // a referee, season and career
        host.tapText("Arbitri", 15000);
        host.tapText("Franco Marini", 15000);
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailReferee);
        // The double space after "Nato:" is part of the shown text, and it must match exactly.
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Nato:  12/03/1984", "Luogo: Bologna", "Ammonizioni", "47", "Rigori")));
        host.tapText("Carriera", 5000);
        assertTrue(host.screenTexts().containsAll(Arrays.asList("142", "598")));
        back(host);
        back(host);

        // the map legend page
        host.tapText("Legenda mappe", 15000);
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof StatsMapLegend);
        ScrollWebView legend = (ScrollWebView) host.current().findViewById(R.id.text);
        assertEquals("http://feed.example/serieatim/stats/legenda.html", shadowOf(legend).getLastLoadedUrl());
        back(host);

        // a team: its statistics with heatmaps, bar charts and percentages
        host.tapText("Squadre", 15000);
        host.tapText("Torino", 15000);
        // On a phone a team opens in TopActivity, not DetailActivity.
        assertEquals(TopActivity.class, host.current().getClass());
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof Team);
        List<String> team = host.listTexts();
        assertTrue(team.toString(), team.containsAll(Arrays.asList("Mappa di calore", "Casa", "Gol fatti", "19",
                "Primo tempo", "Secondo tempo", "Possesso palla", "49%", "Calci d'angolo")));
        // The count starts from the window's decor view, so it covers the whole screen, and
        // exactly 2 shown bar charts are expected.
        assertEquals(2, count(host.current().getWindow().getDecorView(), BarChart.class));
    }

    /**
     * Depth-first walk over the view tree. A view counts only if it is of the type and isShown(),
     * which also needs every ancestor visible. A chart inside a GONE layout adds 0, though the
     * walk still goes into its children.
     */
    private static int count(View view, Class<?> type) {
        int found = type.isInstance(view) && view.isShown() ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found += count(((android.view.ViewGroup) view).getChildAt(i), type);
            }
        }
        return found;
    }
}
