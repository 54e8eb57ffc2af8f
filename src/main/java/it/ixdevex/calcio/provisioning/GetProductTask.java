/*
 * Loads the user's purchases through the provisioning base task, keeps only those with a Google
 * store product ID, then runs an IsTimTask behind a loading dialog to learn whether the line is
 * TIM. The TIM answer, or the cached one, picks the TIM or the store product list from the config.
 * ProvisioningProductsCache.populate merges that list with the filtered purchases, and the
 * GetProduct listener receives the result. The purchases stay in a field between the background
 * step and the later callback.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.IsTim;
import it.ixdevex.calcio.Bean.provisioning.Product;
import it.ixdevex.calcio.Bean.provisioning.UserPurchase;
import it.ixdevex.calcio.Bean.provisioning.UserPurchases;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningIsTimCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;

import java.util.ArrayList;
import java.util.List;

public class GetProductTask extends AbsProvisioningTask {
    private GetProduct getProductListener;
    private UserPurchases userPurchases;
    private PRODUCT_LIST_ITEM_TYPE listItemType;

    public GetProductTask(Context context, GetProduct getProductListener, PRODUCT_LIST_ITEM_TYPE listItemType) {
        super(context, UserPurchases.class);
        this.getProductListener = getProductListener;
        this.listItemType = listItemType;
    }

    @Override
    protected Object doInBackground(String... params) {
    	userPurchases = null;
        // The base task was built with UserPurchases.class, so its result is cast to that type; a
        // null result skips filtering and is returned as it is.
        userPurchases = (UserPurchases)super.doInBackground(params);
        List<UserPurchase> filteredPurchases = new ArrayList<>();
		if (userPurchases != null && userPurchases.getProducts() != null) {
            for (UserPurchase purchase : userPurchases.getProducts()) {
                // Purchases whose store ID map lacks a "google" entry are dropped, and the
                // filtered list replaces the product list on the same object.
                if (purchase.getStoreProductIDS() != null && purchase.getStoreProductIDS().get("google") != null) {
                    filteredPurchases.add(purchase);
                }
            }
            userPurchases.setProducts(filteredPurchases);
        }
		return userPurchases;
    }

    @Override
    protected void onProvisioningResult(Object result) {
        // A null purchase result ends the flow here, so the listener is never called.
        if (result != null) {
            final Dialog dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_provisioning_loading);
            TextView textView = (TextView)dialog.findViewById(R.id.text);
            textView.setText(Data.getConfig(context).getMessages().getProvisioningLoading());
            // The user can't dismiss the dialog; it is closed only inside handleIsTim below.
            dialog.setCancelable(false);

            new IsTimTask(context).
                setProvisioningResultGetter(new ProvisioningResultGetter() {
                    @Override
                    public void getProvisioningResult(Object result) {
                        IsTim isTim = (IsTim) result;
                        handleIsTim(isTim);
                    }

                    public void handleIsTim(IsTim isTim) {
                        try
                        {
                            if (dialog != null && dialog.isShowing())
                            {
                                dialog.dismiss();
                            }
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // IsTimTask returns null when the SIM is unchanged and the cached answer
                        // is TIM, so the cached IsTim fills in; with no cache either, the listener
                        // is not called.
                        if (isTim == null && ProvisioningIsTimCache.get().get(context) != null) {
                            isTim = ProvisioningIsTimCache.get().get(context);
                        }
                        if (isTim != null) {
                            if (getProductListener != null) {

                                List<Product> products;
                                products = (isTim.isTim())?
                                        Data.getConfig(context).getProvisioning().getTimProducts():
                                        Data.getConfig(context).getProvisioning().getStoreProducts();

                                // If populate throws CloneNotSupportedException, availableProducts
                                // stays null and the listener receives null.
                                List<Product> availableProducts = null;
								try {
									availableProducts = ProvisioningProductsCache.get().populate(context, products, userPurchases, isTim.isTim(), listItemType);
								} catch (CloneNotSupportedException e) {
									e.printStackTrace();
								}

								
                                if (getProductListener != null) { getProductListener.getProduct(availableProducts); }

                            }
                        }
                    }
                }).
                setProgressDialog(dialog).
                setType(EngTask.UI_TYPE.WITH_PROGRESS_DIALOG).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.ISTIM));
        }
    }

    /**
     * Callback for the product list, which can be null.
     */
    public interface GetProduct {
        void getProduct(List<Product> products);
    }
}
