/*
 * Holds the advertising settings from the app's configuration data: banner ids for phone and
 * tablet, on/off flags with matching frequency numbers for each ad slot, and the pre-roll video ad
 * setup. The class has no setters and no constructor that assigns fields, so values arrive only by
 * reflective mapping such as the Gson format named below, and callers read them through the
 * getters. An instance that was never filled reports false for every flag, 0 for every frequency
 * and null for the ids and the pre-roll list.
 */
package it.ixdevex.calcio.Bean.advgoogle;

import java.util.List;

/**
 * Gson format with:
 * GoogleAdsBannerId
 * GoogleAdsConfiguration:
 *              ** GoogleAds general Advertising`
 *              ** PreRoll Google Ads
 *
 */
public class AdGoogleSettings {


    /**
     * Two sets of banner ids, one for smartphone layouts and one for tablet layouts; either stays
     * null when the source data leaves it out.
     */
    private GoogleBannerId smartphoneId;
    private GoogleBannerId tabletId;


    private boolean advTwitterDetailEnabled;
    private int advTwitterDetailFrequency;

    private boolean advFacebookDetailEnabled;
    private int advFacebookDetailFrequency;

    /**
     * These two pre-roll switches are separate from the entries in preroll, each of which carries
     * its own active flag as well.
     */
    private boolean activePreRollLive;
    private boolean activePreRollCanaleGoal;
    private List<VideoTypeConfiguration> preroll;

    private boolean advTwitterEnabled;
    private int advTwitterFrequency;

    private boolean advTwitterTabletEnabled;
    private int advTwitterTabletFrequency;
    private boolean advFacebookTabletEnabled;
    private int advFacebookTabletFrequency;

    private boolean advVideoGoogleEnabled;

    private boolean advNewsTabletEnabled;
    private int advNewsTabletFrequency;
    private boolean advCarouselTabletEnabled;
    private int advCarouselTabletFrequency;

    private boolean advFacebookEnabled;
    private int advFacebookFrequency;


    /**
     * Most flags are paired with a Frequency value, but advGoogleEnabled and advFooterEnabled have
     * none; the class never checks a pair, so an enabled flag can sit beside a frequency of 0.
     */
    private boolean advGoogleEnabled;
    private boolean advFooterEnabled;
    private boolean advNewsEnabled;
    private int advNewsFrequency;
    private boolean advNewsDetailEnabled;
    private int advNewsDetailFrequency;


    public GoogleBannerId getSmartphoneId() {
        return smartphoneId;
    }

    public GoogleBannerId getTabletId() {
        return tabletId;
    }
    public boolean isAdvTwitterDetailEnabled() {
        return advTwitterDetailEnabled;
    }

    public int getAdvTwitterDetailFrequency() {
        return advTwitterDetailFrequency;
    }
    public boolean isAdvFacebookDetailEnabled() {
        return advFacebookDetailEnabled;
    }

    public int getAdvFacebookDetailFrequency() {
        return advFacebookDetailFrequency;
    }

    public boolean isActivePreRollLive() {
        return activePreRollLive;
    }

    public boolean isActivePreRollCanaleGoal() {
        return activePreRollCanaleGoal;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by one caller is seen by every
     * later reader.
     */
    public List<VideoTypeConfiguration> getPreroll() {
        return preroll;
    }

    public boolean isAdvTwitterEnabled() {
        return advTwitterEnabled;
    }

    public int getAdvTwitterFrequency() {
        return advTwitterFrequency;
    }

    public boolean isAdvTwitterTabletEnabled() {
        return advTwitterTabletEnabled;
    }

    public int getAdvTwitterTabletFrequency() {
        return advTwitterTabletFrequency;
    }

    public boolean isAdvFacebookTabletEnabled() {
        return advFacebookTabletEnabled;
    }

    public int getAdvFacebookTabletFrequency() {
        return advFacebookTabletFrequency;
    }

    public boolean isAdvVideoGoogleEnabled() {
        return advVideoGoogleEnabled;
    }

    public boolean isAdvNewsTabletEnabled() {
        return advNewsTabletEnabled;
    }

    public int getAdvNewsTabletFrequency() {
        return advNewsTabletFrequency;
    }

    public boolean isAdvCarouselTabletEnabled() {
        return advCarouselTabletEnabled;
    }

    public int getAdvCarouselTabletFrequency() {
        return advCarouselTabletFrequency;
    }

    public boolean isAdvFacebookEnabled() {
        return advFacebookEnabled;
    }

    public int getAdvFacebookFrequency() {
        return advFacebookFrequency;
    }

    public boolean isAdvGoogleEnabled() {
        return advGoogleEnabled;
    }

    public boolean isAdvFooterEnabled() {
        return advFooterEnabled;
    }

    public boolean isAdvNewsEnabled() {
        return advNewsEnabled;
    }

    public int getAdvNewsFrequency() {
        return advNewsFrequency;
    }
    public boolean isAdvNewsDetailEnabled() {
        return advNewsDetailEnabled;
    }

    public int getAdvNewsDetailFrequency() {
        return advNewsDetailFrequency;
    }
}
