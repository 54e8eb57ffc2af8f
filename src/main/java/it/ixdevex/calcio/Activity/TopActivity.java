package it.ixdevex.calcio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.StatsUtil;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.fragment.Home;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.utils.OnMatchDaySelected;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.menu.MenuAdapter;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Main screen: hosts the drawer sections, opening on Home. A section asked for in the launching
 * intent (goToTopFragment, deep links, notifications, widgets) is opened over Home.
 */
public class TopActivity extends NavigationActivity implements OnMatchDaySelected {

    /**
     * The Home fragment last attached, whose list ChooseTeamUtils refreshes after a team change.
     */
    public Home home;

    @Override
    public int getLayout() {
        return R.layout.activity_navigation;
    }

    @Override
    public void setupViews() {
        // SATActivity binds the toolbar, content frame and buttons of the shared layout.
    }

    @Override
    public void postCreate(Bundle savedInstanceState) {
        // Runs inside onCreate, before NavigationActivity has set up the drawer, so the first
        // section is opened in onPostCreate.
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // The app has started: the time since Splash began goes to the stats.
            StatsUtil.send(this, StatsUtil.EVENTS.START_APP);
            selectItem(SECTION.HOME);
            navigate(getIntent());
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof Home)
            home = (Home) fragment;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Kept as the current intent, so onTrackingEventReceived, called by super, reads its extras.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target) {
        navigate(getIntent());
    }

    /**
     * MenuNavigation names a drawer section (goToTopFragment), with the product type to show in
     * the profile as contentId; otherwise NavigationManager reads the deep link or the
     * section/subsection/content_id extras.
     */
    private void navigate(Intent intent) {
        String menuNavigation = intent.getStringExtra("MenuNavigation");
        if (menuNavigation != null) {
            selectItem(SECTION.nameOf(menuNavigation), intent.hasExtra("contentId"), intent.getStringExtra("contentId"));
        } else {
            NavigationManager.handleIntent(intent, this);
        }
    }

    /**
     * The matchday pickers (Calendar, CalendarVideo) hand the chosen day's URL to the section on
     * screen.
     */
    @Override
    public void onMatchDaySelected(String label, boolean swype) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(contentFrame);
        if (fragment instanceof Statistics)
            ((Statistics) fragment).setMatchDay(label, swype);
    }

    @Override
    public void onMatchDaySelectedVideo(String label) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(contentFrame);
        if (fragment instanceof Video)
            ((Video) fragment).setMatchDay(label);
    }

    @Override
    public int getDrawerPosition() {
        return NavigationDrawerFragment.getInstance().getPos();
    }

    /**
     * Redraws the drawer rows, e.g. when Home has new badge counts.
     */
    @Override
    public void notifyDataSetChanged() {
        MenuAdapter adapter = getDrawerAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
