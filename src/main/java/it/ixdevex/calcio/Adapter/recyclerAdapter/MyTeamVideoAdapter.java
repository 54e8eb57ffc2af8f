/*
 * Backs a RecyclerView of team videos with one of two static lists, Data.myTeamVideo or
 * Data.teamVideo, chosen once by myTeamMode. getItemViewType returns the position itself, so
 * onCreateViewHolder hands that position to getLayout, which looks up the item there and picks a
 * layout from its type string. onBindViewHolder then fills whichever views that layout has, and
 * the holder's fields are null for views the layout lacks. When the chosen list is empty, or null
 * after setTaskFinished(true), a single placeholder row is shown with a "data not available"
 * message.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.video.VideoBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads its rows straight from the static Data lists on every call, so a change to those lists is
 * shown only after the RecyclerView is notified.
 */
public class MyTeamVideoAdapter extends RecyclerView.Adapter<MyTeamVideoAdapter.VideoViewHolder> {

    /**
     * Decides the row count only while the chosen list is null: false gives no rows and true gives
     * one placeholder row.
     */
    private boolean taskFinished = false;
    /**
     * Position drawn with the selected background in onBindViewHolder; -1 matches no position.
     */
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;
    private Colors colors;
    private Context context;
    /**
     * True reads Data.myTeamVideo and false reads Data.teamVideo, in getItem, getItemCount and
     * onBindViewHolder alike.
     */
    private boolean myTeamMode = true;

    /**
     * Defaults to the my-team list; the context is used for inflating layouts and for reading
     * resources, display metrics and config.
     */
    public MyTeamVideoAdapter(Context ctx, Colors colors) {
        this.context = ctx;
        this.colors = colors;
        myTeamMode = true;
    }

    /**
     * Lets the caller pick between the my-team list and the team list.
     */
    public MyTeamVideoAdapter(Context ctx, Colors colors, boolean myTeamMode) {
        this.context = ctx;
        this.colors = colors;
        this.myTeamMode = myTeamMode;
    }

    /**
     * The viewType argument is really a position, because getItemViewType returns the position, so
     * the item there decides the layout. An empty or null list gives a null item and the
     * calendar-stats layout, which is the one the placeholder row is drawn in. Types not named in
     * any branch, highlights included, fall through to the video-goal layout.
     */
    protected int getLayout(int viewType) {
        VideoBean item = getItem(viewType);
        if (item != null) {
            // Types sharing the news-style card; onBindViewHolder repeats this same list, so a
            // type added here must be added there too.
            if (item.getType().equals("videoNews") || item.getType().equals("nearLive") || item.getType().equals("golCollection") || item.getType().equals("matchDayRecap") || item.getType().equals("topActions") || item.getType().equals("matchDayPresentation") || item.getType().equals("matchDayPlayer") || item.getType().equals("videoFun") || item.getType().equals("transfers") || item.getType().equals("teamPresentation") || item.getType().equals("topSeason") || item.getType().equals("transfers")) {
                return R.layout.adapter_team_video_news;

            } else if (item.getType().equals("videoFromNet") || item.getType().equals("VIDEOFROMNET")) {
                return R.layout.adapter_home_video_from_net;
            } else if (item.getType().equals("infoGraphics") || item.getType().equals("preMatchInfoGraphics")) {
                return R.layout.adapter_home_infographic;
            } else {
                return R.layout.adapter_videogoal;
            }
        } else {
            return R.layout.adapter_stats_calendar;
        }
    }


    /**
     * Returns null when the chosen list is null or empty, so the placeholder row gets no item. For
     * a non-empty list the position is passed straight to List.get with no range check.
     */
    public VideoBean getItem(int position) {
        if (myTeamMode) {
            if (Data.myTeamVideo != null && !Data.myTeamVideo.isEmpty()) {
                return Data.myTeamVideo.get(position);
            }
        } else {
            if (Data.teamVideo != null && !Data.teamVideo.isEmpty()) {
                return Data.teamVideo.get(position);
            }
        }
        return null;
    }

