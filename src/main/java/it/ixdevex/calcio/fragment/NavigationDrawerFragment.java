/*
 * Builds the navigation drawer's list of sections and shows it in a RecyclerView through
 * DrawerAdapter. The list comes either from the config's dynamic menu, using the subscribed or
 * unsubscribed variant, or from the SECTION enum filtered by feature flags. Row and header taps go
 * to the host through NavigationDrawerCallback, or to DetailActivity.goToTopFragment when the host
 * is not a TopActivity. onAttach captures the callback, onCreateView builds the list and
 * onViewCreated wires the views. The host must call setup before drawerToggle, drawerLayout or
 * drawerView are used. The header is refreshed from the saved favourite team on each drawer state
 * change.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DrawerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecoration;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ResizeAnimation;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment{

    /**
     * Shared by every instance and rebuilt in onCreateView; the adapter and the click handler
     * index the list built for their own view, so a row position is always an index into it.
     */
    public static List<SECTION> sections;

    /**
     * Per-instance reference to the list built in this fragment's onCreateView; onViewCreated and
     * checkItem read it instead of the static field, which a later onCreateView replaces with a
     * new list.
     */
    private List<SECTION> viewSections;

    private NavigationDrawerCallback callback;

    private DrawerLayout drawerLayout;

    private RecyclerView drawerList;

    private View drawerView;

    private ActionBarDrawerToggle drawerToggle;

    private DrawerAdapter drawerAdapter;

    private RelativeLayout teamLayout;

    private ImageView arrowIcon;

    private TextView teamText;

    private SimpleDraweeView teamLogoBg;

    private DinamicMenuBean menuBean = new DinamicMenuBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected is called and can pass toolbar taps to the drawer
        // toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails here at attach time, with an
            // IllegalArgumentException naming its class, rather than at the first tap.
            callback = (NavigationDrawerCallback) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " must implement the NavigationDrawerCallback methods");
        }
    }
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)  {
        // A fresh list for every view, because loadSections only appends; reusing the old one
        // would duplicate every row.
        sections = new ArrayList<>();
        Data.d("menu", "oncreate");
        loadSections();
        viewSections = sections;
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        return  inflater.inflate(R.layout.fragment_navigation_drawer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Final local copy so the click listener keeps indexing the same list the adapter was
        // given.
        final List<SECTION> sections = viewSections;
        drawerList = ((RecyclerView) view.findViewById(R.id.list));
        teamLayout = ((RelativeLayout) view.findViewById(R.id.relativeLayoutTeam));
        teamText=( (TextView  ) view.findViewById(R.id.textTeam));
        arrowIcon = ( (ImageView  )view.findViewById(R.id.ico_freccia));

        teamLogoBg = ( (SimpleDraweeView)view.findViewById(R.id.team_logo_bg));

        drawerAdapter = new DrawerAdapter(getActivity(), sections, this);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        BottomOffsetDecoration bottomOffsetDecoration = new BottomOffsetDecoration(getActivity());
        drawerList.addItemDecoration(bottomOffsetDecoration);

        teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A TopActivity host handles the favourite team itself. Any other host is cast to
                // DetailActivity and jumps straight to the top fragment when a team is saved; with
                // no team saved, the callback decides instead.
                if(getActivity() instanceof TopActivity){

                    callback.selectItem(SECTION.FAVOURITE_TEAM);
                }else{

                    String myTeam = Preferences.getString(getContext(), PREFS.U_MYTEAM, "");
                    if (!myTeam.equals("")) {

                        ((DetailActivity) getActivity()).goToTopFragment(SECTION.FAVOURITE_TEAM);
                    }else{

                        callback.selectItem(SECTION.FAVOURITE_TEAM);
                    }
                }

            }
        });
        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.changeTeam();
            }
        });
        drawerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // FAKE rows stand in for unrecognised dynamic menu keys, and taps on them do
                // nothing.
                if(sections.get(position)!= SECTION.FAKE) {
                    if(getActivity() instanceof TopActivity){
                        // In this branch every non-FAKE section ends in selectItem; TOK first logs
                        // a tracking event and starts StatsTask.
                        if(sections.get(position)== SECTION.TOK) {
                            AnswerTrackingHelper.get().trackByFabric("Tok.tv","");
                            StatsTask task = new StatsTask(SATApplication.getContext(), "tok.tv");
                            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it
                            // behind other AsyncTasks on the default serial executor.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            callback.selectItem(SECTION.TOK);
                        } else if(sections.get(position)== SECTION.INFO_COSTI) {
                            callback.selectItem(SECTION.INFO_COSTI);
                        }else{
                            callback.selectItem(sections.get(position));
                        }
                    }else{
                        // Outside TopActivity only TOK and INFO_COSTI go through the callback;
                        // every other section is passed to DetailActivity.goToTopFragment.
                        if(sections.get(position)== SECTION.TOK) {
                            AnswerTrackingHelper.get().trackByFabric("Tok.tv","");
                            StatsTask task = new StatsTask(SATApplication.getContext(), "tok.tv");
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            callback.selectItem(SECTION.TOK);
                        } else if(sections.get(position)== SECTION.INFO_COSTI) {
                            callback.selectItem(SECTION.INFO_COSTI);
                        }else {
                              ((DetailActivity) getActivity()).goToTopFragment(sections.get(position));
                        }
                    }
                }
            }
        });

        // A NavigationActivity host highlights the first row, while a DetailActivity host passes
        // -1, which matches no row position.
        if(getActivity() instanceof NavigationActivity)
            drawerAdapter.setItemChecked(0);
        else if(getActivity() instanceof DetailActivity)
            drawerAdapter.setItemChecked(-1);
    }

    /**
     * The dynamic menu is used only when the activity, its config and the config's dynamic menu
     * are all non-null and the menu is active. Otherwise sections follow SECTION declaration
     * order: TOK only when Data.isAuthorizeTok is set, and TIM_CUP only when the timcup config is
     * active. TEAM, FAVOURITE_TEAM, PLAYER and FAKE are never added there.
     */
    private void loadSections(){
        if(getActivity()!=null&&Data.getConfig(getActivity())!=null&&(Data.getConfig(getActivity())).getDynamicMenu()!=null&&(Data.getConfig(getActivity())).getDynamicMenu().isActive()) {

            List<DinamicMenuBean> list_dyn=null;

            if(ProvisioningUserCache.get().isSubscribed(getActivity())){
                list_dyn=Data.getConfig(getActivity()).getDynamicMenu().getMenuItemListSub();
            }else {
                list_dyn=Data.getConfig(getActivity()).getDynamicMenu().getMenuItemListUnsub();
            }
            // unknown menu keys become placeholder entries
            for(DinamicMenuBean menu : list_dyn){
                // nameOf returns null for an unknown key. Adding FAKE in that case keeps row
                // positions aligned with the configured list: keys A, unknown, B give three rows,
                // with FAKE at index 1.
                if(SECTION.nameOf(menu.getKey())!=null) {
                    SECTION sec=SECTION.nameOf(menu.getKey());
                    sections.add(sec);
                }else{
                    sections.add(SECTION.FAKE);
                }
             }
        }else{
            for (SECTION section : SECTION.values()) {
                if (section == SECTION.TOK) {
                    if(Data.isAuthorizeTok)
                        sections.add(section);
                }else if(section==SECTION.TIM_CUP){
                    if(getActivity()!=null&&Data.getConfig(getActivity())!=null&&(Data.getConfig(getActivity())).getTimcup()!=null&&Data.getConfig(getActivity()).getTimcup().getIsActive()) {
                        sections.add(section);
                    }

                } else if ( (section != SECTION.TEAM) && (section != SECTION.FAVOURITE_TEAM) && (section != SECTION.PLAYER) ) {
                    if( (section != SECTION.FAKE))
                    sections.add(section);

                }
            }
        }


    }
    /**
     * Uses the saved favourite team only when the preference is non-empty and the key is found in
     * Data.teams. It then shows the team's name and loads its menu image, with getMenuRes as the
     * fallback resource, or only that resource when there is no image. Every other case shows the
     * banner_menu drawable. FIT_XY stretches the image to fill the view on both paths.
     */
    public void setHeaderMenu(){

        if(!Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("")&&Data.teams!=null&&Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, ""))!=null) {
            teamText.setText(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getName());

            if( Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenu()!=null)
                FrescoManager.get().setImage(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenu(),Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenuRes(),teamLogoBg);
            else
            FrescoManager.get().setPlaceholderResImage(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenuRes(), teamLogoBg);
            teamLogoBg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        }else{
            FrescoManager.get().setPlaceholderResImage(R.drawable.banner_menu, teamLogoBg);
            teamLogoBg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // drawerToggle exists only after the host has called setup, which may not have happened
        // before the first resume.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    public void setup(int fragmentId, DrawerLayout layout) {


        drawerLayout = layout;

        // On tablets the scrim behind the open drawer becomes a semi-transparent black.
        if (Data.isTablet)
            drawerLayout.setScrimColor(Color.parseColor("#65000000"));


        // The host must be a NavigationActivity, because its toolbar is fetched here. Overriding
        // onDrawerStateChanged refreshes the header on every drag, settle and idle transition, so
        // a team changed elsewhere shows the next time the drawer moves.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), layout, ((NavigationActivity) getActivity()).getToolbar(), R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                setHeaderMenu();
            }
        };

        layout.addDrawerListener(drawerToggle);
        // The view that openDrawer and closeDrawer act on; it is found in the activity by the
        // container id the host passes.
        drawerView = getActivity().findViewById(fragmentId);
    }


    public RecyclerView getDrawerList() {
        return drawerList;
    }

    public DrawerAdapter getDrawerAdapter() {
        return drawerAdapter;
    }

    /**
     * Compares each section's menu label with itemId, ignoring case, and checks only the first
     * match. With no match, the current selection is left as it is.
     */
    public void checkItem(String itemId) {
        List<SECTION> sections = viewSections;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getMenuLabel().equalsIgnoreCase(itemId)) {
                drawerAdapter.setItemChecked(i);
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Depends on setup having run, since drawerToggle is not null-checked here.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void expand(View view, int position) {
        // Keeps the current width in both width arguments and animates between 0 and position ×
        // 110 dp, converted to pixels; position 3 gives 330 dp. collapse passes the same two
        // values in reverse order.
        ResizeAnimation a = new ResizeAnimation(view, view.getWidth(), 0, view.getWidth(), FileWidthManager.convertDpToPixel(position * 110, getActivity()));
        view.startAnimation(a);
    }

    public void collapse(View view, int position) {
        ResizeAnimation a = new ResizeAnimation(view, view.getWidth(), FileWidthManager.convertDpToPixel(position * 110, getActivity()), view.getWidth(), 0);
        view.startAnimation(a);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes the home or hamburger tap that opens or closes the drawer; anything
        // else falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    public void setItemChecked(int itemChecked) {
        drawerAdapter.setItemChecked(itemChecked);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }

    public boolean isDrawerOpen() {
        // Checks the drawer at Gravity.START, while openDrawer and closeDrawer use the view saved
        // in setup.
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(drawerView);
        // Rebinds the rows on every open so their checked state reflects the latest selection.
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes both the rows and the favourite-team header, for callers that changed the team or
     * the selection.
     */
    public void notifyDataSetChanged(){
        drawerAdapter.notifyDataSetChanged();
        setHeaderMenu();
    }

    /**
     * Contract the host activity must fulfil: selectItem receives the chosen section and
     * changeTeam is called from the arrow icon. getDrawerPosition is declared but never called
     * from this fragment.
     */
    public interface NavigationDrawerCallback {
        void selectItem(SECTION section);

        int getDrawerPosition();

        void changeTeam();

    }








}
