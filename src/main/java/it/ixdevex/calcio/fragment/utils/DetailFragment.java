/*
 * Base for a detail screen whose content is paged in a ViewPager inflated from fragment_detail.
 * The host activity must implement Detailable, and its content id picks the start page through the
 * subclass's getCurrentPage(). AdvAnimator and ADVScroller hosts are optional. While the user
 * swipes, the ad manager receives the progress away from the settled page.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.Adapter.pagerAdapter.TabPagerAdapter;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AdvManager;

public abstract class DetailFragment extends TopFragment {

    public interface Detailable{
        String getContentId();
    }

    protected ViewPager pager;

    protected AdvManager.AdvAnimator advAnimator;
    protected RefreshFragment.ADVScroller scroller;
    int currentPage = 0;
    private Detailable detailable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrowing makes attachment fail for a host without Detailable, since onViewCreated
        // reads the content id from it.
        try{
            detailable = (Detailable) context;
        }catch(ClassCastException e){
            throw  e;
        }

        // Optional: on a mismatch the error is only printed and the field stays null, which
        // onPageScrolled checks.
        try{
            advAnimator= (AdvManager.AdvAnimator)context;
        }catch(ClassCastException e){
            e.printStackTrace();
        }

        try{
            scroller= (RefreshFragment.ADVScroller)context;
        }catch(ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void setupViews(View root) {
        pager = (ViewPager) root.findViewById(R.id.pager);
    }

    @Override
    protected void onViewCreated() {
        pager.setAdapter(getAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            // Starts at 0 and follows each settled page, including the jump made by setCurrentItem
            // below.
            private int selectedPage;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedPage = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Progress rises from 0 whichever way the user drags. From selected page 2 toward
                // page 3 the callback gives position 2 with offset going 0 to 1, used as is.
                // Toward page 1 it gives position 1 with offset going 1 to 0, so 1 - offset again
                // rises 0 to 1.
                if(advAnimator != null && advAnimator.isAdvScrollEnabled()) {
                    if(position == selectedPage){
                        AdvManager.get(getActivity()).onPageSwype(positionOffset, getADVPaddingBottom());
                    }else{
                        AdvManager.get(getActivity()).onPageSwype(1f - positionOffset, getADVPaddingBottom());
                    }

                }
            }
        });

        // The listener is registered first, so this initial jump also updates selectedPage.
        pager.setCurrentItem(getCurrentPage(detailable.getContentId()));


    }

    protected abstract PagerAdapter getAdapter();

    protected abstract int getCurrentPage(String id);


    /**
     * Inner class, so each adapter is bound to its fragment instance; setScrollListener is a no-op
     * that subclasses can override.
     */
    public abstract class DetailPagerAdapter extends TabPagerAdapter{
        protected DetailPagerAdapter() {}

        protected void setScrollListener(NestedScrollView scrollView){
        }
    }
}
