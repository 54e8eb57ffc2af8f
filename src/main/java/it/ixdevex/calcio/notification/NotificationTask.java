/*
 * Runs one push-notification sync on a background thread. onPreExecute may show a blocking
 * progress dialog, and doInBackground builds the POST parameters, using applyOperation for every
 * operation except CHANGE_REG_ID. It posts them to the URL kept in the preference the operation
 * names, then updates NotificationCache and the preferences on success. onPostExecute closes the
 * dialog and hands the code to the listener. The second constructor fixes the operation to
 * CHANGE_REG_ID and never shows the dialog, since showProgressDialog keeps its default false.
 */
package it.ixdevex.calcio.notification;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncBean;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncItemBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the push-notification settings to the server: the cached settings with the requested
 * change applied (SYNCH sends them as they are), or, for CHANGE_REG_ID, the old and the new
 * registration id. The cache takes the change only once the server answered 200, and takes the
 * server's settings when its reply asks to overwrite. The listener gets the HTTP code, 0 when no
 * answer came.
 */
public class NotificationTask
                extends
                AsyncTask<Boolean, Void, Integer>
{

    private Context                         context;
    /**
     * Stays null with the CHANGE_REG_ID constructor, whose path never calls applyOperation.
     */
    private NOTIFICATION_TYPE               type;
    private NOTIFICATION_OPERATION          operation;
    private boolean                         showProgressDialog;
    private String                          oldRegId;
    private String                          newRegId;
    /**
     * Created only when showProgressDialog is true; onPostExecute closes it if it is still
     * showing.
     */
    protected Dialog                        progDialog;
    private OnNotificationTaskFinished      listener;

    /**
     * Called on the main thread with the HTTP code, or 0 when the request threw or returned no
     * response.
     */
    public interface OnNotificationTaskFinished {
        void onNotificationTaskFinished(Integer result);
    }

    /**
     * A null type with CHANGE_SUBSCRIBE only sends the new favourite team.
     */
    public NotificationTask(Context context, NOTIFICATION_TYPE type, boolean showProgressDialog, NOTIFICATION_OPERATION operation, OnNotificationTaskFinished listener) {
        this.context = context;
        this.type = type;
        this.showProgressDialog = showProgressDialog;
        this.operation = operation;
        this.listener = listener;
    }

    public NotificationTask(Context context, String oldRegId, String newRegId, OnNotificationTaskFinished listener) {
        this.context = context;
        this.oldRegId = oldRegId;
        this.newRegId = newRegId;
        this.operation = NOTIFICATION_OPERATION.CHANGE_REG_ID;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog cannot be cancelled, so the user waits until onPostExecute closes it.
        if (showProgressDialog)
        {
            progDialog = new Dialog(context, R.style.DialogStyle);
            progDialog.setContentView(R.layout.dialog_provisioning_loading);
            ((TextView) progDialog.findViewById(R.id.text)).setText(Data
                            .getConfig(context).getMessages()
                            .getProvisioningLoading());
            progDialog.setCancelable(false);
            progDialog.show();
        }
    }

    @Override
    protected Integer doInBackground(Boolean... params)
    {
        Map<String, String> request = new HashMap<>();
        request.put("operation", operation.getName());
        String settings = null;
        // settings stays null on this branch, which later keeps a 200 answer from touching the
        // cache.
        if (operation == NOTIFICATION_OPERATION.CHANGE_REG_ID)
        {
            request.put("oldRegId", oldRegId);
            request.put("newRegId", newRegId);
        }
        else
        {
            // Computed before the request, so the JSON the cache saves on success is exactly the
            // JSON that was sent.
            settings = applyOperation();
            request.put("regId", GCMRegistrar.getRegistrationId(context.getApplicationContext()));
            request.put("settings", settings);
        }

        try
        {
            // The URL defaults to "" when its preference is unset; the parameters go in the POST
            // body.
            Response response = new HttpManager().request(Preferences.getString(context, operation.getPreferences(), ""),
                            HttpManager.REQUEST_METHOD.POST, HttpManager.POST_PARAMS_PLACE.BODY, request);
            if (response == null)
                return 0;
            // Example: SUBSCRIBE for a type answered 200 parses the reply, saves either the reply
            // body or the sent settings, and then copies that type's active flag into its
            // preference.
            if (response.getResponseCode() == 200 && settings != null)
            {
                // A body Gson cannot parse lands in the catch below, so the task returns 0 and the
                // cache keeps its old settings.
                PushNotificationSyncBean reply = new Gson().fromJson((String) response.getContent(), PushNotificationSyncBean.class);
                NotificationCache.getInstance().save(context, reply != null && reply.isOverwriteCache() ? (String) response.getContent() : settings);
                // The preference mirrors the cached item, so after an overwriting reply it follows
                // the server's value rather than the requested one.
                if (type != null)
                    Preferences.setBoolean(context, type.getPreferences(), NotificationCache.getInstance().getItem(context, type).isActive());
                // The server now knows this registration id; a later new id must be sent as a change.
                Preferences.setBoolean(context, PREFS.N_IS_FIRST_REG_ID, false);
            }
            // Any code other than 200 is passed on without changing the cache.
            return response.getResponseCode();
        }
        catch (IOException | JsonParseException e)
        {
            // Only these two exceptions are caught; the failure is logged and reported as 0.
            Data.e(getClass().getName(), "Notification " + operation.getName() + " failed: " + e.getMessage());
            return 0;
        }
    }

    /**
     * The cached settings as JSON with this task's change applied; the cache itself is untouched.
     */
    private String applyOperation()
    {
        Gson gson = new Gson();
        // Gson yields null for a null or empty cached string, hence the fresh bean below.
        PushNotificationSyncBean settings = gson.fromJson(NotificationCache.getInstance().get(context), PushNotificationSyncBean.class);
        if (settings == null)
            settings = new PushNotificationSyncBean();
        // The favourite team is refreshed from preferences on every operation, SYNCH included.
        settings.setTeam(Preferences.getString(context, PREFS.U_MYTEAM, ""));
        // SYNCH, or a null type, leaves every per-type item as it was cached.
        if (type != null && operation != NOTIFICATION_OPERATION.SYNCH)
        {
            PushNotificationSyncItemBean item = null;
            // Items are matched by type name, and the first match wins.
            for (PushNotificationSyncItemBean i : settings.getPn())
            {
                if (type.getName().equals(i.getType()))
                {
                    item = i;
                    break;
                }
            }
            // A type not yet in the cache is appended, so the change is still sent.
            if (item == null)
            {
                item = new PushNotificationSyncItemBean();
                item.setType(type.getName());
                settings.getPn().add(item);
            }
            // Any operation other than UNSUBSCRIBE turns the type on.
            item.setActive(operation != NOTIFICATION_OPERATION.UNSUBSCRIBE);
        }
        return gson.toJson(settings);
    }

    @Override
    protected void onPostExecute(Integer responseCode)
    {
        super.onPostExecute(responseCode);
        // The dialog is null when it was never shown.
        if (progDialog != null && progDialog.isShowing())
        {
            progDialog.cancel();
        }
        if (listener != null)
            listener.onNotificationTaskFinished(responseCode);
    }
}
