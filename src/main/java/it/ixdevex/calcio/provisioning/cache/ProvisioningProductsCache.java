/*
 * Caches the user's purchases in a local SQLite table and merges them into product catalogues.
 * Each method opens its own UserProductsDB and closes it before returning, so no connection is
 * shared between calls, and the single shared instance holds no state. save replaces the stored
 * rows, get reads them back, and populate filters catalogue products against a UserPurchases
 * object.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.provisioning.Product;
import it.ixdevex.calcio.Bean.provisioning.UserPurchase;
import it.ixdevex.calcio.Bean.provisioning.UserPurchases;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;

import java.util.ArrayList;
import java.util.List;

public class ProvisioningProductsCache implements ProvisioningCache<UserPurchases> {
	private static ProvisioningProductsCache instance;
	public static ProvisioningProductsCache get() {
		if (instance == null) {
			instance = new ProvisioningProductsCache();
		}
		return instance;
	}

	public void delete(Context context) {
		UserProductsDB db = new UserProductsDB(context);
		db.delete();
		db.close();
	}

	public void save(Context context, UserPurchases entity) {
		UserProductsDB db = new UserProductsDB(context);
		db.setProducts(entity.getProducts());
		db.close();
	}

	public UserPurchases get(Context context) {
		UserProductsDB db = new UserProductsDB(context);
		List<UserPurchase> dbInfo = db.getProducts();
		UserPurchases userPurchases = null;
		// An empty table yields null rather than an empty UserPurchases, so callers see "no rows"
		// the same as "nothing cached".
		if (!dbInfo.isEmpty()) {
			userPurchases = new UserPurchases();
			userPurchases.setProducts(dbInfo);
		}
		db.close();
		return userPurchases;
	}

	public List<Product> populate(Context context, List<Product> listProducts,
			UserPurchases userPurchases, boolean isTim, PRODUCT_LIST_ITEM_TYPE listItemType) throws CloneNotSupportedException {
		// Selects which entry of each purchase's store-ID map is compared; the keys match those
		// UserProductsDB writes.
		String store_product_key = isTim ? "tim" : "google";
		List<Product> prodList = new ArrayList<Product>();
		// A null catalogue or null purchases gives an empty list, never null.
		if (userPurchases != null && listProducts != null) {
			for (Product product : listProducts) {
				for (UserPurchase up : userPurchases.getProducts()) {
					// Each product is cloned per purchase so the caller's objects stay untouched;
					// the contains check, which relies on Product.equals, keeps a product matched
					// by two purchases from being added twice.
					Product product2 = (Product) product.clone();
					if (product2.getProductID().equals(up.getStoreProductIDS().get(store_product_key)) && 
							!prodList.contains(product2) && up.getType() != null &&
							up.getType().equals(listItemType.getName())) {
						product2.setBuyable(up.isBuyable());
						product2.setPurchased(up.isPurchased());
						product2.setProductID(up.getStoreProductIDS().get(store_product_key));
						product2.setAttributes(up.getAttributes());
						prodList.add(product2);
					}
				}
			}
		}
		return prodList;
	}
}
