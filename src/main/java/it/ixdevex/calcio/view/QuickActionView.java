package it.ixdevex.calcio.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import it.ixdevex.calcio.Utils.FileWidthManager;

/**
 * Popup with a given content view, dropped below an anchor view. Tapping outside closes it.
 */
public class QuickActionView {

    private final View anchor;
    private final View content;

    private QuickActionView(View anchor, View content) {
        this.anchor = anchor;
        this.content = content;
    }

    public static QuickActionView Builder(View anchor, View content) {
        return new QuickActionView(anchor, content);
    }

    /**
     * @param widthDp popup width in dp
     */
    public void show(int widthDp) {
        int width = (int) FileWidthManager.convertDpToPixel(widthDp, anchor.getContext());
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside touches to dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
