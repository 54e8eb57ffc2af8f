/*
 * Binds a MediaStreaming carousel item into a match card. It sets text sizes for 4:3 screens,
 * picks colours and the date or "NOW" label by match status, and shows team logos from the shared
 * Data.teams map, a weather icon built from a configured URL template and a per-match notification
 * switch. bind stores the item in the match field, which the click listeners,
 * updateNotificationSwitch and checkPrematchStartLive read later, so they act on the item bound
 * most recently. Tapping the card branches on catalog status, data availability, competition and
 * video status. It then opens a match detail, starts live playback, shows a toast or dialog, or
 * sends a pre-match status request. Toggling the switch runs a SingleMatchNotificationTask whose
 * listener re-reads the switch state from the notification cache.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;
import it.ixdevex.calcio.Constants;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.DialogManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.GooglePlayServicesUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.Utils.VideoLiveUtil;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.NOTIFICATION_OPERATION;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.notification.NotificationTask;
import it.ixdevex.calcio.notification.SingleMatchNotificationTask;
import it.ixdevex.calcio.provisioning.cache.NotificationCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.TrackingManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * ViewHolder per la card di una partita: mostra squadre, punteggio, meteo e lo switch delle notifiche.
 */
public class MatchViewHolder extends SATViewHolder {

    /**
     * Forecast value that selects the "no weather" title: when the match forecast equals it and
     * that text is configured, bind shows it instead of the normal weather text.
     */
    private final String unavailableValue = "non_disponibile";
    private LinearLayout matchLayout;
    private ImageView liveIcon;
    private SimpleDraweeView serieATvLogo;
    private TextView dateText;
    private TextView homeTeamText;
    private TextView homeScoreText;
    private TextView dividerText;
    private TextView awayTeamText;
    private TextView awayScoreText;
    private TextView notificationText;
    private SimpleDraweeView homeTeamLogo;
    private SimpleDraweeView awayTeamLogo;
    private CheckBox notificationSwitch;
    private ViewSwitcher notificationSwitcher;
    private LinearLayout notificationLayout;
    private SimpleDraweeView timCupLogo;
    /**
     * Item from the latest bind call; the anonymous listeners read this field when they run, not
     * when they were attached.
     */
    private MediaStreaming match;
    private SimpleDraweeView weatherImage;
    private TextView weatherTitle;
    private LinearLayout weatherSpace;

    /**
     * Shared callback for every subscribe and unsubscribe task. It ignores the Integer result and
     * rebuilds the checked state from the cache, so the switch shows the cached outcome rather
     * than the user's tap. It then returns the ViewSwitcher to its first child.
     */
    private NotificationTask.OnNotificationTaskFinished notificationListener = new NotificationTask.OnNotificationTaskFinished() {
        @Override
        public void onNotificationTaskFinished(Integer result) {
            updateNotificationSwitch();
            notificationSwitcher.setDisplayedChild(0);
        }
    };

    /**
     * Looks up every child view once. bind later dereferences most of these without null checks
     * (notificationLayout, matchLayout, the score and date texts), so the inflated layout must
     * contain those ids or bind throws.
     */
    public MatchViewHolder(View v) {
        super(v);
        matchLayout = (LinearLayout) v.findViewById(R.id.match_adapter_linear_layout);
        liveIcon = (ImageView) v.findViewById(R.id.ico_live);
        serieATvLogo = (SimpleDraweeView) v.findViewById(R.id.ico_seriea_tv);
        dateText = (TextView) v.findViewById(R.id.date);
        homeTeamText = (TextView) v.findViewById(R.id.team_home);
        homeScoreText = (TextView) v.findViewById(R.id.team_home_score);
        dividerText = (TextView) v.findViewById(R.id.teams_divider);
        awayTeamText = (TextView) v.findViewById(R.id.team_away);
        awayScoreText = (TextView) v.findViewById(R.id.team_away_score);
        notificationText = (TextView) v.findViewById(R.id.notifiche_text);
        homeTeamLogo = (SimpleDraweeView) v.findViewById(R.id.ico_team_home);
        awayTeamLogo = (SimpleDraweeView) v.findViewById(R.id.ico_team_away);
        notificationSwitch = (CheckBox) v.findViewById(R.id.notifiche_switch);
        notificationSwitcher = (ViewSwitcher) v.findViewById(R.id.switcher);
        notificationLayout = (LinearLayout) v.findViewById(R.id.layout_notifiche);
        timCupLogo = (SimpleDraweeView) v.findViewById(R.id.logo_timcup);
        weatherImage = (SimpleDraweeView) v.findViewById(R.id.weather_image);
        weatherSpace = (LinearLayout) v.findViewById(R.id.weather_space);
        weatherTitle = (TextView) v.findViewById(R.id.weather_title);
    }

