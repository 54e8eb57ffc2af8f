/*
 * Broadcast receiver that hands each received broadcast's context to the static startMCC, whose
 * body is empty.
 */
package it.ixdevex.calcio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startMCC(context);
    }

    public static void startMCC(Context context) {

    }

}
