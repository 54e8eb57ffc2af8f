package it.ixdevex.calcio.Bean;

import android.content.Context;
import android.os.AsyncTask;

import it.ixdevex.calcio.task.StatsTask;

/**
 *  Class used for Stats Tracking Manager
 */
public class StatsUtil {

    /**
     * The events probable to track
     */
    public enum EVENTS {
        START_APP("app_start_time"),
        LIVE("diretta_session_duration"),
        DIRETTA_GOAL("direttagoal_session_duration");


        private String value;

        EVENTS(String value) {
            this.value = value;
        }


        public String getValue() {
            return this.value;
        }
    }

    /**
     * Returns the parameter needed for stats traking
     * @param events is the type of Event to track
     * @return
     */
    private static String getSubSection(EVENTS events) {
        String retour=null;

        switch(events) {
            case START_APP:
                retour = StatsCounter.getCounter().getDuration(events);
                break;
            case LIVE:
                retour = StatsCounter.getCounter().getDuration(events);
                break;
            case DIRETTA_GOAL:
                retour = StatsCounter.getCounter().getDuration(events);
                break;
        }
        return retour;
    }


    /**
     * Track an event
     * @param context
     * @param events it is the type of Events to track
     */
    public static void send(Context context, EVENTS events) {
        StatsCounter.getCounter().insertEnd(events);
        String secs = getSubSection(events);
        if (secs != null) {
            new StatsTask(context, events.getValue())
                    .setSubsection(secs)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
        StatsCounter.getCounter().cancel(events);
    }

    public static void send(Context context, StatsUtil.EVENTS events, String fighida, String social, String team) {

        StatsCounter.getCounter().insertEnd(events);

        String secs;
        secs = getSubSection(events);

        if (secs != null) {
            //Team not null -> STATISTICA TEAM
            if(fighida != null && social != null && team != null){
                new StatsTask(context, events.getValue())
                        .setSubsection(secs+"_"+fighida+"_"+social+"_"+team)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                //else STATISTICA COMPETIZIONI
                new StatsTask(context,StatsUtil.EVENTS.DIRETTA_GOAL.getValue())
                        .setSubsection(secs)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }

        StatsCounter.getCounter().cancel(events);
    }

}
