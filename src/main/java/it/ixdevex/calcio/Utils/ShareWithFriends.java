/*
 * Shows a prompt inviting the user to share the app, and builds the share chooser. An access
 * counter stored under U_ACCESS_NUMBER_SHARE is raised by incrementAccesses and set back to 0 when
 * either dialog button is pressed. checkAccesses shows the dialog once the counter exceeds the
 * configured frequency. Texts come from the config's ShareWithFriendsBean when present; otherwise
 * built-in defaults are used.
 */
package it.ixdevex.calcio.Utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ShareWithFriendsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fabric.AnswerTrackingType;
import it.ixdevex.calcio.task.StatsTask;

import java.util.ArrayList;
import java.util.List;

//classe che permette all'utente di condividere l'app con gli amici
public class ShareWithFriends {

    /**
     * Fallback text for both the mail body and messaging targets when the config has no share
     * section.
     */
    private String defaultShareText = "Ciao, ti segnalo la APP SportHub. Scaricala subito cliccando, da smartphone o tablet, sul link http://app.example/sporthub";
    /**
     * Package-name fragments; share keeps each plain-text send activity whose package name
     * contains one of them.
     */
    private String telegramPackage = "org.telegram.messenger";
    private String gmailPackage ="android.gm";
    private String whatsappPackage = "com.whatsapp";
    private String twitterPackage = "twitter";
    private String messengerPackage = "facebook.orca";
    //instance
    private static ShareWithFriends instance;

    //init
    public static ShareWithFriends getSharing(){
        if (instance == null)
            instance = new ShareWithFriends();
        return  instance;
    }

    //mostra la dialog di condivisione se il numero di accessi supera la frequenza configurata
    public void checkAccesses(Context context){
        if (checkShowShareDialog(context))
            showShareDialog(context);
    }

    private void showShareDialog(final Context context) {
        Data.d("Share", "show share dialog");
        // Labels come from the config only when its share section exists; otherwise the layout's
        // own texts stay.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_share_with_friends);
        TextView title =dialog.findViewById(R.id.title);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button share = dialog.findViewById(R.id.share);
        if (Data.getConfig(context)!=null && Data.getConfig(context).getShareWithFriends()!= null){
            share.setText(Data.getConfig(context).getShareWithFriends().getShareButton());
            title.setText(Data.getConfig(context).getShareWithFriends().getShareTitle());
            cancel.setText(Data.getConfig(context).getShareWithFriends().getShareNo());

        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also resets the counter, so the dialog returns only after the counter
                // again exceeds the frequency.
                resetAccesses(context);
                dialog.cancel();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the share through the tracking helpers and starts a StatsTask on the
                // thread pool, then resets the counter and opens the chooser.
                AnswerTrackingHelper.get().setEvent(AnswerTrackingType.INVITE.getName());
                AnswerTrackingHelper.get().trackByFabric(AnswerTrackingType.SHAREFRIENDS.getName(), "");
                new StatsTask(SATApplication.getContext(), "shareToFriend", "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                resetAccesses(context);
                share(context);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Builds a chooser whose main target is a message/rfc822 intent carrying HTML converted to
     * styled text. Extra labelled text/plain intents are added for matching installed messaging
     * activities.
     */
    public void share(Context context) {
        // init gmail
        final ShareWithFriendsBean shareConfig;
        Intent gmail;
        if (Data.getConfig(context)!=null && Data.getConfig(context).getShareWithFriends()!=null)
            shareConfig = Data.getConfig(context).getShareWithFriends();
        else
            shareConfig = null;
        gmail = new Intent();
        gmail.setAction(Intent.ACTION_SEND);
        if (shareConfig != null) {
            // From Nougat on, fromHtml takes a mode argument; FROM_HTML_MODE_LEGACY keeps the
            // result of the older one-argument call.
            if (AndroidVersionUtils.get().hasNougat())
                gmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareConfig.getShareMailText(), Html.FROM_HTML_MODE_LEGACY));
            else
                gmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareConfig.getShareMailText()));
            gmail.putExtra(Intent.EXTRA_SUBJECT, shareConfig.getShareMailSubject());
        } else {
            if (AndroidVersionUtils.get().hasNougat())
                gmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(defaultShareText, Html.FROM_HTML_MODE_LEGACY));
            else
                gmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(defaultShareText));
            gmail.putExtra(Intent.EXTRA_SUBJECT, "Scarica SportHub");
        }
        // message/rfc822 limits the chooser's main targets to apps that handle email.
        gmail.setType("message/rfc822");
        // init rele sms
        PackageManager pm = context.getPackageManager();
        Intent smsIntent = new Intent(android.content.Intent.ACTION_SEND);
        smsIntent.setType("text/plain");

        // init chooser
        final Intent chooser;
        if (shareConfig != null)
            chooser = Intent.createChooser(gmail, shareConfig.getShareTitleChooser());
        else
            chooser = Intent.createChooser(gmail, "share via");

        // check gmail e rele sms
        List<ResolveInfo> resInfo = pm.queryIntentActivities(smsIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();

        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("mms") || packageName.contains("messaging")
                    || packageName.contains(telegramPackage) || packageName.contains(whatsappPackage) || packageName.contains(messengerPackage) || packageName.contains(twitterPackage)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                // Every kept activity gets the config's SMS text or, without a config,
                // defaultShareText.
                if (packageName.contains(twitterPackage) || packageName.contains(messengerPackage) ||packageName.contains("mms") ||  packageName.contains("messaging") ||
                        packageName.contains(whatsappPackage) || packageName.contains(telegramPackage))
                    if (shareConfig != null)
                        intent.putExtra(Intent.EXTRA_TEXT, shareConfig.getShareSmsText());
                    else
                        intent.putExtra(Intent.EXTRA_TEXT, defaultShareText);

                // The entry shows the activity's own label and icon, with the matched package as
                // its source.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // add the app intents to the chooser
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        // start activity
        context.startActivity(chooser);
    }

    //metodo booleano per verificare se mostrare la dialog
    public boolean checkShowShareDialog(Context context){
        // True only when the config, its share section and its active flag are all present, and
        // the counter is strictly greater than the frequency. For example, frequency 5 shows the
        // dialog once the counter reaches 6.
        return (Data.getConfig(context) != null &&
                Data.getConfig(context).getShareWithFriends()!=null &&
                    Data.getConfig(context).getShareWithFriends().isActive() &&
                        Data.getConfig(context).getShareWithFriends().getFrequencyDialog()<Preferences.getInt(context, PREFS.U_ACCESS_NUMBER_SHARE, 0));

    }

    //metodo per incrementare il contatore degli accessi
    public void incrementAccesses(Context context){
        // Read, increment and write through preferences; apply makes the new value visible to the
        // next read at once.
        int c = Preferences.getInt(context,PREFS.U_ACCESS_NUMBER_SHARE,0);
        c++;
        Preferences.setInt(context,PREFS.U_ACCESS_NUMBER_SHARE,c);

    }

    /**
     * Sets the counter back to 0, restarting the wait before the next prompt.
     */
    public void resetAccesses(Context context){
        Preferences.setInt(context,PREFS.U_ACCESS_NUMBER_SHARE,0);
    }
}
