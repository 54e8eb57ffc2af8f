/*
 * On each broadcast, fills the configured pre-match status URL template's {matchId} with the
 * intent's matchId and fetches a PreMatchStatus on the thread pool. Results go to
 * PreMatchEventBus: while the match is pre-live, a static tick counter throttles
 * FeedPreMatchSuccessEvent, and when pre-live ends or the request fails a StopEvent is posted.
 * popupPeriod and tickCount are static, so the throttling carries over across broadcasts and
 * receiver instances.
 */
package it.ixdevex.calcio.matchDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.FacebookSdk;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;
import it.ixdevex.calcio.matchDetail.prematch.FeedPreMatchSuccessEvent;
import it.ixdevex.calcio.matchDetail.prematch.PreMatchEventBus;
import it.ixdevex.calcio.matchDetail.prematch.StopEvent;

import java.lang.reflect.Type;

public class MatchDetailReceiver extends BroadcastReceiver {

    /**
     * Pre-live responses to skip between popup events. It starts at 5, is replaced by the
     * configured period whenever that is non-zero, and keeps its last value if the config later
     * reports 0.
     */
    private static int popupPeriod = 5;
    private String matchId = "";
    /**
     * Pre-live responses counted since the last FeedPreMatchSuccessEvent. It resets only when that
     * event is posted or the request fails.
     */
    private static int tickCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Data.d("prelivematch", "job + " + tickCount);

        // Without this extra, matchId keeps whatever value this instance already held.
        if (intent.hasExtra("matchId"))
            matchId = intent.getExtras().getString("matchId");

        // Only a null extra or a missing pre-match config is skipped; an empty matchId still triggers a request.
        if (matchId != null && Data.getConfig(FacebookSdk.getApplicationContext()) != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() != null)
            new EngJsonTask(FacebookSdk.getApplicationContext(), PreMatchStatus.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object result, Type type, boolean reused) {
                    // A null result posts nothing and leaves tickCount unchanged.
                    if (result != null) {
                        PreMatchStatus preMatchStatus = (PreMatchStatus) result;

                        //partita in prelive
                        if (preMatchStatus.isPreMatch()) {
                            // The config is reread in the callback, so a changed period applies
                            // from the next pre-live response.
                            if (Data.getConfig(FacebookSdk.getApplicationContext()) != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() != null && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes() != 0)
                                popupPeriod = Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes();

                            Data.d(getClass().getName(), "partita in prelive");
                            // Example with popupPeriod 5: five pre-live responses raise tickCount
                            // from 0 to 5, then the sixth posts the event and resets the count to
                            // 0. Events therefore come on every sixth response.
                            if (tickCount >= popupPeriod) {
                                PreMatchEventBus.getEventBus().post(new FeedPreMatchSuccessEvent(preMatchStatus));
                                tickCount = 0;
                            } else
                                tickCount++;
                        } else {
                            Data.d(getClass().getName(), "fine prelive");
                            // tickCount is not reset here, so a later pre-live phase resumes
                            // counting from where it stopped.
                            PreMatchEventBus.getEventBus().post(new StopEvent());
                        }
                    }
                }

                @Override
                public void onTaskException(Exception e) {
                    // A failed request ends the pre-match flow and restarts the popup count from
                    // zero.
                    PreMatchEventBus.getEventBus().post(new StopEvent());
                    tickCount = 0;
                    Data.e(getClass().getName(), "PRE-LIVE JSON  EXCEPTION");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchStatusURL().replace("{matchId}", matchId));
    }


}
