/*
 * Keeps purchases in a HashMap keyed by each purchase's sku, so it holds at most one GiabPurchase
 * per sku; adding, reading, erasing and listing all go through that one map, and getPurchase
 * returns null for an unknown sku.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiabInventory {
    Map<String, GiabPurchase> mPurchaseMap = new HashMap<String, GiabPurchase>();

    public GiabPurchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    /**
     * A sku not in the map leaves it unchanged.
     */
    public void erasePurchase(String sku) {
        if (mPurchaseMap.containsKey(sku))
            mPurchaseMap.remove(sku);
    }

    List<String> getAllOwnedSkus() {
        return new ArrayList<>(mPurchaseMap.keySet());
    }

    /**
     * Keeps skus whose purchase has exactly this item type, e.g. a:"x", b:"y" filtered by "x"
     * gives [a]; a purchase with a null item type throws NullPointerException.
     */
    List<String> getAllOwnedSkus(String itemType) {
        List<String> result = new ArrayList<String>();
        for (GiabPurchase p : mPurchaseMap.values()) {
            if (p.getItemType().equals(itemType)) {
                result.add(p.getSku());
            }
        }
        return result;
    }

    public List<GiabPurchase> getAllPurchases() {
        return new ArrayList<GiabPurchase>(mPurchaseMap.values());
    }

    public void addPurchase(GiabPurchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
