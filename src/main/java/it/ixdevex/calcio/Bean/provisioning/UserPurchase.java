/*
 * Describes one purchasable product: its productID, a map of store product IDs, buyable and
 * purchased flags, an Attributes block and a type string. UserPurchases holds a list of these, and
 * toString nests the Attributes output.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.Map;

public class UserPurchase {

    private String productID;

    /**
     * Map of string keys to string IDs, returned as stored; a key not present gives null.
     */
    private Map<String, String> storeProductIDS;

    /**
     * buyable and purchased are independent flags; nothing here ties one to the other.
     */
    private boolean buyable;

    private boolean purchased;

    private Attributes attributes;

    /**
     * Has a getter but no setter here, so a new instance reports null.
     */
    private String type;

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UserPurchase{" +
                "productID='" + productID + '\'' +
                ", storeProductIDS=" + storeProductIDS +
                ", buyable=" + buyable +
                ", purchased=" + purchased +
                ", attributes=" + attributes +
                ", type='" + type + '\'' +
                '}';
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public Map<String, String> getStoreProductIDS() {
        return storeProductIDS;
    }

    public void setStoreProductIDS(Map<String, String> storeProductIDS) {
        this.storeProductIDS = storeProductIDS;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }
}
