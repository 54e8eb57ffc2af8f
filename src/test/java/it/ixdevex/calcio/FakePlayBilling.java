/*
 * Stands in for the Play Store billing service under Robolectric. install registers it so that
 * binding the billing intent hands back this binder, and hold adds owned purchases. The billing
 * client's calls land on the zz methods, which answer success codes and either read or change the
 * held purchases. Queries copy the lists out; consumes remove the matching purchase and log the
 * token in consumedTokens, where the test can check it.
 */
package it.ixdevex.calcio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzd;

import java.util.ArrayList;
import java.util.List;

/**
 * A test's own Play Store billing service, for a test that needs a purchase: it answers the real
 * billing client (com.android.billingclient:billing 4.0.0, whose service interface the library
 * names zzd) that billing works, holds the in-app purchases the test gives it and records what the
 * app consumes. Without it the phone has no Play Store and billing is unavailable.
 */
final class FakePlayBilling extends Binder implements zzd {

    /**
     * The three lists are parallel: index i of skus, purchases and signatures describes one
     * purchase, so every add and remove must touch all three at the same index.
     */
    private final List<String> skus = new ArrayList<>();
    private final List<String> purchases = new ArrayList<>();
    private final List<String> signatures = new ArrayList<>();
    /**
     * Every token passed to a consume call, in call order and with repeats, whether or not a held
     * purchase matched it; package-visible so tests can read it.
     */
    final List<String> consumedTokens = new ArrayList<>();

    /** Puts the service on the phone, where the billing client binds to it. */
    static FakePlayBilling install(Application app) {
        FakePlayBilling billing = new FakePlayBilling();
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The package manager must know the service component and its BIND filter, or the client's
        // intent resolves to nothing.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Robolectric returns this binder to a bindService call whose intent equals this one: the
        // BIND action, the store package and the component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending").setComponent(component),
                component, billing);
        return billing;
    }

    private FakePlayBilling() {
        // Registers this object as the local implementation of the descriptor, so a
        // queryLocalInterface lookup on this binder returns the object itself and calls run
        // in-process.
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /** An owned, paid in-app product. */
    void hold(String sku, String token, String packageName) {
        skus.add(sku);
        // The JSON embeds the token so consume can find it by text; purchaseState 0 and
        // acknowledged true describe a completed purchase. sku and token are concatenated as they
        // are, so they must not contain quotes.
        purchases.add("{\"orderId\":\"GPA.0000-0000-0000-00001\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1765000000000,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":true}");
        signatures.add("test-signature");
    }

    private static Bundle ok() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    private Bundle owned(String type) {
        Bundle bundle = ok();
        // Only the inapp type gets the held purchases; any other type, null included, gets three
        // empty lists with code 0. Each list is copied, so later hold or consume calls leave a
        // returned bundle as it was.
        boolean inapp = "inapp".equals(type);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(inapp ? skus : new ArrayList<String>()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(inapp ? purchases : new ArrayList<String>()));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(inapp ? signatures : new ArrayList<String>()));
        return bundle;
    }

    private Bundle consume(String token) {
        consumedTokens.add(token);
        // index starts as indexOf(null), which is -1 because hold never stores null; the loop
        // keeps the last purchase holding this exact token, so for t1 among [t0, t1] index ends at
        // 1.
        int index = purchases.indexOf(null);
        for (int i = 0; i < purchases.size(); i++) {
            if (purchases.get(i).contains("\"purchaseToken\":\"" + token + "\"")) {
                index = i;
            }
        }
        // With no match the lists stay as they are, yet the consume still answers code 0.
        if (index >= 0) {
            skus.remove(index);
            purchases.remove(index);
            signatures.remove(index);
        }
        return ok();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // isBillingSupported
    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        // Zero says billing is supported, whatever the type.
        return 0;
    }

    // consumePurchase
    @Override
    public int zza(int apiVersion, String packageName, String token) {
        consume(token);
        return 0;
    }

    // isBillingSupportedExtraParams
    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 0;
    }

    // acknowledgePurchaseExtraParams
    @Override
    public Bundle zzd(int apiVersion, String packageName, String token, Bundle extraParams) {
        // Acknowledging changes nothing; held purchases already carry acknowledged true.
        return ok();
    }

    // consumePurchaseExtraParams
    @Override
    public Bundle zze(int apiVersion, String packageName, String token, Bundle extraParams) {
        return consume(token);
    }

    // getBuyIntent: nothing is sold here
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String payload) {
        Bundle bundle = new Bundle();
        // A nonzero code and no intent in the bundle: there is no purchase screen to open.
        bundle.putInt("RESPONSE_CODE", 4);
        return bundle;
    }

    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String payload, Bundle extraParams) {
        return zzf(apiVersion, packageName, sku, type, payload);
    }

    // getPurchaseHistory
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // History answers from the currently held purchases, so a consumed purchase leaves the
        // history too.
        return owned(type);
    }

    // getPurchases
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return owned(type);
    }

    // getPurchasesExtraParams
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return owned(type);
    }

    // getSkuDetails
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        Bundle bundle = ok();
        // An empty details list, whatever skus were asked.
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        return zzk(apiVersion, packageName, type, skus);
    }

    // getSubscriptionManagementIntent
    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return ok();
    }
}
