/*
 * Extends AbsProvisioning with a list of UserPurchase entries; toString prints only that list,
 * each item through UserPurchase's own toString.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.List;

public class UserPurchases extends AbsProvisioning {

    private List<UserPurchase> products;

    public List<UserPurchase> getProducts() {
        return products;
    }

    public void setProducts(List<UserPurchase> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "UserPurchases{" +
                "products=" + products +
                '}';
    }

}
