package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.provisioning.cache.ProvisioningAuthWifiCache;
import it.ixdevex.tokengenerator.TokenGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The token generator: AuthWifiService asks the library for a token at start; the
 * library's config server is its licence server, which answers with an expired licence.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * From the start, on a phone with a TIM SIM on Wi-Fi (where a valid licence would send the
     * token-burst SMS): the service loads the library's config and ends on the expired licence,
     * with no SMS and no token.
     */
    @Test
    public void authWifiServiceEndsOnTheExpiredLicence() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSubscriberId("222011234567890");
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        assertTrue(AppHost.requests().toString(), host.awaitRequest("feed\\.example/tokengenerator/config\\.json", 30000));
        host.settle(3000);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertNull(ProvisioningAuthWifiCache.get().get(app));
    }

    /** The library refuses an expired licence, and a caller whose package is not the licensed one. */
    @Test
    public void theLibraryRefusesAnExpiredLicenceAndAnotherPackage() throws Exception {
        AppHost host = new AppHost();
        AppHost.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        try {
            assertEquals(TokenGenerator.TokenStatusCode.LICENSEEXPIRED_ERROR, generate(host, app));
            assertEquals(TokenGenerator.TokenStatusCode.LICENSEMISMATCH_ERROR, generate(host, new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return "it.other.app";
                }
            }));
        } finally {
            // the refused licence code stays on the library's instance: later tests start afresh
            Field instance = TokenGenerator.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static TokenGenerator.TokenStatusCode generate(AppHost host, Context caller) throws Exception {
        final TokenGenerator.TokenStatusCode[] answer = new TokenGenerator.TokenStatusCode[1];
        TokenGenerator.getInstance().generate(caller, new TokenGenerator.OnTokenGenerationListener() {
            @Override
            public void onSuccess(String value) {
            }

            @Override
            public void onError(TokenGenerator.TokenStatusCode statusCode) {
                answer[0] = statusCode;
            }

            @Override
            public void onPermissionsResult(boolean granted, List<String> permissions) {
            }
        });
        host.settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        }, 15000);
        return answer[0];
    }
}
