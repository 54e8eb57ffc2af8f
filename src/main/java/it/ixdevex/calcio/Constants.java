package it.ixdevex.calcio;

import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;

public interface Constants {

    String LIVE = "live";
    String VOD = "vod";
    String SATTV = "sattv";
    String BRAND_AMAZON = "Amazon";
    /**
     * This is built when the interface is initialized, from the name of
     * PRODUCT_LIST_ITEM_TYPE.ONDEMAND.
     */
    String OPEN_PRODUCT_ONDEMAND = "sat://profile/profile/open?productListType=" + PRODUCT_LIST_ITEM_TYPE.ONDEMAND.getName();
    String MATCH_STATUS_LIVE = "LIVE";
    String MATCH_STATUS_PLAYED = "PLAYED";
    String STORE_GOOGLE = "google";
    String STORE_TIM = "tim";
    String FINAL_RESULT = "Risultato Finale";
    String VIDEO="Video";
}
