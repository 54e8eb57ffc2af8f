/*
 * Six media states: catalog or not, each live, to play or played.
 */
package it.ixdevex.calcio.enumeration;

public enum MEDIASTATUS {
    CATALOG_LIVE, CATALOG_TO_PLAY, CATALOG_PLAYED, NO_CATALOG_LIVE, NO_CATALOG_TO_PLAY, NO_CATALOG_PLAYED
}
