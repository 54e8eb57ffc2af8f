/*
 * Names four kinds of provisioning request; the constants carry no data.
 */
package it.ixdevex.calcio.enumeration;

public enum PROVISIONING_TYPE {

    CHECK_SUBSCRIPTION,
    SUBSCRIBE,
    PROFILE_CHECKSUBSCRIPTION,
    LOGIN

}
