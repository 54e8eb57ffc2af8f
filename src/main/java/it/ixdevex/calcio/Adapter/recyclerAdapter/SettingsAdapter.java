/*
 * Builds the ordered list of profile settings and binds each one to a RecyclerView row, choosing
 * the layout from the setting's row type and control type. buildSettings runs once in the
 * constructor, so which optional rows exist (subscription, HD, info, evaluate) depends on device
 * type, remote config and store at that moment. getItemViewType returns a layout resource id,
 * onCreateViewHolder inflates that id directly, and onBindViewHolder fills whichever views that
 * layout contains. Clicks go through setSettingClickListener to Setting.onSettingClick. It also
 * links the two goal-notification checkboxes through the allGoalsChecked and teamGoalResetPending
 * fields.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.EvaluateApp;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.settings.CheckBoxSetting;
import it.ixdevex.calcio.settings.EvaluateSetting;
import it.ixdevex.calcio.settings.HDSetting;
import it.ixdevex.calcio.settings.HeaderSetting;
import it.ixdevex.calcio.settings.InfoSetting;
import it.ixdevex.calcio.settings.NotificationSetting;
import it.ixdevex.calcio.settings.Setting;
import it.ixdevex.calcio.settings.StandbySetting;
import it.ixdevex.calcio.settings.SubscriptionSetting;
import it.ixdevex.calcio.settings.TeamSetting;
import it.ixdevex.calcio.settings.TextSizeSetting;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {
    /**
     * These titles identify special rows by their text; matching is case-insensitive everywhere
     * except getPositionFromSettingTitle.
     */
    private final String timCupTitle = "Notifiche TIM CUP";
    private final String teamGoalTitle = "Goal della tua squadra";
    private final String dayGoalsTitle = "Tutti i goal della giornata";
    private LayoutInflater inflater;
    private List<Setting> settings;
    private CallbackManager callbackManager;
    private Profile profile;
    private Context context;
    private UserStatus userStatus;
    /**
     * Checked state of the day-goals checkbox, recorded each time that row is bound; while true,
     * ticking the team-goal box is refused.
     */
    private boolean allGoalsChecked;

    public SettingsAdapter(Context ctx, UserStatus userStatus, Profile profile, CallbackManager callbackManager) {
        inflater = LayoutInflater.from(ctx);
        // profile must be assigned before buildSettings runs, because buildSettings passes the
        // profile field to the rows it creates; userStatus is passed as a parameter, so its later
        // assignment does not matter.
        this.profile = profile;
        this.callbackManager = callbackManager;
        this.settings = buildSettings(ctx, userStatus, callbackManager);
        this.userStatus = userStatus;
        this.context = ctx;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    /**
     * The list order is the on-screen order; each HeaderSetting comes before the rows of its
     * group.
     */
    private List<Setting> buildSettings(Context ctx, UserStatus userStatus, CallbackManager callbackManager) {
        List<Setting> list = new ArrayList<Setting>();

        // The subscription row appears only on phones, and only when the config is loaded and does
        // not hide it.
        if (!ctx.getResources().getBoolean(R.bool.isTablet) && Data.getConfig(ctx) != null && !Data.getConfig(ctx).isHiddenSettingSubscriptionStatus())
            list.add(new SubscriptionSetting(ctx, userStatus, profile));

        list.add(new HeaderSetting("Squadra"));
        list.add(new TeamSetting(ctx));

        list.add(new HeaderSetting(ctx.getResources().getString(R.string.live_title)));
        // The HD row is added only when the config's video configuration exists and enables HD.
        if (Data.getConfig(ctx) != null && Data.getConfig(ctx).getVideoConfiguration() != null && Data.getConfig(ctx).getVideoConfiguration().isHdEnabled()) {
            list.add(new HDSetting());
        }
        list.add(new TextSizeSetting(ctx));
        list.add(new StandbySetting());
        list.add(new HeaderSetting(ctx.getResources().getString(R.string.notification)));

        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_news), userStatus, NOTIFICATION_TYPE.NEWSLETTER, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_best_video), userStatus, NOTIFICATION_TYPE.BEST_VIDEO, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_best_of_the_day), userStatus, NOTIFICATION_TYPE.BEST_OF_THE_DAY, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_player_of_the_week), userStatus, NOTIFICATION_TYPE.PLAYER_OF_THE_WEEK, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_news_not_only_football), userStatus, NOTIFICATION_TYPE.NEWS_NOT_ONLY_FOOTBALL, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_transfer_market), userStatus, NOTIFICATION_TYPE.TRANSFER_MARKET, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_team_presentation), userStatus, NOTIFICATION_TYPE.TEAM_PRESENTATION, profile));
        list.add(new NotificationSetting(ctx.getResources().getString(R.string.notification_title_best_of_the_season), userStatus, NOTIFICATION_TYPE.BEST_OF_THE_SEASON, profile));

        // Like the subscription row, the Info group is left out on tablets.
        if (!ctx.getResources().getBoolean(R.bool.isTablet)) {
            list.add(new HeaderSetting("Info"));
            list.add(new InfoSetting(SUBSECTION.TERMS_CONDITIONS));
            list.add(new InfoSetting(SUBSECTION.INFO_COSTS));
        }

        // The evaluate row needs all of these: a loaded config that shows evaluation in the
        // profile, the app's access count reached, and a store other than the one excluded
        // DESTINATION_STORE value.
        if (Data.getConfig(ctx) != null && Data.getConfig(ctx).getEvaluating().showInProfile()) {
            if (EvaluateApp.getEvaluating().isAccessCountReached(ctx) && Data.store != DESTINATION_STORE.TIM_STORE)
                list.add(new EvaluateSetting(ctx));
        }
        return list;
    }

    public Setting getItem(int i) {
        return settings.get(i);
    }

    /**
     * Linear search comparing exact title text; returns -1 when no row matches, and settingTitle
     * must be non-null.
     */
    public int getPositionFromSettingTitle(String settingTitle) {
        for (int i = 0; i < settings.size(); i++) {
            if (settings.get(i).getTitle() != null && settingTitle.equals(settings.get(i).getTitle().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The CheckBox toggles before onClick runs, so isChecked() is the new state here. Ticking
     * team-goal while allGoalsChecked is set reverts the tick, shows a toast and never reaches
     * onSettingClick. A day-goals click is passed on; if it leaves the box ticked, the team-goal
     * row is rebound so its bind clears it. In both cases the day-goals row is rebound 200 ms
     * later, and that bind refreshes allGoalsChecked.
     */
    private void setSettingClickListener(View view, final Setting setting) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.isChecked() && setting.getTitle().toString().equalsIgnoreCase(teamGoalTitle) && allGoalsChecked) {
                        checkBox.setChecked(false);
                        ToastManager.showLongToast(context, Data.getConfig(context).getMessages().getNo_already_all_goals());
                    } else if (setting.getTitle().toString().equalsIgnoreCase(dayGoalsTitle)) {
                        setting.onSettingClick(context, view);
                        if (checkBox.isChecked()) {
                            teamGoalResetPending = true;
                            notifyItemChanged(getPositionFromSettingTitle(teamGoalTitle));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(getPositionFromSettingTitle(dayGoalsTitle));
                                }
                            }, 200);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(getPositionFromSettingTitle(dayGoalsTitle));
                                }
                            }, 200);
                        }
                    } else
                        setting.onSettingClick(context, view);
                } else {
                    setting.onSettingClick(context, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (settings != null)
            return settings.size();
        else
            return 0;
    }

    /**
     * One-shot flag: it is set by a day-goals tick and consumed by the next bind of the team-goal
     * row, which unticks that checkbox view without calling onSettingClick.
     */
    private boolean teamGoalResetPending = false;

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        final Setting setting = getItem(position);
        switch (setting.getRowType()) {
            case HEADER_IMAGE:
                String title = setting.getTitle().toString();

                // The image-only header variant hides the title and button; this case-insensitive
                // match mirrors the one in getItemViewType that picks its layout.
                if (timCupTitle.toLowerCase().equals(title.toLowerCase())) {
                    holder.title.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.button.setVisibility(View.GONE);
                    FrescoManager.get().setImage(setting.getImageUrl(), R.drawable.transparent, holder.image);
                } else {
                    holder.title.setText(setting.getTitle());
                    holder.title.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.button.setVisibility(View.VISIBLE);
                    FrescoManager.get().setImage(setting.getImageUrl(), R.drawable.transparent, holder.image);
                    // Only BUTTON settings configure the header button; other types keep it
                    // visible with no listener attached by this method.
                    switch (setting.getType()) {
                        case BUTTON:
                            // The button label comes from the config messages when available,
                            // otherwise from the fixed literal.
                            if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getProfilo_livematch_text_button() != null) {
                                holder.button.setText(Data.getConfig(context).getMessages().getProfilo_livematch_text_button());
                            }else
                                holder.button.setText("ACQUISTA");
                            holder.button.setAllCaps(false);
                            holder.button.setTypeface(null,Typeface.BOLD);
                            if(context.getResources().getBoolean(R.bool.isTablet))
                                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.textsize_dialog_button_big));
                            holder.button.setTextColor(ContextCompat.getColor(context,R.color.profile_button_text_selector));
                            setSettingClickListener(holder.button, setting);
                            // The header button is shown only when the user's TV product purchase
                            // is active.
                            if (userStatus.getUser().isPurchaseSatTVProductActive()) {
                                holder.button.setVisibility(View.VISIBLE);
                            } else {
                                holder.button.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                break;
            case HEADER:
                holder.image.setVisibility(View.GONE);
                holder.button.setVisibility(View.GONE);
                holder.title.setText(setting.getTitle());
                break;
            default:
                // Layouts without a title view leave holder.title null, hence the check.
                if (holder.title != null)
                    holder.title.setText(setting.getTitle());
                if (setting.getDescription() != null && !setting.getDescription().equals(""))
                {
                    holder.description.setText(setting.getDescription());
                    holder.description.setVisibility(View.VISIBLE);
                }
                else
                {
                    if(holder.description != null)
                        holder.description.setVisibility(View.GONE);
                }
                switch (setting.getType()) {
                    case CHECK_BOX:
                        ((CheckBoxSetting) setting).setCheckBox(holder.checkBox);
                        if(setting.getTitle().toString().equalsIgnoreCase(dayGoalsTitle))
                            allGoalsChecked = holder.checkBox.isChecked();
                        if(teamGoalResetPending && setting.getTitle().toString().equalsIgnoreCase(teamGoalTitle))
                        {
                            holder.checkBox.setChecked(false);
                            teamGoalResetPending = false;
                        }
                        setSettingClickListener(holder.checkBox,setting);
                        break;
                    case RADIO_BUTTON:
                        // Radio rows bind nothing beyond the title and description.
                        break;
                    case BUTTON:
                    case CLASSIC_BUTTON:
                        holder.button.setText(setting.getButtonText());
                        setSettingClickListener(holder.button,setting);
                        break;
                    case PARTITE:
                        holder.match.setText(setting.getMatch());
                        // Converts the ISO-like "yyyy-MM-dd'T'HH:mm:ss" input to "dd/MM HH:mm"; on
                        // a parse failure dateObj stays null and the date text is left unchanged.
                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date dateObj = null;
                        try {
                            dateObj = curFormater.parse(setting.getData());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM HH:mm");
                        if (dateObj != null)
                            holder.data.setText(newFormat.format(dateObj));
                        break;
                    case SUBSCRIPTION_BUTTON:
                        ((SubscriptionSetting) setting).setButton(holder.button);
                        setSettingClickListener(holder.button,setting);
                        // The subscription button is shown only when the user's TV product
                        // purchase is active.
                        if (userStatus.getUser().isPurchaseSatProductActive()) {
                            holder.button.setVisibility(View.VISIBLE);
                        } else {
                            holder.button.setVisibility(View.GONE);
                        }
                        break;
                    // Plain rows are clickable as a whole; the cast requires the default click
                    // layout's root to be a FrameLayout, which receives the PROFILE section's
                    // foreground colours.
                    default:
                        setSettingClickListener(holder.itemView,setting);
                        Materializer.setForeground((FrameLayout) holder.itemView, MaterialManager.get().getColors(SECTION.PROFILE.getName()));
                        break;
                }
                break;
        }
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the type directly; row
     * type decides first, then the control type, with adapter_settings_click as the fallback.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getRowType()) {
            case HEADER_IMAGE:
                if (getItem(position).getTitle() != null && getItem(position).getTitle().toString().equalsIgnoreCase(timCupTitle))
                    return R.layout.adapter_settings_header_timcup;
                else
                    return R.layout.adapter_settings_header;
            case HEADER:
                return R.layout.adapter_settings_header;
            default:
                switch (getItem(position).getType()) {
                    case CHECK_BOX: {
                        return R.layout.adapter_settings_checkbox;
                    }
                    case RADIO_BUTTON: {
                        return R.layout.adapter_settings_radiobutton;
                    }
                    case BUTTON: {
                        return R.layout.adapter_settings_button;
                    }
                    case CLASSIC_BUTTON: {
                        return R.layout.adapter_settings_classic_button;
                    }
                    case PARTITE: {
                        return R.layout.adapter_settings_partite;
                    }
                    case SUBSCRIPTION_BUTTON: {
                        return R.layout.adapter_settings_subscription_button;
                    }
                    default: {
                        return R.layout.adapter_settings_click;
                    }
                }
        }
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SettingViewHolder(inflater.inflate(i, viewGroup, false));
    }

    /**
     * Every possible view is looked up, and those missing from the inflated layout stay null, so
     * bind code must touch only views that the chosen layout contains.
     */
    static class SettingViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private Button button;
        private TextView match;
        private TextView data;
        private CheckBox checkBox;
        private RadioButton radioButton;
        private View settingLayout;
        private SimpleDraweeView image;

        public SettingViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            button = (Button) view.findViewById(R.id.button);
            checkBox = (CheckBox) view.findViewById(R.id.notifiche_switch);
            radioButton = (RadioButton) view.findViewById(R.id.radio_button);
            settingLayout = view.findViewById(R.id.setting_layout);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            match = (TextView) view.findViewById(R.id.match);
            data = (TextView) view.findViewById(R.id.data);
        }
    }
}
