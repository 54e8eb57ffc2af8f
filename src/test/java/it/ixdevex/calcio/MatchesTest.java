package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.LiveAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaCalendarioAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaClassificaAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaMarcatoriAdapter;
import it.ixdevex.calcio.Bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 7: the drawer's "Partite" (Statistics) with the calendar of the last matchday, the table, the
 * scorers, the matchday picker and, while a round is live, the live scores.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    @Test
    public void partiteShowsCalendarTableScorersAndThePickedMatchday() throws Exception {
        AppHost host = openPartite(false);
        Activity top = host.current();

        assertEquals(TopActivity.class, top.getClass());
        assertEquals("Giornata 16", matchdayButton(top).getText().toString());
        List<List<String>> calendar = rows(list(top, SerieaCalendarioAdapter.class));
        // a played match shows its result, one still to play its day and kick-off
        assertEquals(Arrays.asList("Dom 13/12", "Finale", "Lazio", "2 - 0", "Torino"), calendar.get(0));
        assertEquals(Arrays.asList("Dom 13/12", "2T 60'", "Roma", "1 - 1", "Napoli"), calendar.get(1));
        assertEquals(Arrays.asList("Dom 13/12", "20:45", "Inter", "13/12", "Milan"), calendar.get(2));

        // the table keeps the feed's order and numbers the rows from 1
        List<List<String>> table = rows(list(top, SerieaClassificaAdapter.class));
        assertEquals(6, table.size());
        assertEquals(Arrays.asList("1", "Inter", "35", "15", "11", "2", "2", "30", "11"), table.get(0));
        assertEquals(Arrays.asList("6", "Torino", "17", "16", "4", "5", "7", "15", "23"), table.get(5));

        tap(find(top.findViewById(R.id.indicator), "Marcatori"));
        host.settle(5000);
        List<List<String>> scorers = rows(list(top, SerieaMarcatoriAdapter.class));
        assertEquals(4, scorers.size());
        assertTrue(scorers.get(0).toString(), scorers.get(0).containsAll(Arrays.asList("1", "Marco Ferretti", "Inter", "12")));

        // the matchday picker: the list of matchdays, then the chosen day's calendar
        tap(find(top.findViewById(R.id.indicator), "Calendario"));
        host.settle(3000);
        tap(matchdayButton(top));
        host.settle(3000);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(find(picker.getWindow().getDecorView(), "Giornata 15"));
        host.settle(5000);
        assertEquals("Giornata 15", matchdayButton(top).getText().toString());
        assertEquals(Arrays.asList("Dom 06/12", "Finale", "Milan", "2 - 2", "Roma"), rows(list(top, SerieaCalendarioAdapter.class)).get(0));
    }

    /**
     * While the home feed tells of a live round, the latest matchday shows the live scores grouped
     * by state; the arrows show another matchday's calendar, and coming back to the home's
     * matchday shows the live scores again.
     */
    @Test
    public void aLiveRoundShowsLiveScoresOnlyOnTheCurrentMatchday() throws Exception {
        AppHost host = openPartite(true);
        Activity top = host.current();

        List<List<String>> live = rows(list(top, LiveAdapter.class));
        assertEquals(Arrays.asList("IN CORSO"), live.get(0));
        assertEquals(Arrays.asList("2T 60'", "Roma", "1 - 1", "Napoli"), live.get(1));
        assertEquals(Arrays.asList("TERMINATE"), live.get(2));
        assertEquals(Arrays.asList("DA GIOCARE"), live.get(4));
        assertEquals(Arrays.asList("Inter", "13/12", "20:45", "Milan"), live.get(5));

        tap(find(top.getWindow().getDecorView(), "<"));
        host.settle(5000);
        assertEquals("Giornata 15", matchdayButton(top).getText().toString());
        assertEquals(Arrays.asList("Dom 06/12", "Finale", "Milan", "2 - 2", "Roma"), rows(list(top, SerieaCalendarioAdapter.class)).get(0));

        tap(find(top.getWindow().getDecorView(), ">"));
        host.settle(5000);
        assertEquals("Giornata 16", matchdayButton(top).getText().toString());
        assertEquals(Arrays.asList("IN CORSO"), rows(list(top, LiveAdapter.class)).get(0));

        // a live match opens its detail
        tap(find(list(top, LiveAdapter.class), "1 - 1"));
        host.settle(10000);
        assertEquals(DetailActivity.class, host.current().getClass());
        assertEquals("g16002", host.current().getIntent().getStringExtra("content_id"));
        host.current().onBackPressed();
        host.settle(3000);
    }

    /**
     * Starts the app, then taps the drawer's "Partite" and its "Calendario" row. live stands for a
     * home feed that tells of a round being played.
     */
    static AppHost openPartite(boolean live) throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        Data.home.setLive(live);
        host.tapMenu("Partite", "Calendario", 10000);
        return host;
    }

    private static TextView matchdayButton(Activity activity) {
        return (TextView) activity.findViewById(R.id.button);
    }

    /** The shown list whose adapter is of the given type. */
    static RecyclerView list(Activity activity, Class<?> adapterType) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (View view : found) {
            if (view instanceof RecyclerView && view.isShown()
                    && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list of " + adapterType);
    }

    /** The shown texts of every row of the list, each row bound by the list's own adapter. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (View row : boundRows(list)) {
            rows.add(AppHost.textsIn(row));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static List<View> boundRows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The first shown view under root that shows the text. */
    static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View view : found) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + AppHost.textsIn(root));
    }

    /** Taps the view as a finger would: the nearest view around it that takes clicks. */
    static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing takes the tap", target);
        target.performClick();
    }
}
