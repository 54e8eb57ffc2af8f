/*
 * Carries the ad unit ids for each banner placement as plain strings that are only read through
 * getters; AdGoogleSettings keeps one instance for smartphones and one for tablets.
 */
package it.ixdevex.calcio.Bean.advgoogle;

/**
 *  Class with the Id of all Google Ads Banners
 *
 */
public class GoogleBannerId {
    /**
     AdsScreen

     Smartphone:
     advCarouselId
     advNewsId
     advNewsDetailId
     advFooterId
     advFacebookId
     advTwitterId
     Tablet:
     advCaruselandNewsTabletId
     */
    private String advCarouselId;
    private String advFooterId;
    private String advNewsId;
    private String advNewsDetailId;
    private String advFacebookId;
    private String advTwitterId;
    /**
     * Only this id is listed under Tablet in the comment above; the other six are listed under
     * Smartphone.
     */
    private String advCaruselandNewsTabletId;


    public String getAdvCarouselId() {
        return advCarouselId;
    }

    public String getAdvFooterId() {
        return advFooterId;
    }

    public String getAdvNewsId() {
        return advNewsId;
    }

    public String getAdvNewsDetailId() {
        return advNewsDetailId;
    }

    public String getAdvFacebookId() {
        return advFacebookId;
    }

    public String getAdvTwitterId() {
        return advTwitterId;
    }

    public String getAdvCaruselandNewsTabletId() {
        return advCaruselandNewsTabletId;
    }
}
