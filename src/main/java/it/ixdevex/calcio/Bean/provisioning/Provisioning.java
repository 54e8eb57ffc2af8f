/*
 * Mutable record of a provisioning result: msisdn, status, outcome and errorCode strings, a
 * subscription end date, info and offer type, several flags, a short URL, a list of
 * PushNotificationSubscription entries and fvTeam. It does not extend AbsProvisioning, so its
 * outcome field is its own. Accessors read and write fields directly, without checks or copies.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.Date;
import java.util.List;

public class Provisioning {
    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Starts false, as the other boolean flags do by Java default.
     */
    private boolean vip = false;
    private String msisdn;
    private String status;
    private String outcome;
    private String errorCode;
    private Date customerSubscriptionEnd;
    private String info;
    private String offerType;
    private boolean subscriptorMsisdn;
    private boolean oldAppleUser;


    private String shortUrl;
    /**
     * Null until setPnSubList is called; the getter hands back the stored list itself.
     */
    private List<PushNotificationSubscription> pnSubList;

    private String fvTeam;
    private boolean isWL;

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    /**
     * Returns the stored Date object, so changing it through the getter also changes this record.
     */
    public Date getCustomerSubscriptionEnd() {
        return customerSubscriptionEnd;
    }

    public void setCustomerSubscriptionEnd(Date customerSubscriptionEnd) {
        this.customerSubscriptionEnd = customerSubscriptionEnd;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSubscriptorMsisdn() {
        return subscriptorMsisdn;
    }

    public void setSubscriptorMsisdn(boolean subscriptorMsisdn) {
        this.subscriptorMsisdn = subscriptorMsisdn;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public List<PushNotificationSubscription> getPnSubList() {
        return pnSubList;
    }

    public void setPnSubList(List<PushNotificationSubscription> pnSubList) {
        this.pnSubList = pnSubList;
    }

    public boolean isWL() {
        return isWL;
    }

    /**
     * The setter is named setWL for the field isWL, while the getter is isWL().
     */
    public void setWL(boolean WL) {
        isWL = WL;
    }

    public String getFvTeam() {
        return fvTeam;
    }

    public void setFvTeam(String fvTeam) {
        this.fvTeam = fvTeam;
    }

    /**
     * Covers every field except oldAppleUser, and prints pnSubList through each
     * PushNotificationSubscription's toString.
     */
    @Override
    public String toString() {
        return "Provisioning [msisdn=" + msisdn + ", status=" + status + ", outcome=" + outcome + ", customerSubscriptionEnd=" + customerSubscriptionEnd
                + ", info=" + info + ", errorCode=" + errorCode + ", vip=" + vip + ", subscriptorMsisdn=" + subscriptorMsisdn + ", shortUrl=" + shortUrl
                + ", offerType=" + offerType + ", pnSubList=" + pnSubList + ", fvTeam=" + fvTeam + ", isWL=" + isWL + "]";
    }

    public boolean isOldAppleUser() {
        return oldAppleUser;
    }

    public void setOldAppleUser(boolean oldAppleUser) {
        this.oldAppleUser = oldAppleUser;
    }
}
