/*
 * Shows cup videos as sections of cards. listType picks the shared Data list to read:
 * "Highlights", which is also the fallback for any other value, or "RiviviPartita". Each entry of
 * that list is one section, and its video list supplies the rows. The sectioned base adapter asks
 * for section and row counts, then binds a header with the section name and each row with a
 * HighlightBean. getItemViewType and onCreateViewHolder together choose one of four layouts, a
 * single view holder class serves all of them, and row clicks hand the bound bean to an
 * OnExpandedItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SectionedRecyclerViewAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.video.HighLightListBean;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimCupHighLightAdapter extends SectionedRecyclerViewAdapter<TimCupHighLightAdapter.HighlightViewHolder> {

    private Context context;

    /**
     * Receives the clicked view and the bean bound to that row, which is null when the section
     * entry was null.
     */
    public interface OnExpandedItemClickListener {
        public void onItemClick(View view, HighlightBean highlightBean);
    }
    private OnExpandedItemClickListener onItemClickListener;
    private Colors colors;

    /**
     * Tested in every switch; any value other than "Highlights" and "RiviviPartita" behaves like
     * "Highlights".
     */
    private String listType;

    public TimCupHighLightAdapter(Context context, Colors colors, String listType) {

        this.context = context;

        this.colors = colors;
        this.listType = listType;
    }


    public void setOnItemClickListener(OnExpandedItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getSectionCount() {
        // A null list means no sections.
        switch (listType){
            case "Highlights": {
                return Data.highlightsTimCup != null ? Data.highlightsTimCup.size() : 0;
            }
            case "RiviviPartita": {
                return Data.riviviPartitaTimCup != null ? Data.riviviPartitaTimCup.size() : 0;
            }
        }
        return Data.highlightsTimCup != null ? Data.highlightsTimCup.size() : 0;
    }

    @Override
    public int getItemCount(int section) {
        // Unlike getSectionCount, the list itself is not null-checked here; a null section entry
        // counts as zero rows.
        switch (listType){
            case "Highlights": {
                return Data.highlightsTimCup.get(section) != null ? Data.highlightsTimCup.get(section).getVideoList().size() : 0;
            }
            case "RiviviPartita": {
                return Data.riviviPartitaTimCup.get(section) != null ? Data.riviviPartitaTimCup.get(section).getVideoList().size() : 0;
            }
        }
        return Data.highlightsTimCup.get(section) != null ? Data.highlightsTimCup.get(section).getVideoList().size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(HighlightViewHolder holder, final int section) {

        HighLightListBean highLightListBean = null;

        switch (listType){
            case "Highlights":
            default: {
                // The header title keeps its previous text when the entry or its name is null.
                highLightListBean = Data.highlightsTimCup.get(section) != null ? Data.highlightsTimCup.get(section) : null;
                break;
            }
            case "RiviviPartita": {
                highLightListBean = Data.riviviPartitaTimCup.get(section) != null ? Data.riviviPartitaTimCup.get(section) : null;
                break;
            }
        }

        if (holder.titleText != null && highLightListBean != null && highLightListBean.getName() != null)
            holder.titleText.setText(highLightListBean.getName());
        // colors.getList() supplies a color resource id, resolved through the card's context, so
        // that header cards follow the adapter's color scheme.
        holder.card.setCardBackgroundColor(ContextCompat.getColor(holder.card.getContext(), colors.getList()));

    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, final int section, final int position, int itemType) {

        HighlightBean highlightBean =null;

        switch (listType){
            case "Highlights":
            default: {
                // The video list element is cast to HighlightBean. A null section entry leaves the
                // bean null, which leads to the else branch below, where only the date is hidden.
                highlightBean = Data.highlightsTimCup.get(section) != null ? (HighlightBean) Data.highlightsTimCup.get(section).getVideoList().get(position) : null;
                break;
            }
            case "RiviviPartita": {
                highlightBean = Data.riviviPartitaTimCup.get(section) != null ? (HighlightBean) Data.riviviPartitaTimCup.get(section).getVideoList().get(position) : null;
                break;
            }
        }


        // The scores area takes a gradient and the header a reversed gradient, both built from the
        // same list color.
        FileWidthManager.setGradientColor(holder.scoresLayout, colors.getList());
        FileWidthManager.setReverseGradientColor(holder.headerLayout, colors.getList());

        // A bean whose capType, lowercased, contains the highlight subsection name is shown as a
        // match card with teams, score, thumbnail, logos and date. Any other bean, or a null one,
        // gets only its category, title and thumbnail.
        if (highlightBean != null && highlightBean.getCapType() != null && highlightBean.getCapType().toLowerCase().contains(SUBSECTION.HIGHLIGHT.getName()) ) {
            if (highlightBean.getHomeTeamName()!=null)
                holder.homeTeamText.setText(highlightBean.getHomeTeamName());

            if (highlightBean.getAwayTeamName()!=null)
                holder.awayTeamText.setText(highlightBean.getAwayTeamName());

            // Both scores must be present; otherwise both are blanked, so that a recycled holder
            // does not keep an earlier match's score.
            if (highlightBean.getHomeTeamScore() != null && highlightBean.getAwayTeamScore() != null) {
                holder.homeScoreText.setText(highlightBean.getHomeTeamScore() + "");
                holder.awayScoreText.setText(highlightBean.getAwayTeamScore() + "");
            } else {
                holder.homeScoreText.setText("");
                holder.awayScoreText.setText("");
            }
            if (highlightBean.getVideoId() != null) {
                // The thumbnail is requested at a height taken from the screen: the full screen
                // height on phones and a quarter of it on tablets, so 2000 px becomes 500. The
                // config URL template has {VIDEO_ID} replaced with the bean's id before
                // FileWidthManager builds the sized URL.
                int height =  context.getResources().getDisplayMetrics().heightPixels;
                if (context.getResources().getBoolean(R.bool.isTablet))
                    height = height / 4;
                FrescoManager.get().setImage(
                                FileWidthManager.getImageUrl(
                                        context,
                                        Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", highlightBean.getVideoId()),
                                        4.0,
                                        height
                                )
                        , holder.thumbnail);

                holder.thumbnail.setAspectRatio(1.77f);
                // The play icon is shown only when there is a video id to play.
                holder.itemView.findViewById(R.id.play).setVisibility(View.VISIBLE);

            } else {
                holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);
            }


            if (highlightBean.getHomeTeamId() != null && Data.teams.get(highlightBean.getHomeTeamId()) != null) {
                // Logos whose medium URL contains "juventus" are tinted white with SRC_ATOP, and
                // all others have the filter cleared. Clearing matters because a recycled holder
                // would otherwise keep the tint from a previous row.
                if (Data.teams.get(highlightBean.getHomeTeamId()).getMedium().contains("juventus")) {
                    ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                } else
                    ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                FrescoManager.get().setImage(Data.teams.get(highlightBean.getHomeTeamId()).getMedium(), Data.teams.get(highlightBean.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
            }
            if (highlightBean.getAwayTeamId() != null && Data.teams.get(highlightBean.getAwayTeamId()) != null) {
                if (Data.teams.get(highlightBean.getAwayTeamId()).getMedium().contains("juventus")) {
                    ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                } else
                    ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                FrescoManager.get().setImage(Data.teams.get(highlightBean.getAwayTeamId()).getMedium(), Data.teams.get(highlightBean.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);

            }
            if (highlightBean.getDate() != null) {
                // Videos dated before the start of today also show day and month: one from
                // yesterday at 20:45 shows dd/MM followed by 20:45, while one from today shows
                // only 20:45.
                if (highlightBean.getDate().before(DateUtils.beginOfDay(new Date()))) {
                    holder.dateText.setText(new SimpleDateFormat("dd/MM HH:mm").format(highlightBean.getDate()));
                } else {
                    holder.dateText.setText(new SimpleDateFormat("HH:mm").format(highlightBean.getDate()));
                }
            }

            if (highlightBean.getCategory()!=null) {
                // The category may contain HTML markup. Nougat and later use the overload that
                // takes a mode flag, and older versions use the single-argument one.
                if (AndroidVersionUtils.get().hasNougat()){
                    holder.categoryText.setText(Html.fromHtml(highlightBean.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                }else {
                    holder.categoryText.setText(Html.fromHtml(highlightBean.getCategory()));
                }
            }

            // The square title image comes from the cup section of the remote config.
            FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getTitleImageSquare(), holder.logo);
        } else {
            // Cards outside the highlight branch have no date.
            holder.dateText.setVisibility(View.GONE);
            if (highlightBean != null) {
                if (highlightBean.getCategory()!= null) {
                    if (AndroidVersionUtils.get().hasNougat()){
                        holder.categoryText.setText(Html.fromHtml(highlightBean.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                    }else {
                        holder.categoryText.setText(Html.fromHtml(highlightBean.getCategory()));
                    }
                }
                if (highlightBean.getTitle() != null) {
                    holder.videoTitleText.setText(highlightBean.getTitle());
                }
                // Here an empty id is skipped as well as a null one, and the sized URL is built
                // without a height argument.
                if (highlightBean.getVideoId() != null && !highlightBean.getVideoId().equals("")) {
                    String url = Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", highlightBean.getVideoId());
                    FrescoManager.get().setImage( FileWidthManager.getImageUrl(context,url, 4.0), holder.thumbnail);
                }
            }

        }
        // Only layouts that contain a Space get here; it is shown on screens that ScreenUtils
        // reports as 4:3 and hidden otherwise.
        if (holder.space != null) {
            if (ScreenUtils.get().isFourThird(context)) {
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.space.setVisibility(View.GONE);
            }
        }


        Materializer.setForeground((CardView) holder.itemView, colors);

        // Copied into a final local so that the anonymous listener can capture it; the listener
        // receives the bean, not the position.
        final HighlightBean finalHighlightBean = highlightBean;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, finalHighlightBean);
                }
            }
        });

    }

    /**
     * Highlight items return 0, which onCreateViewHolder maps to the videogoal layout. Everything
     * else keeps the base adapter's type. As in onBindViewHolder, a null type is checked first.
     */
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

        HighlightBean highlightBean = null;

        switch (listType){
            case "Highlights":
            default: {
                highlightBean = Data.highlightsTimCup.get(section) != null ? (HighlightBean) Data.highlightsTimCup.get(section).getVideoList().get(relativePosition) : null;
                break;
            }
            case "RiviviPartita": {
                highlightBean = Data.riviviPartitaTimCup.get(section) != null ? (HighlightBean) Data.riviviPartitaTimCup.get(section).getVideoList().get(relativePosition) : null;
                break;
            }
        }

        // The layout decision reads getType, while the binding branch in onBindViewHolder reads
        // getCapType; the two fields are tested separately.
        if (highlightBean != null && highlightBean.getType() != null && highlightBean.getType().toLowerCase().contains(SUBSECTION.HIGHLIGHT.getName())) {
            return 0;
        }

        return super.getItemViewType(section, relativePosition, absolutePosition);
    }


    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;


        int layout;

        // Type 0 comes from getItemViewType above, and the other types are whatever the sectioned
        // base adapter reports. -2 maps to the group layout, -1 to the video news layout, and any
        // other value to the home video goal layout.
        switch (viewType) {
            case -2:
                layout = R.layout.adapter_group;
                break;
            case 0:
                layout = R.layout.adapter_timcup_videogoal;
                break;
            case -1:
                layout = R.layout.adapter_timcup_video_news;
                break;
            default:
                layout = R.layout.adapter_home_video_goal;
                break;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);


        return new HighlightViewHolder(view);
    }

    /**
     * One holder class covers all four layouts. Each field is looked up by id and stays null where
     * the inflated layout lacks that view, which is why titleText and space are null-checked
     * before use.
     */
    static class HighlightViewHolder extends DataNotAvailableViewHolder {

        private CardView card;

        private TextView awayTeamText;
        private TextView homeTeamText;

        private TextView homeScoreText;
        private TextView awayScoreText;

        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private RelativeLayout scoresLayout;

        private TextView dateText;

        private TextView titleText;
        private TextView categoryText;

        private TextView videoTitleText;
        private LinearLayout headerLayout;
        private SimpleDraweeView logo;
        private SimpleDraweeView thumbnail;
        private Space space;

        public HighlightViewHolder(View v) {
            super(v);


            this.card = (CardView) v.findViewById(R.id.card_view);


            this.awayTeamText = (TextView) v.findViewById(R.id.team_away_text_timcup);
            this.homeTeamText = (TextView) v.findViewById(R.id.team_home_text_timcup);

            this.homeScoreText = (TextView) v.findViewById(R.id.team_home_score_timcup);
            this.awayScoreText = (TextView) v.findViewById(R.id.team_away_score_timcup);

            this.homeTeamLogo = (SimpleDraweeView) v.findViewById(R.id.team_home_logo_timcup);
            this.awayTeamLogo = (SimpleDraweeView) v.findViewById(R.id.team_away_logo_timcup);

            this.scoresLayout = (RelativeLayout) v.findViewById(R.id.layoutScores_timcup);

            this.dateText = (TextView) v.findViewById(R.id.date_timcup);

            this.titleText = (TextView) v.findViewById(R.id.title);

            this.categoryText = (TextView) v.findViewById(R.id.title_timcup);

            this.videoTitleText = (TextView) v.findViewById(R.id.titleVideo_timcup);
            this.headerLayout = (LinearLayout) v.findViewById(R.id.headerLayout_timcup);
            this.logo = (SimpleDraweeView) v.findViewById(R.id.logo_timcup);
            this.thumbnail = (SimpleDraweeView) v.findViewById(R.id.image_timcup);
            this.space = (Space) v.findViewById(R.id.space);



        }

    }

}
