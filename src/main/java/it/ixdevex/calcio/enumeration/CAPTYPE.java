/*
 * String constants for video categories, each holding the value used in data rather than its
 * constant name, plus a CapType annotation retained only in source.
 */
package it.ixdevex.calcio.enumeration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CAPTYPE {
    public static final String GOAL = "goal";
    public static final String MATCH_DAY_PRESENTATION = "matchDayPresentation";
    public static final String GOALCOLLECTION = "goalCollection";
    public static final String INFOGRAPHICS = "infographics";
    public static final String VIDEO_GOAL = "videoGoal";
    /**
     * The value is highlight, so it does not match the constant's own name.
     */
    public static final String VIDEO_HIGHLIGHT = "highlight";
    public static final String VIDEO_NEWS = "videoNews";

    @Retention(RetentionPolicy.SOURCE)
    public @interface CapType {
    }
}
