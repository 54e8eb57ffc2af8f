package it.ixdevex.calcio.Adapter.pagerAdapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import it.ixdevex.calcio.Bean.UpdateBean;

/**
 * One page per object of getObjectList(). Subclasses build the page in instantiateItem and return
 * the page view itself as its key.
 */
public abstract class HomePagerAdapter extends PagerAdapter {

    protected abstract List<? extends UpdateBean> getObjectList();

    @Override
    public int getCount() {
        if (getObjectList() != null)
            return getObjectList().size();
        else
            return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
