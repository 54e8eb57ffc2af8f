package it.ixdevex.calcio.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;

import java.util.List;

/**
 * Named in the manifest for the cast framework: the receiver app id is the bundled one, or the
 * config's when it gives one.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        String appId = context.getString(R.string.chromecast_app_id);
        if (Data.getConfig(context) != null && Data.getConfig(context).getChromecast() != null
                && Data.getConfig(context).getChromecast().getAppId() != null) {
            appId = Data.getConfig(context).getChromecast().getAppId();
        }
        return new CastOptions.Builder().setReceiverApplicationId(appId).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
