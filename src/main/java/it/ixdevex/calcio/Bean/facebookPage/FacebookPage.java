package it.ixdevex.calcio.Bean.facebookPage;

import java.util.List;

/**
 * The page feed: its posts are under "data".
 */
public class FacebookPage {
    private List<FacebookPageData> data;

    public List<FacebookPageData> getData() {
        return data;
    }
}
