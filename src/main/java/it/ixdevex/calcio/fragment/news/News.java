/*
 * Shows news in four pager tabs: Serie A, Serie B, foreign and transfers. Each tab inflates the
 * same layout and binds its own SATAdapter to the RecyclerView inside it. For each tab, getUrl,
 * setCall and getTaskListener give TabFragment a URL, a JSON task that yields ContentData, and a
 * NewsTaskListener. That listener stores the fetched list in a Data static field, adds banners
 * through AdvGoogleHelper, and refreshes the tab. When a targetId is given, refreshList opens that
 * item's detail once it appears in the matching tab, or shows an unpublished-content dialog.
 */
package it.ixdevex.calcio.fragment.news;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class News extends TabFragment {
	private String targetId;
	private RecyclerView serieARecycler;
	private RecyclerView serieBRecycler;
	private RecyclerView foreignRecycler;
	private RecyclerView transfersRecycler;
	private SATAdapter serieAAdapter;
	private SATAdapter transfersAdapter;
	private SATAdapter serieBAdapter;
	private SATAdapter foreignAdapter;

	/**
	 * Order matches pager positions 0 to 3, and also the cases in getUrl, getView and
	 * onRefreshTaskSuccess.
	 */
	private SUBSECTION[] subsectionTabs = {
			SUBSECTION.SERIEA, SUBSECTION.SERIEB, SUBSECTION.FOREIGN, SUBSECTION.TRANSFERS
	};

	private String[] tabTitles = {
			SUBSECTION.SERIEA.getTabTitle(), SUBSECTION.SERIEB.getTabTitle(),
			SUBSECTION.FOREIGN.getTabTitle(), SUBSECTION.TRANSFERS.getTabTitle()
	};
	/**
	 * Holds one inflated page per tab, indexed by pager position; getView reads from it, so
	 * onViewCreated must fill it first.
	 */
	private List<View> pageViews = new ArrayList<View>();

	public static News newInstance(SUBSECTION subsection, String targetId) {
		News newsFragment = new News();
		newsFragment.targetId = targetId;
		newsFragment.subsection = subsection;
		// Only News instances already started, and so registered, receive this event. The new
		// instance is not registered yet, so its own tab is chosen in onViewCreated from the
		// subsection field.
		NewsEventBus.getEventBus().post(new NewsSuccessEvent(subsection, 0));
		return newsFragment;
	}

	@Subscribe
	public void onEvent(NewsSuccessEvent event) {
		Data.logDebug("ScrollAppBarSuccessEvent", " on Event");
		// The cast assumes the event carries a SUBSECTION, as newInstance posts; any other
		// non-null object throws ClassCastException.
		SUBSECTION obj = (SUBSECTION) event.geNewsObject();
		// The pager is null until the view exists, so events that arrive earlier are dropped.
		if (pager != null && obj != null){
			pager.setCurrentItem(obj.getTabPosition());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts from onStart to onStop, so events posted while the fragment is
		// stopped are not delivered to it.
		NewsEventBus.getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		NewsEventBus.getEventBus().unregister(this);
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		Badge.getInstance().resetNews();
		// getColors ignores its argument, so all four adapters share the NEWS section colours.
		serieAAdapter = new SATAdapter(getActivity(), SUBSECTION.SERIEA).setColors(getColors(0));
		transfersAdapter = new SATAdapter(getActivity(), SUBSECTION.TRANSFERS).setColors(getColors(0));
		serieBAdapter = new SATAdapter(getActivity(), SUBSECTION.SERIEB).setColors(getColors(0));
		foreignAdapter = new SATAdapter(getActivity(), SUBSECTION.FOREIGN).setColors(getColors(0));
		if (getActivity() instanceof DetailActivity) {
			((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
			((DetailActivity) getActivity()).visibilityFab(this);
		} else if (getActivity() instanceof TopActivity) {
			((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
			((TopActivity) getActivity()).visibilityFab(this);
		}
		// Clearing first keeps the list at exactly four pages when the view is recreated;
		// otherwise stale pages would sit at indexes 0 to 3.
		if (pageViews.size()!=0){
			pageViews.clear();
		}
		pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_news_indepth,  null));
		pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_news_indepth,  null));
		pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_news_indepth,  null));
		pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_news_indepth,  null));
		AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, SECTION.NEWS, subsectionTabs);
		AnswerTrackingHelper.get().trackByFabric(SECTION.NEWS.getMenuLabel(), tabTitles[0]);
		// Records stats for the first tab only, on the shared thread pool so the UI thread is not
		// blocked.
		new StatsTask(SATApplication.getContext(), "newslist", subsectionTabs[0].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		// Jumps to the tab that was requested through newInstance.
		if(pager!=null && subsection!=null){
			pager.setCurrentItem(subsection.getTabPosition());
		}
	}

	/**
	 * Tablets get a three-column staggered grid when the user is subscribed, or a layout manager
	 * from AdvGoogleHelper when not; phones get a vertical list.
	 */
	private RecyclerView setupRecyclerView(View v, SATAdapter adapter, SUBSECTION subsection, int position) {
		RecyclerView list = (RecyclerView) v.findViewById(R.id.list);
		list.setAdapter(adapter);
		if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
			if (ProvisioningUserCache.get().isSubscribed(getContext())) {
				list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
			} else {
				list.setLayoutManager(AdvGoogleHelper.get().getTabletNewsGridLayoutManager(getActivity()));
			}
		} else {
			list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		}
		return list;
	}

	@Override
	protected TabPagerLocalAdapter getAdapter() {
		return new NewsPagerAdapter();
	}

	@Override
	public String getTitle() {
		return SECTION.NEWS.getMenuLabel();
	}

	/**
	 * One listener is created per tab position; pos selects which Data field, adapter and
	 * RecyclerView the result goes to.
	 */
	class NewsTaskListener extends TabFragment.TabTaskListener {
		private List<IndepthnewsBean> serieANews = new ArrayList<IndepthnewsBean>();
		private List<IndepthnewsBean> serieBNews = new ArrayList<IndepthnewsBean>();
		private List<IndepthnewsBean> foreignNews = new ArrayList<IndepthnewsBean>();
		private List<IndepthnewsBean> transferNews = new ArrayList<IndepthnewsBean>();

		public NewsTaskListener(int pos) {
			super(pos);
		}

		@Override
		protected void onRefreshTaskSuccess(Object content, Type type, int pos, boolean refresh) {
			// Results that arrive after the fragment has detached are ignored, since getActivity()
			// returns null then.
			if (getActivity() != null) {
				switch (pos) {
					case 0:
						Data.serieA = ((ContentData) content).getIndepthnewsList();
						serieANews = AdvGoogleHelper.get().setBannerNews(getContext(), Data.serieA);
						serieAAdapter.setCarouselableList(serieANews);
						// The number passed here is compared in refreshList with the tab's
						// position. For example, Serie A passes 2, so the target lookup runs only
						// when SERIEA's resolved tab position is 2.
						refreshList(serieAAdapter, serieARecycler, serieANews, SUBSECTION.SERIEA, 2, refresh);
						break;
					case 1:
						Data.serieB = ((ContentData) content).getIndepthnewsList();
						serieBNews = AdvGoogleHelper.get().setBannerNews(getContext(), Data.serieB);
						serieBAdapter.setCarouselableList(serieBNews);
						refreshList(serieBAdapter, serieBRecycler, serieBNews, SUBSECTION.SERIEB, 3, refresh);
						break;
					case 2:
						Data.calcioInternazionale = ((ContentData) content).getIndepthnewsList();
						foreignNews = AdvGoogleHelper.get().setBannerNews(getContext(), Data.calcioInternazionale);
						foreignAdapter.setCarouselableList(foreignNews);
						refreshList(foreignAdapter, foreignRecycler, foreignNews, SUBSECTION.FOREIGN, 4, refresh);
						break;
					case 3:
						Data.calcioMercato = ((ContentData) content).getIndepthnewsList();
						transferNews = AdvGoogleHelper.get().setBannerNews(getContext(), Data.calcioMercato);
						transfersAdapter.setCarouselableList(transferNews);
						refreshList(transfersAdapter, transfersRecycler, transferNews, SUBSECTION.TRANSFERS, 0, refresh);
						break;
				}
				// The refresh indicator is cleared for any pos, even one that no case matches.
				setRefreshState(false);
			}
		}

		@Override
		protected void onRefreshTaskError() {

		}

	}

	// Refreshes the list and, when a target id was requested, opens its detail or reports it as unpublished.
	private void refreshList(SATAdapter adapter, RecyclerView list, List<IndepthnewsBean> newsBeanList, SUBSECTION subsection, int position, boolean refresh) {
		// The adapter already holds the new list from setCarouselableList; it is notified only on
		// an explicit refresh or while it still shows no items.
		if (adapter != null && (refresh || adapter.getItemCount() == 0)) {
			adapter.notifyDataSetChanged();
		}
		// Subscribed users have a different tab layout, so the tab position to match depends on
		// subscription.
		int tabPositionOnSubscribed;
		if (ProvisioningUserCache.get().isSubscribed(getActivity())) {
			tabPositionOnSubscribed = subsection.getTabPositionOnSubscribed();
		} else {
			tabPositionOnSubscribed = subsection.getTabPosition();
		}
		if (targetId != null && subsection != null && position == tabPositionOnSubscribed){
			IndepthnewsBean indepthnewsBean = null;
			// The first bean whose id equals targetId wins; beans with a null id are skipped.
			for (IndepthnewsBean bean : newsBeanList) {
				if (bean.getId() != null && bean.getId().equals(targetId)) {
					indepthnewsBean = bean;
					break;
				}
			}
			if (indepthnewsBean != null) {
				NavigationManager.openDetail(getActivity(), SECTION.NEWS, subsection, COMMAND.OPEN, indepthnewsBean.getId());
				// Clearing targetId stops later refreshes from opening the detail again.
				targetId = null;
			} else {
				if(subsection!=null && position == tabPositionOnSubscribed){
					// targetId is left set here, so each later refresh of this tab shows the
					// dialog again.
					SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
				}
				return;
			}
		}
	}

	@Override
	protected String getUrl(int pos) {
		String url;
		switch (pos) {
			case 1:
				url = Data.getConfig(getActivity()).getIndepthnewsSerieBUrl();
				break;
			case 2:
				url = Data.getConfig(getActivity()).getIndepthnewsEsteroUrl();
				break;
			case 3:
				url = Data.getConfig(getActivity()).getIndepthnewsMercatoUrl();
				break;
			default:
				url = Data.getConfig(getActivity()).getIndepthnewsUrl();
				break;
		}
		return url;
	}

	@Override
	protected EngTask setCall() {
		// The task parses the response into ContentData, which onRefreshTaskSuccess then casts the
		// content to.
		return new EngJsonTask(getActivity(), ContentData.class);
	}

	@Override
	protected TabTaskListener getTaskListener(int pos) {
		return new NewsTaskListener(pos);
	}

	@Override
	protected int getNavigationPosition() {
		return getMenuPosition(SECTION.NEWS, NavigationDrawerFragment.menuList);
	}

	@Override
	public Colors getColors(int position) {
		// position is ignored, so every tab uses the NEWS section colours.
		return MaterialManager.get().getColors(SECTION.NEWS.getName());
	}

	class NewsPagerAdapter extends TabFragment.TabPagerLocalAdapter {
		private NewsPagerAdapter() {
			super();
		}

		@Override
		public String[] getTabsTitles() {
			return tabTitles;
		}

		@Override
		protected View getView(int pos) {
			// Reuses the page inflated in onViewCreated and stores the RecyclerView in a field,
			// where refreshList later reads it.
			View root = pageViews.get(pos);
			switch (pos) {
				case 0:
					serieARecycler = setupRecyclerView(root, serieAAdapter, SUBSECTION.SERIEA, 2);
					break;
				case 1:
					serieBRecycler = setupRecyclerView(root, serieBAdapter, SUBSECTION.SERIEB, 2);
					break;
				case 2:
					foreignRecycler = setupRecyclerView(root, foreignAdapter, SUBSECTION.FOREIGN, 3);
					break;
				case 3:
					transfersRecycler = setupRecyclerView(root, transfersAdapter, SUBSECTION.TRANSFERS, 0);
					break;
			}
			return root;
		}
	}
}
