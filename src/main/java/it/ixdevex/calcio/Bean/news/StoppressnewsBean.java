package it.ixdevex.calcio.Bean.news;

import it.eng.bms.android.libs.utilities.DateUtils;

import java.util.Date;

/**
 * A stop-press (ticker) item.
 */
public class StoppressnewsBean {
    private String title;
    private String abstractText;
    private Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public Date getPubDate() {
        return pubDate;
    }

    /**
     * True when the item was published today (not before today's start), as the news detail
     * tells today's items apart.
     */
    public boolean isToday() {
        return pubDate != null && !pubDate.before(DateUtils.beginOfDay(new Date()));
    }
}
