/*
 * Base activity for the app's screens. It builds the shared chrome: a custom toolbar title and
 * logo, an expandable settings FAB with five shortcut buttons that hides while the app bar
 * scrolls, Chromecast lifecycle hooks and a radio listener. It also holds a GiabManager that gets
 * the first chance at activity results. It runs the live-play flow: a user-location request, then
 * either the bought-matches cache or a provisioning check, ends in manageLive, which toggles the
 * audio radio or opens the video player, with or without a pre-roll ad screen. onCreate inflates
 * the subclass layout, binds views, then calls setupViews, then postCreate, and creates the
 * GiabManager last.
 */
package it.ixdevex.calcio.Activity.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.VideoGoogleBanner;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.config.DirettaGoal;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.UserLocation;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.SimpleAnimationListener;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.audiolive.radio.AudioLiveService;
import it.ixdevex.calcio.audiolive.radio.RadioListener;
import it.ixdevex.calcio.audiolive.radio.RadioManager;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.chromecast.ChromecastManager;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.ChooseTeam;
import it.ixdevex.calcio.fragment.Home;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.fragment.Statistiche;
import it.ixdevex.calcio.fragment.StatisticheDetail;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.utils.ChooseTeamUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.provisioning.GiabManager;
import it.ixdevex.calcio.provisioning.GiabNotifyToServerTask;
import it.ixdevex.calcio.provisioning.ProvisioningManager;
import it.ixdevex.calcio.provisioning.ProvisioningResultGetter;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserLocationTask;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.TrackingManager;
import it.ixdevex.calcio.view.MediaController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SATActivity must be implemented to inherit to all activities for correct working of video and audio Title.
 * must be define 3 methods:
 * <ul>
 * <li>1) getLayout (abstract method, return layout)</li>
 * <li>2) postCreate</li>
 * <li>3) setupViews</li>
 * </ul>
 */

@SuppressWarnings("all")
public abstract class SATActivity extends VisibilityActivity implements View.OnClickListener, RadioListener {


    /**
     * Request code for both video launches in manageLive, the pre-roll screen and the direct
     * player. Their results come back through onActivityResult, where the GiabManager sees them
     * first.
     */
    public static int REQUEST_CODE = 2;
    /**
     * One interpolator shared by every instance, used for the scroll-driven hide and show of the
     * settings FAB layout.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Created at the very end of onCreate and nulled in onDestroy, so it is null during
     * setupViews, during postCreate and after destruction.
     */
    private GiabManager mHelper;
    private RadioManager radioManager;
    private TextView toolbarTitle;
    private SimpleDraweeView toolbarImage;
    private SimpleDraweeView toolbarImageUrl;
    private FloatingActionButton settingFab;
    private LinearLayout teamButton, matchesButton, videoButton, statsButton, newsButton;
    /**
     * Container id into which fragments opened from this activity are pushed, such as the Team
     * fragment after a team is chosen in onClick.
     */
    public int contentFrame = R.id.content_frame;
    private LinearLayout rootLayout;
    private FrameLayout contentLayout;
    private FloatingActionButton videoFab;

    private Animation fabOpenAnimation;
    private Animation fabCloseAnimation;
    private Animation rotateForwardAnimation;
    private Animation rotateBackwardAnimation;
    private FloatingActionButton matchFab;
    private FloatingActionButton myTeamFab;
    private LinearLayout fabSettingsLayout;
    private TextView myTeamLabel;

    /**
     * Registered and unregistered through ChromecastManager in onResume and onPause, and only when
     * the config enables Chromecast.
     */
    private final SessionManagerListener<CastSession> castListener = new CastListener();

