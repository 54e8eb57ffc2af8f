/*
 * Screen shown after a crash. On creation it stops each of seven app services found running and
 * sends an "error_page" stats event with the stored device id. It then fills the message with the
 * config's crash text, in its tablet or phone variant, falling back to a bundled string.
 * isServiceRunning finds a service by matching class names in the ActivityManager's list of
 * running services.
 */
package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.GCMIntentService;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.appwidgetjb.TeamWidgetService;
import it.ixdevex.calcio.appwidgetjb.WidgetService;
import it.ixdevex.calcio.audiolive.radio.AudioLiveService;
import it.ixdevex.calcio.authwifi.AuthWifiService;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.service.DownloadImageService;
import it.ixdevex.calcio.service.DownloadLogoService;
import it.ixdevex.calcio.task.StatsTask;

public class CustomErrorActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);

        //close services
        try {
            // Each stop is guarded by a running check; all of them share one try, so an exception
            // on one service skips the services after it.
            if (isServiceRunning(AuthWifiService.class)) {
                Intent authwifiService = new Intent(this, AuthWifiService.class);
                stopService(authwifiService);
            }
            if (isServiceRunning(WidgetService.class)) {
                Intent intentwidget = new Intent(this, WidgetService.class);
                stopService(intentwidget);
            }
            if (isServiceRunning(TeamWidgetService.class)) {
                Intent intentteamwidget = new Intent(this, TeamWidgetService.class);
                stopService(intentteamwidget);
            }
            if (isServiceRunning(AudioLiveService.class)) {
                Intent audiolive = new Intent(this, AudioLiveService.class);
                stopService(audiolive);
            }
            if (isServiceRunning(GCMIntentService.class)) {
                Intent gcm = new Intent(this, GCMIntentService.class);
                stopService(gcm);
            }
            if (isServiceRunning(DownloadLogoService.class)) {
                Intent downloadLogoService = new Intent(this, DownloadLogoService.class);
                stopService(downloadLogoService);
            }
            if (isServiceRunning(DownloadImageService.class)) {
                Intent downloadImageService = new Intent(this, DownloadImageService.class);
                stopService(downloadImageService);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The device id defaults to null when none is stored; the task runs on the thread
            // pool, and a failure to start it is only logged, so the screen still appears.
            new StatsTask(this, "error_page", Preferences.getString(this, PREFS.U_DEVICE_ID, null))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView error = (TextView) findViewById(R.id.error_message);

        // The isTablet resource picks the variant; each link of the config chain is null-checked
        // before its text is used.
        if(getResources().getBoolean(R.bool.isTablet)){
            if (Data.getConfig(this) != null && Data.getConfig(this).getMessages() != null
                    && Data.getConfig(this).getMessages().getCrash_text_message_tablet() != null) {
                error.setText(Data.getConfig(this).getMessages().getCrash_text_message_tablet());
            } else {
                error.setText(getText(R.string.dettaglio_errore_tablet));
            }
        }else{
             if (Data.getConfig(this) != null && Data.getConfig(this).getMessages() != null
                    && Data.getConfig(this).getMessages().getCrash_text_message() != null) {
                error.setText(Data.getConfig(this).getMessages().getCrash_text_message());
             }else{
                error.setText(getText(R.string.dettaglio_errore));
                }
        }

        Button restart_button = (Button) findViewById(R.id.restart_button);
        Button close_button = (Button) findViewById(R.id.close_button);

        restart_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent splash_screen = new Intent(
                        CustomErrorActivity.this, Splash.class);
            }
        });

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

    }

    /**
     * Controlla se un servizio è attivo o meno
     *
     * @param serviceClass Servizio da controllare
     * @return true se attivo, false altrimenti
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for no limit; since Android 8 the list holds only the caller's
        // own services, which is enough for the app services checked here.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            Data.d("service", service.service.getClassName());
            // Matches fully qualified class names and logs every service it scans.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Data.d("servicetrue", service.service.getClassName());
                return true;
            }
        }
        return false;
    }
}