    /**
     * Called again for each reused holder, so most visibility and text settings are written on
     * every path; the ones not reset keep values from an earlier item.
     */
    @Override
    public void bind(final Carouselable carouselItem) {
        final Context context = this.itemView.getContext();
        // The item must be a MediaStreaming, or this cast throws ClassCastException.
        match = (MediaStreaming) carouselItem;
        // Defaults to "" so the compareTo and equals checks below never see null; an empty or
        // unknown status takes the not-live branch.
        String matchStatus = "";

        if (match.getMatchStatus() != null) matchStatus = match.getMatchStatus();
        /** Setto parametri in caso di schermo 4:3 */
        if(ScreenUtils.get().isFourThird(this.itemView.getContext())) {
            // setTextSize(float) uses scaled-pixel units, so 15 and 10 are sp values.
            if(dateText!=null) dateText.setTextSize(15);
            if(homeTeamText!=null) homeTeamText.setTextSize(15);
            if(homeScoreText!=null) homeScoreText.setTextSize(15);
            if(awayTeamText!=null) awayTeamText.setTextSize(15);
            if(awayScoreText!=null) awayScoreText.setTextSize(15);
            if(weatherTitle!=null) weatherTitle.setTextSize(10);
            if(homeTeamLogo!=null) {
                // getDimension returns pixels as a float, and the cast truncates it; the layout
                // params objects are modified in place.
                homeTeamLogo.getLayoutParams().height = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_height);
                homeTeamLogo.getLayoutParams().width = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_width);
            }
            if(awayTeamLogo!=null) {
                awayTeamLogo.getLayoutParams().height = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_height);
                awayTeamLogo.getLayoutParams().width = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_width);
            }
            if(weatherImage!=null) {
                weatherImage.getLayoutParams().height = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_height);
                weatherImage.getLayoutParams().width = (int)this.itemView.getContext().getResources().getDimension(R.dimen.logo_team_width);
            }
        }

        // Reset to VISIBLE first, because the cup-competition branch and the PLAYED branch below
        // may set it INVISIBLE on a previously bound item.
        notificationLayout.setVisibility(View.VISIBLE);
        if (match.isCatalogStatus()) {
            // The configured title image is requested with a local drawable as the second
            // argument, but the logo ends up GONE whichever branch runs.
            FrescoManager.get().setImage(Data.getConfig(context).getSattv().getTitleImage(), R.drawable.live_card, serieATvLogo);
            serieATvLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            serieATvLogo.setVisibility(View.GONE);
        } else {
            serieATvLogo.setVisibility(View.GONE);
        }

        // With a null competition, only the cup logo is hidden and notificationLayout keeps the
        // VISIBLE set above.
        if (match.getCompetition() != null) {
            if (match.getCompetition().equals("TIMCUP")) {
                FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getTitleLogo(), R.drawable.logo_tim_cup, timCupLogo);
                timCupLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                timCupLogo.setVisibility(View.GONE);
                serieATvLogo.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the layout's space, so the card keeps its size
                // without the notification row.
                notificationLayout.setVisibility(View.INVISIBLE);
            } else {
                timCupLogo.setVisibility(View.GONE);
                notificationLayout.setVisibility(View.VISIBLE);
            }
        } else {
            timCupLogo.setVisibility(View.GONE);
        }

        // Text colour chosen by status and reused below for the divider, date, team names,
        // notification text and weather title.
        int alphaColor;

        // compareTo == 0 is an exact, case-sensitive match, the same as equals for these non-null
        // strings.
        if(matchStatus.compareTo("LIVE") == 0){
            alphaColor = ContextCompat.getColor(context, R.color.match_card_live_text_color);
            matchLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.match_card_live_background));

            // Both scores must be present; if either is null, both score views are hidden.
            if (match.getHomeTeamScore() != null && match.getAwayTeamScore() != null){
                homeScoreText.setVisibility(View.VISIBLE);
                homeScoreText.setText(match.getHomeTeamScore());
                homeScoreText.setTextColor(alphaColor);
                awayScoreText.setVisibility(View.VISIBLE);
                awayScoreText.setText(match.getAwayTeamScore());
                awayScoreText.setTextColor(alphaColor);
            } else {
                homeScoreText.setVisibility(View.GONE);
                awayScoreText.setVisibility(View.GONE);
            }

            dateText.setText("NOW");
            liveIcon.setImageResource(R.drawable.ico_live_bianco);
        } else {
            alphaColor = ContextCompat.getColor(context, R.color.match_card_toplay_text_color);
            matchLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.match_card_toplay_background));

            // Hidden first so that any status other than "PLAYED", including "", shows no score,
            // even when a recycled holder showed one.
            homeScoreText.setVisibility(View.GONE);
            awayScoreText.setVisibility(View.GONE);

            if (matchStatus.compareTo("PLAYED") == 0){
                if (match.getHomeTeamScore() != null && match.getAwayTeamScore() != null){
                    homeScoreText.setVisibility(View.VISIBLE);
                    homeScoreText.setText(match.getHomeTeamScore());
                    homeScoreText.setTextColor(alphaColor);
                    awayScoreText.setVisibility(View.VISIBLE);
                    awayScoreText.setText(match.getAwayTeamScore());
                    awayScoreText.setTextColor(alphaColor);
                } else {
                    homeScoreText.setVisibility(View.GONE);
                    awayScoreText.setVisibility(View.GONE);
                }
                // Played matches hide the notification row, overriding the VISIBLE set for non-cup
                // competitions.
                notificationLayout.setVisibility(View.INVISIBLE);
            }

            // With a null date, dateText is not written here, so it keeps whatever an earlier bind
            // set.
            if(match.getDate() != null){
                Calendar calNow = Calendar.getInstance();

                Calendar calMatch = Calendar.getInstance();
                calMatch.setTime(match.getDate());

                SimpleDateFormat sdf;
                // Same day means the same year and day of year in the default time zone. A match
                // today at 20:45 shows "20:45"; one on 3 March at 20:45 shows "03/03 20:45",
                // without a year.
                if (calNow.get(Calendar.YEAR) == calMatch.get(Calendar.YEAR) && calNow.get(Calendar.DAY_OF_YEAR) == calMatch.get(Calendar.DAY_OF_YEAR)){
                    sdf = new SimpleDateFormat("HH:mm");
                } else {
                    sdf = new SimpleDateFormat("dd/MM HH:mm");
                }

                String dateString = sdf.format(match.getDate());
                match.getDate();
                dateText.setText(dateString);
            }

            // Not-live cards use the red icon; the live branch uses the white one.
            liveIcon.setImageResource(R.drawable.ico_live_rosso);
        }

        dividerText.setTextColor(alphaColor);
        dateText.setTextColor(alphaColor);

        // A null team name leaves the previous text and colour in place.
        if (match.getHomeTeamName() != null) {
            homeTeamText.setText(match.getHomeTeamName());
            homeTeamText.setTextColor(alphaColor);
        }

        if (match.getAwayTeamName() != null) {
            awayTeamText.setText(match.getAwayTeamName());
            awayTeamText.setTextColor(alphaColor);
        }

        // Uses the configured message when present, otherwise an Italian fallback literal.
        if (Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getEnableNotificationsForEvent() != null) {
            notificationText.setText(Data.getConfig(context).getMessages().getEnableNotificationsForEvent());
        } else {
            notificationText.setText("Attiva le notifiche per questo evento");
        }
        notificationText.setTextColor(alphaColor);

        /** Loghi squadre */

        if (match.getHomeTeamId() != null && Data.teams != null && Data.teams.get(match.getHomeTeamId()) != null) {
            // Shown only when the team id is non-null and found in Data.teams. The medium image
            // URL is passed with its mediumRes value as the second argument.
            homeTeamLogo.setVisibility(View.VISIBLE);
            FrescoManager.get().setImage(Data.teams.get(match.getHomeTeamId()).getMedium(), Data.teams.get(match.getHomeTeamId()).getMediumRes(), homeTeamLogo);
            homeTeamLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            // INVISIBLE keeps the logo's space in the row when no team entry exists.
            homeTeamLogo.setVisibility(View.INVISIBLE);
        }

        // Same lookup and fallback as the home logo, keyed by the away team id.
        if (match.getAwayTeamId() != null && Data.teams != null && Data.teams.get(match.getAwayTeamId()) != null) {
            awayTeamLogo.setVisibility(View.VISIBLE);
            FrescoManager.get().setImage(Data.teams.get(match.getAwayTeamId()).getMedium(), Data.teams.get(match.getAwayTeamId()).getMediumRes(), awayTeamLogo);
            awayTeamLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            awayTeamLogo.setVisibility(View.INVISIBLE);
        }

        /** Meteo */
        if (Data.getConfig(context) != null && Data.getConfig(context).getWeather() != null
                && Data.getConfig(context).getWeather().isEnabled()) {

            // This block runs only when the weather config exists and is enabled; otherwise the
            // weather views keep their previous state. An icon also needs a forecast, a non-empty
            // URL template and a weatherImage view.
            if (match.getWeatherForecast() != null && Data.getConfig(context).getWeather().getWeatherUrl() != null
                    && !Data.getConfig(context).getWeather().getWeatherUrl().isEmpty()
                    && weatherImage != null) {

                if (weatherTitle != null) {
                    weatherTitle.setTextColor(alphaColor);
                }

                // weatherSpace is set INVISIBLE in every branch; only the image and title switch
                // between visible and invisible.
                if (matchStatus != null && matchStatus.equals("PLAYED")) {
                    weatherImage.setVisibility(View.INVISIBLE);
                    weatherTitle.setVisibility(View.INVISIBLE);
                    weatherSpace.setVisibility(View.INVISIBLE);
                } else {
                    weatherImage.setVisibility(View.VISIBLE);
                    weatherTitle.setVisibility(View.VISIBLE);
                    weatherSpace.setVisibility(View.INVISIBLE);

                    // The R.bool.isTablet resource selects the tablet or phone texts.
                    if (this.itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
                        // The "no weather" text needs both a configured string and a forecast
                        // equal to unavailableValue. Otherwise the normal text is used if
                        // configured; if neither applies, the title keeps its previous text.
                        if (Data.getConfig(context).getWeather().getTextNoWeatherTablet() != null
                                && match.getWeatherForecast().equals(unavailableValue)) {
                            weatherTitle.setText(Data.getConfig(context).getWeather().getTextNoWeatherTablet());
                        } else if (Data.getConfig(context).getWeather().getTextWeatherTablet() != null) {
                            weatherTitle.setText(Data.getConfig(context).getWeather().getTextWeatherTablet());
                        }
                    } else {
                        if (Data.getConfig(context).getWeather().getTextNoWeather() != null
                                && match.getWeatherForecast().equals(unavailableValue)) {
                            weatherTitle.setText(Data.getConfig(context).getWeather().getTextNoWeather());
                        } else if (Data.getConfig(context).getWeather().getTextWeather() != null) {
                            weatherTitle.setText(Data.getConfig(context).getWeather().getTextWeather());
                        }
                    }
                    // The {WEATHER_FORECAST} placeholder is replaced by the forecast value, so
                    // "icons/{WEATHER_FORECAST}.png" with forecast "sunny" gives
                    // "icons/sunny.png". An unavailable forecast is substituted the same way.
                    String urlWeatherImage = Data.getConfig(context).getWeather().getWeatherUrl().replace("{WEATHER_FORECAST}", match.getWeatherForecast());
                    FrescoManager.get().setImage(urlWeatherImage, R.drawable.transparent, weatherImage);
                    // If the image load fails, the hierarchy shows the local "weather not
                    // available" drawable instead, scaled FIT_CENTER.
                    weatherImage.getHierarchy().setFailureImage(ContextCompat.getDrawable(context, R.drawable.meteo_non_disponibile_card), ScalingUtils.ScaleType.FIT_CENTER);
                    weatherImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

                }
            } else {
                // Weather is enabled but the forecast, URL template or image view is missing, so
                // all three weather views are hidden.
                weatherImage.setVisibility(View.INVISIBLE);
                weatherTitle.setVisibility(View.INVISIBLE);
                weatherSpace.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is installed on each bind; it reads the match field when tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("NORMAL".equals("MONITORING")
                        && FragmentHelper.getLastFragment(context) != null && FragmentHelper.getLastFragment(context) instanceof LiveNew){
                    VideoLiveUtil.get().startPlay(context, match);
                } else {

                    // Items that are not in the catalog only ever open a detail or show a toast.
                    if (!match.isCatalogStatus()) {
                    /* se non c'è associato un livestreaming */
                        if (!match.isAvailableData()) { //le info derivate dall'add player non sono disponibili
                            // Pre-match data is enough to open the detail, by the same steps as
                            // the available-data branch below.
                            if (match.isPreMatchAvailableData()) { //se potenzialmente ho tutti i dati da mostrare nel mio stesso dettaglio
                                final String optaId = match.getOptaId();
                                MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                                // For the cup competition, the detail section is set on the shared
                                // MatchDetailFragment instance before openDetail. The team names
                                // are set on that instance first in every branch.
                                if (match.getCompetition() != null && match.getCompetition().equals("TIMCUP")) {
                                    MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                    NavigationManager.openDetail(context, SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                                } else {
                                    NavigationManager.openDetail(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                                }
                            } else { //se non ho dati potenziali visualizzo un toast
                                // Neither data flag is set, so no detail is opened and the
                                // configured matchDetailEmpty message is shown.
                                ToastManager.showToast(context, Data.getConfig(context).getMessages().getMatchDetailEmpty());
                            }
                        } else { //le info derivate dall'add player sono disponibili
                            final String optaId = match.getOptaId();
                            MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                            MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                            if (match.getCompetition() != null && match.getCompetition().equals("TIMCUP")) {
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                NavigationManager.openDetail(context, SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            } else {
                                NavigationManager.openDetail(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            }
                        }
                    } else { //si c'è associato un livestreaming
                        // Catalog item with data: the cup competition opens its detail directly
                        // with the streaming URLs and assets. Other competitions are routed by
                        // video status.
                        if (match.isAvailableData()) { //le info derivate dall'add player sono disponibili
                            if (match.getCompetition() != null && match.getCompetition().equals("TIMCUP")) {
                                MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                NavigationManager.openDetail(context, SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, match.getOptaId(), match.getVideoStreamingURLs(), match.getVideoStreamingAssets());
                            } else if (match != null) {
                                if (match.getVideoStatus() != null) {
                                    switch (match.getVideoStatus()) {
                                        // The purchase key is "live_" plus the id, so id "12345"
                                        // is checked as "live_12345". A purchased match that has
                                        // not started only gets a toast; otherwise the pre-match
                                        // request decides between playback and detail.
                                        case CATALOG_TO_PLAY://A catalogo e da giocare
                                            if (ProvisioningUserCache.get().isPurchased(context, "live_" + match.getOptaId())) {
                                                ToastManager.showToast(context, Data.getConfig(context).getSattv().getMessagePopupMatchBuyed());
                                            } else {
                                                checkPrematchStartLive(context);
                                            }
                                            break;

                                        // A purchased live match plays immediately. Otherwise the
                                        // pre-match status request chooses between playback and
                                        // the detail page.
                                        case CATALOG_LIVE: //a catalogo e live
                                            if (ProvisioningUserCache.get().isPurchased(context, "live_" + match.getOptaId())) {
                                                VideoLiveUtil.get().startPlay(context, match);
                                            } else {
                                                checkPrematchStartLive(context);
                                            }
                                            break;

                                        // Played matches and matches outside the catalog open the
                                        // statistics detail with the streaming URLs and assets,
                                        // without a purchase check.
                                        case NO_CATALOG_LIVE: //senza catalogo e live
                                        case CATALOG_PLAYED:
                                        case NO_CATALOG_PLAYED:
                                        case NO_CATALOG_TO_PLAY:

                                            MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                                            MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                                            NavigationManager.openDetail(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, match.getOptaId(), match.getVideoStreamingURLs(), match.getVideoStreamingAssets());
                                            break;



                                        // Any other video status shows the videoliveNotAvailable
                                        // message, as does a null status below.
                                        default:
                                            ToastManager.showToast(context, Data.getConfig(context).getMessages().getVideoliveNotAvailable());
                                            break;
                                    }
                                } else {
                                    ToastManager.showToast(context, Data.getConfig(context).getMessages().getVideoliveNotAvailable());
                                }
                            }
                        } else { //le info derivate dall'add player non sono disponibili
                            // Catalog item without data: a purchased match gets a toast. Otherwise
                            // a dialog appears whose message depends on isBuyable.
                            if (ProvisioningUserCache.get().isPurchased(context, "live_" + match.getOptaId())) {
                                ToastManager.showToast(context, Data.getConfig(context).getSattv().getMessagePopupMatchBuyed());
                            } else { //se è un evento a catalogo e da giocare
                                String titleDetailDialogArchivio, descriptionDetailDialogArchivio;
                                titleDetailDialogArchivio = Data.getConfig(context).getSattv().getTitlePopupMatch();
                                if (match.isBuyable()) {
                                    descriptionDetailDialogArchivio = Data.getConfig(context).getSattv().getMessagePopupMatch();
                                } else {
                                    descriptionDetailDialogArchivio = Data.getConfig(context).getSattv().getMessagePopupNextMatch();
                                }
                                new DialogManager();
                                // The send button only records tracking. The close button may open
                                // the detail page.
                                DialogManager.showDialogPreMatch(context, titleDetailDialogArchivio, descriptionDetailDialogArchivio, new DialogManager.OnClickDialogButton() {

                                    @Override
                                    public void onSendButton() {
                                        // The same product constant is set for both the smartphone
                                        // and tablet tracking fields.
                                        TrackingBean trackingBean = new TrackingBean();
                                        trackingBean.setAndroid_smartphone(Constants.OPEN_PRODUCT_ONDEMAND);
                                        trackingBean.setAndroid_tablet(Constants.OPEN_PRODUCT_ONDEMAND);
                                        TrackingManager.manage(context, trackingBean);
                                    }

                                    @Override
                                    public void onCloseButton() {
                                        // Closing opens the statistics detail only for a buyable
                                        // match that has either kind of data; otherwise it does
                                        // nothing.
                                        if (match.isBuyable() && (match.isAvailableData() || match.isPreMatchAvailableData())) {
                                            final String optaId = match.getOptaId();
                                            MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                                            MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                                            NavigationManager.openDetail(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                                        }
                                    }
                                });

                            }
                        }
                    }
                }
            }
        });

        // Sets the initial checked state before the click listener is attached. setChecked does
        // not trigger an OnClickListener, so the refresh starts no task.
        updateNotificationSwitch();

        // When onClick runs, the CheckBox has already toggled, so isChecked gives the state the
        // user just chose.
        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notificationSwitch.isChecked()) { //active notification

                    // Subscribing to a single match is refused when either team id matches the
                    // saved favourite team and VIDEOGOAL notifications are active; the switch is
                    // then set back to unchecked. A null team id never matches. With no
                    // favourite saved, the default "" only matches an empty id.
                    if ((Preferences.getString(context, PREFS.U_MYTEAM, "").equalsIgnoreCase(match.getHomeTeamId())
                            || Preferences.getString(context, PREFS.U_MYTEAM, "").equalsIgnoreCase(match.getAwayTeamId()))
                            && NotificationCache.getInstance().getItem(context, NOTIFICATION_TYPE.VIDEOGOAL).isActive()) {

                        ToastManager.showToast(context, Data.getConfig(context).getMessages().getSingleMatchNotificationMyTeamEnabled());
                        // The switch is set back to unchecked, so no subscribe task starts for
                        // this tap.
                        notificationSwitch.setChecked(false);
                    } else {
                        // Subscribes using the match id and team names; notificationListener
                        // refreshes the switch when the task reports back.
                        new SingleMatchNotificationTask(context,NOTIFICATION_OPERATION.SUBSCRIBE,match.getOptaId(),match.getHomeTeamName(),match.getAwayTeamName(),notificationListener).execute();
                    }
                } else { //deactive notification
                    // Unchecking always sends an unsubscribe, with no favourite-team check.
                    new SingleMatchNotificationTask(context,NOTIFICATION_OPERATION.UNSUBSCRIBE,match.getOptaId(),match.getHomeTeamName(),match.getAwayTeamName(),notificationListener).execute();
                }
            }
        });
    }

    /**
     * A status equal to "Risultato Finale" hides the switch; any other status shows it. The
     * context must be an Activity for the cast below. If the Play Services check fails, the
     * checked state is left unchanged.
     */
    private void updateNotificationSwitch(){
        if ("Risultato Finale".equals(match.getMatchStatus())) {
            notificationSwitch.setVisibility(View.GONE);
        } else {

            notificationSwitch.setVisibility(View.VISIBLE);

            GooglePlayServicesUtils googlePlayServicesUtils = new GooglePlayServicesUtils();
            if (googlePlayServicesUtils.checkPlayServices((Activity) this.itemView.getContext())) {
                // Same rule as the click handler: the switch is unchecked when the favourite team
                // plays and VIDEOGOAL notifications are active.
                if ((Preferences.getString(this.itemView.getContext(), PREFS.U_MYTEAM, "").equalsIgnoreCase(match.getHomeTeamId()) || Preferences.getString(this.itemView.getContext(), PREFS.U_MYTEAM, "").equalsIgnoreCase(match.getAwayTeamId())) && NotificationCache.getInstance().getItem(this.itemView.getContext(), NOTIFICATION_TYPE.VIDEOGOAL).isActive()) {
                    notificationSwitch.setChecked(false);
                } else {
                    // Otherwise the switch is checked only if the cached MATCH_VIDEOGOAL match
                    // list contains this match id.
                    notificationSwitch.setChecked(NotificationCache.getInstance().getItem(notificationSwitch.getContext(), NOTIFICATION_TYPE.MATCH_VIDEOGOAL).getMatches().contains(match.getOptaId()));
                }
            }
        }
    }

    /**
     * Runs the pre-match status request on the shared thread pool, so several requests may run at
     * once. The callbacks use the match that was bound when the request was made.
     */
    public void checkPrematchStartLive(final Context context) {
        final MediaStreaming requestedMatch = match;
        EngJsonTask prematchStatusTask = new EngJsonTask(context, PreMatchStatus.class, new EngTask.OnTaskListener() {

            @Override
            public void onTaskSuccess(Object dataJson, Type typeJson, boolean isCached) {
                // A null payload is only logged; the user sees no playback, detail or message.
                if (dataJson != null) {
                    PreMatchStatus preMatchStatus = (PreMatchStatus) dataJson;

                    // A true pre-match flag starts playback. Otherwise the statistics detail opens
                    // with the captured match's streaming URLs and assets.
                    if (preMatchStatus.isPreMatch()) {
                        VideoLiveUtil.get().startPlay(context, requestedMatch);
                    } else {
                        MatchDetailFragment.getInstance().setHomeTeam(requestedMatch.getHomeTeamName());
                        MatchDetailFragment.getInstance().setAwayTeam(requestedMatch.getAwayTeamName());
                        NavigationManager.openDetail(context, SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN,
                                requestedMatch.getOptaId(), requestedMatch.getVideoStreamingURLs(),requestedMatch.getVideoStreamingAssets());
                    }

                } else {
                    Data.d("MatchViewHolder", "errore nel risultato della chiamata del prematch");
                }
            }

            @Override
            public void onTaskException(Exception e) {
                // Exceptions are only logged, with no feedback shown.
                Data.d("MatchViewHolder", "eccezione nella chiamata del prematch");
            }
        });

        // The {matchId} placeholder in the configured status URL is replaced by the id, so
        // "status/{matchId}" with "12345" becomes "status/12345". This uses the same match object
        // as requestedMatch.
        prematchStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(context).getLiveVideoPreMatch().getAdvPreMatchStatusURL().replace("{matchId}", match.getOptaId()));
    }
}
