/*
 * Shows a player's statistic rankings as swipeable tabs, with one tab for each entry of
 * Data.statGiocatori. onViewCreated inflates one page and creates one adapter for each ranking,
 * and getView later binds them by tab index. For each tab, getUrl puts the ranking's key into a
 * configured template, and setCall builds the JSON task whose PlayerTaskListener receives the
 * result for that tab. On success the listener stores the RankingDetail in
 * Data.listDetailRankingsPlayer at the same index and fills that page's adapter; on failure it
 * shows the page's not-available card. The widget fields are shared and point at whichever page
 * was last bound or updated.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRankingsPlayerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailRankingsPlayer extends TabFragment{

	private PlayerPagerAdapter          adapter;
    private String						playerKey;
    /**
     * Static, so every instance shares the last matched index, which stays unchanged when a key is
     * not found; it starts at 0.
     */
    private static int					lastPageIndex;
    /**
     * Filled by getTabsTitles; onViewCreated checks the selected position against it before using
     * it to track the view.
     */
    private String[]					tabs_titles;
    /**
     * One adapter for each ranking in Data.statGiocatori, kept at the same index as its ranking
     * and as its page in pageViews.
     */
    private List<DetailRankingsPlayerAdapter>          adapters = new ArrayList<>();
    private List<View>                  pageViews = new ArrayList<>();
    /**
     * Set in setCall and cleared on success; the failure callback shows the not-available card
     * only while it is set.
     */
    private boolean						isLoading;
    private String						title;
    private SwipeRefreshLayout			refreshLayout;
    
    /**
     * These widget fields are not tied to one page; getView and both listener callbacks reassign
     * them from the page they are working on.
     */
    private TextView					headerValue;
    private LinearLayout				notAvailableCard;
    private TextView					dataNotAvailableText;
    private RecyclerView	            recyclerView;
    private ImageView					infoIcon;
    
    /**
     * The key and title are written to the fields and also kept in the arguments bundle, so they
     * can be read back after the fragment is recreated.
     */
    public static DetailRankingsPlayer newInstance(String key, String title) {
        DetailRankingsPlayer fragment = new DetailRankingsPlayer();
        fragment.playerKey = key;
        fragment.title = title;
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    // Index of the ranking with the given key; the last found index is kept otherwise
    public int getCurrentPage(String key) {
        // Example: with rankings keyed A, B, C and key B, index 1 is stored and returned; with key
        // Z nothing matches and the previous index is returned.
        if(Data.statGiocatori !=null && !Data.statGiocatori.isEmpty() && key!=null) {
            for (Rankings game : Data.statGiocatori) {
                if (key.equals(game.getKey())) {
                    lastPageIndex = Data.statGiocatori.indexOf(game);
                    break;
                }
            }
        }
        return lastPageIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read only when both fields are null, for example after the system
        // recreates the fragment without going through newInstance.
        if (playerKey == null && title == null && getArguments() != null) {
            playerKey = getArguments().getString("key");
            title = getArguments().getString("title");
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);
       	((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
        
        return v;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
     }

    @Override
	protected void onViewCreated() {
        adapter = new PlayerPagerAdapter();
        // Clearing stops a second view creation from appending new pages after the old ones, which
        // would shift every index.
        if(adapters.size()!=0)adapters.clear();
        if(pageViews.size()!=0)pageViews.clear();

        // Pages and adapters are built before super.onViewCreated, so getView finds a page and an
        // adapter at every index from then on.
        for(int i=0; i< Data.statGiocatori.size(); i++){
            adapters.add(new DetailRankingsPlayerAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName())));
            LayoutInflater myLayout = LayoutInflater.from(getActivity().getApplicationContext());
            pageViews.add(myLayout.inflate(R.layout.statistiche_rankings_player, null));
        }
		super.onViewCreated();

        // The tab of the opening key is selected; for example, a key at index 2 opens the third
        // tab.
        int position = getCurrentPage(playerKey);
        pager.setCurrentItem(position);

        // The bounds check keeps tabs_titles[position] in range; when no titles exist, no tracking
        // or stats task is started.
        if(tabs_titles!=null && tabs_titles.length>0 && position < tabs_titles.length){
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, "statsdetailplayers", tabs_titles);
            AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), tabs_titles[position] );
            new StatsTask(SATApplication.getContext(), "statsdetailplayers", tabs_titles[position]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
	}

	@Override
	protected TabPagerLocalAdapter getAdapter() {
		return adapter;
	}

    private RecyclerView bindRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter, int numColumns, GridLayoutManager.SpanSizeLookup grid) {
        recyclerView.setAdapter(adapter);
        setLayoutManager(recyclerView, numColumns, grid);
        return recyclerView;
    }

    @Override
    public String getUrl(int position) {
        // The ranking key of the tab replaces {key} in the configured detail URL; for example, a
        // template ending in /{key} with key gol ends in /gol.
        return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsPlayerDetail().replace("{key}", Data.statGiocatori.get(position).getKey());
    }
    
    public void setTitle(String title)
    {
    	this.title = title;
    }
	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	protected TabTaskListener getTaskListener(int position)
	{
		return new PlayerTaskListener(position);
	}

    @Override
    public EngTask setCall() {
    	// The listener is bound to the tab that is current when the call is created, not the tab
    	// that is current when the result arrives.
    	isLoading = true;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    class PlayerPagerAdapter extends TabPagerLocalAdapter {

        private PlayerPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            // Each loaded detail gets the label of the ranking at the same index in
            // Data.statGiocatori; with no details, a single empty title is returned.
            if(Data.listDetailRankingsPlayer.size() > 0 ) {
                tabs_titles = new String[Data.listDetailRankingsPlayer.size()];
                for (RankingDetail part : Data.listDetailRankingsPlayer) {
                    tabs_titles[Data.listDetailRankingsPlayer.indexOf(part)] = Data.statGiocatori.get(Data.listDetailRankingsPlayer.indexOf(part)).getLabel();
                }
                return tabs_titles;
            }else{
                return new String[]{""};
            }
        }

        @Override
        protected View getView(int position) {
        	View view = null;

            // With no pages built, the pager gets a blank view, and a data-not-received toast is
            // shown when the config has messages.
            if (pageViews != null && pageViews.size() > 0){
                view = pageViews.get(position);

            	refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            	headerValue = (TextView)view.findViewById(R.id.headerValue);
                notAvailableCard = ((LinearLayout)view.findViewById(R.id.card_not_avaiable));
            	dataNotAvailableText = (TextView) view.findViewById(R.id.data_not_available);
            	infoIcon = (ImageView)view.findViewById(R.id.info);
                recyclerView = (RecyclerView) view.findViewById(R.id.list);
                // The tag marks the list as already decorated, so binding the same page again does
                // not stack a second divider.
                if (recyclerView.getTag(R.id.list) == null) {
                    recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider), false, true));
                    recyclerView.setTag(R.id.list, Boolean.TRUE);
                }
                // Single column with no span lookup; the page's own adapter is attached at the
                // same index.
                bindRecycler(recyclerView, adapters.get(position), 1, null);
                refreshLayout.setEnabled(true);
            } else {
            	view = new View(getActivity());
                if(Data.getConfig(getActivity())!=null && Data.getConfig(getActivity()).getMessages() != null)
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            }
            return view;

        }

    }

	class PlayerTaskListener extends TabTaskListener {

		private final int pagePosition;

		public PlayerTaskListener(int position) {
			super(position);
			pagePosition = position;
		}
		
		@Override
		public void onTaskException(Exception ex) 
		{
			if(isLoading)
			{
				// The widgets are re-resolved from the page whose task failed.
				if (pageViews.size() > pagePosition) {
					View page = pageViews.get(pagePosition);
					refreshLayout = (SwipeRefreshLayout) page.findViewById(R.id.refresh_layout);
					headerValue = (TextView) page.findViewById(R.id.headerValue);
					notAvailableCard = ((LinearLayout) page.findViewById(R.id.card_not_avaiable));
					dataNotAvailableText = (TextView) page.findViewById(R.id.data_not_available);
					infoIcon = (ImageView) page.findViewById(R.id.info);
					recyclerView = (RecyclerView) page.findViewById(R.id.list);
				}
				// The header and list are hidden, and the card shows the configured
				// data-not-received text, or the fixed fallback when the config lacks it.
				infoIcon.setVisibility(View.GONE);
				headerValue.setVisibility(View.INVISIBLE);
				recyclerView.setVisibility(View.GONE);
				notAvailableCard.setVisibility(View.VISIBLE);
				
				if(Data.getConfig(getActivity())!= null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null )
					dataNotAvailableText.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
				else dataNotAvailableText.setText("Dati non disponibili");
			}
			isLoading = true;		
			setRefreshState(false);
		}
		
		
		@Override
		public void onRefreshTaskSuccess(Object obj, Type genericType, int position, boolean fromcache)
        {
			// The widgets are looked up on the page at the callback's position, because the shared
			// fields may still point at another page.
			refreshLayout = (SwipeRefreshLayout) pageViews.get(position).findViewById(R.id.refresh_layout);
        	headerValue = (TextView)pageViews.get(position).findViewById(R.id.headerValue);
        	notAvailableCard = ((LinearLayout)pageViews.get(position).findViewById(R.id.card_not_avaiable));
        	dataNotAvailableText = (TextView) pageViews.get(position).findViewById(R.id.data_not_available);
        	infoIcon = (ImageView) pageViews.get(position).findViewById(R.id.info);
        	recyclerView = (RecyclerView) pageViews.get(position).findViewById(R.id.list);

        	isLoading = false;
            recyclerView.setVisibility(View.VISIBLE);
        	notAvailableCard.setVisibility(View.GONE);
        	infoIcon.setVisibility(View.GONE);
            ContentData mObj = (ContentData)obj;

        	// The fresh detail replaces the stored one only when the list already has a slot at
        	// this index; otherwise the old entry stays.
        	if(mObj.getRankingsDetail() != null && Data.listDetailRankingsPlayer != null && Data.listDetailRankingsPlayer.size() > position)
        		Data.listDetailRankingsPlayer.set(position, mObj.getRankingsDetail());

        	// The activity and fragment titles follow only the tab the user is on, not tabs that
        	// finish loading in the background.
        	if(pager.getCurrentItem() == position)
        	{
        		if(Data.statGiocatori.size() > position)
        		{
        			getActivity().setTitle(Data.statGiocatori.get(position).getLabel());
        			setTitle(Data.statGiocatori.get(position).getLabel());
        		}
        	}
        	
        	if(Data.listDetailRankingsPlayer != null && Data.listDetailRankingsPlayer.size() > position && Data.listDetailRankingsPlayer.get(position) != null)
        	{
        		// The header shows the first legend label only when a legend exists; otherwise its
        		// visibility is left as it was.
        		if(Data.listDetailRankingsPlayer.get(position).getLegendList() != null && Data.listDetailRankingsPlayer.get(position).getLegendList().size() > 0)
        		{
        			headerValue.setText(Data.listDetailRankingsPlayer.get(position).getLegendList().get(0).getLabel());
        			headerValue.setVisibility(View.VISIBLE);
        		}
        		
        		if(adapters.get(position) != null)
        		{
        			// The adapter is given the stored detail at this index, which is the new one
        			// whenever it was replaced above.
        			adapters.get(position).setList(Data.listDetailRankingsPlayer.get(position));
        			adapters.get(position).setTaskFinished(true);
        			adapters.get(position).notifyDataSetChanged();
        		}
        	}
        	setRefreshState(false);
		}
		
		@Override
		protected void onRefreshTaskError() {
				
		}
	}
    
    @Override
    protected int getNavigationPosition() {
        // Position of the statistics section in the navigation drawer's menu list.
        return getMenuPosition(SECTION.NEW_STATS, it.ixdevex.calcio.menu.NavigationDrawerFragment.menuList);
    }

	@Override
	public Colors getColors(int topActivityMode)
	{
		return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
	}

	@Override
	protected int getLayout(){
		return R.layout.fragment_statistiche;
	}
}
