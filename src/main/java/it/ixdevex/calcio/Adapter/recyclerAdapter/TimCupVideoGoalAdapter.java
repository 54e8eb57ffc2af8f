/*
 * Shows goal-video cards grouped into sections from the shared static Data.videoGoalTimCup list.
 * Each VideoGoalListBean gives a header row with its name, and each VideoGoalBean gives a card
 * with teams, score, date, category title, thumbnail and a click handler that opens the video.
 * This class supplies the section count, per-section row count and both bind methods for the
 * sections and rows that SectionedRecyclerViewAdapter lays out. onCreateViewHolder inflates the
 * header layout for view type -2 and the video layout otherwise. Image sizing depends on a tablet
 * flag and screen metrics, and colors tint the header card and the card gradients.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SectionedRecyclerViewAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoGoalListBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.BundleManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimCupVideoGoalAdapter extends SectionedRecyclerViewAdapter<TimCupVideoGoalAdapter.VideoGoalViewHolder> {

    /**
     * Used for resources, remote config and, on click, cast to SATActivity, so it must be that
     * activity.
     */
    private Context context;
    private Colors colors;

    public TimCupVideoGoalAdapter(Context context, Colors colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * RecyclerView Implementation
     */
    @Override
    public int getSectionCount() {
        // A null list yields zero sections.
        if(Data.videoGoalTimCup != null)
            return Data.videoGoalTimCup.size();
        return 0;
    }

    @Override
    public int getItemCount(int section) {
        // A null section entry counts as an empty section.
        if(Data.videoGoalTimCup.get(section) != null)
            return Data.videoGoalTimCup.get(section).getVideogoalList().size();
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(VideoGoalViewHolder holder, int section) {

        final VideoGoalListBean videoGoalList = Data.videoGoalTimCup.get(section);

        // Title is checked because the holder may come from a layout without that view.
        if(holder.title != null && videoGoalList.getName() != null)
            holder.title.setText(videoGoalList.getName());

        // The color resource is resolved through the card's own context.
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), colors.getList()));
    }

    @Override
    public void onBindViewHolder(VideoGoalViewHolder holder, int section, int relativePosition, int absolutePosition) {

        final VideoGoalBean videoGoal = (VideoGoalBean) Data.videoGoalTimCup.get(section).getVideogoalList().get(relativePosition);

        if(videoGoal != null) {

            if (videoGoal.getHomeTeamName() != null)
                holder.homeTeamText.setText(videoGoal.getHomeTeamName());

            if (videoGoal.getAwayTeamName() != null)
                holder.awayTeamText.setText(videoGoal.getAwayTeamName());

            // Both scores are needed; otherwise both are cleared so a reused card does not show a
            // previous match's score.
            if (videoGoal.getHomeTeamScore() != null && videoGoal.getAwayTeamScore() != null) {
                holder.homeTeamScore.setText("" + videoGoal.getHomeTeamScore());
                holder.awayTeamScore.setText("" + videoGoal.getAwayTeamScore());
            } else {
                holder.homeTeamScore.setText("");
                holder.awayTeamScore.setText("");
            }

            // The play icon and thumbnail appear only when the goal has a video id.
            if(videoGoal.getVideoId() != null) {

                holder.itemView.findViewById(R.id.play).setVisibility(View.VISIBLE);

                int width;

                // Tablets size the thumbnail request to a quarter of the screen height. Phones set
                // the image height to 9/16 of the screen width and request the full width: 1080 px
                // wide gives 1080*9/16 = 607 px high after integer truncation.
                if (context.getResources().getBoolean(R.bool.isTablet))
                    width = context.getResources().getDisplayMetrics().heightPixels/4;
                else {

                    int height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;

                    ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                    params.height = height;
                    holder.image.setLayoutParams(params);

                    width = context.getResources().getDisplayMetrics().widthPixels; }

                // The config thumbnail template has {VIDEO_ID} replaced by this goal's id, then
                // FileWidthManager builds the URL for the computed width with factor 1.0.
                FrescoManager.get().setImage(
                        FileWidthManager.getImageUrl(
                                context,
                                Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", videoGoal.getVideoId()),
                                1.0,
                                width),
                        holder.image);
                // 1.77 approximates a 16:9 ratio.
                holder.image.setAspectRatio(1.77f);
            }
            else
                holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);

            if (videoGoal.getHomeTeamId() != null)
                if(Data.teams.get(videoGoal.getHomeTeamId())!= null) {
                    // A logo whose medium URL contains "juventus" gets a white SRC_ATOP filter.
                    // Any other logo has its filter cleared, so a reused view does not keep the
                    // tint.
                    if (Data.teams.get(videoGoal.getHomeTeamId()).getMedium().contains("juventus"))
                        ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy())
                                .setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                    else
                        ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(null);

                    FrescoManager.get().setImage(Data.teams.get(videoGoal.getHomeTeamId()).getMedium(), Data.teams.get(videoGoal.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo); }

            if (videoGoal.getAwayTeamId() != null)
                if(Data.teams.get(videoGoal.getAwayTeamId())!= null) {
                    if (Data.teams.get(videoGoal.getAwayTeamId()).getMedium().contains("juventus"))
                        ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy())
                                .setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                    else
                        ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(null);

                    FrescoManager.get().setImage(Data.teams.get(videoGoal.getAwayTeamId()).getMedium(), Data.teams.get(videoGoal.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo); }

            if(videoGoal.getDate() != null) {

                // Goals before the start of today show day and time, such as "04/03 20:45"; goals
                // from today show only "20:45".
                if (videoGoal.getDate().before(DateUtils.beginOfDay(new Date())))
                    holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(videoGoal.getDate()));
                else
                    holder.date.setText(new SimpleDateFormat("HH:mm").format(videoGoal.getDate())); }

            // The category is HTML; on Nougat and later the legacy mode flag is passed, and older
            // versions use the one-argument form.
            if(videoGoal.getCategory() != null)
                if(AndroidVersionUtils.get().hasNougat())
                    holder.timcupTitle.setText(Html.fromHtml(videoGoal.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                else
                    holder.timcupTitle.setText(Html.fromHtml(videoGoal.getCategory()));

            // The spacer exists only in some layouts and is shown only on screens ScreenUtils
            // reports as 4:3.
            if(holder.space != null) {
                if(ScreenUtils.get().isFourThird(context))
                    holder.space.setVisibility(View.VISIBLE);
                else
                    holder.space.setVisibility(View.GONE); }

            // A new listener is set on every bind so it captures the goal now shown in this card.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The bundle built from the goal is marked isTimCup before being handed to
                    // FragmentHelper with the activity's fragment manager.
                    Bundle bundle = BundleManager.get().createBundleVideoGoal(videoGoal);
                    bundle.putBoolean("isTimCup",true);
                    FragmentHelper.manageVideoPointer((SATActivity)context, bundle, ((SATActivity) context).getSupportFragmentManager()); } });

            // The scores area gets the section gradient and the header area the reversed one, both
            // from the same color resource.
            FileWidthManager.setGradientColor(holder.scoresLayout, colors.getList());
            FileWidthManager.setReverseGradientColor(holder.headerLayout, colors.getList());

            // The cup title logo comes from remote config and is set only when present.
            if (Data.getConfig(context).getTimcup().getTitleLogo() != null)
                FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getTitleLogo(), holder.logo);

            Materializer.setForeground((CardView) holder.itemView, colors); } }

    @Override
    public VideoGoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = R.layout.adapter_timcup_videogoal;

        // -2 is the header view type; every other type gets the video card layout.
        switch (viewType) {

            // header view type
            case -2:
                layoutId = R.layout.adapter_group;
                break; }

        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new VideoGoalViewHolder(v);
    }

    /**
     * Shared by header and video layouts; views absent from the inflated layout stay null, which
     * is why title and space are null-checked before use.
     */
    static class VideoGoalViewHolder extends DataNotAvailableViewHolder {

        private TextView homeTeamText;
        private TextView awayTeamText;
        private TextView homeTeamScore;
        private TextView awayTeamScore;
        private SimpleDraweeView image;
        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private SimpleDraweeView logo;
        private RelativeLayout scoresLayout;
        private TextView date;
        private TextView title;
        private TextView timcupTitle;
        private LinearLayout headerLayout;
        private Space space;
        private CardView cardView;

        public VideoGoalViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view);
            homeTeamText = (TextView) view.findViewById(R.id.team_home_text_timcup);
            awayTeamText = (TextView) view.findViewById(R.id.team_away_text_timcup);
            homeTeamScore = (TextView) view.findViewById(R.id.team_home_score_timcup);
            awayTeamScore = (TextView) view.findViewById(R.id.team_away_score_timcup);
            image = (SimpleDraweeView) view.findViewById(R.id.image_timcup);
            homeTeamLogo = (SimpleDraweeView) view.findViewById(R.id.team_home_logo_timcup);
            awayTeamLogo = (SimpleDraweeView) view.findViewById(R.id.team_away_logo_timcup);
            logo = (SimpleDraweeView) view.findViewById(R.id.logo_timcup);
            scoresLayout = (RelativeLayout) view.findViewById(R.id.layoutScores_timcup);
            date = (TextView) view.findViewById(R.id.date_timcup);
            title = (TextView) view.findViewById(R.id.title);
            timcupTitle = (TextView) view.findViewById(R.id.title_timcup);
            headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout_timcup);
            space = (Space) view.findViewById(R.id.space); }
    }
}
