/*
 * Shows two kinds of modal dialog from static methods. showDialogPreMatch keeps its dialog in a
 * static field and dismisses any one still showing before building a new one; checkDialogOpen
 * dismisses that same tracked dialog. showUnavailableContentDialog builds an untracked dialog of
 * its own, so checkDialogOpen never closes it. Both report button presses through
 * OnClickDialogButton after closing the dialog.
 */
package it.ixdevex.calcio.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.tracking.VisibilityManager;

public class DialogManager {

    /**
     * Holds only the most recent pre-match dialog; read by checkDialogOpen and by that dialog's
     * click handlers.
     */
    private static Dialog dialog;

    /**
     * Does nothing when no pre-match dialog exists or it is already hidden.
     */
    public static void checkDialogOpen() {
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns without showing anything when context is null. Any Throwable while building the
     * dialog is printed and swallowed, so the dialog is never shown.
     */
    public static void showDialogPreMatch(final Context context, String title, String message, final OnClickDialogButton listener) {
        if(context != null) {
            try{
                // A showing dialog is dismissed; the new one is built from the given context, since
                // the old one's may be a player screen already gone.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog = new Dialog(context, R.style.DialogStyle);
                dialog.setContentView(R.layout.dialog_evaluate);
                TextView title_text = (TextView) dialog.findViewById(R.id.title);
                title_text.setText(title);
                final TextView message_text = (TextView) dialog.findViewById(R.id.message);
                message_text.setText(message);
                // The layout's "show no more" control is hidden, so this dialog offers only the
                // two buttons.
                dialog.findViewById(R.id.show_no_more).setVisibility(View.GONE);
                final Button send = (Button) dialog.findViewById(R.id.send);
                // Both button labels come from the live-video pre-match config rather than from
                // string resources.
                send.setText(Data.getConfig(context).getLiveVideoPreMatch().getAdvPreMatchPopupOKLabel());
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.onSendButton();
                    }
                });
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                cancel.setText(Data.getConfig(context).getLiveVideoPreMatch().getAdvPreMatchPopupCancelLabel());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        listener.onCloseButton();
                    }
                });
                // Not cancelable, so the back key cannot close it and one of the two buttons must
                // be pressed.
                dialog.setCancelable(false);
                Data.d("DialogManager","Mostro il POP UP!!!!");
                dialog.show();
            }
            catch(Throwable e){
                e.printStackTrace();
            }
         }


    }

    /**
     * Callbacks run after the dialog has closed; showUnavailableContentDialog only ever calls
     * onCloseButton.
     */
    public interface OnClickDialogButton {
        void onSendButton();

        void onCloseButton();
    }
    public static void showUnavailableContentDialog(final Context context, String message, final OnClickDialogButton listener) {
        if (context == null) {
            return;
        }
        // Local and untracked, so a later pre-match dialog does not dismiss it.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_error);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        Button close = (Button) dialog.findViewById(R.id.close);
        text.setText(message);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                listener.onCloseButton();
            }
        });
        dialog.setCancelable(false);
        // The dialog appears only while VisibilityManager reports the app as started; otherwise it
        // is built and dropped without being shown.
        if(VisibilityManager.get().isAppStarted()) {
            if(context != null) {
                dialog.show();
            }
        }
    }
}
