/*
 * On each broadcast, fetches the pre-match status for a match id from a configured URL and reports
 * the outcome through PreMatchEventBus. While the match is in pre-match, a static counter rises by
 * one per broadcast. When the counter reaches the popup period, a FeedPreMatchSuccessEvent is
 * posted and the counter resets. A finished pre-match, a failed fetch or missing config posts a
 * StopEvent instead. The counter and period are static so they survive across receiver instances,
 * and PreMatchEventBus.init must have run first or every post throws.
 */
package it.ixdevex.calcio.matchDetail.prematch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;

import java.lang.reflect.Type;

public class PreMatchReceiver extends BroadcastReceiver {

    /**
     * Static, so the count persists across receiver instances within the process.
     */
    private static int preMatchCounter; //counter polling
    /**
     * Threshold for the counter. It is replaced by the configured value whenever that value is
     * non-zero, and the last value is kept even if config later goes missing.
     */
    private static int popupPeriodMinutes = 5; //default passo polling
    private String matchId = "";


    @Override
    public void onReceive(Context context, Intent intent) {
        Data.d("prelivematch", "job + " + preMatchCounter);
        // Without the extra, matchId keeps its previous value on this instance; getString may give
        // null, which the check below catches.
        if (intent.hasExtra("matchId"))
            matchId = intent.getExtras().getString("matchId");

        // Each level of the config chain may be null, so all are checked before the URL is read
        // for the request below.
        if (matchId != null && Data.getConfig(FacebookSdk.getApplicationContext()) != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchStatusURL() != null) {

            // Runs on AsyncTask's thread pool executor. The request URL is the configured status
            // URL with matchId substituted for the {matchId} placeholder.
            new EngJsonTask(FacebookSdk.getApplicationContext(), PreMatchStatus.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object o, Type type, boolean fromLocalPersistence) {
                    // A null result posts nothing and leaves the counter unchanged.
                    if (o != null) {

                        PreMatchStatus p = (PreMatchStatus) o;

                        if (p.isPreMatch()) {
                            if (Data.getConfig(FacebookSdk.getApplicationContext()) != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes() != 0) {
                                popupPeriodMinutes = Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes();
                            }
                            Data.d(getClass().getName(), "partita in prelive");
                            // With period 5, the counter climbs from 0 to 5 over five pre-match
                            // broadcasts. The sixth broadcast finds 5 >= 5, posts and resets to 0,
                            // so an event is posted on every sixth broadcast.
                            if (preMatchCounter >= popupPeriodMinutes) {
                                PreMatchEventBus.getEventBus().post(new FeedPreMatchSuccessEvent(p));
                                preMatchCounter = 0;
                            } else {
                                preMatchCounter++;
                            }

                        } else {
                            Data.d(getClass().getName(), "fine prelive");
                            // Unlike the failure path, this branch does not reset the counter.
                            PreMatchEventBus.getEventBus().post(new StopEvent());
                        }


                    }
                }

                @Override
                public void onTaskException(Exception e) {
                    // A fetch failure ends the pre-match flow and also restarts the count from
                    // zero.
                    PreMatchEventBus.getEventBus().post(new StopEvent());
                    preMatchCounter = 0;
                    Data.e(getClass().getName(), "PRE-LIVE JSON  EXCEPTION");

                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchStatusURL().replace("{matchId}", matchId)});


        } else {
            // A missing id or config posts StopEvent and leaves the counter untouched.
            PreMatchEventBus.getEventBus().post(new StopEvent());
        }


    }
}
