/*
 * Two competition codes as String constants, plus an instance holding one code in a final field
 * set by the constructor; CarouselCompetition is a source-only annotation.
 */
package it.ixdevex.calcio.enumeration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CAROUSEL_COMPETITION {
    public static final String SAT = "SAT";
    public static final String TIMCUP = "TIMCUP";
    public final String carouselCompetition;

    public CAROUSEL_COMPETITION (String carouselCompetition) {
        this.carouselCompetition = carouselCompetition;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CarouselCompetition {
    }
}
