/*
 * Asks the user to confirm a team and, when the choice differs from the saved one, switches the
 * app to it. On confirm it deletes the cached files and empties the in-memory lists of the
 * previously saved team. It then starts a NotificationTask to change the subscription, stores the
 * new id under PREFS.U_MYTEAM and refreshes the TopActivity lists. The listener receives the id
 * from the task's finish callback. The old team is found through the stored preference, so the
 * cleanup must run before that preference is overwritten.
 */
package it.ixdevex.calcio.fragment.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.notification.NotificationTask;

import java.io.File;

public class ChooseTeamUtils {

    public interface OnTeamSelected{
        void onTeamSelected(String id);
    }

    /**
     * The activity must be an SATActivity, because the confirm handler casts it; a null listener
     * is allowed and simply skipped.
     */
    public static void setupSelectionDialog(final Activity activity, final Team team, final OnTeamSelected listener){

        final Dialog dialog = new Dialog(activity,R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_team_chooser);

        TextView text= (TextView) dialog.findViewById(R.id.text);

        final Button send = (Button) dialog.findViewById(R.id.send);

        Button close = (Button) dialog.findViewById(R.id.close);
        // The label falls back to the id when the name is null or empty; otherwise only the first
        // letter is upper-cased, so a name "abc" shows as "Abc".
        String name = team.getId();
        if(team.getName()!=null && team.getName().length() > 0){
            name = team.getName().substring(0,1).toUpperCase() + team.getName().substring(1,team.getName().length());
        }
        String html = "Hai selezionato " + name;

        text.setText(html);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; nothing is saved or notified.
                dialog.cancel();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Confirming the team already saved does nothing: no cleanup, no task and no
                // listener call.
                if(Preferences.getString(activity, PREFS.U_MYTEAM,"").equals(team.getId())){
                    //team già presente
                }else{
                  // Cleanup runs only when the saved id maps to a team in Data.teams; an id
                  // missing from the map skips it.
                  if(Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM,"")) != null){
                      //resetto cache
                      deleteCachedUrl(activity,Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM,"")).getCalendarUrl());
                      deleteCachedUrl(activity,Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM,"")).getIndepthNewsUrl());
                      deleteCachedUrl(activity,Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM,"")).getVideoUrl());
                      deleteCachedUrl(activity,Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM,"")).getPlayersUrl());

                      //reset dati
                      Data.myTeamCalendar.clear();
                      Data.myTeamPlayers.clear();
                      Data.myTeamNews.clear();
                      Data.myTeamVideo.clear();
                      // The statistic is dropped by nulling the reference, while the lists above
                      // are emptied in place.
                      Data.myTeamStatistic = null;
                  }

                    // Both branches start the same subscription change; only a selection made with
                    // no saved team passes the FV_SATTV_MATCH type, while a change of team passes
                    // null.
                    if(Preferences.getString(activity, PREFS.U_MYTEAM,"").equals("")){

                        NotificationTask notificationTask = new NotificationTask(activity, NOTIFICATION_TYPE.FV_SATTV_MATCH,true,NOTIFICATION_OPERATION.CHANGE_SUBSCRIBE,new NotificationTask.OnNotificationTaskFinished() {
                            @Override
                            public void onNotificationTaskFinished(Integer integer) {
                                handleTeamSelection(activity,team.getId());
                                if(listener!=null){
                                    listener.onTeamSelected(team.getId());
                                }
                            }
                        });
                        // Running on the thread pool lets the task start without queueing behind
                        // other AsyncTasks on the default serial executor.
                        notificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        NotificationTask notificationTask = new NotificationTask(activity, null,true,NOTIFICATION_OPERATION.CHANGE_SUBSCRIBE,new NotificationTask.OnNotificationTaskFinished() {
                            @Override
                            public void onNotificationTaskFinished(Integer integer) {
                                handleTeamSelection(activity,team.getId());
                                if(listener!=null){
                                    listener.onTeamSelected(team.getId());
                                }
                            }
                        });
                        notificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // The new id is stored right after the task is started, without waiting for it
                    // to finish.
                    Preferences.setString(activity,
                            PREFS.U_MYTEAM,
                            team.getId());

                    SATActivity satActivity = (SATActivity) activity;
                    // Only a TopActivity is refreshed, and its home adapter only when both home
                    // and that adapter exist.
                    if(satActivity instanceof TopActivity) {
                        ((TopActivity) satActivity).notifyDataSetChanged();
                        if(((TopActivity) satActivity).home !=null && ((TopActivity) satActivity).home.homeAdapter!=null){
                            ((TopActivity) satActivity).home.homeAdapter.notifyDataSetChanged();
                        }
                    }


                }
            }
        });
        dialog.show();
    }

    private static void handleTeamSelection(Context context,String id) {
    }


    /**
     * Deletes the file in the app cache directory named by FileWidthManager.md5(url). It does
     * nothing while the saved team is absent from Data.teams, and a missing file is skipped.
     */
    private static void deleteCachedUrl(Activity activity,String url){
        if(Data.teams != null && Data.teams.get(Preferences.getString(activity, PREFS.U_MYTEAM, "")) != null){
            File cache = new File(activity.getCacheDir().getAbsolutePath(),FileWidthManager.md5(url));
            if(cache.exists()) cache.delete();
        }

    }

}
