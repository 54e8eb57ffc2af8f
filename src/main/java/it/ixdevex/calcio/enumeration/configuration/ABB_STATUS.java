/*
 * Four status strings are grouped by a source-only StringDef, so lint can flag a String marked
 * AbbStatus that holds any other value; an instance holds one such string in a final field.
 */
package it.ixdevex.calcio.enumeration.configuration;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ABB_STATUS {

    @StringDef({NORMAL, NO_SUB, NO_SUB_CAP, SUB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AbbStatus{}

    public static final String NORMAL = "NORMAL";
    public static final String NO_SUB = "NO_SUB";
    public static final String NO_SUB_CAP = "NO_SUB_CAP";
    public static final String SUB = "SUB";

    public final String abbStatus;

    public ABB_STATUS(String abbStatus){
        this.abbStatus = abbStatus;
    }

}
