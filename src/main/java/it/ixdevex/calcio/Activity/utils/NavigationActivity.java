/*
 * Base for the drawer-driven top-level and detail activities. selectItem turns a drawer SECTION
 * into a TopFragment through fragmentFor and places it in contentFrame through FragmentHelper.
 * onBackPressed and the home button pop that back stack and keep the checked drawer item in line
 * with the entry shown. While resumed, it shows a dialog for each local NOTIFICATION_RECEIVED
 * broadcast. It also gives AdvManager the tablet ad timings from config, passes scroll and page
 * events on to it, and hands activity results to a Facebook CallbackManager that Profile fragments
 * also receive. pendingProfile and pendingProfileType carry a one-time product type from the
 * three-argument selectItem into the next Profile fragment.
 */
package it.ixdevex.calcio.Activity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.facebook.CallbackManager;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.fragment.ChooseTeam;
import it.ixdevex.calcio.fragment.Home;
import it.ixdevex.calcio.fragment.InfoCosti;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.fragment.Statistiche;
import it.ixdevex.calcio.fragment.news.News;
import it.ixdevex.calcio.fragment.social.Social;
import it.ixdevex.calcio.fragment.statisticheTablet.StatisticheTablet;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.timcup.TimCup;
import it.ixdevex.calcio.fragment.utils.ChooseTeamUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.menu.MenuAdapter;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public abstract class NavigationActivity extends SATActivity implements TopFragment.OnSectionChanged, NavigationDrawerFragment.NavigationDrawerCallback, AdvManager.AdvAnimator, AdvManager.AdvTimer, RefreshFragment.ADVScroller {

    /**
     * Action of the local broadcast that triggers the notification dialog. Senders have to use
     * this exact string.
     */
    public static final String NOTIFICATION_RECEIVED = "notificationReceived";
    private BroadcastReceiver notificationReceiver;

    /**
     * Null when the layout has no left_drawer fragment. changeTeam, onOptionsItemSelected and
     * selectItem use it without a check, so they require a layout that has the drawer.
     */
    private NavigationDrawerFragment drawerFragment;
    /**
     * One-shot flag: the three-argument selectItem sets it, and fragmentFor clears it the next
     * time it builds a PROFILE fragment.
     */
    private boolean pendingProfile;
    private String pendingProfileType;
    /**
     * Created in onCreate before any fragment exists. The same instance is passed to each Profile
     * fragment and receives every result in onActivityResult.
     */
    protected CallbackManager callbackManager;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (drawerFragment != null) {
            drawerFragment.setup(R.id.left_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        }
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Each call reads the tablet fields of the advertising config again, so a config that is
     * reloaded takes effect on the next ad cycle.
     */
    @Override public int getAdvDurationMillis() {
        return Data.getConfig(this).getAdvertising().getTabletDurationMillis();
    }

    @Override public int getAdvDelayMillis() {
        return Data.getConfig(this).getAdvertising().getTabletDelayMillis();
    }

    @Override public int getAdvRateMillis() {
        return Data.getConfig(this).getAdvertising().getTabletRateMillis();
    }

    @Override protected void onStart() {
        super.onStart();
        Data.d(getClass().getName(), "DeepLink on Start NavigationActivity ");
    }

    @Override public void onResume() {
        super.onResume();
        Data.d(getClass().getName(), "DeepLink on Resume NavigationActivity ");
        // A new receiver is registered on each resume and unregistered in onPause, so notification
        // dialogs appear only while this activity is in the foreground. It is registered with the
        // app's local broadcasts, so other apps cannot reach it.
        notificationReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Data.d(getClass().getName(), "DeepLink on Resume NavigationActivity MSG RECEIVED ");
                ToastManager.showNotificationDialog(NavigationActivity.this, intent);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter(NOTIFICATION_RECEIVED));
        Data.d(getClass().getName(), "DeepLink on Resume NavigationActivity REGISTER RECEIVER ");

        if (drawerFragment != null) {
            // The drawer header is rebuilt on every resume, so it shows the stored team and
            // profile state even if they changed while another activity was in front.
            drawerFragment.setHeaderMenu();
        }
    }

    @Override protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override public void onPause() {
        if (notificationReceiver != null) {
            // Any exception is logged so that super.onPause is always reached.
            try {
                // Unregistering here pairs with the register in onResume, so at most one receiver
                // is live for this activity at a time.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
                Data.d(getClass().getName(), "DeepLink on Pause NavigationActivity UNREGISTER RECEIVER ");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Data.d(getClass().getName(), "DeepLink on Stop NavigationActivity ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null when there is no drawer, so callers must check the result.
     */
    public MenuAdapter getDrawerAdapter() {
        return drawerFragment != null ? drawerFragment.getDrawerAdapter() : null;
    }


    /**
     * Opens the team chooser. After a pick, the header shows the new team and the drawer closes. A
     * DetailActivity restarts TopActivity on the favourite-team section. Any other subclass pushes
     * a Team fragment for the chosen team, opened on its video subsection, after
     * FragmentHelper.remove.
     */
    @Override public void changeTeam() {
        ChooseTeam chooseTeamDialog = ChooseTeam.newInstance();
        chooseTeamDialog.setOnTeamSelected(new ChooseTeamUtils.OnTeamSelected() {
            @Override public void onTeamSelected(String team) {
                drawerFragment.setHeaderMenu();
                drawerFragment.closeDrawer();
                if (NavigationActivity.this instanceof DetailActivity) {
                    goToTopFragment(SECTION.FAVOURITE_TEAM);
                } else {
                    FragmentHelper.getLastFragment(NavigationActivity.this);
                    FragmentHelper.remove(getSupportFragmentManager());
                    FragmentHelper.addFragmentToStack(NavigationActivity.this, Team.newInstance(Data.teams.get(team), SUBSECTION.TEAM_VIDEO, null), contentFrame, getSupportFragmentManager());
                }
            }
        });
        chooseTeamDialog.show(getSupportFragmentManager(), chooseTeamDialog.getTitle());
    }

    /**
     * Action bar colour applies on every version. The status and navigation bar colours are set
     * only on Lollipop and later, because those Window setters need API 21.
     */
    @Override public void onSectionChanged(Colors colors) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), colors.getActionBar())));

        if (AndroidVersionUtils.get().hasLollipop()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colors.getSystemBar()));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), colors.getNavigationBar()));
        }
    }

    /**
     * Home button: an open drawer is closed. Otherwise the drawer opens when FragmentHelper finds
     * a last fragment, and back is pressed when it finds none. The item is always consumed.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (drawerFragment.isDrawerOpen()) {
                    drawerFragment.closeDrawer();
                } else {
                    if (FragmentHelper.getLastFragment(this) != null) {
                        drawerFragment.openDrawer();
                    } else {
                        onBackPressed();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void selectItem(SECTION section) {
        // An empty U_MYTEAM preference means no favourite team is stored yet, so the chooser is
        // shown before any Team fragment can be built.
        if (section == SECTION.FAVOURITE_TEAM && (Preferences.getString(getApplicationContext(), PREFS.U_MYTEAM, "").equals(""))) {
            ChooseTeam chooseTeamDialog = ChooseTeam.newInstance();
            chooseTeamDialog.setOnTeamSelected(new ChooseTeamUtils.OnTeamSelected() {
                @Override public void onTeamSelected(String team) {
                    drawerFragment.setHeaderMenu();
                    if (NavigationActivity.this instanceof DetailActivity) {
                        goToTopFragment(SECTION.FAVOURITE_TEAM);
                    } else {
                        FragmentHelper.addFragmentToStack(NavigationActivity.this, Team.newInstance(Data.teams.get(team), SUBSECTION.TEAM_VIDEO, null), contentFrame, getSupportFragmentManager());
                    }
                }
            });
            chooseTeamDialog.show(getSupportFragmentManager(), chooseTeamDialog.getTitle());
        } else {
            // fragmentFor returns null for any section it does not list. That path resets the
            // screen to Home and checks drawer item 0.
            TopFragment fragment = fragmentFor(section);

            if (fragment != null) {
                visibilityLogoToolbar(fragment, section);

                // HOME empties the stack first, so Home ends up as the only content.
                if (section == SECTION.HOME) {
                    FragmentHelper.clear(null, getSupportFragmentManager());
                }

                if (fragment instanceof Home) {
                    // Home is added without a back stack entry, so back does not pop it off and
                    // leave an empty frame.
                    FragmentHelper.add(fragment, contentFrame, getSupportFragmentManager());
                } else {
                    FragmentHelper.addFragmentToStack(this, fragment, contentFrame, getSupportFragmentManager());
                }
            } else {
                FragmentHelper.clear(null, getSupportFragmentManager());
                FragmentHelper.add(fragmentFor(SECTION.HOME), contentFrame, getSupportFragmentManager());
                drawerFragment.setItemChecked(0);
            }
        }
        // Reached on every path, including after the chooser dialog is shown.
        drawerFragment.closeDrawer();
    }

    /**
     * Example: selectItem(PROFILE, true, ABB name) builds Profile with the ABB type once, and a
     * later plain selectItem(PROFILE) builds the default Profile.
     */
    public void selectItem(SECTION section, boolean pendingProfile, String typeProfile) {
        this.pendingProfile = pendingProfile;
        this.pendingProfileType = typeProfile;
        selectItem(section);
    }

    private TopFragment fragmentFor(SECTION section) {
        if (section == SECTION.HOME) {
            return Home.newInstance();
        }
        if (section == SECTION.LIVE) {
            return LiveNew.newInstance();
        }
        if (section == SECTION.NEWS) {
            return News.newInstance(SUBSECTION.SERIEA, null);
        }
        if (section == SECTION.VIDEO) {
            return Video.newInstance(null, null);
        }
        if (section == SECTION.STATISTICS) {
            return Statistics.newInstance(SUBSECTION.CALENDAR);
        }
        if (section == SECTION.NEW_STATS) {
            // The isTablet resource boolean picks the tablet statistics fragment or the phone one
            // for the same section.
            return getApplicationContext().getResources().getBoolean(R.bool.isTablet) ? StatisticheTablet.newInstance(null, null) : Statistiche.newInstance(SUBSECTION.HOME);
        }
        if (section == SECTION.TIM_CUP) {
            return TimCup.newInstance(SUBSECTION.OTTAVI_TIMCUP, null);
        }
        if (section == SECTION.SOCIAL) {
            return Social.newInstance(SUBSECTION.FACEBOOK);
        }
        if (section == SECTION.PROFILE) {
            // The flag is cleared before returning, so the pending type is used for one Profile
            // only. A type other than ABB or ONDEMAND, or a null type, gives the default Profile.
            if (pendingProfile) {
                pendingProfile = false;
                if (pendingProfileType != null && pendingProfileType.equals(PRODUCT_LIST_ITEM_TYPE.ABB.getName())) {
                    return Profile.newInstance(callbackManager, PRODUCT_LIST_ITEM_TYPE.ABB.getName());
                } else if (pendingProfileType != null && pendingProfileType.equals(PRODUCT_LIST_ITEM_TYPE.ONDEMAND.getName())) {
                    return Profile.newInstance(callbackManager, PRODUCT_LIST_ITEM_TYPE.ONDEMAND.getName());
                } else {
                    return Profile.newInstance(callbackManager);
                }
            } else {
                return Profile.newInstance(callbackManager);
            }
        }
        if (section == SECTION.INFO_COSTI) {
            return InfoCosti.newInstance(SUBSECTION.INFO_COSTS);
        }
        // Reached only when the stored team is set, because selectItem shows the chooser instead
        // when it is empty.
        if (section == SECTION.FAVOURITE_TEAM && !Preferences.getString(getApplicationContext(), PREFS.U_MYTEAM, "").equals("")) {
            return Team.newInstance(Data.teams.get(Preferences.getString(getApplicationContext(), PREFS.U_MYTEAM, "")), SUBSECTION.TEAM_VIDEO, null);
        }
        return null;
    }

    @Override public abstract int getLayout();

    @Override public void onBackPressed() {
        if (drawerFragment != null && drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            if (drawerFragment != null) drawerFragment.closeDrawer();

            // Data.d logs aside, popBackStack is asynchronous: the count read just after it still
            // includes the entry being popped. A count of 1 or less therefore means the pop leaves
            // the stack empty.
            if (this instanceof TopActivity) {
                getSupportFragmentManager().popBackStack();
                // With one entry or fewer, the stack is cleared and the activity handles back
                // itself. Otherwise the drawer item matching the now-shown entry's breadcrumb title
                // gets checked, and a missing entry or title leaves the drawer as it is.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    FragmentHelper.clear(null, getSupportFragmentManager());
                    super.onBackPressed();
                } else {
                    // Example: three entries before the pop gives lastEntry 3, and index 1 is the
                    // entry that will be on top once the pop runs. That entry's breadcrumb title
                    // picks the drawer item to check.
                    final int lastEntry = getSupportFragmentManager().getBackStackEntryCount();
                    final FragmentManager.BackStackEntry backStackEntryAt = getSupportFragmentManager().getBackStackEntryAt(lastEntry - 2);
                    if (backStackEntryAt == null || backStackEntryAt.getBreadCrumbTitle() == null) return;
                    String item = backStackEntryAt.getBreadCrumbTitle().toString();
                    if (drawerFragment != null) drawerFragment.checkItem(item);
                }
            } else if (this instanceof DetailActivity) {
                getSupportFragmentManager().popBackStack();
                // As above, the count still includes the popped entry. With 2 or more, the pop
                // only goes back one fragment. With 1 or fewer, nothing would be left, so the
                // activity finishes.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    finish();
                }
            } else {
                // Activities that are neither TopActivity nor DetailActivity use the default back
                // behaviour and do not touch the fragment stack.
                super.onBackPressed();
                return;
            }
        }
    }

    public void goToTopFragment(SECTION section, SUBSECTION subsection) {
        // FLAG_ACTIVITY_CLEAR_TOP brings back a TopActivity already in the task and removes the
        // activities above it. The section name travels in MenuNavigation, which
        // VisibilityActivity.onNewIntent reads when there is no section extra. This activity then
        // finishes.
        startActivity(new Intent(this, TopActivity.class).putExtra("MenuNavigation", section.getName()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void goToTopFragment(SECTION section) {
        startActivity(new Intent(this, TopActivity.class).putExtra("MenuNavigation", section.getName()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void goToTopFragment(SECTION section, String type) {
        // Same as the other overloads, plus a contentId extra for the target section.
        startActivity(new Intent(this, TopActivity.class).putExtra("MenuNavigation", section.getName()).putExtra("contentId", type).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through onBackPressed and is consumed here, so it follows the same
            // drawer and back-stack rules as other back presses.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Ads in these activities are not animated and follow content scrolling instead.
     */
    @Override public boolean isAdvAnimationEnabled() {
        return false;
    }

    @Override public boolean isAdvScrollEnabled() {
        return true;
    }

    @Override public void onScroll(int diffY, boolean isScrollingUp, int add) {
        // Scroll deltas go to the AdvManager for this activity, which moves the ad with the
        // content.
        AdvManager.get(this).scroll(diffY, isScrollingUp, add);
    }

    @Override public void onPageChanged(int newPosition, boolean visible) {
        // The ad position is reset only when the new page is visible.
        if (visible) {
            AdvManager.get(NavigationActivity.this).resetPosition(newPosition);
        }
    }

    @Override public void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target) {

    }

    public void notifyDataSetChanged() {
        // NO-OP
    }

    /**
     * Results must reach callbackManager so that Facebook callbacks registered on it complete.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public abstract void postCreate(Bundle savedInstanceState);

    @Override public abstract void setupViews();

}
