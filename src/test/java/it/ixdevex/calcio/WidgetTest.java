/*
 * Robolectric tests for the app's two home-screen widgets and the team widget's configure screen.
 * The two widget tests call AppHost.startServer, create a widget through the shadow
 * AppWidgetManager and wait on listShown until the widget's list and refresh views are visible.
 * They then build the widget's RemoteViews service apart from the widget, compare the row titles
 * its view factory gives for that widget id with fixed titles in order, and finally start the
 * service's click action and check which activity is current. The third test sets a Config from
 * JSON and counts the teams the configure adapter offers.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import it.ixdevex.calcio.Activity.AppWidgetNews;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TeamWidgetConfigure;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamWidgetAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Config;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.appwidgetjb.TeamWidgetProvider;
import it.ixdevex.calcio.appwidgetjb.TeamWidgetService;
import it.ixdevex.calcio.appwidgetjb.WidgetProvider;
import it.ixdevex.calcio.appwidgetjb.WidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Widgets: placed on the home screen, each widget's service loads the config and its
 * news and shows them in the widget's list; a tap on a row opens the news.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = FrescoShadow.class, instrumentedPackages = "com.facebook.imagepipeline.core")
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Widget creation and listShown both go through this manager's shadow, so listShown reads the
     * view of the same id that createWidget handed out.
     */
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /** The news widget lists the home feed's news; a row's tap (the list's click template) opens that news. */
    @Test
    public void newsWidgetListsTheHomeNews() throws Exception {
        AppHost host = new AppHost();
        AppHost.startServer();
        // The returned id goes into EXTRA_APPWIDGET_ID of the service intent below, so the factory
        // serves this widget and no other.
        int id = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.appwidget_layout);
        assertTrue(host.settleUntil(listShown(id), 20000));

        // The service is built only to get a view factory; widgetRows reads that factory's rows,
        // which must match the three titles in this order.
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        assertEquals(Arrays.asList("Derby, vigilia di tensione: Inter e Milan a caccia della vetta",
                "Roma, Morandi carica l'ambiente: \u00abCol Napoli serve coraggio\u00bb",
                "Napoli, per gennaio spunta un nome nuovo in difesa"),
                AppHost.widgetRows(service.onGetViewFactory(new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))));

        // the template's implicit intent with the second row's fill-in, as the system resolves it
        Intent tap = new Intent(WidgetService.CLICK_ACTION).putExtra("type", "newsCarosello").putExtra("content_id", "n16002").putExtra("page", 1);
        // Resolving the implicit action finds the app service declared for it, and setClassName
        // then makes the intent explicit for startAppService.
        ServiceInfo target = app.getPackageManager().resolveService(tap, 0).serviceInfo;
        host.startAppService(tap.setClassName(target.packageName, target.name), 30000);
        assertEquals(DetailActivity.class, host.current().getClass());
        // The tap carries page 1, the zero-based index of the second row, so the detail pager must
        // open on item 1 rather than 0.
        assertEquals(1, ((ViewPager) host.current().findViewById(R.id.pager)).getCurrentItem());
    }

    /** The team widget's configure screen picks Roma; the widget lists Roma's news; a tap opens them. */
    @Test
    public void teamWidgetListsTheChosenTeamsNews() throws Exception {
        AppHost host = new AppHost();
        AppHost.startServer();
        int id = shadowOf(manager).createWidget(TeamWidgetProvider.class, R.layout.appwidget_team);
        host.settle(5000);
        host.launch(new Intent(app, TeamWidgetConfigure.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), 20000);
        RecyclerView teams = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        teams.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        teams.layout(0, 0, 1000, 2000);
        // Adapter position 2 must be Roma, as the "Hai selezionato Roma" check confirms; the click
        // intent below reuses 2 as its team extra.
        teams.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.settle(3000);
        assertTrue(host.visibleTexts().contains("Hai selezionato Roma"));
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        // A final copy, so the anonymous Callable can read the widget id.
        final int widget = id;
        // The condition holds only once the map's first news for this widget is tn_roma_1 and the
        // list and refresh views are both visible.
        assertTrue(host.settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // the widget's first load (the default team) may land late: wait for Roma's news
                return TeamWidgetService.map.get(widget) != null && TeamWidgetService.map.get(widget).get(0).getId().equals("tn_roma_1")
                        && listShown(widget).call();
            }
        }, 20000));

        TeamWidgetService service = Robolectric.buildService(TeamWidgetService.class).create().get();
        // Roma's feed gives exactly these two rows; a third row or another order fails the check.
        assertEquals(Arrays.asList("Roma, Morandi: \u00abCol Napoli una partita da vincere\u00bb", "Roma, il centravanti torna in gruppo"),
                AppHost.widgetRows(service.onGetViewFactory(new Intent(app, TeamWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))));

        // The click intent is built directly with the team index and the first row's content id,
        // so AppWidgetNews must show that row's title.
        host.startAppService(new Intent(app, TeamWidgetService.class).setAction(TeamWidgetService.CLICK_ACTION)
                .putExtra("team", 2).putExtra("content_id", "tn_roma_1"), 20000);
        assertEquals(AppWidgetNews.class, host.current().getClass());
        assertTrue(host.visibleTexts().contains("Roma, Morandi: \u00abCol Napoli una partita da vincere\u00bb"));
    }

    /** Only the teams the config shows as favourite are offered for the team widget. */
    @Test
    public void configureListsOnlyTheFavouriteTeams() {
        Data.setConfig(new Gson().fromJson("{\"homeUrl\":\"http://feed.example/h.json\",\"teamName\":["
                + "{\"id\":\"inter\",\"name\":\"Inter\",\"shownAsFavouriteTeam\":true},"
                + "{\"id\":\"roma\",\"name\":\"Roma\",\"shownAsFavouriteTeam\":true},"
                + "{\"id\":\"pisa\",\"name\":\"Pisa\",\"shownAsFavouriteTeam\":false}]}", Config.class));
        TeamUtils.setupTeams(app, null);
        // Of the three teams, Inter and Roma have shownAsFavouriteTeam true and Pisa has false, so
        // the adapter must count 2.
        assertEquals(2, new TeamWidgetAdapter().getItemCount());
    }

    /**
     * Builds the wait condition for settleUntil, which is true only while both the list and the
     * refresh view of widget id are VISIBLE.
     */
    private Callable<Boolean> listShown(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View widget = shadowOf(manager).getViewFor(id);
                return widget.findViewById(R.id.list).getVisibility() == View.VISIBLE && widget.findViewById(R.id.refresh).getVisibility() == View.VISIBLE;
            }
        };
    }
}
