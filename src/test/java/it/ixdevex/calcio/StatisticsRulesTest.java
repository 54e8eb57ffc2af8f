/*
 * Exercises the statistics rules in isolation: adapters, DetailRankings, DrawUtils and
 * StatsCounter are built by hand, fed small inline JSON beans, and checked through their child
 * views, item counts or outgoing requests. The stub config is loaded into Data before each test,
 * and the list tests set Data's static statistics lists directly. The reporting test records
 * outgoing URLs through a temporary default ResponseCache and puts the previous one back
 * afterwards.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;

import it.eng.bms.android.libs.utilities.JsonUtils;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRankingsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.StatAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.StatsCounter;
import it.ixdevex.calcio.Bean.StatsUtil;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.DetailStats;
import it.ixdevex.calcio.Bean.statistics.GoalStats;
import it.ixdevex.calcio.Bean.statistics.Heatmap;
import it.ixdevex.calcio.Bean.statistics.PercentageStats;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.fragment.DetailRankings;
import it.ixdevex.calcio.tracking.SUBSECTION;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rules the statistics screens rest on: which list and row a section shows, which ranking page
 * a key opens, how DrawUtils lays out grids, goal bars, percentage bars and heatmaps, and the
 * durations StatsCounter measures and StatsUtil reports.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

    /**
     * The Robolectric application, reassigned before each test and used to inflate every view
     * built here.
     */
    private Context context;

    /**
     * Runs before each test, so each one starts from the stub file's config, whatever an earlier
     * test stored in Data.
     */
    @Before
    public void config() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The file is read as UTF-8 so accented texts in the config survive decoding.
        String json = new String(Files.readAllBytes(Paths.get("stubs/feeds/feed.example/serieatim/config/android/config_android_5.3.0.json")), "UTF-8");
        Data.setConfig(JsonUtils.<ContentData>parse(json, ContentData.class, null, "yyyy-MM-dd HH:mm:ss").getConfig());
    }

    /**
     * Only key and label are set, the two fields the adapters and page lookup are checked against.
     */
    private static Rankings ranking(String key, String label) {
        Rankings ranking = new Rankings();
        ranking.setKey(key);
        ranking.setLabel(label);
        return ranking;
    }

    /**
     * Swaps every single quote for a double quote so JSON can be written inline without escapes;
     * as a result, no value written this way can contain an apostrophe.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsShowTheirSectionsRankingsAndKeyedPages() {
        // a section's list, or a single row for the "no data" message while it has none
        Data.statGiocatori = null;
        // An empty list gives the same single row as null, the row kept for the "no data" message.
        Data.statArbitri = new ArrayList<>();
        StatAdapter players = new StatAdapter(context, SUBSECTION.GIOCATORI, null);
        StatAdapter referees = new StatAdapter(context, SUBSECTION.ARBITRI, null);
        assertEquals(1, players.getItemCount());
        assertEquals(1, referees.getItemCount());
        // Both adapters were built before these lists were set, yet their counts follow the new
        // lists, so they read Data when counted, not when constructed.
        Data.statGiocatori = Arrays.asList(ranking("marcatori", "Marcatori"), ranking("assist", "Assist"));
        Data.statArbitri = Collections.singletonList(ranking("r1", "Franco Marini"));
        assertEquals(2, players.getItemCount());
        assertEquals("Assist", players.getItem(1).getLabel());
        assertEquals("Franco Marini", referees.getItem(0).getLabel());

        // a ranking key opens its page; an unknown key keeps the page last opened
        Data.statClassifiche = Arrays.asList(ranking("tiri", "Tiri"), ranking("possesso", "Possesso palla"));
        // The three lookups run in order: "dribbling" is not a key, so it yields 1, the page
        // "possesso" opened just before.
        DetailRankings pages = new DetailRankings();
        assertEquals(1, pages.getCurrentPage("possesso"));
        assertEquals(1, pages.getCurrentPage("dribbling"));
        assertEquals(0, pages.getCurrentPage("tiri"));

        // a ranking's rows, in the feed's order, with as many value columns as the row has
        DetailRankingsAdapter rows = new DetailRankingsAdapter(context, null);
        // An empty ranking counts no rows until the task is marked finished; only then does the
        // single row appear.
        rows.setList(new RankingDetail());
        assertEquals(0, rows.getItemCount());
        rows.setTaskFinished(true);
        assertEquals(1, rows.getItemCount());
        // Roma's row has one value column and Inter's three, so both the partly filled and the
        // fully filled layout are bound.
        rows.setList(json("{'rankings':[{'position':'1','team':'Roma','rankingMap':{'0':{'value':'58,4'}}},"
                + "{'position':'2','team':'Inter','rankingMap':{'0':{'value':'241'},'1':{'value':'98'},'2':{'value':'143'}}}]}", RankingDetail.class));
        assertEquals(2, rows.getItemCount());
        FrameLayout parent = new FrameLayout(context);
        // The raw type allows createViewHolder and bindViewHolder to be called without naming the
        // adapter's holder class.
        RecyclerView.Adapter adapter = rows;
        RecyclerView.ViewHolder first = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        assertEquals(Arrays.asList("1", "Roma", "58,4"), AppHost.textsIn(first.itemView));
        // Unused value columns are INVISIBLE rather than GONE, so they keep their space in the
        // row.
        assertEquals(View.INVISIBLE, first.itemView.findViewById(R.id.value2).getVisibility());
        assertEquals(View.INVISIBLE, first.itemView.findViewById(R.id.value3).getVisibility());
        RecyclerView.ViewHolder second = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals(Arrays.asList("2", "Inter", "241", "98", "143"), AppHost.textsIn(second.itemView));
    }

    /**
     * Builds count stats labelled s0, s1, … with the index as value; stats(3) gives s0/0, s1/1 and
     * s2/2.
     */
    private static List<DetailStats> stats(int count) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < count; i++) {
            items.append(i == 0 ? "" : ",").append("{'label':'s").append(i).append("','value':'").append(i).append("'}");
        }
        return Arrays.asList(json("[" + items + "]", DetailStats[].class));
    }

    @Test
    public void drawUtilsLaysOutGridsBarsPercentagesAndHeatmaps() {
        // rows of three, with a leftover item above them and a second one below
        LinearLayout eight = new LinearLayout(context);
        // Eight items become six children: child 1 holds item 0, child 3 the row of items 1 to 3,
        // and child 5 the last item 7. Seven give five children with items 4 to 6 in child 4, and
        // six give three children with items 0 to 2 in child 1.
        DrawUtils.setUpGrid(stats(8), eight, context);
        assertEquals(6, eight.getChildCount());
        assertEquals(Arrays.asList("0", "s0"), AppHost.textsIn(eight.getChildAt(1)));
        assertEquals(Arrays.asList("1", "s1", "2", "s2", "3", "s3"), AppHost.textsIn(eight.getChildAt(3)));
        assertEquals(Arrays.asList("7", "s7"), AppHost.textsIn(eight.getChildAt(5)));
        LinearLayout seven = new LinearLayout(context);
        DrawUtils.setUpGrid(stats(7), seven, context);
        assertEquals(5, seven.getChildCount());
        assertEquals(Arrays.asList("4", "s4", "5", "s5", "6", "s6"), AppHost.textsIn(seven.getChildAt(4)));
        LinearLayout six = new LinearLayout(context);
        DrawUtils.setUpGrid(stats(6), six, context);
        assertEquals(3, six.getChildCount());
        assertEquals(Arrays.asList("0", "s0", "1", "s1", "2", "s2"), AppHost.textsIn(six.getChildAt(1)));

        // one bar per band, scored then conceded, each labelled with its count
        GoalStats goals = json("{'first15goals':3,'first15concededGoals':1,'second15goals':2,'second15concededGoals':0,"
                + "'third15goals':4,'third15concededGoals':2}", GoalStats.class);
        // The x labels are the counts in band order, scored before conceded, and entry i sits at x
        // index i with the same count as its value.
        BarData bars = DrawUtils.setData(goals, context);
        assertEquals(Arrays.asList("3", "1", "2", "0", "4", "2"), bars.getXVals());
        List<BarEntry> entries = bars.getDataSets().get(0).getEntries();
        for (int i = 0; i < 6; i++) {
            assertEquals(i, entries.get(i).getXIndex());
            assertEquals(Float.parseFloat(bars.getXVals().get(i)), entries.get(i).getVal(), 0f);
        }

        // each percentage bar fills up to its own value, with its captions
        PercentageStats shots = new PercentageStats();
        shots.setLabel("Tiri in porta");
        shots.setPercentageLabel("61%");
        shots.setPercentageValue(61);
        shots.setTotalLabel("38 su 62");
        PercentageStats passes = new PercentageStats();
        // Only the value is set, so this bar's captions stay unset and just its progress is
        // checked.
        passes.setPercentageValue(78);
        LinearLayout percentages = new LinearLayout(context);
        DrawUtils.setUpPercentageStats(Arrays.asList(shots, passes), percentages, context);
        // Runs the main looper's queued work for four simulated seconds before any bar is read, so
        // whatever DrawUtils posts there has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("Tiri in porta", "61%", "38 su 62"), AppHost.textsIn(percentages.getChildAt(0)));
        assertEquals(61, ((ProgressBar) percentages.getChildAt(0).findViewById(R.id.progressbar1)).getProgress());
        assertEquals(78, ((ProgressBar) percentages.getChildAt(1).findViewById(R.id.progressbar1)).getProgress());

        // heatmaps under their header; none says so, but not in a career
        LinearLayout maps = new LinearLayout(context);
        // The final false is the career flag; with one heatmap the header is followed by its
        // label.
        DrawUtils.setUpHeatMap(Arrays.asList(json("[{'label':'Primo tempo','img':'http://img.example/h.png'}]", Heatmap[].class)), maps, context, false);
        assertEquals(Arrays.asList("Mappa di calore", "Primo tempo"), AppHost.textsIn(maps));
        LinearLayout none = new LinearLayout(context);
        DrawUtils.setUpHeatMap(new ArrayList<Heatmap>(), none, context, false);
        assertEquals(Arrays.asList("Mappa di calore", "Mappa di calore non disponibile."), AppHost.textsIn(none));
        LinearLayout career = new LinearLayout(context);
        // With the career flag set, an empty list shows only the header, without the "not
        // available" line.
        DrawUtils.setUpHeatMap(new ArrayList<Heatmap>(), career, context, true);
        assertEquals(Collections.singletonList("Mappa di calore"), AppHost.textsIn(career));
    }

    @Test
    public void statsUtilReportsOnlyAStartedEventOnceWithItsDuration() throws Exception {
        // Starts the stub server that serves the stats pixel request.
        AppHost.startServer();
        final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
        // Saved and restored in finally, so the recording cache does not outlive this test.
        ResponseCache before = ResponseCache.getDefault();
        // get receives each URI requested through a connection that uses caches; it records the
        // URI and returns null, so the request still goes out.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                requested.add(uri.toString());
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) throws IOException {
                return null;
            }
        });
        try {
            StatsCounter counter = StatsCounter.getCounter();
            // Clears any LIVE start left from an earlier test, so the start below is the only one.
            counter.cancel(StatsUtil.EVENTS.LIVE);
            counter.insertStart(StatsUtil.EVENTS.LIVE);
            // A started but not yet ended event has no duration.
            assertNull(counter.getDuration(StatsUtil.EVENTS.LIVE));
            StatsUtil.send(context, StatsUtil.EVENTS.LIVE);
            // ended, reported, and forgotten: a second report sends nothing
            assertNull(counter.getDuration(StatsUtil.EVENTS.LIVE));
            StatsUtil.send(context, StatsUtil.EVENTS.LIVE);
            // The report arrives asynchronously, so this waits up to ten seconds for the first
            // request.
            long end = System.currentTimeMillis() + 10000;
            while (requested.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // The extra half second leaves room for a second request, if one were sent, before the
            // count of one is checked.
            Thread.sleep(500);
            assertEquals(requested.toString(), 1, requested.size());
            // The sub parameter carries the measured duration as a whole number.
            assertTrue(requested.get(0), requested.get(0).matches("http://feed\\.example/serieatim/stats/pixel\\.png\\?section=diretta_session_duration&sub=\\d+&.*"));
        } finally {
            ResponseCache.setDefault(before);
        }
    }
}
