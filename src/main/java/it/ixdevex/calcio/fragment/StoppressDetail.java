/*
 * Shows each item of the static Data.tickernews list as one swipeable detail page in the news
 * section. The inner adapter builds the tab titles from the item titles, stores them in tabTitles
 * and inflates a page per position. getCurrentPage maps an item title to the page index to open
 * first. onViewCreated reads tabTitles and the pager's current item to report the shown title to
 * analytics, so it only tracks once the adapter has filled the titles.
 */
package it.ixdevex.calcio.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.news.StoppressnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StoppressDetail extends DetailFragment {

    /**
     * Written by the adapter's getTabsTitles and read by onViewCreated; it stays null until the
     * adapter has built the titles.
     */
    String[] tabTitles;

    public StoppressDetail() {
    }

    public static StoppressDetail newInstance() {
        return new StoppressDetail();
    }


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ((DetailActivity) getActivity()).visibilityFab(this);
        // The guard skips tracking while no titles exist; the pager's current item is used
        // directly as an index into tabTitles.
        if (pager != null && tabTitles != null && tabTitles.length > 0)
            AnswerTrackingHelper.get().trackByFabric(SECTION.NEWS.getMenuLabel(), tabTitles[pager.getCurrentItem()]);
    }

    @Override
    protected PagerAdapter getAdapter() {
        return new StoppressDetailPagerAdapter();
    }

    @Override
    public String getTitle() {
        return SECTION.NEWS.getMenuLabel();
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEWS, NavigationDrawerFragment.menuList);
    }

    @Override
    protected int getCurrentPage(String title) {
        // Linear search by title equality. A null list, a null title or no match all give page 0.
        // For example, titles [A, B, C] and "B" give 1, and "Z" gives 0.
        int index = 0;
        if (Data.tickernews != null && title != null) {
            for (StoppressnewsBean current : Data.tickernews) {
                if (title.equals(current.getTitle())) {
                    index = Data.tickernews.indexOf(current);
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public Colors getColors() {
        return MaterialManager.get().getColors(SECTION.NEWS.getName());
    }


    public class StoppressDetailPagerAdapter extends DetailPagerAdapter {

        protected StoppressDetailPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            // The array is sized to the list, and each title goes into the slot of its item's
            // position, so tab i names page i.
            tabTitles = new String[Data.tickernews.size()];
            for (StoppressnewsBean bean : Data.tickernews) {
                tabTitles[Data.tickernews.indexOf(bean)] = bean.getTitle();
            }
            return tabTitles;
        }

        @SuppressWarnings("Deprecated")
        @Override
        protected View getView(int position) {

            StoppressnewsBean bean = Data.tickernews.get(position);

            View v = inflater.inflate(R.layout.pager_stoppressnews_detail, null);
            TextView datatxt = (TextView) v.findViewById(R.id.date);

            TextView titletxt = (TextView) v.findViewById(R.id.title);
            TextView abstracttxt = (TextView) v.findViewById(R.id.abstract_text);
            // The user's text size preference defaults to 15. At 15 the title gets 16.5 (×1.1) and
            // the abstract gets 15.75 (×1.05).
            double textSize = Preferences.getInt(getContext(), PREFS.U_TEXT_SIZE, 15);
            titletxt.setTextSize((float) (textSize * 1.1));
            abstracttxt.setTextSize((float) (textSize * 1.05));

            if (bean.getTitle() != null) {
                titletxt.setText(bean.getTitle().trim());
            }
            if (bean.getAbstractText() != null) {
                // From Nougat on, the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used;
                // older releases only have the single-argument form.
                if (AndroidVersionUtils.get().hasNougat())
                    abstracttxt.setText(Html.fromHtml(bean.getAbstractText(), Html.FROM_HTML_MODE_LEGACY));
                else
                    //noinspection deprecation
                    abstracttxt.setText(Html.fromHtml(bean.getAbstractText()));
            }
            if (bean.getPubDate() != null) {
                // Items published before the start of today show day, month and time, as in "03/05
                // 14:20". Today's items show only the time, as in "14:20".
                if (bean.getPubDate().before(DateUtils.beginOfDay(new Date()))) {
                    SimpleDateFormat spf = new SimpleDateFormat("dd/MM HH:mm");
                    datatxt.setText(spf.format(bean.getPubDate()));
                } else {
                    SimpleDateFormat spf = new SimpleDateFormat("HH:mm");
                    datatxt.setText(spf.format(bean.getPubDate()));
                }

            }
            datatxt.setTextColor(ContextCompat.getColor(getContext(), getColors().getList()));
            // Bottom padding equal to the visible navigation bar height keeps the last lines of
            // text from sitting under that bar.
            abstracttxt.setPadding(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(getActivity()));
            NestedScrollView viewById = (NestedScrollView) v.findViewById(R.id.scroll_view);
            setScrollListener(viewById);
            return v;
        }

    }

}
