/*
 * Builds and drives the app's navigation drawer menu. When the view is created it picks the menu
 * items for a subscribed or unsubscribed user, binds them to an animated expandable list through
 * MenuAdapter, and wires the team header clicks to the host activity. The host must implement
 * NavigationDrawerCallback, which onAttach checks. It must also call setup with its DrawerLayout
 * before isDrawerOpen, closeDrawer or openDrawer are used, since those read the drawer fields set
 * there. Group clicks either open the goal channel or a deep link and close the drawer, or expand
 * a group and collapse the previously expanded one. While started, the fragment refreshes its
 * header and rebuilds the menu on each ChangeStatusEvent.
 */
package it.ixdevex.calcio.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.menu.event.ChangeStatusEvent;
import it.ixdevex.calcio.menu.event.ChangeStatusEventBus;
import it.ixdevex.calcio.provisioning.AccessibilityCanaleGoal;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.TrackingManager;
import it.ixdevex.calcio.view.AnimatedExpandableListView;
import it.ixdevex.calcio.view.AutoResizeTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class NavigationDrawerFragment extends Fragment   {


	/**
	 * Stays null until onViewCreated finds it; setupMenu and expandItem depend on it.
	 */
	private AnimatedExpandableListView listView;
	private RelativeLayout teamLayout;
	private ImageView arrowIcon;
	private AutoResizeTextView teamName;
	private SimpleDraweeView teamLogo;

	String tag = "NavigationDrawerFragment";


	MenuAdapter adapter;

	/**
	 * Static, so it is shared by every instance; setupMenu replaces it, and the group click
	 * handler reads items from it by position.
	 */
	public static ArrayList<DinamicMenuBean> menuList = new ArrayList<DinamicMenuBean>();

	/**
	 * Remember the position of the expanded item.
	 */

	private int expandedPosition = -1;

	/**
	 * Holds -1 when no group is selected; the group click handler writes it on the object returned
	 * by getInstance, and getPos reads it.
	 */
	private int selectedPosition = -1;

	/**
	 * Set in onAttach to the host activity; team header clicks and leaf selections are routed
	 * through it.
	 */
	private NavigationDrawerCallback callback;



	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private View drawerView;



	public interface NavigationDrawerCallback {

		public void selectItem(SECTION section);
		public int getDrawerPosition();
		public void changeTeam();
	}

	public NavigationDrawerFragment() {
		// empty
	}

	/**
	 * Lazily created by getInstance; it is a separate object from any fragment the framework
	 * creates and attaches.
	 */
	private static NavigationDrawerFragment instance = null;

	public  int getPos(){
		return this.selectedPosition;
	}

	public static NavigationDrawerFragment getInstance() {

		if (instance == null)
			instance = new NavigationDrawerFragment();

		return instance;
	}

	/**
	 * Sums the top and bottom padding, the measured height of every group, the children of
	 * expanded groups, and one divider between each pair of groups. For example, three collapsed
	 * 48px groups with 2px dividers and no padding give 144 + 4 = 148. The cast throws if the list
	 * holds an adapter other than a MenuAdapter.
	 */
	public static void setExpandableListViewHeightBasedOnChildren(ExpandableListView listView) {
		MenuAdapter listAdapter = (MenuAdapter) listView.getExpandableListAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		for (int i = 0; i < listAdapter.getGroupCount(); i++) {
			View groupItem = listAdapter.getGroupView(i, false, null, listView);
			// A MeasureSpec of 0 means UNSPECIFIED with size 0, so the group reports its natural
			// height.
			groupItem.measure(0, 0);

			totalHeight += groupItem.getMeasuredHeight();

			if (listView.isGroupExpanded(i)) {
				for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
					View listItem = listAdapter.getChildView(i, j, false, null, listView);

					listItem.setLayoutParams(new ViewGroup.LayoutParams(0,0));

					listItem.measure(
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

					totalHeight += listItem.getMeasuredHeight();

				}
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
		// With no groups, the divider term is negative; for example, no padding and 2px dividers
		// give -2, which is replaced by 100.
		if(height < 10){
			height = 100;
		}

		params.height = height;
		listView.setLayoutParams(params );
		listView.requestLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}


	@Override
	public void onResume() {
		super.onResume();

		// drawerToggle stays null until setup runs; syncState aligns the toolbar indicator with
		// the drawer's current state.
		if (drawerToggle != null)
			drawerToggle.syncState();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// A host that does not implement the interface fails here with an
			// IllegalArgumentException that names its class.
			callback = (NavigationDrawerCallback) context;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException(context.getClass().getName() + " must implement the NavigationDrawerCallback methods");
		}

	}



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// No parent is passed, so the layout_ attributes of the layout's root are not turned into
		// layout params here.
		return inflater.inflate(R.layout.menu_layout,null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);



		listView = (AnimatedExpandableListView)view.findViewById(R.id.ev_menu);
		teamLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutTeam);
		teamName = (AutoResizeTextView) view.findViewById(R.id.textTeam);
		arrowIcon = (ImageView) view.findViewById(R.id.ico_freccia);
		teamLogo = (SimpleDraweeView) view.findViewById(R.id.team_logo_bg);


		// Must run after the lookups above, since setupMenu uses every one of these views.
		setupMenu();

	}




	private void setupMenu(){


		// The subscription state decides which item set MenuManager returns; onEvent re-runs this
		// method so a status change swaps the set.
		if(ProvisioningUserCache.get().isSubscribed(this.getActivity()))
			menuList = MenuManager.getInstance().getMenuItem(true);
		else
			menuList = MenuManager.getInstance().getMenuItem(false);


		teamLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In TopActivity the host always handles the favourite team. Elsewhere, if a
				// favourite team is saved, the host is cast to DetailActivity and sent to its top
				// fragment; otherwise the host's selectItem is used.
				if (getActivity() instanceof TopActivity) {
					callback.selectItem(SECTION.FAVOURITE_TEAM);
				} else {
					if (!Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals(""))
						((DetailActivity) getActivity()).goToTopFragment(SECTION.FAVOURITE_TEAM);
					else
						callback.selectItem(SECTION.FAVOURITE_TEAM);
				}
			}
		});

		arrowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.changeTeam();
			}
		});


		// A new adapter is created on every call, so onEvent also replaces the list's adapter.
		adapter = new MenuAdapter(getActivity(), menuList,this);

		listView.setAdapter(adapter);

		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
		// On KitKat and later with immersive mode, a bottom margin equal to the visible navigation
		// bar height keeps the last items clear of that bar.
		if (AndroidVersionUtils.get().hasKitKat() && ScreenUtils.get().hasImmersive(getActivity().getApplicationContext())) {
			int margin = ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
			p.setMargins(0,0,0,margin);
			listView.setLayoutParams(p);
		}

		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				// A group with no sub-items acts as a leaf, so clicking it opens its target
				// instead of expanding.
				if(menuList.get(groupPosition).getSubItem().size() == 0){
					Data.d("menuClick", "groupPosition: "+groupPosition+" id: "+id +" deeplink--> "+ menuList.get(groupPosition).getName());

					closeDrawer();
					// The goal channel is opened only when the home data holds one. Any other
					// key's deep link is placed in both the smartphone and tablet fields of a
					// TrackingBean and resolved by TrackingManager.
					if(menuList.get(groupPosition).getKey().equals(CAROUSEL_TYPE.CANALE_GOAL.getName())){
						CanaleGoalBean canaleGoal =  Data.home.getGoalChannel();
						if(canaleGoal!=null) {
							AccessibilityCanaleGoal.get().accessToCanaleGoal(getActivity(), canaleGoal,listView);
						}
					}
					else {
						TrackingBean deepLinkTracking = new TrackingBean();
						deepLinkTracking.setAndroid_smartphone(menuList.get(groupPosition).getDeepLink());
						deepLinkTracking.setAndroid_tablet(menuList.get(groupPosition).getDeepLink());


						TrackingPointer trackingPointer = TrackingManager.getTracking(getActivity(), deepLinkTracking);
						TrackingManager.manage(getActivity(), trackingPointer);
					}
				}
				else{

					// Toggling: collapsing clears the selection, and expanding also collapses the
					// group that was expanded before.
					if (listView.isGroupExpanded(groupPosition)) {
						listView.collapseGroupWithAnimation(groupPosition);
						getInstance().selectedPosition = -1;
					} else {
						listView.expandGroupWithAnimation(groupPosition);
						if (expandedPosition != -1 && groupPosition != expandedPosition) {
							listView.collapseGroupWithAnimation(expandedPosition);
						}
						expandedPosition = groupPosition;
						getInstance().selectedPosition = groupPosition;
					}

				}

				// Returning true consumes the click, so the list's built-in expand and collapse
				// does not run on top of the animations above.
				return true;
			}
		});

	}

	/**
	 * Ignores negative positions and groups without sub-items; a position past the end of menuList
	 * throws. It keeps the same single-expanded rule as the click handler.
	 */
	public void expandItem(int position){
		//controllo se item ha sottoitem
		if(position>-1 && menuList.get(position).getSubItem().size() >0){
			if (expandedPosition != -1 && position != expandedPosition) {
				listView.collapseGroupWithAnimation(expandedPosition);
			}
			expandedPosition = position;
			listView.expandGroupWithAnimation(position);
		}

	}


	/**
	 * The saved favourite team key selects the team from Data.teams for the name and image. If
	 * that team's getMenu is null, only its menu resource is shown. With no saved key or no
	 * matching team, the default banner is shown; both paths stretch the image with FIT_XY.
	 */
	public void setHeaderMenu(){

		if(!Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("") && Data.teams != null && Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, ""))!=null){

			teamName.setText(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getName());
			if(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenu()!=null){
				FrescoManager.get().setImage(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenu(), Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenuRes(), teamLogo);
			}else{
				FrescoManager.get().setPlaceholderResImage(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMenuRes(), teamLogo);
			}
			teamLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

		}else{
			FrescoManager.get().setPlaceholderResImage(R.drawable.banner_menu, teamLogo);
			teamLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		}

	}






	public void checkItem(String label) {

	}

	public void setItemChecked(int position) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister in onStop, so ChangeStatusEvent reaches this fragment only
		// between onStart and onStop.
		ChangeStatusEventBus.getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ChangeStatusEventBus.getEventBus().unregister(this);
	}


	/**
	 * Needs an attached host that is a NavigationActivity, because its toolbar feeds the toggle;
	 * viewId names the drawer content view in the activity's layout.
	 */
	public void setup(int viewId, DrawerLayout drawer) {
		drawerLayout = drawer;



		if(Data.isTablet)
			drawerLayout.setScrimColor(Color.parseColor("#65000000"));

		drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, ((NavigationActivity) getActivity()).getToolbar(), R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
				// The refresh runs when the drawer settles while isDrawerOpen reports false, which
				// requires the adapter to exist already.
				if(newState == 2 && !isDrawerOpen())     // 2 = settling
				{
					Data.d("MENU", "Evento refresh");
					setHeaderMenu();
					adapter.notifyDataSetChanged();
				}
			}

		};

		drawerLayout.addDrawerListener(drawerToggle);

		drawerView = getActivity().findViewById(viewId);


	}

	public MenuAdapter getDrawerAdapter() {
		return adapter;
	}

	public boolean isDrawerOpen() {
		// Checks the START edge, while closeDrawer and openDrawer act on drawerView found in
		// setup.
		return drawerLayout.isDrawerOpen(Gravity.START);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerView);
	}

	public void openDrawer() {
		drawerLayout.openDrawer(drawerView);
		// The adapter refreshes on each open so its rows reflect data that changed while the
		// drawer was closed.
		adapter.notifyDataSetChanged();
	}

	@Subscribe
	public void onEvent(ChangeStatusEvent event) {
		Data.d("ChangeStatusEvent", " on Event");
		setHeaderMenu();
		setupMenu();

	}

}
