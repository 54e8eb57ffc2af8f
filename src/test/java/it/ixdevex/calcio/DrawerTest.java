package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.fragment.Statistiche;
import it.ixdevex.calcio.fragment.news.News;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.tracking.SUBSECTION;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3: the drawer lists the config's menu for an unsubscribed user, and its rows and the
 * floating shortcut buttons open their sections.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void theDrawerAndTheShortcutsOpenTheirSections() throws Exception {
        AppHost host = new AppHost();
        TopActivity top = (TopActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);

        // the shortcut menu over Home: the "+" button, then "Partite"
        top.findViewById(R.id.fabSetting).performClick();
        host.settle(3000);
        top.findViewById(R.id.partite_button).performClick();
        host.settle(5000);
        assertTrue(String.valueOf(FragmentHelper.getLastFragment(top)), FragmentHelper.getLastFragment(top) instanceof Statistics);

        ExpandableListView menu = openDrawer(host, top);
        List<String> expected = new ArrayList<>();
        for (DinamicMenuBean item : Data.getConfig(top).getDynamicMenu().getMenuItemListUnsub()) {
            expected.add(item.getName());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            shown.add(title(menu.getExpandableListAdapter().getGroupView(i, false, null, menu)));
        }
        assertEquals(expected, shown);
        assertTrue(shown.contains("Abbonati")); // only the unsubscribed user's menu has it

        // a row without sub-items follows its deep link
        tapGroup(menu, "Statistiche");
        host.settle(5000);
        assertTrue(String.valueOf(FragmentHelper.getLastFragment(top)), FragmentHelper.getLastFragment(top) instanceof Statistiche);

        // a row with sub-items opens them; a sub-item opens its section on its tab
        menu = openDrawer(host, top);
        tapGroup(menu, "News");
        host.settle(3000);
        row(menu, "Serie B").findViewById(R.id.rootItem).performClick();
        host.settle(5000);
        TopFragment news = FragmentHelper.getLastFragment(top);
        assertTrue(String.valueOf(news), news instanceof News);
        assertEquals(SUBSECTION.SERIEB.getTabPosition(), ((ViewPager) news.getView().findViewById(R.id.pager)).getCurrentItem());

        // a sub-row with no icon is as high as one with an icon, so its title reads
        menu = openDrawer(host, top);
        tapGroup(menu, "Video");
        host.settle(3000);
        assertEquals(row(menu, "Videonews").getHeight(), row(menu, "Fun").getHeight());
        assertTrue(row(menu, "Fun").getHeight() >= 44 * top.getResources().getDisplayMetrics().density);
    }

    /** Taps the toolbar's menu button, as the user opens the drawer; the rows are read while it slides in. */
    private static ExpandableListView openDrawer(AppHost host, TopActivity top) throws Exception {
        Toolbar toolbar = (Toolbar) top.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        host.settle(3000);
        return (ExpandableListView) top.findViewById(R.id.ev_menu);
    }

    private static void tapGroup(ExpandableListView menu, String name) {
        View row = row(menu, name);
        menu.performItemClick(row, menu.getPositionForView(row), 0);
    }

    private static View row(ExpandableListView menu, String name) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(title(menu.getChildAt(i)))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown in the drawer");
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }
}
