/*
 * Five store destinations as plain constants with no fields.
 */
package it.ixdevex.calcio.enumeration;

public enum DESTINATION_STORE {
    TIM_STORE,
    GOOGLE_PLAY,
    AMAZON_APP_STORE,
    BLACKBERRY_WORLD,
    SAMSUNG_APPS
}
