package it.ixdevex.tokengenerator.task;

import android.content.Context;
import android.os.AsyncTask;

import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;
import it.ixdevex.tokengenerator.util.TaskUtil;

/**
 * L'AsyncTask che carica la configurazione della libreria<br>
 **/
public class GetLibraryConfigTask extends AsyncTask<String, Void, TokenGeneratorConfig> {

    private static final String logTag = GetLibraryConfigTask.class.getCanonicalName();
    private OnConfigurationListener listener;
    private Context context;
    private int maxRetries = 5;
    private int retryDelaySec = 3;
    private int retryStep = 1;

    /**
     * Costruttore della classe GetLibraryConfigTask.java<br>
     *
     * @param context - il contesto
     * @param onConfigurationListener - l'oggetto OnConfigurationListener con listener
     */
    public GetLibraryConfigTask(Context context, OnConfigurationListener onConfigurationListener) {
        // The listener must be non-null, because onPostExecute calls it without a check.
        this.listener = onConfigurationListener;
        this.context = context;
    }

    @Override
    protected TokenGeneratorConfig doInBackground(String... configurationURLs) {

        // Runs on the background thread; a null result means loading failed and leads to onError.
        return new TaskUtil().loadInBackground(context, configurationURLs);
    }

    @Override
    protected void onPostExecute(TokenGeneratorConfig result) {
        // Runs on the UI thread, so the listener callbacks may update views directly.
        if (result != null)
            listener.onSuccess(result);
        else
            listener.onError();
    }


    /**
     * Interfaccia OnConfigurationListener.<br>
     * Receives the result of loading the configuration
     */
    public interface OnConfigurationListener {
        /**
         * This method is called if the configuration has been loaded successfully
         * @param config - the config object
         */
        void onSuccess(TokenGeneratorConfig config);

        /**
         * This method is called if an error occurred loading the configuration
         */
        void onError();
    }
}
