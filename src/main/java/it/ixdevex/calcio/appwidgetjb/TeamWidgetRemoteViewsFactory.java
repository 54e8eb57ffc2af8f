package it.ixdevex.calcio.appwidgetjb;

import android.content.Context;

import it.ixdevex.calcio.Bean.news.IndepthnewsBean;

import java.util.List;

/**
 * Rows of one team news widget: the news TeamWidgetService fetched last for that widget id.
 */
public class TeamWidgetRemoteViewsFactory extends WidgetViewsFactory {

    private final int appWidgetId;

    public TeamWidgetRemoteViewsFactory(Context context, int appWidgetId) {
        super(context);
        this.appWidgetId = appWidgetId;
    }

    @Override
    protected List<IndepthnewsBean> getNews() {
        return TeamWidgetService.map.get(appWidgetId);
    }
}
