package it.ixdevex.calcio.Utils;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;

/**
 * Connection timeouts, in milliseconds, taken from the config.
 */
public class TimeoutUtils {

    /**
     * "statconnection" and "statread" give the stats pixel timeouts; any other type gives the
     * generic connection timeout.
     */
    public static int getTimeout(Context context, String type) {
        switch (type) {
            case "statconnection":
                return Data.getConfig(context).getStatConnectionTimeout();
            case "statread":
                return Data.getConfig(context).getStatReadTimeout();
            default:
                return Data.getConfig(context).getConnectionTimeout();
        }
    }
}
