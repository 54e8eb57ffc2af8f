/*
 * Opens matches from the Partite calendar through MatchesTest's helpers and checks
 * DetailActivity's MatchDetailFragment tab by tab. Each tab tap is followed by a settle; then the
 * RecyclerView showing that tab's adapter is found in the window and its rows' texts are compared.
 * The first test also opens the line-up dialog and turns the screen. The second reads the headers
 * of the refresh request, then checks that a match without data leaves the calendar in place with
 * a toast.
 */
package it.ixdevex.calcio;

import static it.ixdevex.calcio.MatchesTest.boundRows;
import static it.ixdevex.calcio.MatchesTest.find;
import static it.ixdevex.calcio.MatchesTest.list;
import static it.ixdevex.calcio.MatchesTest.openPartite;
import static it.ixdevex.calcio.MatchesTest.rows;
import static it.ixdevex.calcio.MatchesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaCalendarioAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.network.HttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Job 8: a match of the calendar opens DetailActivity with MatchDetailFragment, whose four tabs are
 * filled from the match's feed (liveMatchDetail, over Volley).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    @Test
    public void aFinishedMatchOpensItsDetailWithEveryTabFilled() throws Exception {
        AppHost host = openPartite(false);
        // Lazio's match is finished, so its header carries a date and Finale.
        Activity detail = openMatch(host, "Lazio");

        assertEquals(DetailActivity.class, detail.getClass());
        MatchDetailFragment fragment = (MatchDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The tab strip; find locates a tab by its label inside it.
        View tabs = detail.findViewById(R.id.indicator);

        tap(find(tabs, "Pre-match"));
        host.settle(3000);
        // boundRows takes the rows the list has bound; row 0 is the score header.
        List<View> prematch = boundRows(listOf(detail, fragment.prematchAdapter));
        // the score header (a finished match: its date, no live badge) with the config's weather
        assertEquals(Arrays.asList("13 dicembre 2026 - 12:30", "Finale", "Lazio", "2 - 0", "Torino"), AppHost.textsIn(prematch.get(0)));
        // The check relies on the controller's text form carrying the weather icon URL given by
        // the config.
        assertTrue(((SimpleDraweeView) prematch.get(0).findViewById(R.id.weather_image)).getController().toString(),
                ((SimpleDraweeView) prematch.get(0).findViewById(R.id.weather_image)).getController().toString().contains("http://img.example/serieatim/meteo/icon.png?f=sereno"));
        List<String> all = new ArrayList<>();
        // Pools the texts of every bound row, so the check holds whichever row each section lands
        // in.
        for (View row : prematch) {
            all.addAll(AppHost.textsIn(row));
        }
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Verso Lazio - Torino",
                "Squalificati", "Ugo Bellini", "Nando Corsi", "Indisponibili", "Sandro Vitti", "Renzo Mele",
                "Curiosita'", "La Lazio non perde in casa da sei partite.",
                "Ultime cinque partite", "Precedenti", "19/04/2026", "3 - 1")));

        tap(find(tabs, "Dal campo"));
        host.settle(3000);
        // rows gives each row's texts in view order: row 1 the scorers, row 2 a finished match's
        // buttons, then the commentary entries, 12 rows in all.
        List<List<String>> chronicle = rows(listOf(detail, fragment.chroniclesAdapter));
        assertEquals(Arrays.asList("Paolo Ricci 23'", "Stefano Valli 78'"), chronicle.get(1));
        assertEquals(Arrays.asList("Radio live", "Highlights"), chronicle.get(2));
        assertEquals(Arrays.asList("90'", "Fine partita: la Lazio batte il Torino 2-0."), chronicle.get(3));
        assertEquals(Arrays.asList("Gol della Lazio! Valli chiude i conti in contropiede."), chronicle.get(4));
        assertEquals(12, chronicle.size());

        tap(find(tabs, "Formazioni"));
        host.settle(3000);
        // Row 1 holds the stadium, both formations, the coaches and the players; home players read
        // name, number, letter and away players the reverse.
        List<String> lineUps = rows(listOf(detail, fragment.lineUpAdapter)).get(1);
        assertTrue(lineUps.toString(), lineUps.containsAll(Arrays.asList("Stadio Olimpico", "Giulio Rinaldi",
                "4-3-3", "Roberto Mancuso", "3-5-2", "Franco Deiana", "Tommaso Galli 1 P", "P 1 Luca Testa",
                "Marco Piras 14 A", "P 12 Aldo Vitale")));
        // the line-up on the field, in a dialog
        tap(find(detail.getWindow().getDecorView(), "Vedi in campo"));
        host.settle(3000);
        // The field dialog is the latest shown; its texts are read from its own decor view, not
        // the activity's.
        List<String> field = AppHost.textsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(field.toString(), field.containsAll(Arrays.asList("Lazio", "Tommaso Galli", "Stefano Valli", "Torino", "Carlo Zeta")));
        // turned, the screen keeps the dialog and its line-ups
        detail = host.rotate();
        // rotate recreates the activity, so the tab strip is looked up again in the new one.
        tabs = detail.findViewById(R.id.indicator);
        field = AppHost.textsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(field.toString(), ShadowDialog.getLatestDialog().isShowing() && field.containsAll(Arrays.asList("Lazio", "Stefano Valli", "Torino", "Carlo Zeta")));
        // Dismissed so the next tab tap reaches the activity.
        ShadowDialog.getLatestDialog().dismiss();
        host.settle(2000);

        tap(find(tabs, "Statistiche"));
        host.settle(3000);
        List<List<String>> stats = rows(listOf(detail, fragment.statisticsAdapter));
        // Section headers are one-text rows, Generali at 1 and Disciplina at 5; stat rows read
        // home value, label, away value.
        assertEquals(Arrays.asList("Generali"), stats.get(1));
        assertEquals(Arrays.asList("58", "Possesso palla %", "42"), stats.get(2));
        assertEquals(Arrays.asList("Disciplina"), stats.get(5));
        assertEquals(9, stats.size());

        detail.onBackPressed();
        host.settle(3000);
    }

    /**
     * A live match shows the live badge instead of the date and the live buttons instead of the
     * highlights; its feed is asked with the API key header. A match with no data opens nothing.
     */
    @Test
    public void aLiveMatchShowsItsLiveStateAndAMatchWithoutDataStaysClosed() throws Exception {
        AppHost host = openPartite(false);
        Activity detail = openMatch(host, "Roma");
        MatchDetailFragment fragment = (MatchDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.content_frame);

        List<List<String>> chronicle = rows(listOf(detail, fragment.chroniclesAdapter));
        // Live: row 0 has the LIVE badge and the period with its minute where a finished match
        // shows its date, and row 2 has Video live in place of Highlights.
        assertEquals(Arrays.asList("LIVE", "Secondo tempo 60'", "Roma", "1 - 1", "Napoli"), chronicle.get(0));
        assertEquals(Arrays.asList("Radio live", "Video live"), chronicle.get(2));

        // a pull to refresh asks the feed again, with the API key header
        final List<Map<String, String>> headers = new ArrayList<>();
        fragment.onRefresh();
        // cancelAll runs the filter over every queued request; returning false cancels none, so
        // the filter only records each request's headers, the refresh request's among them.
        HttpClientManager.getInstance(detail).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                try {
                    headers.add(request.getHeaders());
                } catch (AuthFailureError e) {
                    // getHeaders may throw AuthFailureError; the test turns it into a failure.
                    throw new AssertionError(e);
                }
                return false;
            }
        });
        assertFalse(headers.isEmpty());
        assertTrue(headers.toString(), headers.get(0).containsKey("Api-Access-Key"));
        // The refresh request stayed queued; this settle lets it finish before the detail is left.
        host.settle(3000);

        detail.onBackPressed();
        host.settle(3000);
        RecyclerView calendar = list(host.current(), SerieaCalendarioAdapter.class);
        // showItem brings position 2 into view so its row is bound and find can reach its Inter
        // text.
        AppHost.showItem(calendar, 2);
        tap(find(calendar, "Inter"));
        host.settle(3000);
        // A match without data opens nothing: TopActivity stays on top and a toast says why.
        assertEquals(TopActivity.class, host.current().getClass());
        assertEquals("Il tabellino della partita non \u00e8 ancora disponibile.", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the calendar's match of the given home team and lets the detail load. */
    private static Activity openMatch(AppHost host, String homeTeam) throws Exception {
        // Taps the calendar row showing the home team's name; settle returns the activity then on
        // top, the detail when it opened.
        tap(find(list(host.current(), SerieaCalendarioAdapter.class), homeTeam));
        return host.settle(10000);
    }

    /** The tab's list, which shows the given adapter. */
    private static RecyclerView listOf(Activity activity, SATAdapter adapter) {
        RecyclerView list = findList(activity.getWindow().getDecorView(), adapter);
        if (list == null) {
            // No list shows this adapter: the test fails, naming the adapter, instead of going on
            // with null.
            throw new AssertionError("no list of " + adapter);
        }
        return list;
    }

    /**
     * Depth-first, children in index order: returns the first RecyclerView whose adapter is this
     * very object (==, not equals), or null when the subtree holds none.
     */
    private static RecyclerView findList(View view, SATAdapter adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
