package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.provisioning.PushNotification;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.notification.NotificationUtils;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Toasts and the app's simple message dialogs (errors, welcome, update, in-app notifications).
 * The dialogs use the layouts and style of DialogManager.
 */
public class ToastManager {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Message with a single close button. With finishActivity, closing it also closes the
     * activity that shows it, e.g. the splash when the config cannot be loaded.
     */
    public static void showDialog(final Context context, String message, final boolean finishActivity) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_error);
        ((TextView) dialog.findViewById(R.id.text)).setText(message);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (finishActivity && context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
        dialog.setCancelable(!finishActivity);
        dialog.show();
    }

    /**
     * Shown once: the first-time flag is cleared when the dialog is closed.
     */
    public static void showWelcomeDialog(final Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_error);
        ((TextView) dialog.findViewById(R.id.text)).setText(message);
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.setBoolean(context, PREFS.A_FIRST_TIME_MESSAGE, false);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Update prompt of the splash. "Aggiorna" opens the store page; a mandatory update leaves the
     * app, otherwise "Più tardi" goes on into the app as an up-to-date version would.
     */
    public static void showVersioningDialog(final Activity activity, String message, final boolean mandatory, final String updateUrl) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_evaluate);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.app_name);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.findViewById(R.id.show_no_more).setVisibility(View.GONE);
        Button send = (Button) dialog.findViewById(R.id.send);
        send.setText("Aggiorna");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (updateUrl != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                activity.finish();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setText(mandatory ? "Esci" : "Più tardi");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!mandatory) {
                    // Same start as Splash gives an up-to-date version, launching extras included.
                    activity.startActivity(new Intent(activity, TopActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtras(activity.getIntent()));
                }
                activity.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A push message that arrived while the app is on screen (the extras of the GCM intent). A
     * match message offers its match detail; any other shows its text.
     */
    public static void showNotificationDialog(final Context context, Intent intent) {
        final String optaId = intent.getStringExtra("optaId");
        String message;
        if (optaId != null) {
            PushNotification notification = new PushNotification();
            notification.setHomeTeamName(intent.getStringExtra("homeTeamName"));
            notification.setHomeTeamScore(intent.getStringExtra("homeTeamScore"));
            notification.setAwayTeamName(intent.getStringExtra("awayTeamName"));
            notification.setAwayTeamScore(intent.getStringExtra("awayTeamScore"));
            message = NotificationUtils.get().getNotificationText(context, intent.getStringExtra("type"), notification);
        } else {
            message = intent.getStringExtra("text");
        }
        // Messages with neither a match nor a text have nothing to show.
        if (message == null || message.isEmpty())
            return;

        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_evaluate);
        ((TextView) dialog.findViewById(R.id.title)).setText(intent.hasExtra("title") ? intent.getStringExtra("title") : context.getString(R.string.app_name));
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.findViewById(R.id.show_no_more).setVisibility(View.GONE);
        Button send = (Button) dialog.findViewById(R.id.send);
        if (optaId != null) {
            send.setText("Vai");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    NavigationManager.track(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId, null);
                }
            });
        } else {
            send.setVisibility(View.GONE);
        }
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setText("Chiudi");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
