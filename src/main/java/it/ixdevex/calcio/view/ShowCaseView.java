package it.ixdevex.calcio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Utils.FileWidthManager;

/**
 * A help overlay laid over the whole window: a dimmed background, a picture, a message and an
 * OK button. Closing it calls the item click listener.
 */
public class ShowCaseView {

    private OnItemClickListener itemClickListener;
    private Button button;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setButton(Button button, String text) {
        this.button = button;
        button.setText(text);
    }

    /**
     * Places the message at the bottom centre, under the open drawer of a phone.
     */
    public void setUpOverlaySmartphone(Context context, RelativeLayout.LayoutParams params, TextView textView) {
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = dp(context, 32);
        styleText(textView, 18);
    }

    /**
     * Places the message at the right, beside the open drawer of a tablet.
     */
    public void setUpOverlayTablet(Context context, RelativeLayout.LayoutParams params, TextView textView) {
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dp(context, 48);
        styleText(textView, 22);
    }

    /**
     * @param imageRes       picture shown in the middle
     * @param showButton     whether the OK button is shown
     * @param message        message text (HTML)
     * @param textParams     where the message goes; null puts it under the picture
     * @param buttonParams   where the button goes; null puts it under the message
     * @param textView       the message view; null makes a default one
     * @param opacity        alpha (0-255) of the dark background
     * @param dismissOnTouch whether a tap anywhere on the overlay closes it
     */
    public void show(final Activity activity, int imageRes, boolean showButton, String message,
                     RelativeLayout.LayoutParams textParams, RelativeLayout.LayoutParams buttonParams,
                     TextView textView, int opacity, boolean dismissOnTouch) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final RelativeLayout overlay = new RelativeLayout(activity);
        overlay.setBackgroundColor(Color.argb(opacity, 0, 0, 0));
        // Swallows touches so the screen below cannot be used while the overlay is up.
        overlay.setClickable(true);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(column, columnParams);

        ImageView image = new ImageView(activity);
        image.setImageResource(imageRes);
        column.addView(image);

        if (textView == null) {
            textView = new TextView(activity);
            styleText(textView, 18);
        }
        if (message != null) {
            textView.setText(Html.fromHtml(message));
        }
        if (textParams != null) {
            overlay.addView(textView, textParams);
        } else {
            column.addView(textView);
        }

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(overlay, 0);
                }
            }
        };

        if (showButton && button != null) {
            button.setOnClickListener(dismiss);
            if (buttonParams != null) {
                overlay.addView(button, buttonParams);
            } else {
                column.addView(button);
            }
        }
        if (dismissOnTouch) {
            overlay.setOnClickListener(dismiss);
        }

        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void styleText(TextView textView, int sizeSp) {
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(textView.getContext(), 16);
        textView.setPadding(padding, padding, padding, padding);
    }

    private static int dp(Context context, int dp) {
        return (int) FileWidthManager.convertDpToPixel(dp, context);
    }
}
