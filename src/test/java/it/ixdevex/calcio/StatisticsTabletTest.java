/*
 * Runs the app on a landscape tablet configuration, from the splash screen to the statistics
 * screen, and checks each tab's list and the fragment and texts in its detail pane. The two
 * helpers find the fragment in a given container of whatever activity is current and collect the
 * texts of its view, so each assertion reads one pane instead of the whole screen. One AppHost
 * carries the whole walk, so step order matters: a player tap moves into DetailActivity, and
 * pressing back then settling puts the tablet screen back in front before the next tab is tapped.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.fragment.DetailCoach;
import it.ixdevex.calcio.fragment.DetailCoachTablet;
import it.ixdevex.calcio.fragment.DetailPlayer;
import it.ixdevex.calcio.fragment.DetailRankingsPlayerTablet;
import it.ixdevex.calcio.fragment.DetailRankingsTablet;
import it.ixdevex.calcio.fragment.DetailRefereeTablet;
import it.ixdevex.calcio.fragment.statisticheTablet.StatisticheTablet;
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
 * Statistics on a tablet (values-sw600dp): one screen of tabs, each a list with its detail pane
 * beside it, filled from the feeds; a player, and a team's coach, open in DetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class StatisticsTabletTest {

    /**
     * The current activity is read at each call, so the lookup follows the activity that is on top
     * after a tap. The cast requires an AppCompatActivity, and a container that holds no fragment
     * gives null.
     */
    private static Fragment paneFragment(AppHost host, int container) {
        return ((AppCompatActivity) host.current()).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * A null fragment from paneFragment fails here with a NullPointerException on getView, so an
     * empty container fails the test at this step.
     */
    private static List<String> pane(AppHost host, int container) {
        return AppHost.textsIn(paneFragment(host, container).getView());
    }

    /** Jobs 1 and 2 on a tablet: each tab lists its feed, and a tap fills the detail pane. */
    @Test
    public void tabsListTheFeedsAndFillTheirDetailPanes() throws Exception {
        AppHost host = new AppHost();
        // The walk starts at the splash screen, as a user's would, with 30000 as the bound on the
        // wait for start-up.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapMenu("Statistiche", null, 15000);
        // The dialog with "Chiudi" is tapped only when it is visible, so the test goes on whether
        // or not it shows after start.
        if (host.visibleTexts().contains("Chiudi")) {
            host.tapText("Chiudi", 5000);
        }
        // The last fragment being the tablet statistics fragment shows that the sw600dp qualifier
        // selected the tablet layout.
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof StatisticheTablet);
        // Tab labels and team names are checked together, because the teams list is on screen
        // along with the tabs as soon as the screen opens.
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Squadre", "Classifiche Squadre", "Classifiche Giocatori",
                "Allenatori", "Arbitri", "Legenda", "Inter", "Torino")));

        // team rankings: the first one is shown, a tap shows another
        host.tapText("Classifiche Squadre", 15000);
        // The ranking pane is filled with the first ranking before any tap, so the shots figures
        // are already there.
        assertTrue(paneFragment(host, R.id.container_detail_ranking) instanceof DetailRankingsTablet);
        assertTrue(pane(host, R.id.container_detail_ranking).containsAll(Arrays.asList("Tiri", "TT", "Inter", "241", "143")));
        // A second ranking replaces the content of the same container. The figure is matched as
        // the text shown, with a comma as its decimal separator.
        host.tapText("Possesso palla", 15000);
        assertTrue(pane(host, R.id.container_detail_ranking).containsAll(Arrays.asList("Possesso palla", "Possesso palla medio", "Roma", "58,4")));

        // player rankings, and a player's detail in DetailActivity
        host.tapText("Classifiche Giocatori", 15000);
        assertTrue(paneFragment(host, R.id.container_detail_player) instanceof DetailRankingsPlayerTablet);
        assertTrue(pane(host, R.id.container_detail_player).containsAll(Arrays.asList("Marcatori", "Marco Ferraris", "Napoli", "14")));
        // Unlike the ranking taps, a player tap leaves the tablet screen, so the class of the
        // current activity changes to DetailActivity.
        host.tapText("Marco Ferraris", 15000);
        assertEquals(DetailActivity.class, host.current().getClass());
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailPlayer);
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Mappa di calore", "Secondo tempo", "Marco Ferraris", "Gol", "14", "61%")));
        // Back and settle return to the tablet screen; the next player tap needs its list on
        // screen.
        host.current().onBackPressed();
        host.settle(10000);
        // a player whose detail comes back empty: pulled to refresh, the page stops refreshing
        host.tapText("Luca Bianchini", 15000);
        // The refresh layout is looked up on DetailActivity, which is current after the tap. This
        // player's detail comes back empty.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) host.current().findViewById(R.id.refresh_layout);
        // Turning refreshing on and calling onRefresh directly stands for a pull-down. The
        // assertion after settling checks that the empty answer still turns the spinner off.
        refresh.setRefreshing(true);
        ((DetailPlayer) FragmentHelper.getLastFragment(host.current())).onRefresh();
        host.settle(5000);
        assertFalse(refresh.isRefreshing());
        host.current().onBackPressed();
        host.settle(10000);

        // coaches: season and career side by side
        host.tapText("Allenatori", 15000);
        // As with rankings, the coach pane shows the first coach as soon as the tab opens, with
        // season and career side by side.
        assertTrue(paneFragment(host, R.id.container_detail_coaches) instanceof DetailCoachTablet);
        assertTrue(pane(host, R.id.container_detail_coaches).containsAll(Arrays.asList("Giorgio Conti", "Stagione attuale", "Carriera", "388")));
        host.tapText("Stefano Galli", 15000);
        assertTrue(pane(host, R.id.container_detail_coaches).containsAll(Arrays.asList("Stefano Galli", "15/06/1975", "201")));

        // referees
        host.tapText("Arbitri", 15000);
        // Referees follow the same pattern: the first one is shown at once, and a tap swaps the
        // pane to another.
        assertTrue(paneFragment(host, R.id.container_detail_referee) instanceof DetailRefereeTablet);
        assertTrue(pane(host, R.id.container_detail_referee).containsAll(Arrays.asList("Franco Marini", "Luogo: Bologna", "47", "598")));
        host.tapText("Sergio Fontana", 15000);
        assertTrue(pane(host, R.id.container_detail_referee).containsAll(Arrays.asList("Sergio Fontana", "Luogo: Torino", "38", "301")));

        // the map legend tab
        host.tapText("Legenda", 15000);
        // The legend is a web page; the shadow's last loaded URL shows which page the tab asked
        // for without rendering it.
        ScrollWebView legend = (ScrollWebView) host.current().findViewById(R.id.text);
        assertEquals("http://feed.example/serieatim/stats/legenda.html", shadowOf(legend).getLastLoadedUrl());

        // a team's statistics, and its coach's detail in DetailActivity
        host.tapText("Squadre", 15000);
        // After the team tap, the Team fragment is the last fragment of the current activity.
        host.tapText("Torino", 15000);
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof Team);
        List<String> team = host.screenTexts();
        // The list is passed as the failure message, so a failed check prints every text that was
        // on screen.
        assertTrue(team.toString(), team.containsAll(Arrays.asList("Mappa di calore", "Casa", "Gol fatti", "19", "Primo tempo", "49%")));
        // The coach is reached through the team's squad tab, and a coach tap opens DetailActivity
        // with DetailCoach.
        host.tapText("Squadra", 15000);
        host.tapText("Roberto Villa", 15000);
        assertEquals(DetailActivity.class, host.current().getClass());
        assertTrue(FragmentHelper.getLastFragment(host.current()) instanceof DetailCoach);
        assertTrue(host.screenTexts().containsAll(Arrays.asList("Roberto Villa", "02/02/1968", "Stagione attuale", "Carriera", "512")));
    }
}
