/*
 * Decides when to ask the user to rate the app and opens the matching store page. A single lazily
 * created instance reads an access counter and a show-dialog flag from Preferences.
 * incrementAccesses raises the counter, and checkAccesses shows the rating dialog when the counter
 * reaches a multiple of the configured interval while the flag is still set. isAccessCountReached
 * checks the same counter against a second, separate threshold from the config.
 */
package it.ixdevex.calcio.Utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.PREFS;

public class EvaluateApp {

    private static EvaluateApp instance;

    public static EvaluateApp getEvaluating(){
        // The instance is created on the first call and reused after that; it keeps no state of
        // its own, because everything lives in Preferences.
        if(instance==null){
            instance = new EvaluateApp();
        }
        return instance;
    }

    public void checkAccesses(Context context){
        if(shouldShowForAccessInterval(context)){
            // The interval check comes first, and both conditions must hold for the dialog to
            // appear.
            if (isEvaluateDialogEnabled(context)) {
                showEvaluateDialog(context);
            }
        }
    }

    /**
     * Cancel, send and showNoMore all turn the dialog off for good. Only back or an outside touch,
     * where the config allows them, let it come back at the next interval.
     */
    private void showEvaluateDialog(final Context context){
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);

        dialog.setContentView(R.layout.dialog_evaluate);


        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button send = (Button) dialog.findViewById(R.id.send);
        Button showNoMore = (Button) dialog.findViewById(R.id.show_no_more);

        title.setText(Data.getConfig(context).getMessages().getEvaluateDialogTitle());
        message.setText(Data.getConfig(context).getMessages().getEvaluateDialogMessage());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableEvaluateDialog(context);
                dialog.cancel();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openStore(context);
                disableEvaluateDialog(context);
                dialog.cancel();
            }
        });

        showNoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableEvaluateDialog(context);
                dialog.cancel();
            }
        });

        dialog.setCancelable(Data.getConfig(context).getEvaluating().isRepeatingCount());

        dialog.show();
    }

    public void openStore(Context context){
        String packageName = null;
        try{
             // If the lookup fails, packageName stays null and string concatenation puts the text
             // null into the store URL.
             packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store comes from Data.store; a value with no case here opens nothing.
        switch (Data.store) {
            case GOOGLE_PLAY:
                intent.setData(Uri.parse("market://details?id=" + packageName));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                }
                break;
            case SAMSUNG_APPS :
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/"+packageName));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context; this
                // branch has no fallback, so a missing handler throws to the caller.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case TIM_STORE:
                intent.setData(Uri.parse("market://details?id=" + packageName));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    context.startActivity(intent);
                }
                break;

            case AMAZON_APP_STORE:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+packageName));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
        }

    }

    private boolean shouldShowForAccessInterval(Context context) {
        int accessNumber = Preferences.getInt(context, PREFS.U_ACCESS_NUMBER, 0);
        // The dialog shows on every multiple of the interval: with an interval of 5, accesses 5,
        // 10, 15 and so on qualify. A count of zero never qualifies, and a zero interval is
        // rejected before the modulo, which would otherwise divide by zero.
        return accessNumber != 0 && Data.getConfig(context).getEvaluating().getMinAccessesToShowEvaluatingDialog() != 0
                && (accessNumber % Data.getConfig(context).getEvaluating().getMinAccessesToShowEvaluatingDialog()) == 0;
    }

    public boolean isAccessCountReached(Context context){
        // Becomes true once the count reaches the profile threshold, and stays true from then on.
        return  Preferences.getInt(context, PREFS.U_ACCESS_NUMBER, 0)>=Data.getConfig(context).getEvaluating().getMinAccessesToShowEvaluatingInProfile();
    }

    public void incrementAccesses(Context context) {
        // A missing counter reads as 0, so the first call stores 1.
        int accessNumber = Preferences.getInt(context, PREFS.U_ACCESS_NUMBER, 0) + 1;
        Preferences.setInt(context, PREFS.U_ACCESS_NUMBER, accessNumber);
    }

    private void disableEvaluateDialog(Context context) {
        Preferences.setBoolean(context, PREFS.U_SHOW_DIALOG, false);
    }

    private boolean isEvaluateDialogEnabled(Context context) {
        // The flag defaults to true, so the dialog is allowed until disableEvaluateDialog writes
        // false.
        return Preferences.getBoolean(context, PREFS.U_SHOW_DIALOG, true);
    }

}
