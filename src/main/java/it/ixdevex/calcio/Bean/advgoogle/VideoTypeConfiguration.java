/*
 * Describes one pre-roll video ad entry in the preroll list of AdGoogleSettings: a type name, an
 * active switch, and separate ad tag urls for smartphone and tablet.
 */
package it.ixdevex.calcio.Bean.advgoogle;

/**
 *  Class to manage Google Ads video
 */
public class VideoTypeConfiguration {

    /*
    "type": "live",
    "active": true,
    "ad_smartphone_tag_url": "---",
    "ad_tablet_tag_url": "---"
    * */

    private String type;
    private boolean active;

    /**
     * These field names keep the underscores of the keys in the sample above.
     */
    private String ad_smartphone_tag_url;
    private String ad_tablet_tag_url;

    public String getAd_smartphone_tag_url() {
        return ad_smartphone_tag_url;
    }

    public String getAd_tablet_tag_url() {
        return ad_tablet_tag_url;
    }

    public String getType() {
        return type;
    }
    public boolean isActive() {
        return active;
    }
}