    protected boolean bound = false;
    /**
     * True between onResume and onPause. manageLive reads it to decide whether to stop the radio
     * before a video starts, and isRunning returns it.
     */
    private boolean resumed;
    /**
     * Whether the settings FAB layout is currently scaled in. The scroll listener flips it so each
     * hide or show animation runs once per transition, and expandFab refuses to open the menu
     * while it is false.
     */
    private boolean fabShown = true;
    private String tag = "SATActivity";
    /**
     * Whether the shortcut menu is open. Every toggle reads it to choose between expandFab and
     * isMirrorEnabled, and the scroll listener leaves the FAB alone while it is true.
     */
    private boolean fabExpanded = false;
    private LinearLayout rootFab;
    /**
     * The five shortcut buttons in a fixed order, handed to viewAnimTrasIn so they slide in
     * together.
     */
    private ArrayList<View> subButtons = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cast button is added only when the config exists and enables Chromecast. The method
        // returns true in every case so the menu is always shown; cast session callbacks call
        // invalidateOptionsMenu to rebuild it.
        super.onCreateOptionsMenu(menu);
        if (Data.getConfig(this) != null &&
                Data.getConfig(this).getChromecast() != null &&
                Data.getConfig(this).getChromecast().isEnabled())
            ChromecastManager.getInstance().onCreateOptionsMenu(getApplicationContext(), getMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns null before onCreate finishes and after onDestroy, because the manager is created
     * last in onCreate and cleared in onDestroy.
     */
    public GiabManager getGiabManager() {
        return mHelper;
    }

    /**
     * Attaches the same open/close toggle that settingFab gets in onCreate. The scroll listener
     * calls it on fabSettingsLayout when a show animation ends, because the hide animation clears
     * that layout's click listener when it starts.
     */
    private void setupFabToggle(View fab) {
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fabExpanded) {
                        isMirrorEnabled();

                    } else {
                        expandFab();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same three-step config guard (config, Chromecast section, enabled flag) protects
        // every ChromecastManager call in this class.
        if (Data.getConfig(this) != null &&
                Data.getConfig(this).getChromecast() != null &&
                Data.getConfig(this).getChromecast().isEnabled())
            ChromecastManager.getInstance().onCreate(this);

        // The listener is registered before the layout is inflated and removed in onDestroy. The
        // service connection itself is opened in onResume.
        radioManager = RadioManager.with(getApplicationContext());
        radioManager.registerListener(this);

        // The subclass layout must contain the ids looked up below. The click wiring checks for
        // null, but visibilityFab, isMirrorEnabled and expandFab use these views directly.
        setContentView(getLayout());

        settingFab = (FloatingActionButton) findViewById(R.id.fabSetting);
        rootFab = (LinearLayout) findViewById(R.id.root_fab);
        teamButton = (LinearLayout) findViewById(R.id.team_button);
        matchesButton = (LinearLayout) findViewById(R.id.partite_button);
        videoButton = (LinearLayout) findViewById(R.id.video_button);
        statsButton = (LinearLayout) findViewById(R.id.statistiche_button);
        newsButton = (LinearLayout) findViewById(R.id.news_button);
        fabSettingsLayout = (LinearLayout) findViewById(R.id.layoutFabSettings);
        myTeamFab = (FloatingActionButton) findViewById(R.id.fab_la_mia_squadra);
        myTeamLabel = (TextView) findViewById(R.id.label_la_mia_squadra);

        // The list order matches the order of the five shortcut buttons in onClick.
        subButtons.add(teamButton);
        subButtons.add(matchesButton);
        subButtons.add(videoButton);
        subButtons.add(statsButton);
        subButtons.add(newsButton);

        // These animations are loaded once and shared by all five buttons. isMirrorEnabled starts
        // the same close animation on each of them.
        fabOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotateForwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotateBackwardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        if (teamButton != null) {
            teamButton.setOnClickListener(this);
        }
        if (matchesButton != null) {
            matchesButton.setOnClickListener(this);
        }
        if (videoButton != null) {
            videoButton.setOnClickListener(this);
        }
        if (statsButton != null) {
            statsButton.setOnClickListener(this);
        }
        if (newsButton != null) {
            newsButton.setOnClickListener(this);
        }
        if (settingFab != null) {
            settingFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fabExpanded) {
                        isMirrorEnabled();
                    } else {
                        expandFab();
                    }
                }
            });
        }
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);

        contentLayout = (FrameLayout) findViewById(R.id.content_frame);

        videoFab = (FloatingActionButton) findViewById(R.id.floating_action_menu_video);

        matchFab = (FloatingActionButton) findViewById(R.id.floating_action_menu_partita);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // The offset i is zero when the app bar is fully expanded and goes negative as
                    // it collapses. At exactly zero, or while the menu is open, the FAB is left as
                    // it is. The FAB hides once the bar has scrolled past one action-bar height.
                    // For example, with a height of 168, an offset of -170 gives -2, so the FAB
                    // hides; an offset of -100 gives 68, so it shows.
                    if (i != 0 && !fabExpanded)
                        if (ScreenUtils.get().getActionBarHeight(SATActivity.this) + i <= 0) {
                            if (fabShown) {
                                ViewCompat.animate(fabSettingsLayout)
                                        .scaleX(0.0f)
                                        .scaleY(0.0f)
                                        .alpha(0.0f)
                                        .setInterpolator(interpolator)
                                        .withLayer()
                                        .setListener(new ViewPropertyAnimatorListener() {
                                            @Override
                                            public void onAnimationStart(View view) {
                                                // While the layout is shrinking, its click listener
                                                // is removed so it cannot be tapped. It is attached
                                                // again in the show animation's onAnimationEnd.
                                                fabSettingsLayout.setOnClickListener(null);
                                            }

                                            @Override
                                            public void onAnimationEnd(View view) {

                                            }

                                            @Override
                                            public void onAnimationCancel(View view) {

                                            }
                                        })
                                        .start();
                                fabShown = false;
                            }
                        } else {
                            if (!fabShown) {
                                // Show FAB
                                ViewCompat.animate(fabSettingsLayout)
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .alpha(1.0f)
                                        .setInterpolator(interpolator)
                                        .withLayer()
                                        .setListener(new ViewPropertyAnimatorListener() {
                                            @Override
                                            public void onAnimationStart(View view) {
                                            }

                                            @Override
                                            public void onAnimationEnd(View view) {
                                                setupFabToggle(fabSettingsLayout);
                                            }

                                            @Override
                                            public void onAnimationCancel(View view) {
                                            }
                                        })
                                        .start();
                                fabShown = true;
                            }
                        }
                    // The ad manager receives every offset change, including zero and changes made
                    // while the menu is open.
                    AdvManager.get(SATActivity.this).scroll(i, true, 0);
                }
            });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarImage = (SimpleDraweeView) findViewById(R.id.toolbar_image);
        toolbarImageUrl = (SimpleDraweeView) findViewById(R.id.toolbar_imagesurl);

        // Both logo views start hidden. visibilityLogoToolbar decides later which of them to show
        // for the top fragment.
        if (toolbarImageUrl != null)
            toolbarImageUrl.setVisibility(View.GONE);

        if (toolbarImage != null)
            toolbarImage.setVisibility(View.GONE);

         if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // Only the home button is enabled here. onOptionsItemSelected consumes every item,
                // the home item included.
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }

        // The subclass hooks run after all the shared views are bound, setupViews first and
        // postCreate second. getGiabManager still returns null inside both of them.
        setupViews();

        postCreate(savedInstanceState);

        mHelper = new GiabManager(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh bean is built for each click and passed to TrackingManager even when no deep
        // link was set on it, as in the team-chooser branch and the default case.
        TrackingBean trackingBean = new TrackingBean();
        switch (id) {

            case R.id.team_button:

                Data.d("subMenu", "fab_la_mia_squadra");

                // The favourite team counts as known only when the stored team id maps to a team
                // in Data.teams and that team has a name. An empty stored id looks up the key ""
                // and falls to the chooser.
                if (Data.teams != null &&
                        Data.teams.get(Preferences.getString(this, PREFS.U_MYTEAM, "")) != null &&
                        Data.teams.get(Preferences.getString(this, PREFS.U_MYTEAM, "")).getName() != null) {
                    trackingBean.setAndroid_smartphone("sat://favouriteTeam/video");
                    trackingBean.setAndroid_tablet("sat://favouriteTeam/video");
                } else {
                    // When no favourite team is known, a chooser dialog opens instead. Picking a
                    // team pushes that team's video section onto contentFrame.
                    final ChooseTeam chooseFragment = ChooseTeam.newInstance();

                    chooseFragment.setOnTeamSelected(new ChooseTeamUtils.OnTeamSelected() {
                        @Override
                        public void onTeamSelected(String teamID) {
                            FragmentHelper.addFragmentToStack(SATActivity.this, Team.newInstance(Data.teams.get(teamID), SUBSECTION.TEAM_VIDEO, null), contentFrame, getSupportFragmentManager());
                        }
                    });
                    chooseFragment.show(getSupportFragmentManager(), chooseFragment.getTitle());
                    break;
                }
                break;

            case R.id.partite_button:

                Data.d("subMenu", "fab_partite");

                // Each shortcut sets the same deep-link string for both phone and tablet, and
                // TrackingManager then acts on the bean.
                trackingBean.setAndroid_smartphone("sat://statistics/calendar");
                trackingBean.setAndroid_tablet("sat://statistics/calendar");

                break;

            case R.id.video_button:

                Data.d("subMenu", "fab_video");

                trackingBean.setAndroid_smartphone("sat://video/videonews");
                trackingBean.setAndroid_tablet("sat://video/videonews");

                break;
            case R.id.statistiche_button:

                Data.d("subMenu", "fab_statistiche");

                trackingBean.setAndroid_smartphone("sat://newstats");
                trackingBean.setAndroid_tablet("sat://newstats");

                break;
            case R.id.news_button:

                Data.d("subMenu", "fab_news");

                trackingBean.setAndroid_smartphone("sat://news/seriea");
                trackingBean.setAndroid_tablet("sat://news/seriea");

                break;
            default:
                break;
        }

        TrackingManager.manage(SATActivity.this, TrackingManager.getTracking(SATActivity.this, trackingBean));

    }

    /**
     * Hides all three FABs and closes an open menu, then shows only the FAB that belongs to the
     * top fragment: settings for Home, match for Statistics, and none for any other fragment.
     */
    public void visibilityFab(TopFragment top) {
        settingFab.setVisibility(View.GONE);
        if (fabExpanded)
            isMirrorEnabled();
        videoFab.setVisibility(View.GONE);
        matchFab.setVisibility(View.GONE);

        if (top instanceof Home) {
            settingFab.setVisibility(View.VISIBLE);
        } else if (top instanceof Statistics) {
            matchFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each view first gets the open animation and is moved onto the settings layout's Y position.
     * A single-value ObjectAnimator then animates translationY from that offset back to 0.5 over
     * 100 ms after the delay. For example, a button laid out at top 200 with the FAB at Y 600 gets
     * translationY 400 and slides up to about 200.5.
     */
    public void viewAnimTrasIn(ArrayList<View> views, int delay) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> objectAnimatorList = new ArrayList<>();

        set.setDuration(100);
        set.setStartDelay(delay);

        for (View viewInterno : views) {
            viewInterno.startAnimation(fabOpenAnimation);
            viewInterno.setY(fabSettingsLayout.getY());
            objectAnimatorList.add((ObjectAnimator.ofFloat(viewInterno, "translationY", 0.5f)));
        }

        set.playTogether(objectAnimatorList);
        set.start();
    }

    /**
     * Slides every view from its layout position down by 300 pixels over 100 ms, starting after
     * the given delay.
     */
    public void viewAnimTrasOut(ArrayList<View> views, int delay) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> objectAnimatorList = new ArrayList<>();
        set.setDuration(100);
        set.setStartDelay(delay);

        for (View viewInterna : views) {
            objectAnimatorList.add(ObjectAnimator.ofFloat(viewInterna, "translationY", 0, 300));
        }

        set.playTogether(objectAnimatorList);
        set.start();
    }

    /**
     * Closes the shortcut menu, the inverse of expandFab. The settings FAB is disabled while its
     * backward rotation plays, so repeated taps cannot stack animations.
     */
    private void isMirrorEnabled() {
        settingFab.setImageResource(R.drawable.ic_add_white_24dp);
        Animation animation = AnimationUtils.loadAnimation(SATActivity.this, R.anim.rotate_backward);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                settingFab.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                settingFab.setEnabled(true);
            }
        });
        settingFab.startAnimation(animation);

        teamButton.startAnimation(fabCloseAnimation);
        matchesButton.startAnimation(fabCloseAnimation);
        videoButton.startAnimation(fabCloseAnimation);
        statsButton.startAnimation(fabCloseAnimation);
        newsButton.startAnimation(fabCloseAnimation);

        // The buttons become GONE only after 350 ms, so the close animation is visible first.
        // fabExpanded is cleared right away, though.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                teamButton.setVisibility(View.GONE);
                matchesButton.setVisibility(View.GONE);
                videoButton.setVisibility(View.GONE);
                statsButton.setVisibility(View.GONE);
                newsButton.setVisibility(View.GONE);
            }
        }, 350);

        // A fully transparent white removes the overlay tint that expandFab sets.
        rootFab.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        fabExpanded = false;
    }

    private void expandFab() {

        // The menu opens only while the FAB is scaled in. A tap during the scroll-hidden state
        // does nothing.
        if (fabShown) {

            // The label and icon are refreshed only when a stored favourite team exists in
            // Data.teams. Otherwise the previous label and icon stay.
            if (!Preferences.getString(this, PREFS.U_MYTEAM, "").equals("") &&
                    Data.teams.get(Preferences.getString(SATActivity.this, PREFS.U_MYTEAM, "")) != null) {
                myTeamLabel.setText(Data.teams.get(Preferences.getString(this, PREFS.U_MYTEAM, "")).getName());
                // For a team id containing this substring, a white logo from the raw resources is
                // chosen by name instead of the team's own medium resource.
                if (Preferences.getString(this, PREFS.U_MYTEAM, "").contains("juventus")) {
                    myTeamFab.setImageResource(getResources().getIdentifier("logo_medium_juventus_w", "raw", getPackageName()));
                } else {
                    myTeamFab.setImageResource(Data.teams.get(Preferences.getString(SATActivity.this, PREFS.U_MYTEAM, "")).getMediumRes());
                }

            }

            teamButton.setVisibility(View.VISIBLE);
            matchesButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
            statsButton.setVisibility(View.VISIBLE);
            newsButton.setVisibility(View.VISIBLE);

            // The buttons are made visible before the slide-in, because views left GONE by
            // isMirrorEnabled would not be drawn.
            viewAnimTrasIn(subButtons, 100);

            Animation animation = AnimationUtils.loadAnimation(SATActivity.this, R.anim.rotate_forward);

            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    settingFab.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    settingFab.setEnabled(true);
                }
            });

            settingFab.startAnimation(animation);

            rootFab.setBackgroundColor(ContextCompat.getColor(this, R.color.floating_action_button_background));
            fabExpanded = true;
        }
    }

    /**
     * Layout resource passed to setContentView at the start of onCreate.
     */
    protected abstract int getLayout();

    /**
     * Last subclass hook in onCreate. It runs after setupViews and receives the same saved state
     * that onCreate received.
     */
    public abstract void postCreate(Bundle savedInstanceState);

    /**
     * Called in onCreate after the shared views and toolbar are bound, and before postCreate.
     */
    protected abstract void setupViews();

    /**
     * Resets the logo and background on each call before applying the rules for the given
     * fragment. Statistics screens get their own background. The checks run in order: Home shows
     * only the title; LiveNew shows the remote title image; the favourite-team, team and player
     * sections show both the local logo and the title; every other case shows only the title.
     */
    public void visibilityLogoToolbar(TopFragment top, SECTION section) {
        toolbarImageUrl.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.grey);

        if (top instanceof Statistiche || top instanceof StatisticheDetail) {
            rootLayout.setBackgroundResource(R.drawable.sfondo_statistiche_smartphone);
        }
        if (top instanceof Home) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarImage.setVisibility(View.GONE);

        } else if (top instanceof LiveNew) {
            toolbarImage.setVisibility(View.GONE);

            // The remote title image, with a local drawable as fallback, is set only when the
            // config supplies one. The URL view is shown in either case, so without a config image
            // it keeps whatever it held before.
            if (Data.getConfig(this).getSattv() != null && Data.getConfig(this).getSattv().getTitleImage() != null) {
                FrescoManager.get().setImage(Data.getConfig(this).getSattv().getTitleImage(), R.drawable.sattv_title, toolbarImageUrl);
                toolbarImageUrl.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

            toolbarImageUrl.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);

        } else if ((section != null && section == SECTION.FAVOURITE_TEAM) || (section != null && section == SECTION.TEAM) || section != null && section == SECTION.PLAYER) {
            toolbarImage.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.VISIBLE);

        } else {
            toolbarImage.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports every item as handled without calling super, so no item reaches the base class
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Each SessionManagerListener callback casts the raw Session to CastSession and forwards it to
     * a handle method. Only started, resumed and ended reach ChromecastManager and rebuild the
     * options menu; the rest have empty bodies.
     */
    class CastListener implements SessionManagerListener {
        private CastListener() {
        }

        @Override
        public void onSessionEnded(Session session, int i) {
            handleSessionEnded((CastSession) session, i);
        }

        @Override
        public void onSessionEnding(Session session) {
            handleSessionEnding((CastSession) session);
        }

        @Override
        public void onSessionResumeFailed(Session session, int i) {
            handleSessionResumeFailed((CastSession) session, i);
        }

        @Override
        public void onSessionResumed(Session session, boolean b) {
            handleSessionResumed((CastSession) session, b);
        }

        @Override
        public void onSessionResuming(Session session, String s) {
            handleSessionResuming((CastSession) session, s);
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
            handleSessionStartFailed((CastSession) session, i);
        }

        @Override
        public void onSessionStarted(Session session, String s) {
            handleSessionStarted((CastSession) session, s);
        }

        @Override
        public void onSessionStarting(Session session) {
            handleSessionStarting((CastSession) session);
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
            handleSessionSuspended((CastSession) session, i);
        }

        /**
         * Rebuilding the menu lets onCreateOptionsMenu redraw the cast button for the new session
         * state. The same pattern is used for resumed and started sessions.
         */
        public void handleSessionEnded(CastSession session, int error) {
            ChromecastManager.getInstance().onSessionEnded(session);
            invalidateOptionsMenu();
        }

        public void handleSessionEnding(CastSession session) {

        }

        public void handleSessionResumed(CastSession session, boolean wasSuspended) {
            ChromecastManager.getInstance().onSessionResumed(session);
            invalidateOptionsMenu();
        }

        public void handleSessionResumeFailed(CastSession session, int error) {

        }

        public void handleSessionResuming(CastSession session, String sessionId) {

        }

        public void handleSessionStarted(CastSession session, String sessionId) {
            ChromecastManager.getInstance().onSessionStarted(session);
            invalidateOptionsMenu();
        }

        public void handleSessionStarting(CastSession session) {

        }

        public void handleSessionStartFailed(CastSession session, int error) {

        }

        public void handleSessionSuspended(CastSession session, int reason) {

        }
    }

    public AppBarLayout getAppBarLayout() {
        return this.appBarLayout;
    }


    public Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Local logo view, which visibilityLogoToolbar shows only for the team, favourite-team and
     * player sections.
     */
    public SimpleDraweeView getToolbar_image() {
        return toolbarImage;
    }

    @Override
    public void onPause() {
        // resumed is cleared before the Chromecast pause, so a manageLive call from here on treats
        // the activity as not running.
        resumed = false;
        if (Data.getConfig(this) != null &&
                Data.getConfig(this).getChromecast() != null &&
                Data.getConfig(this).getChromecast().isEnabled())
            ChromecastManager.getInstance().onPause(this, castListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Chromecast is attached before super.onResume, and the radio service connects after it.
        // resumed is set last, so it turns true only once both are done.
        if (Data.getConfig(this) != null &&
                Data.getConfig(this).getChromecast() != null &&
                Data.getConfig(this).getChromecast().isEnabled())
            ChromecastManager.getInstance().onResume(this, castListener);
        super.onResume();
        radioManager.connect();
        resumed = true;
    }


    @Override
    public void setTitle(CharSequence title) {
        // The toolbar's built-in title is blanked, and the text goes to the custom centred
        // TextView instead, when that view exists.
        if (toolbar != null)
            toolbar.setTitle("");
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
    }

    /**
     * Clears the ad-request flag, the radio listener and any pending retry to the server, then
     * disposes the helper.
     * The field is nulled so onActivityResult falls back to super.
     */
    @Override
    public void onDestroy() {
        Data.isRequestNewAd = false;
        radioManager.unregisterListener(this);
        super.onDestroy();
        // The retry flag is cleared only when it is currently set.
        if (GiabNotifyToServerTask.isRetryToServer())
            GiabNotifyToServerTask.setRetryToServer(false);
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null) {
            // handleActivityResult returns true when the helper consumed the result. Only
            // unconsumed results, such as the video launches using REQUEST_CODE, go on to super.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The status callback is stored on the radio service before the location request starts, so
     * the later manageLive call can report onPlay or onStop through it. It needs a radio service,
     * which exists only after radioManager.connect in onResume.
     */
    public void setMediaPlay(MediaStreaming streaming, LIVE_MEDIA_TYPE type, AudioLiveService.AudioLiveStatus status) {
        radioManager.getService().setAudioLiveStatus(status);
        UserLocationTask userLocationTask = new UserLocationTask(SATActivity.this);
        userLocationTask.setProvisioningResultGetter(new ProvisioningResultGetter() {
            @Override
            public void getProvisioningResult(Object result) {
                UserLocation userLocation = ((UserLocation) result);
                // the location check is skipped in the ALL and MONITORING modes
                if ("NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")) {
                    new LiveProvisioningManager(streaming, type).setupProvisioning(SATActivity.this);
                    return;
                }

                // An Italian user whose match id is in the bought-matches cache, stored under a
                // key like "live_123" for an opta id of 123, plays at once as bought. A user not
                // in the cache goes through provisioning. A missing location also goes through
                // provisioning, and a non-Italian location only shows the configured alert dialog.
                if (userLocation != null) {
                    if (userLocation.isItalian()) {
                        if (CacheMatchesManager.get().getMatchesBuyed().contains("live_" + streaming.getOptaId()))
                            manageLive(streaming, type, true);
                        else {
                            LiveProvisioningManager liveProvisioningManager = new LiveProvisioningManager(streaming, type);
                            liveProvisioningManager.setupProvisioning(SATActivity.this);
                        }
                    } else {
                        ToastManager.showDialog(SATActivity.this, Data.getConfig(SATActivity.this)
                                .getMessages().getUserNotItalianAlert(), false);
                    }
                } else {
                    LiveProvisioningManager liveProvisioningManager = new LiveProvisioningManager(streaming, type);
                    liveProvisioningManager.setupProvisioning(SATActivity.this);
                }

            }
        });
        // The request runs asynchronously, so this method returns before any of the branches above
        // run.
        userLocationTask.execute(UrlManager.get()
                .getUrl(SATActivity.this, PROVISIONING_URL_TYPE.USER_LOCATION));
    }


    /**
     * Same location and purchase flow as the three-argument overload, but it leaves the radio
     * service's status callback as it was.
     */
    public void setMediaPlay(MediaStreaming content, LIVE_MEDIA_TYPE type) {
        UserLocationTask userLocationTask = new UserLocationTask(SATActivity.this);
        userLocationTask.setProvisioningResultGetter(new ProvisioningResultGetter() {
            @Override
            public void getProvisioningResult(Object result) {
                UserLocation userLocation = ((UserLocation) result);
                // the location check is skipped in the ALL and MONITORING modes
                if ("NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")) {
                    new LiveProvisioningManager(content, type).setupProvisioning(SATActivity.this);
                    return;
                }

                if (userLocation != null) {
                    if (userLocation.isItalian()) {
                        if (CacheMatchesManager.get().getMatchesBuyed().contains("live_" + content.getOptaId()))
                            manageLive(content, type, true);
                        else {
                            LiveProvisioningManager liveProvisioningManager = new LiveProvisioningManager(content, type);
                            liveProvisioningManager.setupProvisioning(SATActivity.this);
                        }
                    } else {
                        ToastManager.showDialog(SATActivity.this, Data.getConfig(SATActivity.this)
                                .getMessages().getUserNotItalianAlert(), false);
                    }
                } else {
                    LiveProvisioningManager liveProvisioningManager = new LiveProvisioningManager(content, type);
                    liveProvisioningManager.setupProvisioning(SATActivity.this);
                }

            }
        });
        userLocationTask.execute(UrlManager.get()
                .getUrl(SATActivity.this, PROVISIONING_URL_TYPE.USER_LOCATION));
    }

    /**
     * Reached from the provisioning callbacks. For either live type, the purchase flag comes from
     * the provisioning cache under the "live_" plus opta id key; any other type does nothing.
     */
    private void handleLiveStatus(MediaStreaming streaming, LIVE_MEDIA_TYPE type, Object result) {
        switch (type) {
            case AUDIO_LIVE:
                manageLive(streaming, type, ProvisioningUserCache.get().isPurchased(this, "live_" + streaming.getOptaId()));
                break;
            case VIDEO_LIVE:
                manageLive(streaming, type, ProvisioningUserCache.get().isPurchased(this, "live_" + streaming.getOptaId()));
                break;
        }
    }

    /**
     * Audio toggles the radio: it starts when nothing is playing and stops otherwise. Video stops
     * any audio and launches the player, or the pre-roll ad screen first. buyed is passed to the
     * player as the purchase flag and, for video, decides whether the ad screen can appear.
     */
    public void manageLive(MediaStreaming streaming, LIVE_MEDIA_TYPE type, boolean buyed) {
        switch (type) {
            case AUDIO_LIVE:
                // Without an audio path in the config, only a toast is shown (when the config
                // exists) and nothing plays.
                if (!(Data.getConfig(this) != null && Data.getConfig(this).getAudioContentPath() != null)) {
                    if (Data.getConfig(this) != null)
                        ToastManager.showToast(SATActivity.this, Data
                                .getConfig(this).getMessages().getAudioliveNotAvailable());
                    break;
                }
                if (!getmRadioManager().isPlaying()) {
                    // The config path carries an {AUDIO_ID} placeholder that is replaced with the
                    // stream's audio value. For example, a path "radio/{AUDIO_ID}" with the value
                    // "7" becomes "radio/7".
                    getmRadioManager().startRadio(Data.getConfig(this)
                            .getAudioContentPath().replace("{AUDIO_ID}", streaming.getAudioStreamingURL()));
                    // A deep link starts the radio through setMediaPlay without a status.
                    if (getmRadioManager().getService().getAudioLiveStatus() != null)
                        getmRadioManager().getService().getAudioLiveStatus().onPlay();

                } else {
                    getmRadioManager().stopRadio();
                    if (getmRadioManager().getService().getAudioLiveStatus() != null)
                        getmRadioManager().getService().getAudioLiveStatus().onStop();
                }
                break;

            case VIDEO_LIVE:
                // Radio and notification are stopped here only while resumed. The check after the
                // launch stops a radio that is still playing in the other case.
                if (resumed) {
                    getmRadioManager().stopRadio();
                    if (getmRadioManager().getService() != null && getmRadioManager().getService().getAudioLiveStatus() != null)
                        getmRadioManager().getService().getAudioLiveStatus().onStop();
                    if (getmRadioManager().getService() != null)
                        getmRadioManager().getService().stopFromNotification();
                }
                Data.d(this.getClass().getName(), "Service: TAP VIDEO_LIVE");
                // Without a URL set nothing is launched and no message is shown. A set that has no
                // URL for this device type shows the video-error toast below.
                if (streaming.getVideoStreamingURLs() != null) {

                    String contentUrl = null;

                    // The isTablet resource picks which URL variant plays. content_id below takes
                    // the chosen URL.
                    if (getResources().getBoolean(R.bool.isTablet)) {
                        contentUrl = streaming.getVideoStreamingURLs().getAndroid_tablet();
                        if (streaming.getVideoStreamingAssets() != null)
                            streaming.getVideoStreamingAssets().getAndroid_tablet();
                    } else {
                        contentUrl = streaming.getVideoStreamingURLs().getAndroid_smartphone();
                        if (streaming.getVideoStreamingAssets() != null)
                            streaming.getVideoStreamingAssets().getAndroid_smartphone();
                    }

                    if (contentUrl != null) {
                        String content_id = contentUrl;
                        // The title reads "Diretta Goal" for a DirettaGoal stream and "Home -
                        // Away" for a match, for example "A - B".
                        String title = streaming instanceof DirettaGoal ? "Diretta Goal" : streaming.getHomeTeamName() + " - " + streaming.getAwayTeamName();


                            // A null settings object keeps the pre-roll screen off, and the player
                            // opens directly.
                            AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(this);

                            // The pre-roll ad screen opens only for a match not bought, when Google
                            // ads are on, video ads are on, the user is not subscribed and live
                            // pre-roll is active. Otherwise the player opens directly.
                            if (!buyed && !"NORMAL".equals("ALL") && !"NORMAL".equals("MONITORING")
                                    && adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvVideoGoogleEnabled() && !ProvisioningUserCache.get().isSubscribed(this)
                                    && adGoogleSettings.isActivePreRollLive()) {
                                // The ad screen gets the same extras as the direct player launch,
                                // plus useNexPlayerAct set to true.
                                Intent intent = new Intent(SATActivity.this, VideoGoogleBanner.class)
                                        .putExtra("content_id", content_id)
                                        .putExtra("section", SECTION.LIVE)
                                        .putExtra("subsection", SUBSECTION.DIRETTA)
                                        .setData(Uri.parse(content_id))
                                        .putExtra("title", title)
                                        .putExtra("homeTeam", streaming.getHomeTeamName())
                                        .putExtra("awayTeam", streaming.getAwayTeamName())
                                        .putExtra("videoType", MediaController.VIDEO_TYPE.LIVE.getNum())
                                        .putExtra("optaId", streaming.getOptaId())
                                        .putExtra("isContentPurchased", buyed)
                                        .putExtra("contentId", streaming.getVideoStreamingAssets() != null ? streaming.getVideoStreamingAssets().getAndroid_smartphone() : null)
                                        .putExtra("content_id", content_id)
                                        .putExtra("isHQ", streaming.isHq())
                                        .putExtra("videoliveNotAvailable", Data.getConfig(SATActivity.this)
                                                .getMessages().getVideoliveNotAvailable())
                                        .putExtra("useNexPlayerAct", true);

                                startActivityForResult(intent, REQUEST_CODE);

                            } else {
                                Intent intent = new Intent(SATActivity.this, NexPlayerActivity.class)
                                        .putExtra("content_id", content_id)
                                        .putExtra("section", SECTION.LIVE)
                                        .putExtra("subsection", SUBSECTION.DIRETTA)
                                        .setData(Uri.parse(content_id))
                                        .putExtra("title", title)
                                        .putExtra("homeTeam", streaming.getHomeTeamName())
                                        .putExtra("awayTeam", streaming.getAwayTeamName())
                                        .putExtra("videoType", MediaController.VIDEO_TYPE.LIVE.getNum())
                                        .putExtra("optaId", streaming.getOptaId())
                                        .putExtra("isContentPurchased", buyed)
                                        .putExtra("contentId", streaming.getVideoStreamingAssets() != null ? streaming.getVideoStreamingAssets().getAndroid_smartphone() : null)
                                        .putExtra("content_id", content_id)
                                        .putExtra("isHQ", streaming.isHq())
                                        .putExtra("videoliveNotAvailable", Data.getConfig(SATActivity.this)
                                                .getMessages().getVideoliveNotAvailable());


                                startActivityForResult(intent, REQUEST_CODE);
                            }

                    } else {
                        ToastManager.showToast(SATActivity.this, Data
                                .getConfig(this).getMessages().getVideoError());
                    }

                    // Runs after either launch or the error toast. It covers the case where the
                    // activity was not resumed and the earlier stop was skipped.
                    if (getmRadioManager() != null && getmRadioManager().isPlaying()) {
                        getmRadioManager().stopRadio();
                        if (getmRadioManager().getService().getAudioLiveStatus() != null)
                            getmRadioManager().getService().getAudioLiveStatus().onStop();
                    }

                }


                break;
        }
    }

    /**
     * Same value as resumed: true only between onResume and onPause.
     */
    public boolean isRunning() {
        return resumed;
    }

    /**
     * Null until onCreate creates the manager. manageLive and setMediaPlay use it without a null
     * check, except for the final check in the video branch.
     */
    public RadioManager getmRadioManager() {
        return radioManager;
    }

    /**
     * Each RadioListener callback here only makes a Data.d call with this class's tag.
     */
    @Override
    public void onRadioLoading() {
        Data.d("SATActivity", "onRadioLoading");
    }

    @Override
    public void onRadioConnected() {
        Data.d("SATActivity", "onRadioConnected");
    }

    @Override
    public void onRadioStarted() {
        Data.d("SATActivity", " on radio started");
    }

    @Override
    public void onRadioStopped() {
        Data.d("SATActivity", " on radio stopped");
    }

    @Override
    public void onMetaDataReceived(String s, String s1) {
        Data.d("SATActivity", " onMetaDataReceived");
    }

    @Override
    public void onError() {
        Data.d("SATActivity", "onError");
    }

    /**
     * Adapts the ProvisioningManager flow to one stream and media type. A subscription check runs
     * UserStatusCheckTask, and the route to content calls handleLiveStatus, so both paths end in
     * manageLive.
     */
    class LiveProvisioningManager extends ProvisioningManager {
        private MediaStreaming streaming;
        private LIVE_MEDIA_TYPE type;

        public LiveProvisioningManager(MediaStreaming streaming, LIVE_MEDIA_TYPE type) {
            this.streaming = streaming;
            this.type = type;
        }

        @Override
        protected void checkStatus(String subId) {
            // The check runs on the shared thread-pool executor rather than the default serial
            // executor, with the subscription id as its only argument.
            new UserStatusCheckTask(streaming, type)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, subId);
        }

        @Override
        protected void goToContents() {
            SATActivity.this.handleLiveStatus(streaming, type, null);
        }

    }


    /**
     * Checks the subscription for one stream. On success it continues to handleLiveStatus, which
     * reads the purchase cache. An exception ends the flow here with no message to the user.
     */
    class UserStatusCheckTask extends UserStatusTask {
        public UserStatusCheckTask(MediaStreaming streaming, LIVE_MEDIA_TYPE type) {
            super(SATActivity.this, PROVISIONING_TYPE.CHECK_SUBSCRIPTION, streaming, type);
            setListener(new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object result, Type resultType, boolean fromCache) {
                    SATActivity.this.handleLiveStatus(streaming, type, result);
                }

                @Override
                public void onTaskException(Exception ex) {
                }
            });
        }
    }
}
