/*
 * Supplies ViewPager pages through two hooks that subclasses fill in: one returns the tab titles
 * and one builds the view for a position. getTabsTitles sets both the page count and each title,
 * so a null array gives zero pages and an empty title. Each created page view is also the key
 * object the pager hands back to isViewFromObject and destroyItem.
 */
package it.ixdevex.calcio.Adapter.pagerAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

public abstract class TabPagerAdapter extends PagerAdapter {

    protected LayoutInflater inflater;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == (View) object);
    }

    @Override
    public int getCount() {
        if(getTabsTitles() != null)
            return getTabsTitles().length;
        else
            return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(getTabsTitles() != null)
            return getTabsTitles()[position];
        else
            return "";
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The inflater is refreshed here, before getView runs, so subclasses can use it inside
        // getView but not before the first page is created.
        inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = getView(position);
        ((ViewPager) container).addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public abstract String[] getTabsTitles();

    protected abstract View getView(int position);


}
