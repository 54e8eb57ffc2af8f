/*
 * Hosts tab pages in a pager, giving each page its own refresh spinner and list, and loads each
 * page's data through either a task from setCall() or startCall.
 * TabPagerLocalAdapter.instantiateItem registers a page's SwipeRefreshLayout and RecyclerView in
 * sparse arrays keyed by position and starts that page's load, and destroyItem removes both
 * entries again. Pull-to-refresh, page selection and the spinner state all act on the pager's
 * current item. TabTaskListener remembers the page it was made for, so results and failures go
 * back to that page's spinner even after the user has moved on. call() runs a Gson request through
 * Volley and posts the result or an error to the match detail event bus, parsing the Volley cache
 * entry when the network fails.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.pagerAdapter.TabPagerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.matchDetail.MatchDetailEventBus;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.matchDetail.event.ErrorEvent;
import it.ixdevex.calcio.matchDetail.event.FeedMatchDetailSuccessEvent;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.network.GsonConfiguration;
import it.ixdevex.calcio.network.GsonRequest;
import it.ixdevex.calcio.network.HttpClientManager;
import it.ixdevex.calcio.pagertransformer.ZoomOutPageTransformer;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.CustomViewPager;
import it.ixdevex.calcio.view.SlidingTabLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class TabFragmentNoSwipe extends RefreshFragment {
	/**
	 * Tag for the debug logs written by call's success and error callbacks.
	 */
	private final String logTag = "Volley - TabFragment";
	protected CustomViewPager pager;
	protected SlidingTabLayout indicator;
	protected String videoId;
	private View frameIndicator;
	private BottomOffsetDecoration bottomOffsetDecoration;
	private FloatingActionButton videoFab, matchFab;
	private AdvManager.AdvAnimator advAnimator;
	/**
	 * Spinners keyed by pager position, filled in instantiateItem and cleared in destroyItem, so
	 * only pages the pager currently holds have an entry.
	 */
	private SparseArray<SwipeRefreshLayout> refreshLayouts;
	protected SECTION section;
	protected SUBSECTION subsection;

	/**
	 * Lists keyed by pager position, kept in step with refreshLayouts by the same adapter
	 * callbacks.
	 */
	private SparseArray<RecyclerView> recyclerViews;

	public SparseArray<SwipeRefreshLayout> getRefreshLayouts() {
		return refreshLayouts;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the host context doesn't implement AdvManager.AdvAnimator, the exception is printed
		// and advAnimator stays null, which turns off the ad behaviour in onPageScrolled and
		// setADVScrollerListener.
		try {
			advAnimator = (AdvManager.AdvAnimator) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so no ad callback reaches the detached activity.
		advAnimator = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Casts the host to SATActivity and, if it has an app bar, expands it with animation each
		// time the fragment resumes.
		if (((SATActivity) getActivity()).getAppBarLayout() != null)
			((SATActivity) getActivity()).getAppBarLayout().setExpanded(true, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arrays and the shared decoration are built here, before any page is instantiated,
		// because instantiateItem writes into all three.
		refreshLayouts = new SparseArray<>();
		recyclerViews = new SparseArray<>();
		bottomOffsetDecoration = new BottomOffsetDecoration(getActivity());
		super.onCreate(savedInstanceState);

	}

	@Override
	public RecyclerView getRecyclerView() {
		// Gives null when the current page hasn't been instantiated yet or its layout has no list.
		return recyclerViews.get(pager.getCurrentItem());
	}

	@Override
	public void onRefresh() {
		// Reloads only the page in view: a task from setCall() gets that page's listener and URL,
		// and without a task startCall handles the page.
		if (setCall() != null)
			setCall().setListener(getTaskListener(pager.getCurrentItem())).execute(getUrl(pager.getCurrentItem()));
		else {
			startCall(pager.getCurrentItem());
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	protected void setupViews(View view) {
		// pager, indicator and frameIndicator come from the fragment's own view, while the two
		// floating buttons are looked up in the activity's layout.
		pager = (CustomViewPager) view.findViewById(R.id.pager);
		indicator = (SlidingTabLayout) view.findViewById(R.id.indicator);
		frameIndicator = view.findViewById(R.id.frame_indicator);
		videoFab = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_menu_video);
		matchFab = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_menu_partita);
	}

	@Override
	protected void onViewCreated() {
		// Runs after setupViews, as TopFragment.onCreateView calls them in that order, so pager
		// and indicator are already found.
		pager.setAdapter(getAdapter());
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// Last selected page, used by onPageScrolled to tell a drag toward the next page from
			// one toward the previous page.
			private int lastPosition;

			@Override
			public void onPageSelected(final int position) {

				// The subsection is reset on every page change, and changeSection then reports the
				// new page's colors to the host through getColors().
				subsection = null;
				changeSection();
				// The tab strip's background switches to the new page's color CHANGE_SECTION_DELAY
				// (100 ms) after the selection.
				indicator.postDelayed(new Runnable() {

					@Override
					public void run() {
						indicator.setBackgroundResource(getColors(position).getTabBackground());
					}
				}, CHANGE_SECTION_DELAY);

				// Match detail fragments don't reload on page selection; other subclasses re-run
				// their task for the newly selected page when setCall() gives one.
				if (!(TabFragmentNoSwipe.this instanceof MatchDetailFragment)
						&& setCall() != null)
					setCall()
							.setListener(
									getTaskListener(pager.getCurrentItem()))
									.execute(getUrl(pager.getCurrentItem()));
				lastPosition = position;

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Moves the ad with the swipe progress. When position equals lastPosition the user
				// is dragging toward the next page and the offset is used as is; otherwise the
				// previous page is coming in and the offset is inverted, so 0.3 becomes 0.7.
				if (advAnimator != null && advAnimator.isAdvScrollEnabled())
					if (position == lastPosition)
						AdvManager.get(getActivity()).onPageSwype(
								positionOffset, getADVPaddingBottom());
					else
						AdvManager.get(getActivity()).onPageSwype(
								1 - positionOffset, getADVPaddingBottom());
			}
		});
		// Starting colors come from page 0, the pager's first item; frame_indicator is optional in
		// the layout.
		if (frameIndicator != null)
			frameIndicator.setBackgroundResource(getColors(0)
			.getTabBackground());
		indicator.setBackgroundResource(getColors(0)
				.getTabBackground());
		indicator.setDividerColors(ContextCompat.getColor(getContext(), R.color.white));
		indicator.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.white));
	}

	@Override
	public void setRefresh(boolean isStarting, boolean refresh, int page) {
		// getUrl() with no page returns null in this class, so both branches run only when a
		// subclass overrides it. When not starting, a local-source load runs first, then a second
		// task with the default source; both use this page's listener and URL.
		if (!isStarting && getUrl() != null)
			setCall().setSourceType(EngTask.SOURCE_TYPE.LOCAL)
			.setListener(getTaskListener(page))
			.execute(getUrl(page));
		if (getUrl() != null)
			setCall().setListener(getTaskListener(page))
			.execute(getUrl(page));
		// The spinner state is applied to the current pager page, which may differ from page.
		setRefreshState(refresh);

	}

	@Override
	protected void setRefreshState(boolean isRefreshing) {
		// Only the current page's spinner changes, and nothing happens if that page has no refresh
		// layout registered.
		Data.logDebug("tabFragment", " setrefreshstate " + isRefreshing + "  page " + pager.getCurrentItem());
		SwipeRefreshLayout refresh = refreshLayouts.get(pager.getCurrentItem());
		if (refresh != null) {
			refresh.measure(50, 50);
			refresh.setRefreshing(isRefreshing);
		}
	}

	public CustomViewPager getPager() {
		return pager;
	}

	public void setPager(CustomViewPager pager) {
		this.pager = pager;
	}

	protected void setADVScrollerListener(final RecyclerView current) {
		// Adds a scroll listener only when the list exists and the host turns ad scrolling on; the
		// listener passes to the base implementation.
		if (current != null && advAnimator != null && advAnimator.isAdvScrollEnabled())
			current.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
				}

			});
	}

	@Override
	public Colors getColors() {
		// Null while the pager isn't set, which makes TopFragment.changeSection skip notifying the
		// host.
		if (pager != null)
			return getColors(pager.getCurrentItem());
		else
			return null;
	}

	/**
	 * Builds a GsonRequest that parses url into responseClass with typeAdapter and queues it on
	 * Volley. Results reach MatchDetailEventBus tagged with requestCode, so subscribers can tell
	 * calls apart.
	 */
	public void call(int method, final String url, final Class responseClass,
			Map<String, String> headers, final TypeAdapter typeAdapter,
			final int requestCode) {
		HttpClientManager httpClientManager;
		GsonRequest request = null;
		Map<String, String> params = new HashMap<>();
		params.put("Api-Access-Key", "YOUR_API_ACCESS_KEY");

		try {
			request = new GsonRequest<Object>(method, url, responseClass,
					new Response.Listener<Object>() {

						@Override
						public void onResponse(Object successResponse) {
							// getResources() needs an attached fragment, so only the log is
							// guarded; the success event is posted either way.
							if (isAdded())
								Data.logDebug(logTag, getResources().getString(
										R.string.success_call)
										+ url);

							MatchDetailEventBus.getEventBus().post(
									new FeedMatchDetailSuccessEvent(
											successResponse, requestCode));

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On network failure, the Volley cache entry for this URL is parsed as
							// a success instead. If parsing throws, a log is written and an
							// ErrorEvent is posted.
							if (HttpClientManager
									.getInstance(
											SATApplication.getContext())
											.getRequestQueue().getCache().get(url) != null) {
								// find in cache
								String responseMapCache = new String(
										HttpClientManager
										.getInstance(
												SATApplication
												.getContext())
												.getRequestQueue()
												.getCache().get(url).data);
								// Gson is built for the same class and type adapter as the live
								// request, so a cached body parses the same way.
								Gson gson = GsonConfiguration.get().getGson(responseClass, typeAdapter);

								try {
									MatchDetailEventBus
									.getEventBus()
									.post(new FeedMatchDetailSuccessEvent(
											gson.fromJson(
													responseMapCache,
													responseClass),
													requestCode));
								} catch (Exception e) {
									Data.logError("volley", "failed open cached response");
									e.printStackTrace();
									MatchDetailEventBus.getEventBus().post(
											new ErrorEvent());
								}
								if (isAdded())
									Data.logDebug(
											logTag,
											getResources().getString(
													R.string.success_find_from_cache)
													+ error.getMessage());

							} else {
								// With no cache entry for the URL, subscribers get an ErrorEvent.
								MatchDetailEventBus.getEventBus().post(
										new ErrorEvent());
								if (isAdded())
									Data.logDebug(logTag, getResources().getString(
											R.string.error_connection)
											+ error.getMessage());
							}

						}
					}, params, typeAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guarded by isAdded because reading the string resource needs the fragment attached.
		if (isAdded())
			Data.logDebug("VolleyTopFragment",
					getResources().getString(R.string.start_call) + url);
		httpClientManager = HttpClientManager.getInstance(getActivity());
		httpClientManager.addToRequestQueue(request);
	}

	/**
	 * Each page supplies its own listener, typically a TabTaskListener bound to that page index.
	 */
	protected abstract TaskListener getTaskListener(int page);

	@Override
	protected String getUrl() {
		// Returns null so setRefresh's branches are skipped unless a subclass gives a URL; page
		// loads use getUrl(int).
		return null;
	}

	protected abstract String getUrl(int page);

	protected abstract PagerAdapter getAdapter();

	public abstract Colors getColors(int page);

	@Override
	protected int getLayout() {
		return R.layout.fragment_tab;
	}

	/**
	 * Bound to one pager position, so a result that arrives after the user switches tabs still
	 * updates the page it was requested for.
	 */
	public abstract class TabTaskListener extends TaskListener {
		private int position;

		public TabTaskListener(int page) {
			this.position = page;
		}

		@Override
		public void onTaskSuccess(Object result, Type s, boolean cachedResult) {
			// Codice comune a tutti i taskListener che ereditano
			super.onTaskSuccess(result, s, cachedResult);
			// The subclass handler runs only for a non-null result and type while the activity
			// exists, but the page's spinner is stopped in every case.
			if (result != null && getActivity() != null && s != null)
				onRefreshTaskSuccess(result, s, position, cachedResult);
			clearRefreshing();
		}

		@Override
		public void onTaskException(Exception e) {
			super.onTaskException(e);
				if (getActivity() != null) {
					// The data-not-received toast appears only when the failed page is the one in
					// view.
					if (position == pager.getCurrentItem())
						ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
					// Stops the visible page's spinner when it is this listener's page, then this
					// listener's own page spinner.
					if (position == pager.getCurrentItem())
						setRefreshState(false);
					clearRefreshing();
				}
		}

		private void clearRefreshing() {
			// The entry may already be gone if destroyItem removed the page before the task
			// finished.
			if (refreshLayouts != null && refreshLayouts.get(position) != null)
				refreshLayouts.get(position).setRefreshing(false);
		}

		protected abstract void onRefreshTaskSuccess(Object result, Type type,
				int page, boolean cachedResult);
	}

	/**
	 * Adapter whose pages register their views with the fragment and start their own load as soon
	 * as they are created.
	 */
	public abstract class TabPagerLocalAdapter extends TabPagerAdapter {
		@Override
		public Object instantiateItem(View collection, final int position) {
			// The inherited inflater is set before getView runs, so subclasses can inflate with it
			// there.
			inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = getView(position);

			SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view
					.findViewById(R.id.refresh_layout);
			if (refreshLayout != null) {
				// Pull gestures on any page go to the fragment's onRefresh, which reloads the
				// current page.
				refreshLayout.setOnRefreshListener(TabFragmentNoSwipe.this);
				refreshLayout
				.setProgressBackgroundColorSchemeResource(getColors(position)
						.getRefresh());

				refreshLayout.setColorSchemeColors(ContextCompat.getColor(SATApplication.getContext(), R.color.white));
				// Registered under the page position so setRefreshState and TabTaskListener can
				// find it.
				refreshLayouts.put(position, refreshLayout);
			}
			RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
			// Stored even when null, so getRecyclerView returns null for a page without a list.
			recyclerViews.put(position, recyclerView);
			// On phones the shared decoration is removed before it is added, so the same list
			// never carries it twice.
			if (!SATApplication.getContext().getResources().getBoolean(R.bool.isTablet) && recyclerView != null) {
				recyclerView.removeItemDecoration(bottomOffsetDecoration);
				recyclerView.invalidateItemDecorations();
				recyclerView.addItemDecoration(bottomOffsetDecoration);
			}
			setADVScrollerListener(recyclerView);
			((ViewPager) collection).addView(view, 0);
			// Each page starts loading when it is created, on the thread pool executor so
			// neighbouring pages load in parallel rather than in sequence.
			EngTask call = setCall();
			if (call != null)
				call.setListener(getTaskListener(position)).
				executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						getUrl(position));
			else
				startCall(position);

			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			// Dropping both entries keeps views of destroyed pages out of setRefreshState and
			// getRecyclerView.
			refreshLayouts.remove(position);
			recyclerViews.remove(position);
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		protected abstract View getView(int position);

	}

}
