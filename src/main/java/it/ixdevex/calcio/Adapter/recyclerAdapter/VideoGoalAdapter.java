/*
 * Shows the video goal data held in the shared static Data.videoGoal as a sectioned RecyclerView.
 * Each list entry becomes a section with a colored header card, and each of its goals becomes a
 * card with teams, score, logos, date, category and a video thumbnail. The section count, item
 * count, header binder and item binder all re-read Data.videoGoal on every call, so the list must
 * not change between a count and the matching bind unless the adapter is refreshed. When the list
 * is null or empty, the adapter reports one header carrying the configured data-not-received
 * message and one hidden item. Tapping a goal card passes a bundle built from its bean to
 * FragmentHelper through the hosting SATActivity.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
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
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoGoalAdapter extends SectionedRecyclerViewAdapter<VideoGoalAdapter.MainVH> {

    /**
     * Used for configuration lookups and color resources. On click it is cast to SATActivity, so
     * it must be an SATActivity.
     */
    private Context context;
    /**
     * Palette whose list color fills header cards and drives the gradients and foreground on each
     * goal card.
     */
    private Colors colors;

    public VideoGoalAdapter(Context context, Colors colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getSectionCount() {
        // With no data, one section is still reported so its header can show the data-not-received
        // text.
        if (Data.videoGoal != null && Data.videoGoal.size() > 0)
            return Data.videoGoal.size();
        return 1;
    }

    @Override
    public int getItemCount(int section) {
        // Returns 1 for an empty list or a null section. onBindViewHolder hides the card for an
        // empty list and binds nothing for a null section.
        if (Data.videoGoal != null && Data.videoGoal.size() > 0 && Data.videoGoal.get(section) != null)
            return Data.videoGoal.get(section).getVideogoalList().size();
        return 1;
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        // For a real section, the name (when present) is shown in white on a card filled with the
        // palette's list color. Otherwise the text turns black and shows the configured message,
        // and the card color is not set here.
        if (Data.videoGoal != null && Data.videoGoal.size() > 0) {
            VideoGoalListBean videoGoalListBean = Data.videoGoal.get(section);
            if (videoGoalListBean.getName() != null)
                holder.titleText.setText(videoGoalListBean.getName());
            holder.titleText.setTextColor(Color.WHITE);

            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), colors.getList()));
        } else {
            holder.titleText.setTextColor(Color.BLACK);
            holder.titleText.setText(Data.getConfig(context).getMessages().getDataNotReceived());
        }
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {

        if (Data.videoGoal != null && Data.videoGoal.size() > 0) {

            if (Data.videoGoal.get(section) != null) {

                final VideoGoalBean videoGoalBean = Data.videoGoal.get(section).getVideogoalList().get(relativePosition);
                if (videoGoalBean != null) {
                    // The card is made visible again on every bind because the empty-data branch
                    // below hides it and holders are recycled.
                    holder.cardView.setVisibility(View.VISIBLE);

                    if (videoGoalBean.getHomeTeamName() != null) {
                        holder.homeTeamText.setText(videoGoalBean.getHomeTeamName());
                    }

                    if (videoGoalBean.getAwayTeamName() != null) {
                        holder.awayTeamText.setText(videoGoalBean.getAwayTeamName());
                    }

                    // Both scores must be present to show either. Otherwise both are cleared, so a
                    // recycled card shows no score left from an earlier goal.
                    if (videoGoalBean.getHomeTeamScore() != null && videoGoalBean.getAwayTeamScore() != null) {
                        holder.homeTeamScore.setText("" + videoGoalBean.getHomeTeamScore());
                        holder.awayTeamScore.setText("" + videoGoalBean.getAwayTeamScore());
                    } else {
                        holder.homeTeamScore.setText("");
                        holder.awayTeamScore.setText("");
                    }

                    // Without a video id the play marker is hidden and no thumbnail is requested.
                    if (videoGoalBean.getVideoId() != null) {
                        holder.itemView.findViewById(R.id.play).setVisibility(View.VISIBLE);

                        // borderWitdh is the width handed to FileWidthManager.getImageUrl: a
                        // quarter of the screen height on tablets and the full screen width on
                        // phones.
                        int borderWitdh = 0;
                        if (holder.cardView.getResources().getBoolean(R.bool.isTablet))
                            borderWitdh = holder.cardView.getResources().getDisplayMetrics().heightPixels / 4;
                        else {
                            // Phones size the thumbnail height to 9/16 of the screen width. A
                            // 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels after
                            // integer division.
                            int heigh = (holder.cardView.getResources().getDisplayMetrics().widthPixels * 9) / 16;
                            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
                            params.height = heigh;
                            holder.image.setLayoutParams(params);

                            borderWitdh = holder.cardView.getResources().getDisplayMetrics().widthPixels;
                        }
                        // The configured thumbnail URL template has its {VIDEO_ID} placeholder
                        // replaced by this goal's id before FileWidthManager picks the final URL
                        // for the given width.
                        FrescoManager.get().setImage(FileWidthManager.getImageUrl(holder.cardView.getContext(), Data.getConfig(holder.cardView.getContext()).getVideoGoalThumbUrl()
                                .replace("{VIDEO_ID}", videoGoalBean.getVideoId()), 1.0, borderWitdh), holder.image);

                        // 1.77 approximates 16:9, the same proportion used for the phone height
                        // above.
                        holder.image.setAspectRatio(1.77f);
                    } else {
                        holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);
                    }

                    // A logo loads only when its team id is set and found in the shared Data.teams
                    // map. A logo whose medium URL contains the literal checked below is tinted
                    // white with SRC_ATOP. Any other logo has its filter cleared, so a tint set
                    // for an earlier goal on this recycled holder does not carry over.
                    if ((videoGoalBean.getHomeTeamId() != null) && (Data.teams.get(videoGoalBean.getHomeTeamId()) != null)) {
                        if (Data.teams.get(videoGoalBean.getHomeTeamId()).getMedium().contains("juventus")) {
                            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy();
                            hierarchy.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                        } else {
                            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy();
                            hierarchy.setActualImageColorFilter(null);
                        }

                        FrescoManager.get().setImage(Data.teams.get(videoGoalBean.getHomeTeamId()).getMedium(),
                                Data.teams.get(videoGoalBean.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                    }

                    // The away logo follows the same lookup, tint and load rules as the home logo.
                    if ((videoGoalBean.getAwayTeamId() != null) && (Data.teams.get(videoGoalBean.getAwayTeamId()) != null)) {
                        if (Data.teams.get(videoGoalBean.getAwayTeamId()).getMedium().contains("juventus")) {
                            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy();
                            hierarchy.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                        } else {
                            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy();
                            hierarchy.setActualImageColorFilter(null);
                        }

                        FrescoManager.get().setImage(Data.teams.get(videoGoalBean.getAwayTeamId()).getMedium(),
                                Data.teams.get(videoGoalBean.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                    }

                    // Goals from before the start of today show day, month and time; goals from
                    // today show only the time.
                    if (videoGoalBean.getDate() != null) {
                        SimpleDateFormat formatHours;
                        if (videoGoalBean.getDate().before(DateUtils.beginOfDay(new Date()))) {
                            formatHours = new SimpleDateFormat("dd/MM HH:mm");
                            holder.dateText.setText(formatHours.format(videoGoalBean.getDate()));
                        } else {
                            formatHours = new SimpleDateFormat("HH:mm");
                            holder.dateText.setText(formatHours.format(videoGoalBean.getDate()));
                        }
                    }

                    // The category is HTML. API 24 and later use the fromHtml overload that takes
                    // a mode flag; older versions use the one-argument form.
                    if (videoGoalBean.getCategory() != null) {
                        if (AndroidVersionUtils.get().hasNougat())
                            holder.titleText.setText(Html.fromHtml(videoGoalBean.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                        else
                            holder.titleText.setText(Html.fromHtml(videoGoalBean.getCategory()));

                    }

                    // The listener captures this goal's bean and turns it into a bundle through
                    // BundleManager. The context cast fails unless the adapter was built with an
                    // SATActivity.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Bundle bundle = BundleManager.get().createBundleVideoGoal(videoGoalBean);

                            FragmentHelper.manageVideoPointer((SATActivity) VideoGoalAdapter.this.context, bundle, ((SATActivity)VideoGoalAdapter.this.context).getSupportFragmentManager());
                        }

                    });

                    // Gradients and the card foreground are reapplied on every bind from the
                    // adapter's palette.
                    FileWidthManager.setGradientColor(holder.scoresLayout, colors.getList());
                    FileWidthManager.setReverseGradientColor(holder.headerLayout, colors.getList());
                    Materializer.setForeground((CardView) holder.itemView, colors);
                }
            }
        } else {
            // With no data, the single placeholder item is hidden, leaving only the message header
            // visible.
            holder.cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType -2 selects the group layout; every other viewType inflates the goal card
        // layout.
        int layout = R.layout.adapter_home_video_goal;
        switch (viewType) {
            // section header
            case -2:
                layout = R.layout.adapter_group;
                break;
            default:
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(view);
    }

    /**
     * One holder class serves both the header layout and the goal card layout. findViewById
     * returns null for any id the inflated layout lacks, so those fields stay null.
     */
    public static class MainVH extends DataNotAvailableViewHolder {

        private CardView cardView;

        private TextView homeTeamText;
        private TextView awayTeamText;

        private TextView homeTeamScore;
        private TextView awayTeamScore;

        private SimpleDraweeView image;

        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;

        private RelativeLayout scoresLayout;
        private TextView titleText;
        private TextView dateText;

        private LinearLayout headerLayout;
        private Context context;

        private Colors colors;

        public MainVH(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view);

            homeTeamText = (TextView) itemView.findViewById(R.id.team_home_text);
            awayTeamText = (TextView) itemView.findViewById(R.id.team_away_text);

            homeTeamScore = (TextView) itemView.findViewById(R.id.team_home_score);
            awayTeamScore = (TextView) itemView.findViewById(R.id.team_away_score);

            image = (SimpleDraweeView) itemView.findViewById(R.id.image);

            homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_home_logo);
            awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_away_logo);

            // Home-section palette, looked up once per holder from MaterialManager.
            colors = MaterialManager.get().getColors(SECTION.HOME.getName());

            scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
            dateText = (TextView) itemView.findViewById(R.id.date);
            titleText = (TextView) itemView.findViewById(R.id.title);

            headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);

            context = context;
        }
    }
}
