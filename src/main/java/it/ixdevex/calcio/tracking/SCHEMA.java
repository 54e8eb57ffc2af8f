/*
 * Classifies a URI scheme string into one of four link kinds, which TrackingManager uses to decide
 * how a link is handled.
 */
package it.ixdevex.calcio.tracking;

public enum SCHEMA {

    URL,
    APP,
    SAT,
    STORE;

    public static SCHEMA map(String scheme) {
        if (scheme != null) {
            switch (scheme) {
                case "http":
                case "https":
                    return URL;

                case "app":
                    return APP;

                case "market":
                    return STORE;

                // Any other non-null scheme falls through to SAT; only a null scheme gives null.
                default:
                    return SAT;
            }
        }
        return null;
    }

}
