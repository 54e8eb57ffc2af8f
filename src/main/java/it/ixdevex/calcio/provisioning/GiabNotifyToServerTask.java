/*
 * Sends each Google in-app purchase to a validation server by POST and applies the answer on the
 * device. doInBackground walks the purchases in order and retries each one with a doubling sleep
 * after network or parse failures, for as long as the static retryToServer flag stays true. An
 * "ok" outcome saves the user status, can clear the cached purchases, records enabled live content
 * and may start a pending pay-per-view match; any other outcome stores a readable error.
 * onPostExecute then closes the dialog, shows the stored error and calls the finish and subscribe
 * listeners. The error text is also copied into GiabManager.ERROR_STRING.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.GiabPurchase;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.Bean.provisioning.ValidateReceipt;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.Utils.VideoLiveUtil;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.cacheMatchBuyed.PayPerViewManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.provisioning.cache.ProvisioningGiabPurchaseCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiabNotifyToServerTask extends EngJsonTask {
    private final List<GiabPurchase> purchases;

    /**
     * Set when any ok answer reports a SUB customer status; only then is the subscribe listener
     * called.
     */
    private boolean subscribed = false;
    /**
     * Holds the error shown as a toast after the run; once a network failure has set it, later
     * network failures keep that first text.
     */
    private String errorMessage;
    private Map<String, String> errorMessages;
    private boolean hasErrorMessages;
    private Dialog progressDialog;
    private boolean deleteCacheOnSuccess;
    private final boolean limitAttempts;
    private Context context;
    private OnGiabNotifyToServerTaskFinish finishListener;
    private SubscribeTask.OnSubscribe subscribeListener;
    public static final String RESTORE_GENERIC_ERROR = "restoreGenericError";
    /**
     * Static, so every instance shares it; each constructor resets it to true, and setting it to
     * false elsewhere stops the retry loop after the current attempt.
     */
    public static boolean retryToServer = true;

    public static boolean isRetryToServer() { return retryToServer; }
    public static void setRetryToServer(boolean retryToServer) { GiabNotifyToServerTask.retryToServer = retryToServer; }

    public GiabNotifyToServerTask(Context context, Type type, EngTask.OnTaskListener onTaskListener, boolean limitAttempts, boolean deleteCacheOnSuccess, ArrayList<GiabPurchase> purchases, Dialog progressDialog) {
        super(context, type, onTaskListener);
        this.context = context;
        this.purchases = purchases;
        this.limitAttempts = limitAttempts;
        this.deleteCacheOnSuccess = deleteCacheOnSuccess;
        this.hasErrorMessages = false;
        this.errorMessage = null;
        this.progressDialog = progressDialog;
        GiabNotifyToServerTask.setRetryToServer(true);
    }

    @Override
    protected ValidateReceipt doInBackground(String... url) {
        Data.logDebug(getClass().getName(), "Starting notify to server.");
        ValidateReceipt validateReceipt = null;

        // Messages from the config map take precedence; without them, error codes are looked up as
        // Android string resource names.
        if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getProvisioningErrors() != null) {
            hasErrorMessages = true;
            errorMessages = Data.getConfig(context).getMessages().getProvisioningErrors();
        }


        Data.logDebug("ENGURLTASK", url[0]);

        // The back-off starts at the configured value and is never reset, so with 1000 ms the
        // waits run 1000, 2000, 4000, carrying on across purchases.
        long backOffTimeMilliSeconds = Data.getConfig(context).getEngBackOffMillisecs();

        if(!limitAttempts) {
            Data.getConfig(context).getMaxAttemptsToContactEngServer();
        }


        for(int index = 0; index < purchases.size(); index++) {

            // Each pass ends with break after an ok or error answer; only exceptions and null
            // results loop again.
            while (retryToServer) {
                try {
                    validateReceipt = requestValidation(url[0], index);

                    // error
                    if (validateReceipt == null) {
                        // A null parse result, such as from empty content, repeats the request at
                        // once without waiting.
                        continue;
                    }

                    final String outcome = validateReceipt.getOutcome();

                    if ("ok".equals(outcome)) {
                        Data.logDebug(getClass().getName(), "server response: ok");

                        // giab notify finished with success
                        GiabManager.ERROR_STRING = "";

                        if (validateReceipt.getUser() != null && validateReceipt.getUser().getStatus() == CUSTOMER_STATUS.SUB) {
                            subscribed = true;
                        }

                        final UserStatus userStatus = new UserStatus();
                        userStatus.setUser(validateReceipt.getUser());

                        ProvisioningUserCache.get().save(context, userStatus);

                        // Callers pass deleteCacheOnSuccess to drop the stored purchases once the
                        // server has accepted them.
                        if (deleteCacheOnSuccess) {
                            ProvisioningGiabPurchaseCache.get().delete(context);
                        }
                        Data.logDebug(getClass().getName(), "Removing error string " + GiabManager.ERROR_STRING);

                        try {
                            // Each enabled content ID containing "live_" is recorded as a bought
                            // match; an exception here is logged and does not stop the run.
                            if(userStatus.getUser().getEnabledContentList()!=null){
                                for(String enableContent :userStatus.getUser().getEnabledContentList()){
                                    if(enableContent.contains("live_")) {
                                        CacheMatchesManager.get().addMatchToBuyedList(enableContent);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // A pending pay-per-view ID other than "pacchetto" names one match:
                            // the first MATCH carousel item whose status is LIVE and whose Opta ID
                            // equals it is played. The "pacchetto" case opens the LIVE section
                            // when home is live. The pending ID is cleared on every path,
                            // including a thrown error, so it acts once.
                            if(PayPerViewManager.get().getMatchIdPayPerView()!=null){
                                if(!PayPerViewManager.get().getMatchIdPayPerView().equals("pacchetto")){
                                    for (Carouselable item: Data.home.getSatTvItems()){
                                        if(item.getCarouselType() == CAROUSEL_TYPE.MATCH) {
                                            if (((MediaStreaming) item).getMatchStatus().equals("LIVE") && ((MediaStreaming) item).getOptaId().equals(PayPerViewManager.get().getMatchIdPayPerView())) {
                                                VideoLiveUtil.get().startPlay(context, (MediaStreaming) item);
                                                PayPerViewManager.get().setMatchIdPayPerView(null);
                                                break;
                                            }
                                        }
                                    }
                                    PayPerViewManager.get().setMatchIdPayPerView(null);
                                }else{
                                    if(Data.home.isLive())
                                        NavigationManager.selectItem(context, SECTION.LIVE, null, COMMAND.OPEN, null);
                                    PayPerViewManager.get().setMatchIdPayPerView(null);
                                }
                            }
                        }catch (Throwable e){
                            e.printStackTrace();
                            PayPerViewManager.get().setMatchIdPayPerView(null);
                        }

                    }

                    else {
                        String errorMsg;
                        // With config messages, an unknown code gives null and keeps any earlier
                        // errorMessage; otherwise the code is used as a string resource name.
                        if (hasErrorMessages) {
                            errorMsg = errorMessages.get(validateReceipt.getErrorCode());
                        } else {
                            int errorIdentifier = context.getResources().getIdentifier(validateReceipt.getErrorCode(), "string", context.getPackageName());
                            errorMsg = context.getResources().getString(errorIdentifier);
                        }
                        if (errorMsg != null) {
                            errorMessage = errorMsg;
                        }

                        // giab notify finished with an error
                        if (errorMessage != null) {
                            GiabManager.ERROR_STRING = errorMessage;
                            Data.logDebug(getClass().getName(), "Saving error string " + errorMessage);
                        }
                    }
                    // Any answer, ok or not, ends the retries for this purchase and moves on to
                    // the next index.
                    break;
                } catch (IOException | JsonParseException e) {
                    // The generic HTTP message comes from config when present, else from the
                    // string resource with the same name.
                    if (errorMessage == null) {
                        if (hasErrorMessages && errorMessages.get("httpGenericError") != null) {
                            errorMessage = errorMessages.get("httpGenericError");
                        } else {
                            int errorIdentifier = context.getResources().getIdentifier("httpGenericError", "string", context.getPackageName());
                            errorMessage = context.getResources().getString(errorIdentifier);
                        }
                    }
                    if (errorMessage != null) {
                        GiabManager.ERROR_STRING = errorMessage;
                        Data.logDebug(getClass().getName(), "Saving error string" + errorMessage + " on prefs");
                    }

                    try {
                        // An interruption is logged and the thread's interrupt flag is set again.
                        Thread.sleep(backOffTimeMilliSeconds);
                    } catch (InterruptedException ie) {
                        Data.logDebug("REGISTER", "Thread interrupted: abort remaining retries!");
                        Thread.currentThread().interrupt();
                    }
                    backOffTimeMilliSeconds *= 2;
                }
            }
        }

        // Only the answer for the last purchase handled is returned; it is null if that purchase
        // never got a parsed answer.
        return validateReceipt;
    }


    /**
     * A missing response or any status other than 200 becomes an IOException, so the caller
     * retries it like a network error; a malformed body is logged and rethrown as
     * JsonParseException.
     */
    private ValidateReceipt requestValidation(String url, int index) throws IOException, JsonParseException {

        final HttpManager httpManager = new HttpManager();

        final Response response = httpManager.request(
                url,
                HttpManager.REQUEST_METHOD.POST,
                HttpManager.POST_PARAMS_PLACE.BODY,
                buildRequestParams(purchases.get(index)));
        // Dates in the answer are expected to carry a numeric zone offset after the seconds.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        if (response != null && response.getResponseCode() == 200) {

            String content = (String)response.getContent();

            try {
                return gson.fromJson(content, ValidateReceipt.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Returns null for a null purchase. deviceType is added only when context is non-null and
     * follows the isTablet boolean resource; the device ID comes from preferences and may be null.
     */
    private Map<String, String> buildRequestParams(GiabPurchase purchase) {
        if (purchase != null) {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", Preferences.getString(context, PREFS.U_DEVICE_ID, null));
            params.put("packageName", purchase.getPackageName());
            params.put("subscriptionId", purchase.getSku());
            params.put("token", purchase.getToken());
            params.put("json", purchase.getOriginalJson());
            params.put("signature", purchase.getSignature());
            params.put("deviceBrand", Build.BRAND);
            params.put("deviceModel", Build.MODEL);
            if (context != null) {
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    params.put("deviceType", "TABLET");
                } else {
                    params.put("deviceType", "SMARTPHONE");
                }
            }
            params.put("osName", "ANDROID");
            params.put("osVersion", Build.VERSION.RELEASE);

            return params;
        } else {
            return null;
        }
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The dialog is cancelled here rather than in doInBackground, so it stays up through every
        // retry.
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        if(errorMessage != null) {
            ToastManager.showToast(context, errorMessage);
        }
        if(finishListener != null) {
            finishListener.onGiabNotifyToServerTaskFinish();
        }

        // The subscribe callback needs both a listener and at least one ok answer with SUB status.
        if(subscribeListener != null && subscribed) {
            subscribeListener.onSubscribe();
        }
    }

    /**
     * Returns this so the setters can be chained before the task runs.
     */
    public GiabNotifyToServerTask setOnGiabNotifyToServerTaskFinish(OnGiabNotifyToServerTaskFinish finishListener) {
        this.finishListener = finishListener;

        return this;
    }

    public GiabNotifyToServerTask setOnSubscribe(SubscribeTask.OnSubscribe subscribeListener) {
        this.subscribeListener = subscribeListener;

        return this;
    }

    public interface OnGiabNotifyToServerTaskFinish {
        void onGiabNotifyToServerTaskFinish();
    }

}
