/*
 * Shows the in-depth news for one team, given a team index in the launching intent. onCreate tints
 * the action bar, status bar, navigation bar and background with the TEAM section colours.
 * postCreate loads the app configuration, and TeamConfigListener turns the index into a team name
 * and requests that team's news. AppWidgetNewsDetailListener then stores the list in
 * Data.appWidgetNews and adds a NewsDetail fragment. Both requests run on the thread pool
 * executor, and every failure path ends in showErrorToast.
 */
package it.ixdevex.calcio.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.TeamUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.SCREENSIZE;
import it.ixdevex.calcio.fragment.NewsDetail;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;

public class AppWidgetNews extends SATActivity implements DetailFragment.Detailable {

    /**
     * Index into Data.teamNames, set in postCreate only when the "team" extra is zero or more.
     */
    private int teamIndex;
    /**
     * Assigned only in setupViews, and onCreate tints it on KitKat and later, so setupViews must
     * have run before that point.
     */
    private View backgroundView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getResources().getBoolean(R.bool.isTablet)) {
            /**resizeDialog riduce le dimensioni dell'Activity nel caso in cui sia un tablet*/
            ScreenUtils.get().resizeDialog(this, SCREENSIZE.DEFAULT);
        }
        super.onCreate(savedInstanceState);

        // From KitKat the background view takes the TEAM system bar colour; from Lollipop the
        // status and navigation bars are coloured directly as well.
        if (AndroidVersionUtils.get().hasKitKat()) {
            backgroundView.setBackgroundColor(ContextCompat.getColor(SATApplication.getContext(), MaterialManager.get().getColors(SECTION.TEAM.getName()).getSystemBar()));
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, MaterialManager.get().getColors(SECTION.TEAM.getName()).getActionBar())));

        if (AndroidVersionUtils.get().hasLollipop()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, MaterialManager.get().getColors(SECTION.TEAM.getName()).getSystemBar()));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, MaterialManager.get().getColors(SECTION.TEAM.getName()).getNavigationBar()));
        }
    }

    @Override
    public void postCreate(Bundle savedInstance) {
        // The extra must exist and be zero or more; the -1 default sends a missing or negative
        // value to the error toast, and the activity stays open.
        if (getIntent().hasExtra("team") && getIntent().getIntExtra("team", -1) >= 0) {
            teamIndex = getIntent().getIntExtra("team", -1);
            EngJsonTask teamContentJson = new EngJsonTask(this, ContentData.class, new AppWidgetNews.TeamConfigListener());
            // The configuration is fetched first because both the team names and the news URL
            // template come from it.
            teamContentJson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfigUrl());
        } else {
            showErrorToast(false);
        }
    }

    /**
     * Uses the configured data-not-received text when the messages block and that text both exist,
     * otherwise the fixed Italian fallback; finish closes the activity after the toast.
     */
    private void showErrorToast(boolean finish) {
        ToastManager.showToast(this, Data.getConfig(this).getMessages() != null && Data.getConfig(this).getMessages().getDataNotReceived() != null ? Data.getConfig(this).getMessages().getDataNotReceived() : "Dati non ricevuti");
        if (finish) finish();
    }

    @Override
    protected void setupViews() {
        backgroundView = findViewById(R.id.background_layout);
    }

    @Override
    protected void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String linkClicked) {
        //nothing to do
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appwidget_team_news;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes the activity instead of navigating up.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public String getContentId() {
        // Null when the launching intent carries no content_id extra.
        return getIntent().getStringExtra("content_id");
    }

    /**
     * Handles the configuration response: stores it, rebuilds the team list, and starts the news
     * request only if the index is valid.
     */
    class TeamConfigListener implements EngTask.OnTaskListener {
        @Override
        public void onTaskSuccess(Object result, Type resultType, boolean isDataFresh) {
            if (result != null) {
                ContentData configuration = ((ContentData) result);
                // Config and teams are replaced before the index check, so the check runs against
                // the freshly loaded team names.
                Data.setConfig(configuration.getConfig());
                TeamUtils.setupTeams(AppWidgetNews.this, null);
                // Bounds and null check on the index: with three team names, index 2 passes and
                // index 3 shows the toast.
                if (Data.teamNames.size() > teamIndex && Data.teamNames.get(teamIndex) != null) {
                    EngJsonTask teamContentJson = new EngJsonTask(AppWidgetNews.this, ContentData.class, new AppWidgetNews.AppWidgetNewsDetailListener());
                    // The team name replaces the {TEAM_ID} placeholder in the configured in-depth
                    // news URL.
                    teamContentJson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(AppWidgetNews.this).getTeamIndepthNewsUrl().replace("{TEAM_ID}", Data.teamNames.get(teamIndex)));
                } else {
                    showErrorToast(false);
                }
            } else {
                showErrorToast(false);
            }
        }

        @Override
        public void onTaskException(Exception e) {
            showErrorToast(false);
        }
    }

    /**
     * Handles the news response. A null result shows the toast and closes the activity, while an
     * exception shows the toast and leaves it open.
     */
    class AppWidgetNewsDetailListener implements EngTask.OnTaskListener {
        @Override
        public void onTaskSuccess(Object result, Type resultType, boolean isDataFresh) {
            if (result != null) {
                ContentData detail = (ContentData) result;
                // The list goes into a shared static field, not into the fragment's arguments,
                // which carry only the subsection and a null value.
                Data.appWidgetNews = detail.getIndepthnewsList();

                //CREA IL FRAGMENT
                NewsDetail detailFragment = NewsDetail.newInstance(getApplicationContext(), SUBSECTION.APPWIDGET_NEWS, null);
                // The fragment goes into the R.id.content container through FragmentHelper.
                FragmentHelper.addFragmentToStack(AppWidgetNews.this, detailFragment, R.id.content, getSupportFragmentManager());
            } else {
                showErrorToast(true);
            }
        }

        @Override
        public void onTaskException(Exception e) {
            showErrorToast(false);
        }
    }
}
