/*
 * Started service that gets an auth token on request and then checks the mobile line. A start
 * intent with ACTION_GET_TOKEN runs TokenGenerator only when no token is cached and the
 * configuration enables auth wifi. The generator reports back through onSuccess or onError. On
 * success the token is cached. If a new SIM is active, the cached IsTim result is dropped and
 * IsTimTask runs again.
 */
package it.ixdevex.calcio.authwifi;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.ConnectionUtils;
import it.ixdevex.calcio.provisioning.IsTimTask;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.cache.ProvisioningAuthWifiCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningIsTimCache;
import it.ixdevex.tokengenerator.TokenGenerator;

import java.util.List;

public class AuthWifiService extends Service implements TokenGenerator.OnTokenGenerationListener {

    public static final String ACTION_GET_TOKEN = "it.ixdevex.calcio.GETTOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so work arrives only through start intents.
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String aciton = intent.getAction();
            if (ACTION_GET_TOKEN.equals(aciton)) {
                // A null or an empty cached token both count as missing; any stored token skips
                // generation.
                if (ProvisioningAuthWifiCache.get().get(this) == null || ProvisioningAuthWifiCache.get().get(this).isEmpty()) {
                    if(Data.getConfig(this).getProvisioning().isAuthWifiEnabled())
                        TokenGenerator.getInstance().generate(this, this);
                }
            }
        }
        // The system does not recreate the service with this intent if its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onSuccess(String token) {
        // salva il token
        ProvisioningAuthWifiCache.get().save(this, token);

        // checco se ho cambiato linea e faccio istim
        if (ConnectionUtils.get().isNewSIMActive(this)) {
            ProvisioningIsTimCache.get().delete(this);
            new IsTimTask(this).setType(EngTask.UI_TYPE.SILENT)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlManager.get().getUrl(this, PROVISIONING_URL_TYPE.ISTIM));
        }


    }

    @Override
    public void onError(TokenGenerator.TokenStatusCode tokenStatusCode) {
        Data.d("AuthWifiService", "Error: " + tokenStatusCode.getValue());
    }

    @Override
    public void onPermissionsResult(boolean result, List<String> permissionsDeny) {

    }
}
