package it.ixdevex.calcio.Bean.provisioning;

/**
 * A purchasable product as the config lists it (timProducts, storeProducts). typeProd is the
 * PURCHASE_STORE_TYPE name ("subs" or "inapp"). buyable, purchased and attributes are filled from
 * the user's purchases on a clone, see ProvisioningProductsCache.populate.
 */
public class Product implements Cloneable {

    private String productID;
    private String typeProd;
    private String title;
    private String description;
    private String price;
    private String thumb;
    private String buttonText;
    private boolean buyable;
    private boolean purchased;
    private Attributes attributes;

    /**
     * Shallow copy: attributes is shared with the original until setAttributes replaces it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getTypeProd() {
        return typeProd;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

}
