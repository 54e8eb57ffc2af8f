/*
 * Fills one wide carousel card with a video goal: team names, a score pair, a 16:9 thumbnail, team
 * logos, a relative time, a category title and competition-specific header styling. The
 * constructor finds every child view once and reads the home-section colors, and each bind call
 * then writes one VideoGoalBean into those views. Thumbnails come from a configured URL template
 * with the video id filled in, and logos are looked up by team id in the shared Data.teams map.
 * Tapping the card builds a bundle with BundleManager and hands it to FragmentHelper, which
 * requires the holder's context to be an SATActivity.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoGoalViewHolder extends CardWideScreenViewHolder {

    private Context context;
    private TextView homeTeamText;
    private TextView awayTeamText;
    private TextView homeTeamScore;
    private TextView awayTeamScore;
    private SimpleDraweeView thumbnail;
    private SimpleDraweeView homeTeamLogo;
    private SimpleDraweeView awayTeamLogo;
    /**
     * Read once in the constructor from the home section and reused by every bind for the two
     * gradients and the card foreground.
     */
    private Colors colors;
    private RelativeLayout scoresLayout;
    private TextView date;
    private TextView title;
    private LinearLayout headerLayout;
    private SimpleDraweeView timcupLogo;
    private View edgeView;
    /**
     * May be absent from the inflated layout, which is why bind null-checks it; the other views
     * are used without checks.
     */
    private Space spacer;


    /**
     * The context is kept for resources, configuration and click handling, so it must be an
     * SATActivity or a tap fails with a ClassCastException.
     */
    public VideoGoalViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        homeTeamText = (TextView) itemView.findViewById(R.id.team_home_text);
        awayTeamText = (TextView) itemView.findViewById(R.id.team_away_text);
        homeTeamScore = (TextView) itemView.findViewById(R.id.team_home_score);
        awayTeamScore = (TextView) itemView.findViewById(R.id.team_away_score);
        thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.image);
        homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_home_logo);
        awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_away_logo);
        colors = MaterialManager.get().getColors(SECTION.HOME.getName());
        scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
        date = (TextView) itemView.findViewById(R.id.date);
        title = (TextView) itemView.findViewById(R.id.title);
        headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
        timcupLogo = (SimpleDraweeView) itemView.findViewById(R.id.logo_timcup);
        edgeView = itemView.findViewById(R.id.view);
        spacer = (Space) itemView.findViewById(R.id.space);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // Any item that is not a VideoGoalBean throws a ClassCastException here; a null item
        // passes the cast and bind then does nothing.
        final VideoGoalBean goal = (VideoGoalBean) carouselable;
        if (goal != null) {
            FileWidthManager.setGradientColor(scoresLayout, colors.getList());
            FileWidthManager.setReverseGradientColor(headerLayout, colors.getList());
            if (goal.getHomeTeamName() != null) {
                homeTeamText.setText(goal.getHomeTeamName());
            }
            if (goal.getAwayTeamName() != null) {
                awayTeamText.setText(goal.getAwayTeamName());
            }
            // Scores are shown only as a pair, so if one value is missing both are cleared.
            if (goal.getHomeTeamScore() != null && goal.getAwayTeamScore() != null) {
                // Appending an empty string turns the score into text, so a numeric value is never
                // passed to setText(int), which would treat it as a resource id.
                homeTeamScore.setText(goal.getHomeTeamScore() + "");
                awayTeamScore.setText(goal.getAwayTeamScore() + "");
            } else {
                homeTeamScore.setText("");
                awayTeamScore.setText("");
            }

            if (goal.getVideoId() != null) {
                //16:9 thumbnail height from the screen width
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Integer math truncates: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
                int videoHeight = screenWidth * 9 / 16;
                ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
                params.height = videoHeight;
                thumbnail.setLayoutParams(params);

                // The requested image width is taken from the display height and quartered on
                // tablets, for example 1920 becomes 480, and it is passed with a ratio of 1.0 to
                // build the sized thumbnail URL.
                int targetDeviceImageWidth = context.getResources().getDisplayMetrics().heightPixels;
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    targetDeviceImageWidth = targetDeviceImageWidth / 4;
                }
                FrescoManager.get().setImage(
                        FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", goal.getVideoId()), 1.0d, targetDeviceImageWidth), thumbnail);
                // The play overlay is shown only when a thumbnail was requested, and hidden
                // otherwise.
                itemView.findViewById(R.id.play).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.play).setVisibility(View.GONE);

            }
            // A logo is set only when the id resolves to an entry in Data.teams; otherwise the
            // image is cleared.
            if (goal.getHomeTeamId() != null && Data.teams.get(goal.getHomeTeamId()) != null) {
                // When the logo URL contains the matched text, the logo is tinted white with
                // SRC_ATOP; otherwise the filter is removed so a recycled view does not keep an
                // earlier tint.
                if (Data.teams.get(goal.getHomeTeamId()).getMedium().contains("juventus"))
                    homeTeamLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                else
                    homeTeamLogo.getHierarchy().setActualImageColorFilter(null);

                FrescoManager.get().setImage(Data.teams.get(goal.getHomeTeamId()).getMedium(), Data.teams.get(goal.getHomeTeamId()).getMediumRes(), homeTeamLogo);
            } else {
                // The Uri cast picks the setImageURI overload, and null clears the previous logo.
                homeTeamLogo.setImageURI((Uri) null);
            }

            if (goal.getAwayTeamId() != null && Data.teams.get(goal.getAwayTeamId()) != null) {
                if (Data.teams.get(goal.getAwayTeamId()).getMedium().contains("juventus"))
                    awayTeamLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                else
                    awayTeamLogo.getHierarchy().setActualImageColorFilter(null);

                FrescoManager.get().setImage(Data.teams.get(goal.getAwayTeamId()).getMedium(), Data.teams.get(goal.getAwayTeamId()).getMediumRes(), awayTeamLogo);
            } else {
                awayTeamLogo.setImageURI((Uri) null);
            }

            if (goal.getDate() != null) {
                // Times before midnight today get the day and month, such as "03/11 20:45"; times
                // from today onward show only "20:45".
                if (goal.getDate().before(DateUtils.beginOfDay(new Date())))
                    this.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(goal.getDate()));
                else
                    this.date.setText(new SimpleDateFormat("HH:mm").format(goal.getDate()));
            } else {
                this.date.setText("");
            }

            if (goal.getCategory() != null) {
                // From Nougat the two-argument fromHtml with legacy mode is used, and older
                // releases fall back to the single-argument form.
                if (AndroidVersionUtils.get().hasNougat())
                    title.setText(Html.fromHtml(goal.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                else
                    title.setText(Html.fromHtml(goal.getCategory()));
            }

            // A new listener is attached on each bind and captures this bind's bean, replacing any
            // listener from an earlier item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = BundleManager.get().createBundleVideoGoal(goal);
                    // Cards for the competition code checked here add an isTimCup flag to the
                    // bundle for the video screen.
                    if (goal.getCompetition() != null && goal.getCompetition().equals("TIMCUP"))
                        bundle.putBoolean("isTimCup", true);
                    FragmentHelper.manageVideoPointer((SATActivity) context, bundle, ((SATActivity) context).getSupportFragmentManager());
                }
            });

            // The cup case shows the configured title logo and its edge color only when a logo URL
            // exists; any other code hides the logo and uses the default edge color.
            if (goal.getCompetition() != null) {
                if (goal.getCompetition().equals("TIMCUP")) {
                    if (Data.getConfig(context).getTimcup().getTitleLogo() != null) {
                        FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getTitleLogo(), timcupLogo);
                        timcupLogo.setVisibility(View.VISIBLE);
                        // The spacer is shown on 4:3 screens and hidden on other screens.
                        if (spacer != null)
                            if (ScreenUtils.get().isFourThird(context)) {
                                spacer.setVisibility(View.VISIBLE);
                            } else {
                                spacer.setVisibility(View.GONE);
                            }
                        edgeView.setBackgroundColor(ContextCompat.getColor(context, R.color.timcup_edge_effect));
                    }

                } else {
                    timcupLogo.setVisibility(View.GONE);
                    edgeView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_action_bar));
                }
            }

            // The card foreground is applied last from the same section colors as the gradients.
            Materializer.setForeground((CardView) itemView, colors);


        }


    }
}
