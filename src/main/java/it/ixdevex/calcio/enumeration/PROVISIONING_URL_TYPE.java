/*
 * Names kinds of provisioning endpoint as bare constants, with no URL or other data attached to
 * any of them.
 */
package it.ixdevex.calcio.enumeration;

public enum PROVISIONING_URL_TYPE {

    AMAZON_SUBSCRIBE,
    SUBSCRIBE,
    CHECKSUBSCRIPTION,
    PROFILE_CHECKSUBSCRIPTION,
    LIVE_CHECKSUBSCRIPTION,
    CHANGEDEVICE,
    UNSUBSCRIBE,
    SENDPIN,
    PROMOCODE,
    USER_PRODUCTS,
    ISTIM,
    USER_LOCATION,
    GETCONTENT_HITS,
    SETCONTENT_HITS,
    REVOCATIONPIN
}
