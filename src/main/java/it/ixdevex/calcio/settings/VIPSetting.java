/*
 * Lets the user enter a promo code as three four-character fields in a dialog and redeems it in
 * two network steps. Text watchers copy each field into codeParts, move focus forward when a field
 * reaches four characters and restyle the send button when all three are full. Send joins the
 * parts and hands the code to ProvisioningChecker, whose subscription check runs a UserStatusTask;
 * on success SubscriptionListener starts PromoCodeTask against the promo code URL, whose listener
 * reports the outcome by toast and clears the fields. onSettingClick must set the shared context
 * before any of this runs.
 */
package it.ixdevex.calcio.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.ProvisioningManager;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class VIPSetting extends Setting {

    private Button sendButton;
    private EditText firstField, secondField, thirdField;
    /**
     * Current text of the vip1, vip2 and vip3 fields, in that order; both sending and the filled
     * button style need each entry to be exactly four characters long.
     */
    private String[] codeParts = new String[3];
    /**
     * Set on each click and read by the watchers, SubscriptionListener and ProvisioningChecker, so
     * onSettingClick has to run before any of them.
     */
    private Context context;

    public VIPSetting(Context context) {
        super("Inserisci codice promo", "");
    }

    @Override
    public void onSettingClick(Context context, View view) {
        this.context = context;
        showVipDialog(context);
    }

    /**
     * Inflates a new dialog on every call and repoints the field and button references at it, so
     * watchers and tasks started later act on the most recent dialog.
     */
    private void showVipDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);

        dialog.setContentView(R.layout.dialog_provisioning_vip_code);

        firstField = (EditText) dialog.findViewById(R.id.vip1);
        secondField = (EditText) dialog.findViewById(R.id.vip2);
        thirdField = (EditText) dialog.findViewById(R.id.vip3);
        sendButton = (Button) dialog.findViewById(R.id.send);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        VipCodeWatcher watcher1 = new VipCodeWatcher(firstField);
        VipCodeWatcher watcher2 = new VipCodeWatcher(secondField);
        VipCodeWatcher watcher3 = new VipCodeWatcher(thirdField);

        firstField.addTextChangedListener(watcher1);
        secondField.addTextChangedListener(watcher2);
        thirdField.addTextChangedListener(watcher3);

        // Reset on every open: the array starts as nulls, and the send check calls length() on
        // each entry even if no watcher has fired; this also keeps a previous dialog's parts from
        // carrying over.
        codeParts[0] = "";
        codeParts[1] = "";
        codeParts[2] = "";

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when all three parts have four characters, giving a twelve-character
                // code; otherwise an incomplete-code toast is shown and nothing is sent.
                if (codeParts[0].length() == 4 && codeParts[1].length() == 4 && codeParts[2].length() == 4) {
                    new ProvisioningChecker(new String(codeParts[0] + codeParts[1] + codeParts[2])).setupProvisioning(context);
                } else {
                    ToastManager.showToast(context, Data.getConfig(context).getMessages().getVipCodeInsertedNotComplete());
                }
            }
        });

        dialog.show();

    }

    /**
     * watcher with textListeners used to follow code inserted
     */
    class VipCodeWatcher implements TextWatcher {
        private View inputView;

        private VipCodeWatcher(View inputView) {
            this.inputView = inputView;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start + count is where the inserted text ends, so it equals 4 when the fourth
            // character is typed (start 3, count 1) or four are pasted into an empty field (start
            // 0, count 4). Focus then moves on; the third field has no next field.
            if (start + count == 4) {
                switch (inputView.getId()) {
                    case R.id.vip1:
                        secondField.requestFocus();
                        break;
                    case R.id.vip2:
                        thirdField.requestFocus();
                        break;
                }
            }
        }

        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // Runs after every edit, including setText("") from the tasks, so codeParts follows
            // the visible text and clearing the fields empties it.
            switch (inputView.getId()) {
                case R.id.vip1:
                    codeParts[0] = text;
                    break;
                case R.id.vip2:
                    codeParts[1] = text;
                    break;
                case R.id.vip3:
                    codeParts[2] = text;
                    break;
            }

            if (codeParts[0].length() == 4 && codeParts[1].length() == 4 && codeParts[2].length() == 4) {
                sendButton.setBackgroundResource(R.drawable.button_field);
                sendButton.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                sendButton.setBackgroundResource(R.drawable.button_selector);
                sendButton.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // Padding is set again because setting a background resource can replace the view's
            // padding with the drawable's own.
            sendButton.setPadding((int) context.getResources().getDimension(R.dimen.dimens_medium),
                    (int) context.getResources().getDimension(R.dimen.dimens_medium),
                    (int) context.getResources().getDimension(R.dimen.dimens_medium),
                    (int) context.getResources().getDimension(R.dimen.dimens_medium));
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * getPromoCode asincronous call that returns UserStatus object
     */
    class PromoCodeTask extends UserStatusTask {

        private Context context;
        private EditText[] promoFields;

        /**
         * Uses the same provisioning type as the subscription check but is given the promo code
         * URL when executed; promoFields are the three code fields it clears.
         */
        public PromoCodeTask(Context context, EditText[] promoFields) {
            super(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION);
            this.context = context;
            this.promoFields = promoFields;

            setListener(new PromoCodeListener());
        }

        class PromoCodeListener implements EngTask.OnTaskListener {

            @Override
            public void onTaskSuccess(Object model, Type responseType, boolean isModified) {
                // A null model does nothing. A null outcome gives the promo code error toast;
                // outcome "ok" with an expiration date gives the success toast and clears the
                // fields; any other outcome, including "ok" without a date, gives the provisioning
                // error toast.
                if (model != null) {

                    UserStatus userstatus = (UserStatus) model;

                    if (userstatus.getOutcome() != null) {
                        if (userstatus.getOutcome().equals("ok") && userstatus.getUser().getExpirationDate() != null) {
                            // The {EXPIRING_DATE} placeholder in the configured message becomes
                            // the expiration date formatted as day/month/year with 24-hour time.
                            ToastManager.showLongToast(context, Data.getConfig(context).getMessages().getVipCodeSuccess().replace("{EXPIRING_DATE}", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(userstatus.getUser().getExpirationDate())));

                            for (EditText field : promoFields) {
                                field.setText("");
                            }
                        } else {
                            ToastManager.showLongToast(context, Data.getConfig(context).getMessages().getProvisioningError());
                        }
                    } else {
                        ToastManager.showLongToast(context, Data.getConfig(context).getMessages().getVipCodeError());
                    }


                }
            }

            @Override
            public void onTaskException(Exception error) {
                // Clearing the fields also empties codeParts through the watchers and restores the
                // unfilled button style; the first field then gets focus for a new attempt.
                for (EditText field : promoFields) {
                    field.setText("");
                }
                promoFields[0].requestFocus();
            }
        }
    }

    /**
     * listener for the setupProvisioning in VipSetting
     */
    class SubscriptionListener implements EngTask.OnTaskListener {

        private String promoCode;

        public SubscriptionListener(String code) {
            this.promoCode = code;
        }

        /**
         * Starts the promo code request only after the subscription check succeeds, reusing the
         * code captured at send time; without a context nothing is sent.
         */
        @Override
        public void onTaskSuccess(Object model, Type responseType, boolean isModified) {
            if (context != null)
                new PromoCodeTask(context, new EditText[]{
                        firstField,
                        secondField,
                        thirdField
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getPromoCodeUrl(context, promoCode));
        }

        /**
         * A failed subscription check is ignored: no toast is shown and the dialog keeps its
         * input.
         */
        @Override
        public void onTaskException(Exception error) {

        }
    }

    /**
     * Used to check if the user has the package of the promoCode or not
     * (used in vipSetting)
     */
    public class ProvisioningChecker extends ProvisioningManager {

        private String code;

        public ProvisioningChecker(String code) {
            this.code = code;
        }

        /**
         * Overrides the manager's status hook: ignores type, queries the subscription check URL
         * and chains to SubscriptionListener with this checker's code.
         */
        @Override
        protected void checkStatus(String type) {
            new UserStatusTask(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION)
                    .setListener(new SubscriptionListener(code))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[]{UrlManager.get().getUrl(context,
                                    PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION)
                            });
        }

        /**
         * Sends the promo code request directly, without the subscription check, using the same
         * three fields that SubscriptionListener uses.
         */
        protected void goToContents() {
            new PromoCodeTask(context, new EditText[]{
                    firstField,
                    secondField,
                    thirdField
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getPromoCodeUrl(context, code));
        }
    }
}
