package it.ixdevex.calcio.Activity;

import android.os.Bundle;

import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.DetailCoach;
import it.ixdevex.calcio.fragment.DetailPlayer;
import it.ixdevex.calcio.fragment.DetailReferee;
import it.ixdevex.calcio.fragment.FacebookDetail;
import it.ixdevex.calcio.fragment.InfoCosti;
import it.ixdevex.calcio.fragment.NewsDetail;
import it.ixdevex.calcio.fragment.StoppressDetail;
import it.ixdevex.calcio.fragment.statisticheTablet.StatisticheTablet;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Detail screen opened by NavigationManager.openDetail: one content (match, news, post, player,
 * coach, referee, team, info page) chosen by the section, subsection and content_id extras.
 */
public class DetailActivity extends NavigationActivity implements DetailFragment.Detailable {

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
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Waits for NavigationActivity's drawer set-up; a recreated activity keeps its fragments.
        if (savedInstanceState == null) {
            TopFragment fragment = fragmentFor(SECTION.nameOf(getIntent().getStringExtra("section")),
                    SUBSECTION.getSubsectionByName(getIntent().getStringExtra("subsection")),
                    getIntent().getStringExtra("content_id"), getIntent().getStringExtra("videoId"));
            if (fragment != null) {
                FragmentHelper.addFragmentToStack(this, fragment, contentFrame, getSupportFragmentManager());
            } else {
                finish();
            }
        }
    }

    /**
     * Team contents use a contentId made of the team id and the person id, e.g. "12_345". Null
     * for a section that has no detail.
     */
    private TopFragment fragmentFor(SECTION section, SUBSECTION subsection, String contentId, String videoId) {
        if (section == null)
            return null;
        switch (section) {
            case STATISTICS:
            case TIM_CUP:
                return MatchDetailFragment.newInstance(this, contentId, section, subsection, videoId);
            case NEWS:
                // the stop-press items are found by their title
                if (subsection == SUBSECTION.NEWS)
                    return StoppressDetail.newInstance();
                return NewsDetail.newInstance(this, subsection, callbackManager);
            case SOCIAL:
                return FacebookDetail.newInstance(callbackManager, contentId);
            case VIDEO:
                return Video.newInstance(subsection, contentId);
            case PROFILE:
                return InfoCosti.newInstance(subsection);
            case NEW_STATS:
                // Phones show the match referee alone; tablets open the referees tab of the
                // statistics.
                if (subsection == SUBSECTION.REFEREE_DETAIL_MATCH)
                    return DetailReferee.newInstance(contentId, true);
                return StatisticheTablet.newInstance(subsection, contentId);
            case FAVOURITE_TEAM:
                return Team.newInstance(Data.teams.get(Preferences.getString(this, PREFS.U_MYTEAM, "")), subsection, contentId);
            case TEAM:
                if (subsection == SUBSECTION.COACH) {
                    String[] ids = contentId.split("_");
                    return DetailCoach.newInstance(ids[0], ids[1]);
                }
                if (subsection == SUBSECTION.PLAYER_SINGLE || subsection == SUBSECTION.PLAYER) {
                    String[] ids = contentId.split("_");
                    return DetailPlayer.newInstance(ids[0], ids[1], subsection == SUBSECTION.PLAYER_SINGLE);
                }
                return Team.newInstance(Data.teams.get(contentId), subsection, null, false);
            default:
                return null;
        }
    }

    @Override
    public String getContentId() {
        return getIntent().getStringExtra("content_id");
    }

    @Override
    public int getDrawerPosition() {
        return NavigationDrawerFragment.getInstance().getPos();
    }
}
