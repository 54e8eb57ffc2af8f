/*
 * Base model for one row of a settings list: each constructor fixes the row kind (header, header
 * with image, or content) and the widget type, and subclasses supply the click behaviour through
 * onSettingClick. The getters feed whatever renders the rows, and the setters let a subclass
 * change the title, description or button text after construction so a redraw shows the new
 * values.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

public abstract class Setting {
    private Spannable title;
    private String description;
    private String imageUrl;
    private String buttonText;
    private ROW_TYPE rowType;
    protected SETTING_TYPE type;
    /**
     * Used only by the match-row constructor: match holds the match text and data the time string.
     */
    private String data, match;

    public Setting(Spannable title, String description, SETTING_TYPE type) {
        this.rowType = ROW_TYPE.CONTENT;
        this.title = title;
        this.description = description;
        this.type = type;
    }

    /**
     * Title stays null here, so a row built this way shows only its button text and description;
     * ResetPINSetting relies on this.
     */
    public Setting(String buttonText, String description) {
        this.rowType = ROW_TYPE.CONTENT;
        this.description = description;
        this.buttonText = buttonText;
        this.type = SETTING_TYPE.CLASSIC_BUTTON;
    }

    public Setting(Spannable title, SETTING_TYPE type) {
        this.rowType = ROW_TYPE.CONTENT;
        this.title = title;
        this.type = type;
    }

    public Setting(Spannable title, String description, String buttonText) {
        this(title, description, buttonText, SETTING_TYPE.BUTTON);
    }

    public Setting(Spannable title, String description, String buttonText, SETTING_TYPE type) {
        this.rowType = ROW_TYPE.CONTENT;
        this.title = title;
        this.description = description;
        this.type = type;
        this.buttonText = buttonText;
    }

    /**
     * Header rows get no widget type, so getType returns null for them.
     */
    public Setting(Spannable title) {
        this.rowType = ROW_TYPE.HEADER;
        this.title = title;
    }

    /**
     * Image header rows are given the BUTTON type even though they carry no button text.
     */
    public Setting(Spannable title, String imageUrl) {
        this.rowType = ROW_TYPE.HEADER_IMAGE;
        this.title = title;
        this.imageUrl = imageUrl;
        this.type = SETTING_TYPE.BUTTON;
    }

    /**
     * The boolean is not read; it only separates this signature from the (String, String) button
     * constructor. The time is kept in data and returned by getData.
     */
    public Setting(String match, String time, boolean isPartite) {
        this.rowType = ROW_TYPE.CONTENT;
        this.match = match;
        this.data = time;
        this.type = SETTING_TYPE.PARTITE;
    }

    public String getMatch() {
        return match;
    }

    public String getData() {
        return data;
    }

    public enum ROW_TYPE {HEADER, HEADER_IMAGE, CONTENT}

    public abstract void onSettingClick(Context context, View view);

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Spannable getTitle() {
        return title;
    }

    public void setTitle(Spannable title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SETTING_TYPE getType() {
        return type;
    }

    public void setType(SETTING_TYPE type) {
        this.type = type;
    }

    public ROW_TYPE getRowType() {
        return rowType;
    }

    public void setRowType(ROW_TYPE rowType) {
        this.rowType = rowType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public enum SETTING_TYPE {CHECK_BOX, BUTTON, CLASSIC_BUTTON, SUBSCRIPTION_BUTTON, RADIO_BUTTON, CLICKABLE, SEEK_BAR, PARTITE}

}
