/*
 * Mutable account snapshot: expiration date, a CUSTOMER_STATUS value, enabled content strings,
 * several purchase and PIN flags and a list of PurchaseProducts. Most fields have a getter and a
 * setter that read or write them directly; the two purchaseSat flags have getters only.
 */
package it.ixdevex.calcio.Bean.provisioning;

import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;

import java.util.Date;
import java.util.List;

public class User {
    private Date expirationDate;

    private CUSTOMER_STATUS status;

    private List<String> enabledContentList;

    private boolean employeesPromo;

    private boolean timChannelPurchase;

    /**
     * JavaBeans naming reads the getter isSubscriber() as property subscriber and the setter
     * setIsSubscriber as property isSubscriber.
     */
    private boolean isSubscriber;

    public void setIsSubscriber(boolean isSubscriber) {
        this.isSubscriber = isSubscriber;
    }

    public boolean isSubscriber() {
        return isSubscriber;
    }


    private boolean checkPINEnabled;

    /**
     * Neither flag has a setter here, so a new User reports both as false, and toString leaves
     * both out.
     */
    private boolean purchaseSatProductActive;
    private boolean purchaseSatTVProductActive;

    public boolean isPurchaseSatTVProductActive() {
        return purchaseSatTVProductActive;
    }

    public boolean isPurchaseSatProductActive() {
        return purchaseSatProductActive;
    }

    /**
     * Declared between methods but an ordinary field; null until setPurchaseProducts is called.
     */
    private List<PurchaseProducts> purchaseProducts;

    public List<PurchaseProducts> getPurchaseProducts() {
        return purchaseProducts;
    }

    public void setPurchaseProducts(List<PurchaseProducts> purchaseProducts) {
        this.purchaseProducts = purchaseProducts;
    }

    public boolean isCheckPINEnabled() {
        return checkPINEnabled;
    }

    public void setCheckPINEnabled(boolean checkPINEnabled) {
        this.checkPINEnabled = checkPINEnabled;
    }

    public boolean isTimChannelPurchase() {
        return timChannelPurchase;
    }

    public void setTimChannelPurchase(boolean timChannelPurchase) {
        this.timChannelPurchase = timChannelPurchase;
    }

    /**
     * Returns the stored Date itself, so mutating it changes this user's expiration.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public CUSTOMER_STATUS getStatus() {
        return status;
    }

    public void setStatus(CUSTOMER_STATUS status) {
        this.status = status;
    }

    public List<String> getEnabledContentList() {
        return enabledContentList;
    }

    public void setEnabledContentList(List<String> enabledContentList) {
        this.enabledContentList = enabledContentList;
    }

    public boolean isEmployeesPromo() {
        return employeesPromo;
    }

    public void setEmployeesPromo(boolean employeesPromo) {
        this.employeesPromo = employeesPromo;
    }

    /**
     * Prints the subscriber flag as isSubscriber and relies on each PurchaseProducts toString for
     * the list.
     */
    @Override
    public String toString() {
        return "User{" +
                "expirationDate=" + expirationDate +
                ", status=" + status +
                ", enabledContentList=" + enabledContentList +
                ", employeesPromo=" + employeesPromo +
                ", timChannelPurchase=" + timChannelPurchase +
                ", isSubscriber=" + isSubscriber +
                ", checkPINEnabled=" + checkPINEnabled +
                ", purchaseProducts=" + purchaseProducts +
                '}';
    }
}
