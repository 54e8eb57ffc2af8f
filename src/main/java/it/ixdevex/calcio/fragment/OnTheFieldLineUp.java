/*
 * Shows the two line-ups of a match as a full-screen dialog with a two-page swipe pager, one
 * football field per team. A caller builds it through newInstance, which hands the teams,
 * formations, player lists, starting page and the timCup flag to init. Those fields are read
 * later, when onCreateView attaches FieldPagerAdapter and the pager asks it for each page. Page 0
 * draws the home side and page 1 the away side, each with a logo and name looked up in the shared
 * Data.teams map and a logo tap that opens that team's stats. The values are not kept in the
 * arguments bundle, so the retained instance is what carries them across a rotation.
 */
package it.ixdevex.calcio.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.pagerAdapter.HomePagerAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.UpdateBean;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.match.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.Field;

import java.util.List;

public class OnTheFieldLineUp extends DialogFragment {
    
    private View rootView;

    /*fields*/
    private ViewPager viewPager;
    Team homeTeam;
    private Team awayTeam;
    private String homeFormation;
    private String awayFormation;
    private List<Player> homePlayers;
    private List<Player> awayPlayers;
    /**
     * Page shown first: 0 is the home field and 1 the away field; ViewPager clamps any other value
     * to one of the two pages.
     */
    private int initialPage;
    private boolean timCup;
    
    /**
     * Values go straight into fields through init rather than setArguments, so they exist only
     * while this same fragment instance is kept.
     */
    public static OnTheFieldLineUp newInstance(Team homeTeam, Team awayTeam, final String homeFormation, String awayFormation, List<Player> homePlayers, List<Player> awayPlayers, int initialPage, boolean timCup) {
        OnTheFieldLineUp fragment = new OnTheFieldLineUp();
        fragment.init(homeTeam, awayTeam, homeFormation, awayFormation, homePlayers, awayPlayers, initialPage, timCup);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A full-screen black theme with no title bar, so the pager fills the whole dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // The fields set by init are kept across configuration changes, such as a rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_dialog_field_pager, container, false);
      
        setupViews(rootView);

        // The adapter is attached before setCurrentItem, so the requested page already exists when
        // it is selected.
        viewPager.setAdapter(new FieldPagerAdapter());
        viewPager.setCurrentItem(initialPage);

        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise dismiss itself, and so leave, when its view goes on a
        // rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void init(Team homeTeam, Team awayTeam, final String homeFormation,
                     String awayFormation, List<Player> homePlayers,
                     List<Player> awayPlayers, int initialPage,
                     boolean timCup) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.homeFormation = homeFormation;
        this.awayFormation = awayFormation;
        this.homePlayers = homePlayers;
        this.awayPlayers = awayPlayers;
        this.initialPage = initialPage;
        this.timCup = timCup;
    }

    /**
     * Only the pager is looked up; it runs from onCreateView before the adapter is attached, and
     * is protected so a subclass can find more views.
     */
    protected void setupViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
    }

    public String getTitle() {
        return "Formazioni";
    }

    /**
     * An inner class, so each page reads the outer fragment's formation, player and team fields
     * directly; getObjectList returns null because the pages are built from those fields.
     */
    class FieldPagerAdapter extends HomePagerAdapter {

        @Override
        protected List<? extends UpdateBean> getObjectList() {
            return null;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            View rootView;
            // Position 1 is the away side; every other position, in practice 0, is the home side.
            if (position == 1) {
                rootView = new Field(getActivity()).setField(awayFormation, awayPlayers, awayTeam, timCup, false);

                SimpleDraweeView logo = (SimpleDraweeView) rootView.findViewById(R.id.team_logo);
                TextView name = (TextView) rootView.findViewById(R.id.team_name);
                // Logo and name come from Data.teams keyed by team id, not from the Team passed
                // in; with no entry for the id, the field's logo and name views are left as the
                // Field built them and the logo gets no click.
                Team t = Data.teams.get(awayTeam.getId());
                if (t != null) {
                    // Logos whose medium path contains this text are tinted solid white with
                    // SRC_ATOP; in every other case the filter is explicitly cleared, so a tint
                    // never lingers on the drawee.
                    if (t.getMedium().contains("juventus")) {
                        logo.getHierarchy().setActualImageColorFilter(
                                new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white),
						                PorterDuff.Mode.SRC_ATOP));
                    } else {
                        logo.getHierarchy().setActualImageColorFilter(null);
                    }
                    FrescoManager.get().setImage(t.getMedium(), t.getMediumRes(), logo);
                    logo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The team id captured here is the away team's, so the tap opens that
                            // side's stats.
                            NavigationManager.selectItem(getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, awayTeam.getId());
                        }
                    });
                    name.setText(t.getName());
                }
            } else {
                rootView = new Field(getActivity()).setField(homeFormation, homePlayers, homeTeam, timCup, false);

                SimpleDraweeView logo = (SimpleDraweeView) rootView.findViewById(R.id.team_logo);
                TextView name = (TextView) rootView.findViewById(R.id.team_name);
                Team t = Data.teams.get(homeTeam.getId());
                if (t != null) {
                    FrescoManager.get().setImage(t.getMedium(), t.getMediumRes(), logo);
                    if (t.getMedium().contains("juventus")) {
                        logo.getHierarchy().setActualImageColorFilter(
                                new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white),
						                PorterDuff.Mode.SRC_ATOP));
                    } else {
                        logo.getHierarchy().setActualImageColorFilter(null);
                    }
                    logo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationManager.selectItem(getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, homeTeam.getId());
                        }
                    });
                    name.setText(t.getName());
                }
            }

            ((ViewPager) container).addView(rootView, 0);

            // The page was added to the pager container, and the view itself is returned as the
            // key for this position.
            return rootView;
        }

        @Override
        public int getCount() {
            // Exactly two pages: home at 0, away at 1.
            return 2;
        }
    }
}
