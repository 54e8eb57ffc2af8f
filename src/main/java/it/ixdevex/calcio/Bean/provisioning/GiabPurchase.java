package it.ixdevex.calcio.Bean.provisioning;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase: the purchase JSON as the store returned it, its signature, and the
 * values read from that JSON. itemType is "subs" or "inapp".
 */
public class GiabPurchase {

    private String itemType;
    private String originalJson;
    private String signature;
    private String packageName;
    private String sku;
    private String token;

    /**
     * Throws JSONException when jsonPurchaseInfo is not a JSON object.
     */
    public GiabPurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GiabPurchase{" +
                "itemType='" + itemType + '\'' +
                ", sku='" + sku + '\'' +
                ", originalJson='" + originalJson + '\'' +
                '}';
    }

}
