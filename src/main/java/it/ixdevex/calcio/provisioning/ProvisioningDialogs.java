/*
 * Builds the provisioning dialogs and starts the purchase paths from them. subscribe loads the
 * user's products on a thread-pool task, and showSubscriptionDialog lists them. A buyable product
 * then goes either to an in-app Google Play flow (GiabPurchaseFlow) or to a server SubscribeTask.
 * Other dialogs collect a device-change PIN, request a PIN or confirm unsubscription, each passing
 * its network call to its own task. The static productItemType written by subscribe is read later
 * by showSubscriptionDialog, so subscribe must run first for the ABB check to see the current
 * value.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngFileTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.ProductAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.GiabPurchase;
import it.ixdevex.calcio.Bean.provisioning.Product;
import it.ixdevex.calcio.Bean.provisioning.ValidateReceipt;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.cacheMatchBuyed.PayPerViewManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.enumeration.PURCHASE_STORE_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningGiabPurchaseCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningIsTimCache;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProvisioningDialogs {

    /**
     * Item type from the most recent subscribe call; being static, it is shared by every dialog
     * and a later subscribe call replaces it before an earlier list is shown.
     */
    private static PRODUCT_LIST_ITEM_TYPE productItemType;

    /**
     * Notified when an error dialog is dismissed; subscribe's path also hands an instance of it on
     * to ChangeDeviceTask.
     */
    public interface OnDialogClick {
        void onErrorDialogClick();
    }

    /**
     * Lets the caller adjust the subscription dialog once it is built, receiving the dialog, its
     * title and the hidden PIN button, and tells the caller when that dialog closes.
     */
    public interface OnCreateSubscriptionDialog {
        void onCreateDialog(Dialog dialog, TextView title, Button btnInsertPin);

        void onCloseDialogClick();
    }

    /**
     * Shows a single-message error dialog. Tapping close calls cancel, which fires the cancel
     * listener, and then the click handler calls the listener itself, so one tap reaches
     * onErrorDialogClick twice; back press reaches it once.
     */
    public static void showErrorDialog(final Context context, String message, final OnDialogClick listener) {
        // A BadTokenException from show, raised when the host window can no longer display
        // dialogs, is printed and swallowed so the caller carries on without a dialog.
        try {
            final Dialog dialog = new Dialog(context, R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_error);
            TextView text = (TextView) dialog.findViewById(R.id.text);
            Button close = (Button) dialog.findViewById(R.id.close);
            text.setText(message);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (listener != null) listener.onErrorDialogClick();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) listener.onErrorDialogClick();
                }
            });
            if (context != null)
                dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the purchase path: stores item_type, shows the last GiabManager error on
     * Google Play builds hosted by a SATActivity, then fetches the product list from the
     * USER_PRODUCTS URL with the task's cache type set to DISABLED.
     */
    public static void subscribe(final Context context, final MediaStreaming streaming, final OnCreateSubscriptionDialog dialog, final SubscribeTask.OnSubscribe subscribeListener, PRODUCT_LIST_ITEM_TYPE item_type) {
        productItemType = item_type;
        if (Data.store == DESTINATION_STORE.GOOGLE_PLAY && context instanceof SATActivity && GiabManager.ERROR_STRING != null && !GiabManager.ERROR_STRING.isEmpty())
            ToastManager.showToast(context, GiabManager.ERROR_STRING);

        new GetProductTask(context, new GetProductTask.GetProduct() {
            @Override
            public void getProduct(List<Product> products) {
                // An empty list offers nothing to buy, so the user gets the data-not-updated
                // message and the caller's close callback runs as if the dialog had been closed.
                if (products.size() > 0)
                    showSubscriptionDialog(context, streaming, products, dialog, null, subscribeListener);
                else {
                    Data.d(this.getClass().getName(), "Verifica che esiste il nuovo Provisioning");
                    ToastManager.showToast(context, Data.getConfig(context).getMessages().getDataNotUpdated());
                    if (dialog != null) {
                        dialog.onCloseDialogClick();
                    }
                }
            }
        }, item_type).setCacheType(EngFileTask.CACHE_TYPE.DISABLED).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.USER_PRODUCTS)});
    }

    /**
     * Builds the full-screen product dialog; when reached from subscribe, click is null, so the
     * change-device path below passes a null OnDialogClick to ChangeDeviceTask.
     */
    private static void showSubscriptionDialog(final Context context, final MediaStreaming streaming, List<Product> products, final OnCreateSubscriptionDialog dialog, final OnDialogClick click, final SubscribeTask.OnSubscribe subscribeListener) {
        final Dialog subscriptionDialog = new Dialog(context, R.style.DialogStyle);
        if (subscriptionDialog.getWindow() != null)
            subscriptionDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        subscriptionDialog.setContentView(R.layout.dialog_provisioning_subscription);
        TextView title = (TextView) subscriptionDialog.findViewById(R.id.title);
        LinearLayout infoCosti = (LinearLayout) subscriptionDialog.findViewById(R.id.message_user_product);
        TextView message = (TextView) subscriptionDialog.findViewById(R.id.message);
        Button goToInfo = (Button) subscriptionDialog.findViewById(R.id.button_infocosti);
        TextView title_message = (TextView) subscriptionDialog.findViewById(R.id.title_message);

        // The cost-info box starts visible and is hidden again in the else branch unless every
        // condition below holds.
        if (infoCosti != null)
            infoCosti.setVisibility(View.VISIBLE);
        // The info box stays only when the config enables the user-products message, the list is
        // for ABB items and the saved preference says the user is already subscribed; each
        // configured text replaces the layout's text only when it is not null.
        if (Data.getConfig(context) != null && Data.getConfig(context).getProvisioning() != null && Data.getConfig(context).getProvisioning().getUserProductsMessage() != null && Data.getConfig(context).getProvisioning().getUserProductsMessage().isEnabled() && PRODUCT_LIST_ITEM_TYPE.ABB.equals(productItemType) && Preferences.getBoolean(context, PREFS.P_IS_SUBSCRIBED, false)) {
            if (Data.getConfig(context).getProvisioning().getUserProductsMessage().getTitleMessage() != null)
                title_message.setText(Data.getConfig(context).getProvisioning().getUserProductsMessage().getTitleMessage());
            if (Data.getConfig(context).getProvisioning().getUserProductsMessage().getMessage() != null)
                message.setText(Data.getConfig(context).getProvisioning().getUserProductsMessage().getMessage());
            if (Data.getConfig(context).getProvisioning().getUserProductsMessage().getTextButton() != null)
                goToInfo.setText(Data.getConfig(context).getProvisioning().getUserProductsMessage().getTextButton());
            // The info button opens the profile's info-costs section and then cancels this dialog.
            goToInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationManager.selectItem(context, SECTION.PROFILE, SUBSECTION.INFO_COSTS, COMMAND.OPEN, "");
                    subscriptionDialog.cancel();
                }
            });
        } else {
            if (infoCosti != null)
                infoCosti.setVisibility(View.GONE);
        }
        Button close = (Button) subscriptionDialog.findViewById(R.id.close);
        Button btnAskPin = (Button) subscriptionDialog.findViewById(R.id.insert_pin);
        // The PIN button starts hidden; only a caller can reveal it, through the button handed to
        // onCreateDialog.
        btnAskPin.setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) subscriptionDialog.findViewById(R.id.list);
        list.setAdapter(new ProductAdapter(context, products, new ProductAdapter.OnProductSelected() {
            @Override
            public void onProductSelected(Product product) {
                // A product that is not buyable only raises a toast, and the dialog stays open for
                // another choice.
                if (product.isBuyable()) {
                    // Clears any previous pay-per-view match id and then sets one derived from
                    // this product.
                    PayPerViewManager.get().setMatchIdPayPerView(null);
                    PayPerViewManager.get().setMatchIdPayPerViewByProduct(product);
                    // Google Play builds whose cached isTim flag is false buy through in-app
                    // billing; every other case subscribes through the server subscription URL for
                    // the product id.
                    if (Data.store == DESTINATION_STORE.GOOGLE_PLAY && !ProvisioningIsTimCache.get().get(context).isTim()) {
                        // Only these activity types carry a GiabManager. With any other context,
                        // or a null manager, nothing happens and the dialog stays open.
                        if (context instanceof SATActivity || context instanceof NexPlayerActivity) {
                            SATActivity activity = (SATActivity) context;
                            GiabManager giabManager = activity.getGiabManager();
                            if (giabManager != null) {
                                // When GiabManager is not active, the configured
                                // playServicesNotInstalled message is shown if present and the
                                // dialog is cancelled instead of starting a purchase.
                                if (GiabManager.isActive()) {
                                    new GiabPurchaseFlow(context, activity, giabManager, product.getProductID(), product.getTypeProd(), subscriptionDialog, subscribeListener).startSetup();
                                } else {
                                    if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getGiabErrors() != null) {
                                        String giabError = Data.getConfig(context).getMessages().getGiabErrors().get("playServicesNotInstalled");
                                        if (giabError != null)
                                            ToastManager.showToast(context, giabError);
                                    }
                                    subscriptionDialog.cancel();
                                }
                            }
                        }
                    } else {
                        // The dialog and listener go to SubscribeTask, which calls the product's
                        // subscription URL on the thread pool.
                        new SubscribeTask(context, subscriptionDialog, streaming, subscribeListener, product).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getSubscriptionUrl(context, product.getProductID())});
                    }
                } else {
                    ToastManager.showToast(context, Data.getConfig(context).getMessages().getProductNotBuyable());
                }
            }
        }));
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The caller hook runs after the list is bound but before the button listeners are set and
        // before show, so the caller can still change the title or reveal the PIN button.
        if (dialog != null) {
            dialog.onCreateDialog(subscriptionDialog, title, btnAskPin);
        }
        // Outside VideoPlayerActivity, the cancel listener below also calls onCloseDialogClick, so
        // one tap on close notifies the caller twice; inside it, only this handler does.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriptionDialog.cancel();
                if (dialog != null)
                    dialog.onCloseDialogClick();
            }
        });

        // In VideoPlayerActivity this dialog stays open under the change-device dialog; elsewhere
        // it is cancelled first.
        if (btnAskPin != null) {
            btnAskPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(context instanceof VideoPlayerActivity))
                        subscriptionDialog.cancel();
                    showChangeDeviceDialog(context, click, streaming, subscribeListener);
                }
            });
        }
        // Any cancel, including the one from the info button, notifies the caller except when
        // hosted by VideoPlayerActivity.
        subscriptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!(context instanceof VideoPlayerActivity) && dialog != null)
                    dialog.onCloseDialogClick();
            }
        });

        // Because && binds tighter than ||, the dialog is shown for a running SATActivity or for
        // any NexPlayerActivity, and is otherwise built but never displayed. Setting it
        // non-cancelable makes the close button the only way the user can dismiss it.
        if (context instanceof SATActivity && ((SATActivity) context).isRunning() || context instanceof NexPlayerActivity) {
            subscriptionDialog.setCancelable(false);
            subscriptionDialog.show();
        }
    }

    /**
     * Asks for the PIN that moves the subscription to this device; an empty field only shows a
     * toast, otherwise ChangeDeviceTask calls the PIN URL built from the typed text and gets this
     * dialog, click and the subscription listener.
     */
    public static void showChangeDeviceDialog(final Context context, final OnDialogClick click, final MediaStreaming streaming, final SubscribeTask.OnSubscribe subscribeListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        if (dialog.getWindow() != null)
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_provisioning_pin);
        TextView message = (TextView) dialog.findViewById(R.id.text);
        final EditText text = (EditText) dialog.findViewById(R.id.pin);
        Button close = (Button) dialog.findViewById(R.id.close);
        Button send = (Button) dialog.findViewById(R.id.send);
        message.setText(Data.getConfig(context).getMessages().getChangeDeviceMessage());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing inside VideoPlayerActivity also finishes the player.
                dialog.cancel();
                if (context instanceof VideoPlayerActivity)
                    ((VideoPlayerActivity) context).finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text.getText().toString().isEmpty())
                    ToastManager.showToast(context, "Nessun PIN inserito");
                else {
                    new ChangeDeviceTask(context, dialog, click, streaming, subscribeListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getPinUrl(context, text.getText().toString())});
                }
            }
        });
        // The empty cancel listener means back press or an outside touch just dismisses this
        // dialog, without finishing VideoPlayerActivity as the close button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Confirms sending a PIN; send starts SendPinTask on the SENDPIN URL with this dialog attached
     * and does not close the dialog itself.
     */
    public static void showAskPinDialog(final Context context, final SubscribeTask.OnSubscribe subscribeListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_provisioning);
        TextView tv = (TextView) dialog.findViewById(R.id.text);
        Button close = (Button) dialog.findViewById(R.id.close);
        Button send = (Button) dialog.findViewById(R.id.send);
        tv.setText(Data.getConfig(context).getMessages().getSendPinMessage());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendPinTask(context, subscribeListener).setDialog(dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.SENDPIN)});
            }
        });
        dialog.show();
    }

    /**
     * Reuses the PIN-request layout, but confirming runs UnsubscribeTask on the UNSUBSCRIBE URL
     * with this dialog; closing makes no network call.
     */
    public static void showUnsubscribeDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_provisioning);
        TextView message = (TextView) dialog.findViewById(R.id.text);
        Button close = (Button) dialog.findViewById(R.id.close);
        Button send = (Button) dialog.findViewById(R.id.send);
        message.setText(Data.getConfig(context).getMessages().getUnsubscribeMessage());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UnsubscribeTask(context, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.UNSUBSCRIBE)});
            }
        });
        dialog.show();
    }

    /**
     * Runs one Google Play purchase in three steps: startSetup sets up GiabManager, onGiabSetup
     * launches the purchase, and onGiabPurchaseFinished caches the purchase and sends it for
     * receipt validation. The same instance is the listener for both callbacks, so it carries the
     * product, dialog and context across the whole sequence.
     */
    static class GiabPurchaseFlow implements GiabManager.OnGiabPurchaseFinishedListener, GiabManager.OnGiabSetupListener {
        private Context context;
        private final SATActivity activity;
        private final GiabManager giabManager;
        private final String productId;
        private SubscribeTask.OnSubscribe subscribeListener;
        private final Dialog dialog;
        /**
         * Product type string; a value equal to the SUBS store type's name selects the
         * subscription flow, and any other value selects the one-off flow. onGiabSetup calls
         * equals on it, so it must not be null.
         */
        private String storeType;

        GiabPurchaseFlow(Context context, SATActivity activity, GiabManager giabManager, String productId, String storeType, Dialog dialog, SubscribeTask.OnSubscribe subscribeListener) {
            this.context = context;
            this.activity = activity;
            this.giabManager = giabManager;
            this.productId = productId;
            this.subscribeListener = subscribeListener;
            this.dialog = dialog;
            this.storeType = storeType;
        }

        public void startSetup() {
            giabManager.setup(this);
        }

        @Override
        public void onGiabSetup(GiabManager.GiabResult result) {
            Data.d(this.getClass().getName(), "Setup finished.");

            // A failed setup ends the flow here with no purchase; a toast appears only when the
            // result asks for one, and the subscription dialog is left as it is.
            if (!result.isSuccess()) {
                // There was a problem.
                Data.e(getClass().getName(), "Problem setting up: " + result);
                if (result.isToastToShow())
                    ToastManager.showToast(context, result.toString());
                return;
            }

            Data.d(this.getClass().getName(), "Setup successful. Purchasing procedure starting.");
            // Both launch calls pass the same request code and an empty payload string.
            if (storeType.equals(PURCHASE_STORE_TYPE.SUBS.getName()))
                giabManager.launchSubscriptionPurchaseFlow(activity, productId, 10209, this, "");
            else
                giabManager.launchPurchaseFlow(activity, productId, 10209, this, "");
        }

        @Override
        public void onGiabPurchaseFinished(GiabManager.GiabResult result, final GiabPurchase purchase) {
            Data.d(this.getClass().getName(), "Purchase finished: " + result + ", purchase: " + purchase);

            // On failure, only the shared GiabManager error string is shown, if set; nothing is
            // cached or sent to the server.
            if (result.isFailure()) {
                if (GiabManager.ERROR_STRING != null && !GiabManager.ERROR_STRING.isEmpty())
                    ToastManager.showToast(context, GiabManager.ERROR_STRING);
                Data.d(this.getClass().getName(), "Error purchasing: " + result);
            } else {
                Data.d(this.getClass().getName(), "Purchase successful.");
                // The purchase is cached before validation, so it is kept even if the server call
                // below fails or is skipped for lack of a configured URL.
                ProvisioningGiabPurchaseCache.get().save(context, purchase);

                // Validation runs only when the config supplies a receipt-store URL; the purchase
                // goes to GiabNotifyToServerTask as a one-item list, together with the dialog.
                if (Data.getConfig(context) != null && Data.getConfig(context).getProvisioning() != null && Data.getConfig(context).getProvisioning().getValidateReceiptStore() != null) {
                    ArrayList<GiabPurchase> purchasesList = new ArrayList<>();
                    purchasesList.add(purchase);
                    new GiabNotifyToServerTask(context, ValidateReceipt.class, new EngTask.OnTaskListener() {
                        @Override
                        public void onTaskSuccess(Object result, Type type, boolean inCache) {
                            if (result != null) {
                                ValidateReceipt response = (ValidateReceipt) result;
                                // Only an ok outcome for an inapp purchase changes local state; an
                                // ok subscription purchase changes nothing here.
                                if ("ok".equals(response.getOutcome())) {
                                    if (purchase.getItemType().equalsIgnoreCase("inapp")) {
                                        try {
                                            //aggiorno la cache con le partite comprate
                                            if (response.getUser() != null && response.getUser().getEnabledContentList() != null) {
                                                // Adds each enabled content id containing live_ to
                                                // the bought-matches cache, skipping all others; any
                                                // exception is printed and swallowed, so the consume
                                                // decision below still runs.
                                                for (String contentId : response.getUser().getEnabledContentList()) {
                                                    if (contentId.contains("live_"))
                                                        CacheMatchesManager.get().addMatchToBuyedList(contentId);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //solo per season ticket controlla che non sia da consumare
                                        if (Data.getConfig(SATApplication.getContext()) != null && Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume() != null && Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().size() > 0) {
                                            // A SKU mapped to false in the season-ticket map is
                                            // only flagged in preferences and not consumed, while
                                            // any other SKU, or one mapped to true, is consumed;
                                            // when the map is missing or empty, neither happens.
                                            if (Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().containsKey(purchase.getSku()) && !Data.getConfig(SATApplication.getContext()).getSeasonTicketConsume().get(purchase.getSku())) {
                                                //salva solo nelle shared preferences
                                                Preferences.setBoolean(SATApplication.getContext(), PREFS.U_SEASON_TICKET_SERVER_OK, true);
                                                Data.d(this.getClass().getName(), "skip prodotto da non consumare, salvato nelle shared preferences");
                                            } else { //altrimenti richiede il consume del prodotto che ha appena ricevuto
                                                Data.d(this.getClass().getName(), "server response:" + response.getOutcome() + "try to consume:" + purchase.toString());
                                                giabManager.consumeAsync(purchase, null);
                                            }
                                        }
                                    }
                                }


                            }
                        }

                        @Override
                        public void onTaskException(Exception exception) {
                            // A failed validation is only logged; the purchase cached above
                            // remains.
                            Data.d(this.getClass().getName(), "error Notify to server, exception" + exception.getMessage());
                        }
                    }, true, true, purchasesList, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Data.getConfig(context).getProvisioning().getValidateReceiptStore()});
                }
            }
        }
    }
}
