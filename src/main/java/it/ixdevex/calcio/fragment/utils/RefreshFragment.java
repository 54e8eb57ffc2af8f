/*
 * Base for swipe-to-refresh lists whose data comes from an EngTask returned by setCall() and run
 * against getUrl(). When the view is ready it starts the first load, forwards RecyclerView scroll
 * deltas to an ADVScroller host if there is one, and reports the page change to it. The layout
 * helpers choose grid or linear layouts from R.bool.isTablet.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecoration;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.fragment.Profile;

import java.lang.reflect.Type;

public abstract class RefreshFragment extends SwipeRefreshFragment {

    public interface ADVScroller{
        void onScroll(int value,  boolean top,int headerPadding);
        void onPageChanged(int headerPadding, boolean togglePadding);
    }

    protected ADVScroller scroller;

    @Override
    public void onRefresh() {
        setRefreshState(true);
        // setCall() is called twice; the task that runs is the one returned by the second call.
        if (setCall() != null) {
            setCall().execute(getUrl());
        }
    }


    /**
     * Shows the spinner and hands the id to startCall, which does nothing unless a subclass
     * overrides it.
     */
    public void onRefresh(int id) {
        setRefreshState(true);
        startCall(id);
    }

    public void startCall(int id){

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without ADVScroller leaves scroller null, and its ad events are then skipped.
        try{
            scroller= (ADVScroller)context;
        }catch(ClassCastException e){
            e.printStackTrace();
        }
    }

    protected abstract EngTask setCall();


    protected abstract String getUrl();

    @Override
    protected void onViewCreated() {

        // For most subclasses remote is false and spin true, so a local-source load runs, then a
        // normal one, with the spinner shown. Profile passes remote true and spin false, so only
        // the normal load runs and no spinner appears. LiveNew skips the local load but keeps the
        // spinner.
        setRefresh(this instanceof Profile || this instanceof LiveNew,!(this instanceof Profile), 0);
        if(getRecyclerView()!= null){
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scroller != null) {
                        // A positive dy is reported as top = true; the header padding sent from
                        // here is always 0.
                        scroller.onScroll(dy, dy>0,0);
                    }
                }
            });
            if(this instanceof Profile){
                getRecyclerView().addItemDecoration(new BottomOffsetDecoration(getActivity()));
            }
        }
        // Sent once per view creation, with the ad padding and resetADVPositionOnPageChanged(),
        // which is true unless overridden.
        if (scroller != null)
            scroller.onPageChanged(getADVPaddingBottom(),resetADVPositionOnPageChanged());
    }


    protected boolean resetADVPositionOnPageChanged(){
        return true;
    }

    /**
     * A local-source load runs first only when remote is false, the fragment is not a Profile and
     * getUrl() is non-null; the normal load follows whenever setCall() returns a task.
     */
    public void setRefresh(boolean remote, boolean spin, int id) {
        if(!remote && !(this instanceof Profile) && getUrl()!= null) {
            setCall().setSourceType(EngTask.SOURCE_TYPE.LOCAL).execute(getUrl());
        }
        if (setCall() != null) {
            setCall().execute(getUrl());
        }
        setRefreshState(spin);


    }



    public abstract RecyclerView getRecyclerView();


    /**
     * Empty callbacks, so subclasses override only what they need.
     */
    public abstract class TaskListener implements EngTask.OnTaskListener{

        protected TaskListener() {}

        @Override
        public void onTaskSuccess(Object data, Type bean, boolean fromCache) {

        }

        @Override
        public void onTaskException(Exception e) {

        }
    }

    /**
     * Does nothing unless the fragment is added, has an activity and a view is given. Tablets get
     * a vertical grid of numColumns with the optional span lookup; phones get one linear column
     * and ignore both.
     */
    protected void setLayoutManager(RecyclerView recyclerView, int numColumns,GridLayoutManager.SpanSizeLookup lookup) {
        if(isAdded() && getActivity()!= null && recyclerView != null) {
            if (getResources().getBoolean(R.bool.isTablet)) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numColumns, LinearLayoutManager.VERTICAL, false);
                if(lookup != null) layoutManager.setSpanSizeLookup(lookup);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }
        }
    }

    protected void setLayoutManager(RecyclerView recyclerView) {
        if(recyclerView!=null){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }

    }

    /**
     * Same checks; tablets get a vertical staggered grid of the given columns, phones a single
     * linear column.
     */
    protected void setStaggeredGridLayoutManager(RecyclerView recyclerView, int columns) {
        if (isAdded() && getActivity() != null && recyclerView != null) {
            if (getResources().getBoolean(R.bool.isTablet)) {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, LinearLayoutManager.VERTICAL));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }
        }
    }

}
