/*
 * A live-content tab with a single untitled page that holds a grid of carousel items. While the
 * fragment is resumed, a Timer refreshes the home JSON at the configured interval. Each tick hops
 * onto the handler's thread and starts a fresh task built by setCall. LiveTaskListener stores the
 * parsed items in Data.home and refills the shared adapter with only MATCH and ADV items. onPause
 * and onDestroy cancel the timer, and onResume always creates a new one.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.data.CarouselTypeAdapter;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveNew extends TabFragment {
	/**
	 * A single empty title, so the pager has exactly one page.
	 */
	private String[] tabTitles = {""};
	private LocalPagerAdapter pagerAdapter;
	private SATAdapter adapter;
	private RecyclerView recyclerView;
	private Timer timer;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment. Timer
	 * ticks post through it, so tasks start on that thread rather than on the Timer thread.
	 */
	private Handler handler2 = new Handler();

	public static LiveNew newInstance() {
		LiveNew fragment = new LiveNew();
		fragment.setArguments(new Bundle());
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, null);
            ((DetailActivity) getActivity()).visibilityFab(this);
        }
        else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, null);
            ((TopActivity) getActivity()).visibilityFab(this);
        }

        return view;
    }

	@Override
	public String getTitle() {
		return SECTION.LIVE.getMenuLabel();
	}
	
    /**
     * Refresh period in milliseconds, read from config. Timer rejects a non-positive period with
     * IllegalArgumentException, which is caught in onResume, so no refresh runs.
     */
    protected int getTimeToSwitch() {
    	return Data.getConfig(getActivity()).getHomeTimeRefresh();
    }
    @Override
    public void onResume() {
    	
		super.onResume();
		// A cancelled Timer cannot be scheduled again, so every resume creates a new one. The zero
		// delay makes the first refresh run immediately.
		timer = new Timer();
		try {
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					handler2.post(new Runnable() {
						public void run() {
							// A new task is built on every tick because an AsyncTask instance can
							// execute only once.
							setCall().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									getUrl(pager.getCurrentItem()));
						}
					});

				}
			}, 0, getTimeToSwitch());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			try {
				// cancel stops further ticks and purge drops the cancelled tasks from the queue.
				timer.cancel();
				timer.purge();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onViewCreated() {
		// Both adapters are assigned before super.onViewCreated, so getAdapter and the page view
		// already have them.
		pagerAdapter = new LocalPagerAdapter();
		adapter = new SATAdapter(getActivity(), null);
        AnswerTrackingHelper.get().trackByFabric(SECTION.LIVE.getMenuLabel(), "");
        new StatsTask(SATApplication.getContext(),
                "live", "")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        super.onViewCreated();
	}

	@Override
	protected void setupViews(View view) {
		super.setupViews(view);
	}

	@Override
	protected PagerAdapter getAdapter() {
		return pagerAdapter;
	}

	@Override
	protected EngTask setCall() {
		// The response is parsed into ContentData through CarouselTypeAdapter, and the listener is
		// tied to the current page index.
		return new EngJsonTask(getActivity(), ContentData.class,
				getTaskListener(pager.getCurrentItem())).setAdapter(new CarouselTypeAdapter());
	}

	/**
	 * Keeps only MATCH and ADV items, in their original order; a null or empty source gives an
	 * empty list.
	 */
	private ArrayList<Carouselable> filterCarouselables() {

		ArrayList<Carouselable> list = new ArrayList<Carouselable>();
        if(Data.home.getSatTvItems() != null && Data.home.getSatTvItems().size() > 0){
            for (Carouselable carouselable : Data.home.getSatTvItems()) {
                if (carouselable.getCarouselType() == CAROUSEL_TYPE.MATCH) {
                    list.add(carouselable);
                } else if (carouselable.getCarouselType() == CAROUSEL_TYPE.ADV) {
                    list.add(carouselable);
                }
            }
        }
		
		return list;
	}

	@Override
	protected String getUrl(int currentItem) {
		// currentItem is ignored; every page uses the same configured home URL.
		return Data.getConfig(getActivity()).getHomeUrl(getActivity());
	}
	@Override
	protected int getNavigationPosition() {
		return getMenuPosition(SECTION.LIVE, NavigationDrawerFragment.menuList);
	}

	@Override
	public void onDestroy() {
		// Cancelling again after onPause has no further effect; clearing the field lets onResume
		// start over with a new Timer.
		try {
			timer.cancel();
			timer.purge();
			timer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public Colors getColors(int position) {
		return MaterialManager.get().getColors(SECTION.LIVE.getName());
	}

	@Override
	protected RefreshFragment.TaskListener getTaskListener(int position) {
		return new LiveTaskListener(position);
	}

	private RecyclerView setupRecyclerView(RecyclerView recyclerView,
			RecyclerView.Adapter adapter, int orientation,
			GridLayoutManager.SpanSizeLookup spanSizeLookup) {

		recyclerView.setAdapter(adapter);
		setLayoutManager(recyclerView, orientation, spanSizeLookup);
		return recyclerView;
	}

	class LocalPagerAdapter extends TabFragment.TabPagerLocalAdapter {

		private LocalPagerAdapter() {
			super();
		}

		@Override
		public String[] getTabsTitles() {
			return tabTitles;
		}

		@Override
		protected View getView(int position) {
			// Every call inflates a new page and replaces the recyclerView field. The shared
			// adapter is attached with 3 passed as orientation and no span lookup.
			View view = inflater.inflate(R.layout.pager_livenew, null);
			recyclerView = (RecyclerView) view.findViewById(R.id.list);

			setupRecyclerView(recyclerView, adapter, 3, null);
			return view;
		}

	}

	class LiveTaskListener extends TabFragment.TabTaskListener {

		public LiveTaskListener(int position) {
			super(position);
		}

		@Override
		public void onTaskException(Exception exception) {
			// The toast is shown only while attached, because the config message needs an
			// activity.
			if (getActivity() != null)
				ToastManager.showToast(
						getActivity(),
						Data.getConfig(getActivity()).getMessages()
								.getDataNotUpdated());
		}

		@Override
		protected void onRefreshTaskSuccess(Object data, Type typeOfT,
				int position, boolean unused) {
			// Results that arrive after detaching, or with no data, are dropped.
			if (getActivity() == null || data == null)
				return;
			// The global home items are replaced first, because filterCarouselables reads from
			// Data.home.
			Data.home.setSatTvItems(((ContentData) data).getHomeBean()
					.getSatTvItems());
			if (adapter != null) {
				adapter.setCarouselableList(filterCarouselables());
				adapter.notifyDataSetChanged();
			} else {
				// With no adapter, the fragment is removed and a "not available" message is shown
				// instead.
				FragmentHelper.remove(getFragmentManager());
				
				ToastManager.showToast(
                        getActivity(),
                        Data.getConfig(getActivity()).getMessages()
                                .getVideoliveNotAvailable());
                
			}
		}

		@Override
		protected void onRefreshTaskError() {
		}
	}

}
