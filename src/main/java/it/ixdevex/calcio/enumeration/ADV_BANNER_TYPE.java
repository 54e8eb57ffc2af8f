/*
 * String constants naming three advertising banner slots, plus an AdvBannerType annotation that is
 * retained only in source and carries no members.
 */
package it.ixdevex.calcio.enumeration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ADV_BANNER_TYPE {

    public static final String HOME_CAROUSEL_SUB_ADV = "HOME_CAROUSEL_SUB_ADV";
    public static final String HOME_CAROUSEL_ADV = "HOME_CAROUSEL_ADV";
    public static final String HOME_FOOTER_ADV = "HOME_FOOTER_ADV";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdvBannerType {

    }
}
