/*
 * Wraps a bound AudioLiveService behind a process-wide singleton so callers can control streaming
 * radio. connect binds the service. When onServiceConnected runs, it sets the static audioService,
 * hands the listeners queued before then to the service, and tells each of them the radio is
 * connected. Until then registerListener only queues. startRadio, stopRadio and isPlaying call the
 * service directly, so they expect the connection to have completed. disconnect unbinds and clears
 * the service reference.
 */
package it.ixdevex.calcio.audiolive.radio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;

import it.ixdevex.calcio.Bean.Data;

import java.util.ArrayList;
import java.util.List;

public class RadioManager  implements IRadioManager {

    private static final String LOG_TAG = "RadioManager";
    private Context context;
    /**
     * Static, so getService returns the same bound instance to any caller; it is null before the
     * connection is made and after disconnect.
     */
    private static AudioLiveService audioService;

    private static RadioManager instance = null;

    private List<RadioListener> listeners;
    private boolean serviceConnected;

    private RadioManager(Context context){
        this.context = context;
        listeners = new ArrayList<>();
        serviceConnected = false;
    }

    /**
     * The context from the first call is kept for every later bindService and unbindService call;
     * contexts passed afterwards are ignored.
     */
    public static RadioManager with(Context context){

        if(instance == null)
            instance = new RadioManager(context);

        return instance;
    }

    public static AudioLiveService getService(){
        return audioService;
    }

    @Override
    public void startRadio(String url) {
        audioService.play(url);
    }

    @Override
    public void stopRadio() {
        audioService.stop();
    }

    @Override
    public boolean isPlaying() {
        Data.d(LOG_TAG, "IsPlaying : " + audioService.isPlaying());
        return audioService.isPlaying();
    }

    @Override
    public void registerListener(RadioListener listener){
        // Before the service is bound, listeners wait in the local list and are forwarded in
        // onServiceConnected.
        if(serviceConnected){
            audioService.registerListener(listener);
        }
        else {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(RadioListener listener){
        Data.d(LOG_TAG, "Register unregistered.");
        listeners.remove(listener);
        if(serviceConnected){
            audioService.unregisterListener(listener);
        }
    }

    @Override
    public void connect(){

        Data.d(LOG_TAG, "Requested to connect service.");

        Intent intent = new Intent(context,AudioLiveService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnect(){

        Data.d(LOG_TAG, "Service Disconnected.");

        context.unbindService(serviceConnection);
        serviceConnected = false;
        audioService = null;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Data.d(LOG_TAG, "Service Connected.");

            AudioLiveService.LocalBinder binder = (AudioLiveService.LocalBinder) service;
            audioService = binder.getService();

            // The flag is set before the loop so that registerListener forwards each listener to
            // the service. Otherwise it would add the listener back to the list being iterated.
            serviceConnected = true;

            if(!listeners.isEmpty()){
                for(RadioListener listener : listeners){
                    registerListener(listener);
                    listener.onRadioConnected();
                }
                listeners.clear();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void updateNotification(String songtxt, String artisttxt,int resInt, int r){
        if(audioService != null)
            audioService.updateNotification(songtxt, artisttxt, resInt, r);
    }

    @Override
    public void updateNotification(String songtxt, String artisttxt, int resInt, Bitmap icon){
        if(audioService != null)
            audioService.updateNotification(songtxt, artisttxt, resInt, icon);
    }
}
