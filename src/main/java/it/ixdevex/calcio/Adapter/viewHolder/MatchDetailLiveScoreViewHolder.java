/*
 * Binds one match's live-score summary into a detail header. The header shows either a kickoff
 * date or a live marker, then the status text, team names, the score with an optional penalty
 * score, and the two team logos, each of which can open team stats. The subsection string fixed at
 * construction decides which extras appear: a weather image for the DALCAMPO and PREMATCH
 * subsections, and heatmaps for STATISTICHE. Views are looked up once in the constructor, and each
 * bind overwrites or hides them using shared state read from Data.teams and Data.getConfig.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.MatchLiveScoreGoal;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MatchDetailLiveScoreViewHolder extends MatchDetailViewHolder {

    /**
     * Kickoff date line; bind null-checks it before use, so the inflated layout may lack it.
     */
    private TextView titleView;

    private TextView responseView;

    private TextView homeTeamView;

    private TextView awayTeamView;

    private TextView resultView;

    /**
     * Visible only when both penalty scores are present; hidden on every other bind.
     */
    private TextView penaltyResultView;

    private SimpleDraweeView homeLogo;

    private SimpleDraweeView awayLogo;

    private LinearLayout detailLayout;

    /**
     * Whole heatmap block, touched only when the subsection is STATISTICHE.
     */
    private LinearLayout heatmapLayout;

    private LinearLayout firstHalfLayout;

    private LinearLayout secondHalfLayout;

    private TextView firstHalfTitle;

    private TextView secondHalfTitle;

    private SimpleDraweeView homeHeatmap;

    private SimpleDraweeView awayHeatmap;

    private SimpleDraweeView secondHalfHomeHeatmap;

    private SimpleDraweeView secondHalfAwayHeatmap;

    /**
     * Separators around the second-half heatmaps: all shown with two heatmaps, all hidden when the
     * list is empty; with one heatmap, the branch for it hides the second and third.
     */
    private View separatorView1;

    private View separatorView2;

    private View separatorView3;

    private SimpleDraweeView weatherImage;

    /**
     * Compared with SUBSECTION names in bind to choose the weather and heatmap handling; bind
     * calls equals on it, so it must be non-null.
     */
    private String subsection;

    /**
     * Live marker, shown instead of the date when the simple match status is LIVE.
     */
    private View liveView;

    public MatchDetailLiveScoreViewHolder(View itemView, String subsection) {
        super(itemView);

        this.subsection=subsection;

        penaltyResultView =(TextView) itemView.findViewById(R.id.result_penalty);
        liveView = itemView.findViewById(R.id.live);
        titleView = (TextView) itemView.findViewById(R.id.title);
        responseView=(TextView) itemView.findViewById(R.id.match_response);
        homeTeamView=(TextView) itemView.findViewById(R.id.team_home_text);
        awayTeamView=(TextView) itemView.findViewById(R.id.team_away_text);
        resultView=(TextView) itemView.findViewById(R.id.result);
        homeLogo=(SimpleDraweeView) itemView.findViewById(R.id.team_home_logo);
        awayLogo=(SimpleDraweeView) itemView.findViewById(R.id.team_away_logo);
        detailLayout=(LinearLayout) itemView.findViewById(R.id.match_detail_data);
        heatmapLayout=(LinearLayout) itemView.findViewById(R.id.llHeatmap);
        firstHalfTitle=(TextView) itemView.findViewById(R.id.titlePrimoTempo);
        secondHalfTitle=(TextView) itemView.findViewById(R.id.titleSecondoTempo);
        homeHeatmap=(SimpleDraweeView) itemView.findViewById(R.id.heatmap_home);
        awayHeatmap=(SimpleDraweeView) itemView.findViewById(R.id.heatmap_away);
        secondHalfHomeHeatmap=(SimpleDraweeView) itemView.findViewById(R.id.heatmap_home_secondo_tempo);
        secondHalfAwayHeatmap=(SimpleDraweeView) itemView.findViewById(R.id.heatmap_away_secondo_tempo);
        secondHalfLayout=(LinearLayout) itemView.findViewById(R.id.llSecondoTempo);
        firstHalfLayout=(LinearLayout) itemView.findViewById(R.id.llPrimoTempo);
        separatorView1=itemView.findViewById(R.id.view1SecondoTempo);
        separatorView2=itemView.findViewById(R.id.view2SecondoTempo);
        separatorView3=itemView.findViewById(R.id.view3SecondoTempo);
        weatherImage=(SimpleDraweeView) itemView.findViewById(R.id.weather_image);
        // The isTablet resource hides the detail data layout on tablets; this is decided once
        // here, and bind never changes it.
        if(itemView.getContext().getResources().getBoolean(R.bool.isTablet)){
            detailLayout.setVisibility(View.GONE);
        }
        else{
            detailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(final Carouselable obj) {
        // The bound item must be a MatchLiveScoreGoal, or this cast throws ClassCastException.
        final LiveMatchDetail matchDetail=((MatchLiveScoreGoal)obj).getMatchLiveScoreDetail();

        //Sets Date
        if(matchDetail.getMatchStatus()==null||!matchDetail.getSimpleMatchStatus().equals("LIVE")) {
            // The pattern gives a two-digit day, the full Italian month name, a four-digit year, a
            // dash, then 24-hour hours and minutes; a new formatter is built on each bind.
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy - HH:mm", Locale.ITALY);

            if (titleView!=null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText((df.format(matchDetail.getDate())));
            }
            // The live marker is hidden on the date path, so it does not stay visible from an
            // earlier live bind.
            liveView.setVisibility(View.GONE);
        }
        else{
            if (titleView!=null)
                titleView.setVisibility(View.GONE);
            liveView.setVisibility(View.VISIBLE);
        }

        //Sets Match response text
        responseView.setText(matchDetail.getMatchStatus());

        //Sets match teams names
        homeTeamView.setText(matchDetail.getHomeTeamName());
        awayTeamView.setText(matchDetail.getAwayTeamName());

        //Sets match result
        resultView.setText(Integer.toString(matchDetail.getHomeTeamScore()) + " - " + Integer.toString(matchDetail.getAwayTeamScore()));
        // The score reads home first: scores 2 and 1 give "2 - 1". Penalties show only when both
        // penalty scores are non-null: 4 and 3 give "  ( 4  -  3 )  ", padding spaces included.
        if(matchDetail.getHomeTeamPenaltiesScore()!=null&& matchDetail.getAwayTeamPenaltiesScore()!=null) {
            penaltyResultView.setVisibility(View.VISIBLE);
            penaltyResultView.setText("  ( " + Integer.toString(matchDetail.getHomeTeamPenaltiesScore()) + "  -  " + Integer.toString(matchDetail.getAwayTeamPenaltiesScore()) + " )  ");
        }else{
            penaltyResultView.setVisibility(View.GONE);
        }

        // The weather image loads only when all of these hold: the subsection is DALCAMPO or
        // PREMATCH, the layout has the view, the config and its weather section exist and are
        // enabled, the match has a forecast, and the weather URL template is non-empty. Otherwise
        // the view keeps whatever it showed before.
        if ((subsection.equals(SUBSECTION.DALCAMPO.getName())|| subsection.equals(SUBSECTION.PREMATCH.getName())) && weatherImage!=null && Data.getConfig(itemView.getContext())!=null && Data.getConfig(itemView.getContext()).getWeather()!=null && Data.getConfig(itemView.getContext()).getWeather().isEnabled() &&  matchDetail.getWeatherForecast()!=null && Data.getConfig(itemView.getContext()).getWeather().getWeatherUrl()!=null && !Data.getConfig(itemView.getContext()).getWeather().getWeatherUrl().isEmpty()) {
            // The image URL is built by replacing the {WEATHER_FORECAST} placeholder in the
            // configured template with the match's forecast value.
            String weatherUrl=Data.getConfig(itemView.getContext()).getWeather().getWeatherUrl().replace("{WEATHER_FORECAST}",matchDetail.getWeatherForecast());
            FrescoManager.get().setImage(weatherUrl, R.drawable.transparent,weatherImage);
            // If loading fails, the weather-not-available drawable is shown instead, centred in
            // the same way as the real image.
            weatherImage.getHierarchy().setFailureImage(ContextCompat.getDrawable(itemView.getContext(),R.drawable.meteo_non_disponibile), ScalingUtils.ScaleType.FIT_CENTER);
            weatherImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }


        //Sets teams logos
        if (Data.teams.get(matchDetail.getHomeTeamId())!=null){
            //Home team logo
            if (Data.teams.get(matchDetail.getHomeTeamId()).getBig().contains("juventus")) {
                //Home team logo
                homeLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(SATApplication.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP));
            }else{
                // A logo whose large URL contains the fixed substring checked above gets a white
                // SRC_ATOP tint, which recolours its opaque pixels. Every other logo has its
                // filter cleared, so a tint from an earlier bind does not carry over.
                homeLogo.getHierarchy().setActualImageColorFilter(null);
            }
            // Loads the large logo URL with a transparent placeholder.
            FrescoManager.get().setImage(Data.teams.get(matchDetail.getHomeTeamId()).getBig(), R.drawable.transparent,homeLogo);
            homeLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The team lookup and its favourite flag are read again at click time rather
                    // than captured at bind. Only a team shown as favourite opens TEAM_STATS; any
                    // other team shows the configured no-stats toast.
                    if (Data.teams!=null&&Data.teams.get(matchDetail.getHomeTeamId())!=null&& Data.teams.get(matchDetail.getHomeTeamId()).isShownAsFavouriteTeam())
                        NavigationManager.selectItem(v.getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN,matchDetail.getHomeTeamId());
                    else
                        ToastManager.showToast(v.getContext(), Data.getConfig(v.getContext()).getMessages().getNoAvaiableStatMessage());
                }
            });

        }else{
            // For a home team missing from Data.teams, the image and click action are both
            // cleared, so a holder rebound from another match keeps neither.
            homeLogo.setImageURI((Uri) null);
            homeLogo.setOnClickListener(null);
        }
        // Heatmaps are handled after this block, so they update whether or not the away team is
        // found in Data.teams.
        if (Data.teams.get(matchDetail.getAwayTeamId())!=null){
            //Away team logo
            if (Data.teams.get(matchDetail.getAwayTeamId()).getBig().contains("juventus")) {
                // Away team logo
                awayLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(SATApplication.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP));
            }else{
                // The same tint rule as for the home logo, applied to the away team's large logo
                // URL.
                awayLogo.getHierarchy().setActualImageColorFilter(null);
            }
            FrescoManager.get().setImage(Data.teams.get(matchDetail.getAwayTeamId()).getBig(), R.drawable.transparent,awayLogo);
            awayLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Data.teams!=null&&Data.teams.get(matchDetail.getAwayTeamId())!=null&& Data.teams.get(matchDetail.getAwayTeamId()).isShownAsFavouriteTeam())
                        NavigationManager.selectItem(v.getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN,matchDetail.getAwayTeamId());
                    else
                        ToastManager.showToast(v.getContext(), Data.getConfig(v.getContext()).getMessages().getNoAvaiableStatMessage());
                }
            });
        }else{
            // For an away team missing from Data.teams, the image and click action are cleared, as
            // on the home side.
            awayLogo.setImageURI((Uri) null);
            awayLogo.setOnClickListener(null);
        }

            // set heatmaps
            if(subsection.equals(SUBSECTION.STATISTICHE.getName())){
                // Outside STATISTICHE the heatmap views are not touched. A null list hides the
                // whole block. An empty list keeps the block visible, puts the configured
                // no-heatmap message in the first-half title, and hides both halves and all
                // separators.
                if(matchDetail.getHeatmaps()!=null){
                    heatmapLayout.setVisibility(View.VISIBLE);
                    if(matchDetail.getHeatmaps()!=null && matchDetail.getHeatmaps().size()!=0){
                        firstHalfTitle.setText(matchDetail.getHeatmaps().get(0).getLabel());
                        // Element 0 is used as the first half: its label becomes the title, and
                        // its home and away images load with the thumb_8_5 placeholder at a fixed
                        // aspect ratio.
                        FrescoManager.get().setImage(matchDetail.getHeatmaps().get(0).getHomeTeamImg(),R.drawable.thumb_8_5,homeHeatmap);
                        homeHeatmap.setAspectRatio(1.55f);
                        FrescoManager.get().setImage(matchDetail.getHeatmaps().get(0).getAwayTeamImg(),R.drawable.thumb_8_5,awayHeatmap);
                        awayHeatmap.setAspectRatio(1.55f);
                        firstHalfLayout.setVisibility(View.VISIBLE);
                        // The second half shows only when the list has exactly two entries and the
                        // second is non-null; with three or more entries only the first half is
                        // shown.
                        if(matchDetail.getHeatmaps().size()==2 && matchDetail.getHeatmaps().get(1)!=null){
                            secondHalfTitle.setText(matchDetail.getHeatmaps().get(1).getLabel());
                            FrescoManager.get().setImage(matchDetail.getHeatmaps().get(1).getHomeTeamImg(),R.drawable.thumb_8_5,secondHalfHomeHeatmap);
                            secondHalfHomeHeatmap.setAspectRatio(1.55f);
                            FrescoManager.get().setImage(matchDetail.getHeatmaps().get(1).getAwayTeamImg(),R.drawable.thumb_8_5,secondHalfAwayHeatmap);
                            secondHalfAwayHeatmap.setAspectRatio(1.55f);
                            secondHalfLayout.setVisibility(View.VISIBLE);
                            secondHalfTitle.setVisibility(View.VISIBLE);
                            separatorView3.setVisibility(View.VISIBLE);
                            separatorView2.setVisibility(View.VISIBLE);
                            separatorView1.setVisibility(View.VISIBLE);
                        }else{
                            // With one heatmap, the second-half layout, its title and the second
                            // and third separators are hidden; this branch leaves the first
                            // separator's visibility as it was.
                            secondHalfLayout.setVisibility(View.GONE);
                            secondHalfTitle.setVisibility(View.GONE);
                            separatorView3.setVisibility(View.GONE);
                            separatorView2.setVisibility(View.GONE);
                        }
                    }else{
                        firstHalfTitle.setText(Data.getConfig(itemView.getContext()).getMessages().getMessageNotHeatmap());
                        firstHalfLayout.setVisibility(View.GONE);
                        secondHalfLayout.setVisibility(View.GONE);
                        secondHalfTitle.setVisibility(View.GONE);
                        separatorView3.setVisibility(View.GONE);
                        separatorView2.setVisibility(View.GONE);
                        separatorView1.setVisibility(View.GONE);
                    }

                }else{
                    heatmapLayout.setVisibility(View.GONE);
                }
            }


    }
}
