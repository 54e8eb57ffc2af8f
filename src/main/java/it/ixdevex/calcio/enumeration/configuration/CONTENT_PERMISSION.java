/*
 * Three permission-level strings are grouped by a source-only StringDef so lint can check
 * annotated Strings; the class itself carries no state.
 */
package it.ixdevex.calcio.enumeration.configuration;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CONTENT_PERMISSION {

    @StringDef({NORMAL, MONITORING, ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentPermission{}

    public static final String NORMAL = "NORMAL";
    public static final String MONITORING = "MONITORING";
    public static final String ALL = "ALL";

}
