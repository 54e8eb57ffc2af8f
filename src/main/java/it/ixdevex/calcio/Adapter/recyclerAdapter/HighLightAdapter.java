/*
 * Renders a sectioned list of video highlights held in the shared static Data.highlights, with one
 * section per HighLightListBean and one card per video inside it. The base
 * SectionedRecyclerViewAdapter asks for section and item counts, picks a view type per position,
 * and calls the header or item binder. onCreateViewHolder turns the view type into a layout, and a
 * single holder class serves every layout. Binding reads Data.highlights, Data.teams and
 * Data.getConfig when a row is drawn, so the list shows whatever those hold at that moment. Taps
 * are passed to the listener set with setOnItemClickListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for expandable view list
 */
public class HighLightAdapter extends SectionedRecyclerViewAdapter<HighLightAdapter.HighLightViewHolder> {

    /**
     * Palette for the section. Its list color tints the header card, the score and header
     * gradients, and the card foreground.
     */
    private Colors colors;
    private Context context;
    /**
     * May stay null, in which case taps on cards do nothing.
     */
    private OnExpandedItemClickListener clickListener;

    public HighLightAdapter(Context context, Colors colors){
        this.context = context;
        this.colors = colors;
    }

    public void setOnItemClickListener(OnExpandedItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getSectionCount() {
        // A null highlight list yields zero sections, so no header or item is ever bound.
        if(Data.highlights!=null)
            return Data.highlights.size();
        else
            return 0;
    }

    @Override
    public int getItemCount(int section) {
        // Gives the number of video beans in the section, and treats a null section entry as
        // empty.
        if(Data.highlights.get(section)!=null){
            return Data.highlights.get(section).getVideoList().size();
        }else
            return 0;
    }

    @Override
    public void onBindHeaderViewHolder(HighLightViewHolder holder, int section) {
        // A header row takes the section's name as its title and the palette's list color as its
        // card background.
        final HighLightListBean group = Data.highlights.get(section);
        if (group.getName() != null)
            holder.title.setText(group.getName());
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), colors.getList()));
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Only the first item of the first section can get view type 0, and only when its type
        // string equals CANALE_GOAL's name. onCreateViewHolder inflates the channel layout for
        // that type. Every other position keeps the base adapter's type.
        if(section==0 && relativePosition==0 && ((HighlightBean)Data.highlights.get(section).getVideoList().get(relativePosition)).getType().equals(CAROUSEL_TYPE.CANALE_GOAL.getName()))
            return 0;
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public void onBindViewHolder(HighLightViewHolder holder, int section, int relativePosition, int absolutePosition) {
        final HighlightBean highlight = (HighlightBean) Data.highlights.get(section).getVideoList().get(relativePosition);
        if(highlight!=null){
            //layout
            FileWidthManager.setGradientColor(holder.layoutScores, colors.getList());
            // CANALE_GOAL items fill the channel layout with a title, a live marker and a
            // thumbnail taken from the bean's own URL. Every other item goes through the
            // match-style branch below.
            if (highlight.getType().equals(CAROUSEL_TYPE.CANALE_GOAL.getName())){
                FileWidthManager.setReverseGradientColor(holder.imageIcon, colors.getList());
                if(highlight.getTitle()!=null)
                    holder.titleVideo.setText(highlight.getTitle());
                // Both the icon visibility and the strip color are set in either case, so a
                // recycled holder never keeps the previous item's live state.
                if(highlight.isLive()){
                    holder.imageIcon.setVisibility(View.VISIBLE);
                    holder.colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.home_match_adapter));
                }else{
                    holder.imageIcon.setVisibility(View.GONE);
                    holder.colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_list));
                }
                if(highlight.getThumbnailURL()!=null && !highlight.getThumbnailURL().equals("")){
                    // The thumbnail height cap is the screen height in pixels, cut to a quarter on
                    // tablets. For example, 2048 px becomes 512, while phones pass the full
                    // height.
                    int max =context.getResources().getDisplayMetrics().heightPixels;
                    if(context.getResources().getBoolean(R.bool.isTablet)){
                        max = max/4;
                    }
                    FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, highlight.getThumbnailURL(), 1.0, max), holder.image);
                    // The image view keeps its width at 1.77 times its height.
                    holder.image.setAspectRatio(1.77f);
                }
            }else{
                FileWidthManager.setReverseGradientColor(holder.headerLayout, colors.getList());
                // Cap types containing "highlight" in any letter case get the full match card with
                // teams, scores, logos and date. Other items fall to the simpler card in the else
                // branch.
                if(highlight.getCapType() != null && highlight.getCapType().toLowerCase().contains("highlight")) {
                    if(highlight.getHomeTeamName()!=null)
                        holder.homeTeamName.setText(highlight.getHomeTeamName());

                    if(highlight.getAwayTeamName()!=null)
                        holder.awayTeamName.setText(highlight.getAwayTeamName());

                    // Scores are shown only when both are present, so a card never shows half a
                    // result.
                    if(highlight.getHomeTeamScore()!=null && highlight.getAwayTeamScore()!=null){
                        holder.homeTeamScore.setText(""+highlight.getHomeTeamScore());
                        holder.awayTeamScore.setText(""+highlight.getAwayTeamScore());
                    } else {
                        holder.homeTeamScore.setText("");
                        holder.awayTeamScore.setText("");
                    }

                    // The thumbnail URL is built by replacing the {VIDEO_ID} placeholder in the
                    // configured template with the bean's video id, then capped like the channel
                    // thumbnail. The play icon is shown only when there is a video id, and hidden
                    // otherwise so a recycled card does not keep it.
                    if (highlight.getVideoId() != null) {
                        int max =context.getResources().getDisplayMetrics().heightPixels;
                        if(context.getResources().getBoolean(R.bool.isTablet)){
                            max = max/4;
                        }
                        FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", highlight.getVideoId()), 1.0, max), holder.image);
                        holder.image.setAspectRatio(1.77f);
                        holder.itemView.findViewById(R.id.play).setVisibility(View.VISIBLE);
                    } else
                        holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);
                    // Logos are looked up in Data.teams by team id. A missing id or an unknown
                    // team leaves the logo view as it was.
                    if(highlight.getHomeTeamId()!=null)
                        if(Data.teams.get(highlight.getHomeTeamId())!=null){
                            // A logo whose medium URL contains a fixed substring gets a white
                            // SRC_ATOP tint. Every other logo has its filter cleared, so a
                            // recycled view drops the tint left by its previous team.
                            if(Data.teams.get(highlight.getHomeTeamId()).getMedium().contains("juventus"))
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            else
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            FrescoManager.get().setImage(Data.teams.get(highlight.getHomeTeamId()).getMedium(), Data.teams.get(highlight.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                        }
                    if(highlight.getAwayTeamId()!=null)
                        if(Data.teams.get(highlight.getAwayTeamId())!=null){
                            if(Data.teams.get(highlight.getAwayTeamId()).getMedium().contains("juventus"))
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            else
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            FrescoManager.get().setImage(Data.teams.get(highlight.getAwayTeamId()).getMedium(), Data.teams.get(highlight.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                        }
                    if(highlight.getDate()!=null){
                        holder.date.setVisibility(View.VISIBLE);
                        // Highlights from before the start of today show day, month and time.
                        // Those from today onward show only the time, such as 21:30.
                        if (highlight.getDate().before(DateUtils.beginOfDay(new Date())))
                            holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(highlight.getDate()));
                        else
                            holder.date.setText(new SimpleDateFormat("HH:mm").format(highlight.getDate()));

                    }
                    // Category text is parsed as HTML. From Nougat on, the two-argument fromHtml
                    // is used with flag 0, the legacy mode, and older releases use the
                    // one-argument form.
                    if(highlight.getCategory()!=null)
                        if(AndroidVersionUtils.get().hasNougat())
                            holder.title.setText(android.text.Html.fromHtml(highlight.getCategory(),0));
                        else
                            holder.title.setText(android.text.Html.fromHtml(highlight.getCategory()));
                }else{
                    // The simpler card never shows a date.
                    holder.date.setVisibility(View.GONE);
                    if(highlight.getCategory()!=null){
                        if(AndroidVersionUtils.get().hasNougat())
                            holder.title.setText(android.text.Html.fromHtml(highlight.getCategory(),0));
                        else
                            holder.title.setText(android.text.Html.fromHtml(highlight.getCategory()));
                    }

                    // titleVideo and image may be absent from the inflated layout, which is why
                    // they are null-checked here.
                    if(highlight.getTitle()!=null && holder.titleVideo != null)
                        holder.titleVideo.setText(highlight.getTitle());

                    if (highlight.getVideoId() != null && !highlight.getVideoId().equals("") && holder.image != null) {
                        // Here the thumbnail URL is sized with factor 4.0 and has no height cap.
                        FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", highlight.getVideoId()), 4.0), holder.image);
                        holder.image.setAspectRatio(1.77f);
                    }
                }
            }

            // The foreground and click listener are set on each bind. The listener captures this
            // bind's bean, so a recycled view reports the item it currently shows.
            Materializer.setForeground((CardView)holder.itemView, colors);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, highlight);
                    }
                }
            });
        }
    }

    @Override
    public HighLightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types to layouts: -2 to the section header, 0 to the channel card chosen in
        // getItemViewType, -1 to the video goal card, and any other type to the home video goal
        // card.
        int resource = -1;
        switch (viewType) {
            case -2:
                resource = R.layout.adapter_group;
                break;

            case 0:
                resource = R.layout.adapter_home_canale_goal;
                break;
            case -1:
                resource = R.layout.adapter_videogoal;
                break;

            default:
                resource = R.layout.adapter_home_video_goal;
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new HighLightViewHolder(view);
    }

    /**
     * Callback for taps on item cards, receiving the tapped view and its HighlightBean.
     */
    public interface OnExpandedItemClickListener {
        void onItemClick(View view, HighlightBean item);
    }


    /**
     * inner class<br>
     * Item view holder
     */
    static class HighLightViewHolder extends DataNotAvailableViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView date;
        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private TextView homeTeamName;
        private TextView awayTeamName;
        private TextView homeTeamScore;
        private TextView awayTeamScore;
        private Colors homeColors;
        private TextView titleVideo;
        private ImageView imageIcon;
        private CardView cardView;
        private RelativeLayout layoutScores;
        private LinearLayout headerLayout;
        private View colorView;

        /**
         * Looks up every id that any of the layouts may carry. findViewById returns null for ids
         * the inflated layout lacks, so which fields are usable depends on the view type.
         */
        public HighLightViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            homeTeamName = (TextView) itemView.findViewById(R.id.team_home_text);
            awayTeamName = (TextView) itemView.findViewById(R.id.team_away_text);
            homeTeamScore = (TextView) itemView.findViewById(R.id.team_home_score);
            awayTeamScore = (TextView) itemView.findViewById(R.id.team_away_score);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_home_logo);
            awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_away_logo);
            homeColors = MaterialManager.get().getColors(SECTION.HOME.getName());
            layoutScores = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
            date = (TextView) itemView.findViewById(R.id.date);
            title = (TextView) itemView.findViewById(R.id.title);
            titleVideo = (TextView) itemView.findViewById(R.id.titleVideo);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
            colorView = itemView.findViewById(R.id.view);
            imageIcon = (ImageView) itemView.findViewById(R.id.imageIcon);
        }
    }
}
