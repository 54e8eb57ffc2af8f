/*
 * Updates the locally cached video-goal notification settings for a single match, adding or
 * removing it, and then reports the outcome. onPreExecute can show a non-cancelable loading
 * dialog. doInBackground changes the JSON held by NotificationCache through updateSubscription.
 * onPostExecute closes the dialog, shows a toast built from configured messages, and passes the
 * result code to the listener. This code makes no server call; only the cached JSON changes.
 */
package it.ixdevex.calcio.notification;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncBean;
import it.ixdevex.calcio.Bean.notifications.PushNotificationSyncItemBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingleMatchNotificationTask
                extends
                AsyncTask<String, Void, Integer>
{

    private Context                         context;
    private String                          matchId;
    private NOTIFICATION_OPERATION          operation;
    /**
     * Holds "Home - Away", which fills the {MATCH_DATA} placeholder in every result toast.
     */
    private String                          matchData;
    /**
     * Defaults to true. When false, no dialog is created and progDialog stays null, which
     * onPostExecute checks before cancelling.
     */
    private boolean                         showProgressDialog = true;
    protected Dialog                        progDialog;
    private NotificationTask.OnNotificationTaskFinished listener;


    public SingleMatchNotificationTask(Context context, NOTIFICATION_OPERATION operation, String matchId, String homeTeamName, String awayTeamName, NotificationTask.OnNotificationTaskFinished listener) {
        this.context = context;
        this.matchId = matchId;
        this.operation = operation;
        this.matchData = homeTeamName+" - "+awayTeamName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute()
    {

        super.onPreExecute();
        if (showProgressDialog)
        {
            progDialog = new Dialog(context, R.style.DialogStyle);
            progDialog.setContentView(R.layout.dialog_provisioning_loading);
            ((TextView) progDialog.findViewById(R.id.text)).setText(Data
                            .getConfig(context).getMessages()
                            .getProvisioningLoading());
            progDialog.setCancelable(false);
            if (context != null)
            {
                progDialog.show();
            }
        }
    }

    @Override
    protected Integer doInBackground(String... params)
    {
        // The cache update runs on the background thread. Every operation other than SUBSCRIBE
        // removes the match.
        updateSubscription(operation == NOTIFICATION_OPERATION.SUBSCRIBE);

        // Sulla risposta della notifica non si fa nulla, perci√≤ mi costruisco
        // una risposta a mano.
        Response response = new Response();
        // The code returned below is read back from this hand-built response, so the caller gets
        // the value set here.
        response.setResponseCode(200);
        int returnValue;
        try
        {
            returnValue = response.getResponseCode();
        }
        catch (JsonParseException e)
        {
            returnValue = 0;
        }
        return returnValue;
    }

    @Override
    protected void onPostExecute(Integer responseCode)
    {
        super.onPostExecute(responseCode);
        // The dialog is cancelled only if it was created and is still on screen.
        if (context != null && progDialog != null && progDialog.isShowing())
        {
            progDialog.cancel();
        }
        if (responseCode==200)
        {
            // Only SUBSCRIBE picks the subscribe wording. Every other operation falls to default
            // and gets the unsubscribe message.
            switch (operation)
            {
                case SUBSCRIBE:
                    ToastManager.showToast(context, Data.getConfig(context)
                                    .getMessages()
                                    .getSingleMatchNotificationSubscribeSuccess().replace("{MATCH_DATA}",matchData));
                    break;
                default:
                    ToastManager.showToast(context, Data.getConfig(context)
                                    .getMessages()
                                    .getSingleMatchNotificationUnsubscribeSuccess().replace("{MATCH_DATA}",matchData));
                    break;
            }
        }
        else
        {
            switch (operation)
            {
                case SUBSCRIBE:
                    ToastManager.showToast(context, Data.getConfig(context)
                                    .getMessages()
                                    .getSingleMatchNotificationSubscribeFailed().replace("{MATCH_DATA}",matchData));
                    break;
                default:
                    ToastManager.showToast(context, Data.getConfig(context)
                                    .getMessages()
                                    .getSingleMatchNotificationUnsubscribeFailed().replace("{MATCH_DATA}",matchData));
                    break;
            }
        }
        // The listener receives the same code that chose the toast, after the toast is shown.
        if (listener!=null)
            listener.onNotificationTaskFinished(responseCode);
    }

    /**
     * Returns this for chaining. It must be called before execute, because the flag is read in
     * onPreExecute.
     */
    public SingleMatchNotificationTask setShowProgressDialog(boolean showProgressDialog)
    {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    /**
     * Parses the cached JSON, finds the first item whose type equals the MATCH_VIDEOGOAL name,
     * changes its match list, and saves the whole object back. If Gson yields null (for example,
     * nothing stored) or no item has that type, nothing is written.
     */
    private void updateSubscription(boolean add)
    {
        String cache = NotificationCache.getInstance().get(context);
        Gson gson = new Gson(); 
        PushNotificationSyncBean obj = (PushNotificationSyncBean) gson.fromJson(cache, PushNotificationSyncBean.class);
        if (obj!=null) {
            // position follows the loop index so the matching item can be fetched again through
            // getPn().get(position).
            int position = 0;
            for (PushNotificationSyncItemBean i : obj.getPn()) {
                if(i.getType().equals(NOTIFICATION_TYPE.MATCH_VIDEOGOAL.getName())) {
                    List<String> ml = obj.getPn().get(position).getMatches();
                    // add appends even when the id is already listed, and remove drops only its
                    // first occurrence.
                    if (add)
                        ml.add(matchId);
                    else
                        ml.remove(matchId);
                    // Sorting is case-insensitive, so ids "a2" and "A1" end up in the order A1,
                    // a2.
                    Collections.sort(ml, new Comparator<String>() {
                        @Override
                        public int compare (String item1, String item2){
                            return compareMatches(item1, item2);
                        }
                        public int compareMatches(String item1, String item2 ){
                            return item1.compareToIgnoreCase((item2));
                        }
                    });
                    obj.getPn().get(position).setMatches(ml);
                    // The item stays active exactly while at least one match id remains; removing
                    // the last one switches it off.
                    obj.getPn().get(position).setActive((ml.isEmpty()) ? false : true);
                    String json = gson.toJson(obj);
                    NotificationCache.getInstance().save(context, json);
                    // Returning here stops at the first matching item, so later items of the same
                    // type are left unchanged.
                    return;
                }
                position++;
            }
        }
    }
}