    /**
     * Receives the clicked view, its adapter position and the item bound there.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, VideoBean video);
    }

    /**
     * Replaces any earlier listener; a null listener turns clicks into no-ops, because onClick
     * checks for null.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getLayout(viewType), parent, false);
        return new VideoViewHolder(v);
    }

    /**
     * Adds one placeholder row when the list is empty, so the user sees a message rather than a
     * blank list. Example: 5 videos give 5 rows, an empty list gives 1, and a null list gives 0
     * while loading and 1 after setTaskFinished(true).
     */
    @Override
    public int getItemCount() {
        if (myTeamMode) {
            if (Data.myTeamVideo != null) {
                return Data.myTeamVideo.size() == 0 ? 1 : Data.myTeamVideo.size();
            }
        } else {
            if (Data.teamVideo != null) {
                return Data.teamVideo.size() == 0 ? 1 : Data.teamVideo.size();
            }
        }
        // Reached only when the chosen list is null, meaning no data has arrived yet.
        return taskFinished ? 1 : 0;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    /**
     * Returns this for chaining; it does not notify the RecyclerView, so a notify call is needed
     * before the new count is used.
     */
    public MyTeamVideoAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    /**
     * Each branch below mirrors a branch of getLayout, so the views it touches exist in the layout
     * inflated for that position. Any exception thrown inside the try is printed and swallowed,
     * leaving the row partly filled, while the colouring after the try still runs.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        try {
            // Same test as getItem's non-null result: the chosen list must be non-null and
            // non-empty, otherwise the placeholder branch below runs.
            if ((Data.myTeamVideo != null && !Data.myTeamVideo.isEmpty()) && myTeamMode || (Data.teamVideo != null && !Data.teamVideo.isEmpty()) && !myTeamMode) {
                final VideoBean item = getItem(position);
                if (item != null) {
                    // Same type list as in getLayout, so these rows have the news-style layout
                    // with its videoTitle, image, date and title views.
                    if (item.getType().equals("videoNews") || item.getType().equals("nearLive") || item.getType().equals("golCollection") || item.getType().equals("matchDayRecap") || item.getType().equals("topActions") || item.getType().equals("matchDayPresentation") || item.getType().equals("matchDayPlayer") || item.getType().equals("videoFun") || item.getType().equals("transfers") || item.getType().equals("teamPresentation") || item.getType().equals("topSeason") || item.getType().equals("transfers")) {
                        if (item.getTitle() != null) {
                            holder.videoTitle.setText(item.getTitle());
                        }


                        /**
                         * VIDEO THUMB
                         */
                        if (item.getVideoId() != null && !item.getVideoId().equals("")) {
                            // On tablets the requested width is a quarter of the screen height,
                            // while on phones the full screen height is passed as the width.
                            // Example: a 1920-pixel-tall tablet asks for 480 pixels.
                            int height = context.getResources().getDisplayMetrics().heightPixels;
                            int imageWidth = context.getResources().getBoolean(R.bool.isTablet) ? height / 4 : height;

                            // The thumbnail URL comes from the configured template, with the
                            // {VIDEO_ID} placeholder swapped for this item's id.
                            String imageUrl = Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", item.getVideoId());
                            FrescoManager.get().setImage(
                                    FileWidthManager.getImageUrl(
                                            context,
                                            imageUrl,
                                            1.0,
                                            imageWidth),
                                    holder.image);
                            // 1.77 is roughly 16:9, so the view's height follows from its width.
                            holder.image.setAspectRatio(1.77f);
                        }

                        /**
                         * DATE
                         */
                        if (item.getDate() != null) {
                            // Items older than the start of today show day and month before the
                            // time; today's show only the time. Example: yesterday at 21:30 gives
                            // dd/MM 21:30, and today at 14:05 gives 14:05.
                            if (item.getDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getDate()));
                            }
                        }

                        /**
                         * TITLE
                         */
                        if (item.getCategory() != null && !item.getCategory().isEmpty()) {
                            // From Nougat on, the one-argument fromHtml is deprecated, so the
                            // legacy-mode overload is used, which keeps the same parsing.
                            if (AndroidVersionUtils.get().hasNougat()) {
                                holder.title.setText(Html.fromHtml(item.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                holder.title.setText(Html.fromHtml(item.getCategory()));
                            }
                        } else if (item.getType().equals("nearLive")) {
                            holder.title.setText("NEAR LIVE");
                        }

                    } else if (item.getType().equals("videoFromNet") || item.getType().equals("VIDEOFROMNET")) {
                        // The logo is looked up in Data.teams by the item's team id, and only when
                        // the id is non-empty and the team is known; the medium and medium-res
                        // images are both passed to FrescoManager.
                        if (item.getTeamId() != null && !item.getTeamId().equals("") && Data.teams.get(item.getTeamId()) != null) {
                            Data.d("YOUTUBE TEAM LOGO", (Data.teams.get(item.getTeamId()).getMedium()));
                            FrescoManager.get().setImage(Data.teams.get(item.getTeamId()).getMedium(), Data.teams.get(item.getTeamId()).getMediumRes(), holder.teamLogo);
                        }

                        // External videos bring their own thumbnail URL, so the configured
                        // thumbnail template is not used here.
                        if (item.getThumbnail() != null) {
                            FrescoManager.get().setImage(item.getThumbnail(), holder.image);
                            holder.image.setAspectRatio(1.77f);
                        }
                        if (item.getTitle() != null) {
                            holder.videoTitle.setText(item.getTitle());
                        }

                        // The publication date takes priority, and the generic date is used only
                        // when it is missing; the formatting follows the same today/earlier rule
                        // as the news rows.
                        if (item.getPubDate() != null) {
                            if (item.getPubDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getPubDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getPubDate()));
                            }
                        } else if (item.getDate() != null) {
                            if (item.getDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getDate()));
                            }
                        }

                        // Net videos always get this fixed label, whatever their category.
                        holder.title.setText("DALLA RETE");
                    } else if (item.getType() != null && item.getType().toLowerCase().contains("highlight")) {

                        if (item.getHomeTeamName() != null) {
                            // Highlights use the video-goal layout and are matched by a
                            // case-insensitive substring, so any type containing "highlight" lands
                            // here.
                            holder.homeTeamText.setText(item.getHomeTeamName());
                        }

                        if (item.getAwayTeamName() != null) {
                            holder.awayTeamText.setText(item.getAwayTeamName());
                        }

                        if (item.getHomeTeamScore() != null && item.getAwayTeamScore() != null) {
                            holder.homeScore.setText("" + item.getHomeTeamScore());
                            holder.awayScore.setText("" + item.getAwayTeamScore());
                        }

                        // The scorer line is hidden but keeps its space (INVISIBLE, not GONE), so
                        // the card layout does not shift.
                        if (holder.scorer != null) {
                            holder.scorer.setVisibility(View.INVISIBLE);
                        }

                        if (item.getVideoId() != null) {

                            // On phones the image height is forced to 9/16 of the screen width and
                            // the full width is requested. Example: 1080 pixels wide gives a
                            // 607-pixel-high image. Tablets request a quarter of the screen height
                            // and leave the layout params alone.
                            int height = context.getResources().getDisplayMetrics().heightPixels;
                            int imageWidth;

                            if (context.getResources().getBoolean(R.bool.isTablet)) {
                                imageWidth = height / 4;
                            } else {
                                int imageHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                                lp.height = imageHeight;
                                holder.image.setLayoutParams(lp);
                                imageWidth = context.getResources().getDisplayMetrics().widthPixels;
                            }

                            String imageUrl = Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", item.getVideoId());
                            FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, imageUrl, 4.0, imageWidth), holder.image);

                            holder.image.setAspectRatio(1.77f);
                        } else {
                            // With no video id there is nothing to play, so the play icon is
                            // removed.
                            holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);
                        }

                        if (item.getHomeTeamId() != null && Data.teams.get(item.getHomeTeamId()) != null) {
                            // Logos whose medium URL contains "juventus" are tinted white with
                            // SRC_ATOP; all others get the filter cleared, so a rebound holder
                            // does not keep a previous tint.
                            if (Data.teams.get(item.getHomeTeamId()).getMedium().contains("juventus")) {
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            } else {
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            }
                            FrescoManager.get().setImage(Data.teams.get(item.getHomeTeamId()).getMedium(), Data.teams.get(item.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                        }

                        if (item.getAwayTeamId() != null && Data.teams.get(item.getAwayTeamId()) != null) {
                            if (Data.teams.get(item.getAwayTeamId()).getMedium().contains("juventus")) {
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            } else {
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            }
                            FrescoManager.get().setImage(Data.teams.get(item.getAwayTeamId()).getMedium(), Data.teams.get(item.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                        }

                        // Same date rule as above, using only the item's date.
                        if (item.getDate() != null) {
                            if (item.getDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getDate()));
                            }
                        }

                        // The category goes into the header title, parsed as HTML.
                        if (item.getCategory() != null) {
                            if (AndroidVersionUtils.get().hasNougat()) {
                                holder.title.setText(Html.fromHtml(item.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                holder.title.setText(Html.fromHtml(item.getCategory()));
                            }
                        }
                    } else if (item.getType().equals("infoGraphics") || item.getType().equals("preMatchInfoGraphics")) {

                        /**
                         * THUMBNAIL
                         */
                        FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", item.getVideoId()), 1.0), holder.thumb);

                        /**
                         * DESCRIPTION
                         */
                        String description = "Guarda la videostatistica";
                        // The default description is used unless the config provides both a
                        // messages block and an infographic description.
                        if (Data.getConfig(context).getMessages() != null &&
                                Data.getConfig(context).getMessages().getHomeInfographicDescription() != null) {
                            description = Data.getConfig(context).getMessages().getHomeInfographicDescription();
                        }
                        // Unlike the other branches, the infographic title is set from getTitle
                        // with no null check.
                        holder.description.setText(description);

                        /**
                         * TITLE
                         */
                        holder.title.setText(item.getTitle());

                        /**
                         * ICO HOME TEAM
                         */
                        if (item.getHomeTeamId() != null && Data.teams != null && Data.teams.get(item.getHomeTeamId()) != null) {
                            // Home and away icons are drawn only when Data.teams exists and knows
                            // the team id.
                            FrescoManager.get().setImage(Data.teams.get(item.getHomeTeamId()).getMedium(), Data.teams.get(item.getHomeTeamId()).getMediumRes(), holder.homeIcon);

                        }

                        /**
                         * ICO AWAY TEAM
                         */
                        if (item.getAwayTeamId() != null && Data.teams != null && Data.teams.get(item.getAwayTeamId()) != null) {
                            FrescoManager.get().setImage(Data.teams.get(item.getAwayTeamId()).getMedium(), Data.teams.get(item.getAwayTeamId()).getMediumRes(), holder.awayIcon);
                        }
                        // On 4:3 screens both icons are set to the dimension resources; only the
                        // params are changed here, and the new size applies at the next layout
                        // pass.
                        if (ScreenUtils.get().isFourThird(context)) {
                            if (holder.homeIcon != null) {
                                holder.homeIcon.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.logo_team_height);
                                holder.homeIcon.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.logo_team_width);
                            }
                            if (holder.awayIcon != null) {
                                holder.awayIcon.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.logo_team_height);
                                holder.awayIcon.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.logo_team_width);
                            }
                        }
                    } else {

                        /**
                         * DATE STATS
                         */
                        if (item.getPubDate() != null) {
                            // Default video-goal rows prefer the publication date over the generic
                            // date, with the same today/earlier formatting.
                            if (item.getPubDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getPubDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getPubDate()));
                            }
                        } else if (item.getDate() != null) {
                            if (item.getDate().before(DateUtils.beginOfDay(new Date()))) {
                                holder.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(item.getDate()));
                            } else {
                                holder.date.setText(new SimpleDateFormat("HH:mm").format(item.getDate()));
                            }
                        }

                        /**
                         * TEAM NAMES
                         */
                        if (item.getHomeTeamName() != null && holder.homeTeamText != null) {
                            // Views are null-checked here, because this layout may not contain
                            // every team field.
                            holder.homeTeamText.setText(item.getHomeTeamName());
                        }

                        if (item.getAwayTeamName() != null && holder.awayTeamText != null) {
                            holder.awayTeamText.setText(item.getAwayTeamName());
                        }

                        /**
                         * RESULT
                         */
                        if (item.getHomeTeamScore() != null && item.getAwayTeamScore() != null) {
                            holder.homeScore.setText("" + item.getHomeTeamScore());
                            holder.awayScore.setText("" + item.getAwayTeamScore());
                        }

                        /**
                         * SCORERS
                         */
                        if (holder.scorer != null) {
                            // The scorer line shows the category for highlight types and the
                            // scorers string otherwise.
                            if (item.getType() != null && item.getType().toLowerCase().contains("highlight")) {
                                holder.scorer.setText(item.getCategory());
                            } else if (item.getScorers() != null) {
                                holder.scorer.setText(item.getScorers());
                            }
                        }

                        /**
                         * TEAM LOGO
                         */
                        if (Data.teams.get(item.getHomeTeamId()) != null && holder.homeTeamLogo != null) {
                            // Same tint rule as the highlight branch; the team map is looked up
                            // directly with the item's home and away ids.
                            if (Data.teams.get(item.getHomeTeamId()).getMedium().contains("juventus")) {
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            } else {
                                ((GenericDraweeHierarchy) holder.homeTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            }
                            FrescoManager.get().setImage(Data.teams.get(item.getHomeTeamId()).getMedium(), Data.teams.get(item.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                        }

                        if (Data.teams.get(item.getAwayTeamId()) != null && holder.awayTeamLogo != null) {
                            if (Data.teams.get(item.getAwayTeamId()).getMedium().contains("juventus")) {
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
                            } else {
                                ((GenericDraweeHierarchy) holder.awayTeamLogo.getHierarchy()).setActualImageColorFilter(null);
                            }
                            FrescoManager.get().setImage(Data.teams.get(item.getAwayTeamId()).getMedium(), Data.teams.get(item.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                        }

                        /**
                         * VIDEO THUMB
                         */
                        if (item.getVideoId() != null) {
                            // Same sizing as the highlight branch: tablets request a quarter of
                            // the screen height, and phones fix the height at 9/16 of the screen
                            // width and request the full width.
                            int imageWidth;
                            if (context.getResources().getBoolean(R.bool.isTablet)) {
                                int height = context.getResources().getDisplayMetrics().heightPixels;
                                imageWidth = height / 4;
                            } else {
                                int imageHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                                lp.height = imageHeight;
                                holder.image.setLayoutParams(lp);
                                imageWidth = context.getResources().getDisplayMetrics().widthPixels;
                            }
                            String imageUrl = Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", item.getVideoId());
                            FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, imageUrl, 4.0, imageWidth), holder.image);
                            holder.image.setAspectRatio(1.77f);
                        }

                        /**
                         * TITLE STATS
                         */
                        if (item.getCategory() != null) {
                            // The header title is the category parsed as HTML, again with the
                            // Nougat overload split.
                            if (AndroidVersionUtils.get().hasNougat()) {
                                holder.title.setText(Html.fromHtml(item.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                holder.title.setText(Html.fromHtml(item.getCategory()));
                            }
                        }
                    }

                    /**
                     * TIMCUP
                     */
                    if (item.getCompetition() != null && holder.timcupLogo != null && holder.timcupEdgeView != null) {
                        // Applies to every branch, but only when the layout has both TIMCUP views
                        // and the item names a competition.
                        if (item.getCompetition().equals("TIMCUP")) {
                            // With no configured title logo, the home team's medium-res image is
                            // loaded into the TIMCUP logo instead, and the visibility and edge
                            // colour are left unchanged.
                            if (Data.getConfig(context).getTimcup().getTitleLogo() == null) {
                                FrescoManager.get().setImage(
                                        "",
                                        Data.teams.get(item.getHomeTeamId()).getMediumRes(),
                                        holder.timcupLogo);
                            } else {
                                FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getTitleLogo(), holder.timcupLogo);
                                holder.timcupLogo.setVisibility(View.VISIBLE);
                                holder.timcupEdgeView.setBackgroundColor(ContextCompat.getColor(context, R.color.timcup_edge_effect));
                            }
                        } else {
                            // Non-TIMCUP items hide the logo and restore the normal edge colour,
                            // so a reused holder does not keep TIMCUP styling.
                            holder.timcupLogo.setVisibility(View.GONE);
                            holder.timcupEdgeView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_action_bar));
                        }
                    }

                }
                // The listener captures the bound position and item, so a click reports what was
                // bound here, not a later adapter state.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position, item);
                        }
                    }
                });
                // Only the selected position gets the highlight background; no else branch resets
                // it.
                if (position == selectedPosition) {
                    holder.itemView.setBackgroundResource(R.drawable.list_item_selected);
                }
            } else {
                // Placeholder row: the configured not-received message is used when present, with
                // a fixed fallback text otherwise.
                if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getDataNotReceived() != null) {
                    holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
                } else {
                    holder.dataNotAvailable.setText("Dati non disponibili");
                }
                // Hides the data block and shows the message block inside the placeholder layout.
                holder.dataAvailableLayout.setVisibility(View.GONE);
                holder.dataNotAvailableLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            // Errors are only printed, so a bad item leaves its row partly bound rather than
            // breaking the list.
            t.printStackTrace();
        }

        // The gradients use the same colour list in opposite directions for the scores area and
        // the header; both are applied only when a scores layout exists.
        if (holder.scoresLayout != null) {
            FileWidthManager.setGradientColor(holder.scoresLayout, colors.getList());
            FileWidthManager.setReverseGradientColor(holder.headerLayout, colors.getList());
        }

        // Casts the root view to CardView, so every layout returned by getLayout must have a
        // CardView at its root.
        Materializer.setForeground((CardView) holder.itemView, MaterialManager.get().getColors(SECTION.TEAM.getName()));
    }

    /**
     * One view type per position, so getLayout can find the item for onCreateViewHolder; holders
     * are then reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds every view any of the five layouts might contain; a view missing from the inflated
     * layout stays null. The dataNotAvailable text view used in the placeholder branch comes from
     * the superclass.
     */
    static class VideoViewHolder extends DataNotAvailableViewHolder {
        private SimpleDraweeView image;
        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private TextView title;
        private TextView date;
        private TextView homeTeamText;
        private TextView awayTeamText;
        private TextView homeScore;
        private TextView awayScore;
        private TextView scorer;
        private SimpleDraweeView teamLogo;
        private View divider;
        private TextView videoTitle;
        private RelativeLayout scoresLayout;
        private LinearLayout dataNotAvailableLayout;
        private LinearLayout dataAvailableLayout;
        private LinearLayout headerLayout;
        private SimpleDraweeView timcupLogo;
        private View timcupEdgeView;
        private SimpleDraweeView thumb;
        private SimpleDraweeView homeIcon;
        private SimpleDraweeView awayIcon;
        private TextView description;

        public VideoViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            date = (TextView) v.findViewById(R.id.date);
            image = (SimpleDraweeView) v.findViewById(R.id.image);
            homeTeamText = (TextView) v.findViewById(R.id.team_home_text);
            awayTeamText = (TextView) v.findViewById(R.id.team_away_text);
            scorer = (TextView) v.findViewById(R.id.scorer);
            homeTeamLogo = (SimpleDraweeView) v.findViewById(R.id.team_home_logo);
            awayTeamLogo = (SimpleDraweeView) v.findViewById(R.id.team_away_logo);
            teamLogo = (SimpleDraweeView) v.findViewById(R.id.team_logo);
            // The divider is hidden as soon as the holder is built.
            divider = v.findViewById(R.id.view);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            videoTitle = (TextView) v.findViewById(R.id.titleVideo);
            scoresLayout = (RelativeLayout) v.findViewById(R.id.layoutScores);
            dataNotAvailableLayout = (LinearLayout) v.findViewById(R.id.layout_data_not_available);
            dataAvailableLayout = (LinearLayout) v.findViewById(R.id.layout_data_available);
            homeScore = (TextView) v.findViewById(R.id.team_home_score);
            awayScore = (TextView) v.findViewById(R.id.team_away_score);
            headerLayout = (LinearLayout) v.findViewById(R.id.headerLayout);
            timcupLogo = (SimpleDraweeView) v.findViewById(R.id.logo_timcup);
            // Bound to the same view id as the divider, so the TIMCUP edge colour is painted on
            // that same view.
            timcupEdgeView = v.findViewById(R.id.view);
            thumb = (SimpleDraweeView) v.findViewById(R.id.thumb);
            homeIcon = (SimpleDraweeView) v.findViewById(R.id.ico_team_home);
            awayIcon = (SimpleDraweeView) v.findViewById(R.id.ico_team_away);
            description = (TextView) v.findViewById(R.id.description);
        }
    }
}
