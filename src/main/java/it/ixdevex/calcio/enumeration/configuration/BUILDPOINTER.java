/*
 * Three build-target strings form the BuildPointer set that lint checks at compile time, and an
 * instance holds one chosen string in a final field.
 */
package it.ixdevex.calcio.enumeration.configuration;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BUILDPOINTER {

    @StringDef({DEBUG, PREPROD, PROD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuildPointer{}

    public final String buildPointer;

    /**
     * Lies outside the BuildPointer set, so lint rejects it where that annotation is required.
     */
    public static final String BUILDTYPEDEBUG = "debug";

    public static final String DEBUG ="COLL";
    public static final String PREPROD ="PREPROD";
    public static final String PROD ="PROD";


    public BUILDPOINTER(String buildPointer){
        this.buildPointer = buildPointer;

    }



}
