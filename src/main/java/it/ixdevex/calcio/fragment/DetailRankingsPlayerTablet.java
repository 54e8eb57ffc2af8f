/*
 * Shows a single player ranking on one page without tabs, with its key and title taken from the
 * arguments. The URL is the configured detail template with the key put in. Every resume and every
 * swipe starts a JSON request through setCall, which needs the views and adapter created in
 * onViewCreated. TabletTaskListener stores a successful result in Data.statDetailRankingsPlayer
 * and passes it to the single adapter. On failure it shows the not-available card when nothing is
 * loaded yet, and a toast otherwise.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRankingsPlayerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;

public class DetailRankingsPlayerTablet extends Fragment {
	private View rootView;
	private DetailRankingsPlayerAdapter adapter;
	private RecyclerView recyclerView;
	private LinearLayout notAvailableCard;
	private TextView notAvailableText;
	private String playerKey;
	private String title;
	/**
	 * Recomputed in each setCall: true while the adapter is missing or empty, so a failure
	 * replaces the list only when there is nothing to keep showing.
	 */
	private boolean loading = true;
	private SwipeRefreshLayout refreshLayout;
	private TextView titleView;

	public static DetailRankingsPlayerTablet newInstance(String key, String title) {
		DetailRankingsPlayerTablet fragment = new DetailRankingsPlayerTablet();
		fragment.playerKey = key;
		fragment.title = title;
		Bundle args = new Bundle();
		args.putString("key", key);
		args.putString("title", title);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.statistiche_rankings_player, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh_layout);
		notAvailableCard =  (LinearLayout) rootView.findViewById(R.id.card_not_avaiable);
		notAvailableText = (TextView) rootView.findViewById(R.id.data_not_available);		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
		titleView = (TextView) rootView.findViewById(R.id.title);
		// When arguments exist they override the fields set by newInstance, so a recreated
		// fragment gets back the same key and title.
		if(getArguments() != null) {
			playerKey = getArguments().getString("key");
			title = getArguments().getString("title");
		}
		
		if(title != null)
			titleView.setText(title);

		refreshLayout.setEnabled(true);
		refreshLayout.setProgressBackgroundColorSchemeResource(MaterialManager.get().getColors(SECTION.NEW_STATS.getName()).getRefresh());
		refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.white));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A swipe starts a new request through setCall, which turns the spinner on and
				// marks loading while no data is shown.
				setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
			}
		});
		
		adapter = new DetailRankingsPlayerAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
		recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider), false, true));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Bottom padding equals the visible navigation bar height only in immersive mode, so the
        // last rows are not hidden behind the bar.
        int navigationBarHeight = 0;
        if(ScreenUtils.get().hasImmersive(getContext())) navigationBarHeight = ScreenUtils.get().getVisibleNavigationBarHeight(getContext());
	    if( navigationBarHeight > 0)
            rootView.setPadding(0, 0, 0, navigationBarHeight);

		AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), title );
		new StatsTask(SATApplication.getContext(), "statsdetailplayers", title).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onPause() {			
		super.onPause();
	}

	@Override
	public void onResume() {		
		super.onResume();	
		// Every resume reloads, including the first one after onViewCreated, so the page refreshes
		// each time it returns to the foreground.
		setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
	}

    public String getUrl() {
        // For example, a template ending in /{key} with key assist ends in /assist.
        return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsPlayerDetail().replace("{key}", playerKey);
    }

    public EngTask setCall() {
		refreshLayout.setRefreshing(true);
    	// Example: an adapter holding 5 items gives false, so a failed refresh shows a toast and
    	// keeps the list on screen.
    	loading = adapter == null || adapter.getItemCount() == 0;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener());
    }

	class TabletTaskListener implements EngTask.OnTaskListener{

		private TabletTaskListener() {
		}
		
		@Override
		public void onTaskException(Exception e) 
		{
			if(loading)
			{
				notAvailableCard.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				
				if(Data.getConfig(getActivity())!= null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null)
					notAvailableText.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
				else notAvailableText.setText("Dati non disponibili");
			}
		
			else ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
				
			refreshLayout.setRefreshing(false);
		}
		
		@Override
		public void onTaskSuccess(Object obj, Type genericType, boolean fromcache)
        {
        	// A null result leaves the views and the loading flag as they were.
        	if(obj != null)
        	{
        		loading = false;
        		recyclerView.setVisibility(View.VISIBLE);
        		notAvailableCard.setVisibility(View.GONE);
        		
        		ContentData mObj = (ContentData)obj;
        	
	        	if(mObj.getRankingsDetail() != null)
	        	{
	        		// The detail is stored in the shared Data holder before the adapter receives
	        		// it.
	        		Data.statDetailRankingsPlayer = mObj.getRankingsDetail();
	        		
	        		if(adapter != null)
	        		{
	        			adapter.setList(Data.statDetailRankingsPlayer);
	        			adapter.setTaskFinished(true);
	        			adapter.notifyDataSetChanged();
	        		}
	        	}
        	
	        	refreshLayout.setRefreshing(false);
        	}
        }
	}

	protected TabletTaskListener getTaskListener() {
    	return new TabletTaskListener();
    }
}
