/*
 * Handles the play/pause and cancel actions of the radio notification by driving the service held
 * by RadioManager. Both actions are ignored while no service exists. Play/pause toggles between
 * stop and resume and reports this to the status listener when one is set. Cancel stops any
 * playback, reports the stop and then calls stopFromNotification.
 */
package it.ixdevex.calcio.audiolive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.audiolive.radio.RadioManager;

public class PlayerControllerBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){
        Data.e("audiolive", "on receive");
        // Checked once up front; both branches require it, so getService() is not null inside
        // them.
        boolean serviceStarted = RadioManager.getService() != null;
        String action = intent.getAction();
        if(action.equals("it.ixdevex.calcio.audiolive.radio.INTENT_PLAYPAUSE") && serviceStarted){
            if (RadioManager.getService().isPlaying()) {
                RadioManager.getService().stop();
                if (RadioManager.getService().getAudioLiveStatus() != null)
                    RadioManager.getService().getAudioLiveStatus().onStop();
            } else {
                RadioManager.getService().resume();
                if (RadioManager.getService().getAudioLiveStatus() != null)
                    RadioManager.getService().getAudioLiveStatus().onPlay();
            }
        } else if (action.equals("it.ixdevex.calcio.audiolive.radio.INTENT_CANCEL") && serviceStarted) {
            if (RadioManager.getService().isPlaying()) {
                RadioManager.getService().stop();
            }
            if (RadioManager.getService().getAudioLiveStatus() != null)
                RadioManager.getService().getAudioLiveStatus().onStop();
            RadioManager.getService().stopFromNotification();
        }
    }
}
