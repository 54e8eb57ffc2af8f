/*
 * Fills a video card from a YouTubeVideo: header gradients, an optional team logo, a 16:9
 * thumbnail sized from the screen width, the title, and a date taken from pubDate or else date.
 * The section title given at construction is shown as the header text. When it matches the
 * upper-cased WORLDNEWS tab title, it switches the AnswerTitle prefix from FROMNET to WORLDNEWS.
 * Tapping the card starts YouTubePlayerActivity with the video id, the title, a ChromeCastVideo
 * built from the same bean, and that prefix joined to the title.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.YouTubePlayerActivity;
import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.chromecast.ChromeCastVideo;
import it.ixdevex.calcio.Bean.video.YouTubeVideo;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoFromNetViewHolder extends CardWideScreenViewHolder {
    private TextView titleVideoView;
    protected SimpleDraweeView image;
    protected TextView title;
    private RelativeLayout scoresLayout;
    private Colors colors;
    private final TextView dateView;
    private LinearLayout headerLayout;
    private SimpleDraweeView teamLogo;
    protected Context context;
    /**
     * answerTitle is fixed in the constructor from sectionTitle and reused for every bind.
     */
    private String sectionTitle, answerTitle;

    public VideoFromNetViewHolder(View itemView, Context ctx, String sectionTitle) {
        super(itemView);
        this.teamLogo = (SimpleDraweeView)itemView.findViewById(R.id.team_logo);
        this.sectionTitle = sectionTitle;
        titleVideoView = (TextView) itemView.findViewById(R.id.titleVideo);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        colors = MaterialManager.get().getColors(SECTION.HOME.getName());
        scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
        dateView = (TextView) itemView.findViewById(R.id.date);
        title = (TextView)itemView.findViewById(R.id.title);
        context = ctx;
        headerLayout = (LinearLayout)itemView.findViewById(R.id.headerLayout);
        // The match is exact and case-sensitive against the upper-cased tab title, so sectionTitle
        // must already be upper case to select WORLDNEWS. A null title selects FROMNET.
        if(sectionTitle != null && sectionTitle.equals(SUBSECTION.WORLDNEWS.getTabTitle().toUpperCase())){
            answerTitle = SUBSECTION.WORLDNEWS.getName();
        }else{
            answerTitle = SUBSECTION.FROMNET.getName();
        }


    }

    @Override
    public void bind(Carouselable carouselable) {
        // The carouselable must be non-null, since its fields are read below with no null check.
        final YouTubeVideo youTubeVideo = (YouTubeVideo) carouselable;

        FileWidthManager.setGradientColor(scoresLayout, colors.getList());
        FileWidthManager.setReverseGradientColor(headerLayout, colors.getList());
        // The logo shows only when teamId is non-empty and Data.teams holds that team; otherwise
        // it is hidden.
        if(youTubeVideo.getTeamId() != null && !youTubeVideo.getTeamId().equals("") && Data.teams.get(youTubeVideo.getTeamId()) != null) {
            teamLogo.setVisibility(View.VISIBLE);
            Data.d("YOUTUBE TEAM LOGO",Data.teams.get(youTubeVideo.getTeamId()).getMedium());
            FrescoManager.get().setImage(Data.teams.get(youTubeVideo.getTeamId()).getMedium(),Data.teams.get(youTubeVideo.getTeamId()).getMediumRes(),teamLogo);
        }else{
            teamLogo.setVisibility(View.GONE);
        }
        // Example: a 1080 px wide phone with 16 px margins on each side gives 1048. Tablets divide
        // this by 3, giving about 349.3, and the height is width*9/16, so 1048 gives 589 after the
        // int cast.
        int padding = (int)(itemView.getContext().getResources().getDimension(R.dimen.activity_margin_left) + itemView.getContext().getResources().getDimension(R.dimen.activity_margin_right));
        double maxWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels - padding;
        if(context.getResources().getBoolean(R.bool.isTablet)){
            maxWidth = maxWidth  / 3;
        }
        double minHeight = maxWidth / (16.0 / 9.0);

        if(youTubeVideo.getThumbnail() != null){
            // The image height is set only when a thumbnail exists; otherwise the layout's height
            // stays.
            image.getLayoutParams().height =  (int)minHeight;
            FrescoManager.get().setImage(youTubeVideo.getThumbnail(), image);
        }

        if(youTubeVideo.getTitle() != null){
            titleVideoView.setText(youTubeVideo.getTitle());
        }
        // pubDate takes priority over date, and both follow the same rule: full day, month and
        // time before today, time only for today.
        if(youTubeVideo.getPubDate() != null){
            if(youTubeVideo.getPubDate().before(DateUtils.beginOfDay(new Date()))){
                dateView.setText(new SimpleDateFormat("dd/MM HH:mm").format(youTubeVideo.getPubDate()));
            }else{
                dateView.setText(new SimpleDateFormat("HH:mm").format(youTubeVideo.getPubDate()));
            }
        } else if(youTubeVideo.getDate() != null){
            if(youTubeVideo.getDate().before(DateUtils.beginOfDay(new Date()))){
                dateView.setText(new SimpleDateFormat("dd/MM HH:mm").format(youTubeVideo.getDate()));
            }else{
                dateView.setText(new SimpleDateFormat("HH:mm").format(youTubeVideo.getDate()));
            }

        } else {
            dateView.setText("");
        }
        // A null section title leaves the header text from the layout.
        if(sectionTitle != null) {
            title.setText(sectionTitle);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException unless the holder was built with a NavigationActivity.
                final NavigationActivity navigationActivity = (NavigationActivity) context;

                ChromeCastVideo video = new ChromeCastVideo(youTubeVideo.getTitle(), youTubeVideo.getDescription(), youTubeVideo.getId(),youTubeVideo.getTeamId(),youTubeVideo.getThumbnail());

                Intent intent = new Intent(VideoFromNetViewHolder.this.context,YouTubePlayerActivity.class);
                intent.putExtra("video_id",youTubeVideo.getId());
                intent.putExtra("title", youTubeVideo.getTitle());
                intent.putExtra("video",video);
                // The AnswerTitle extra is the WORLDNEWS or FROMNET name joined to the video title
                // with an underscore.
                intent.putExtra("AnswerTitle", answerTitle+"_"+youTubeVideo.getTitle());
                VideoFromNetViewHolder.this.context.startActivity(intent);
            }

        });
        // itemView must be a CardView, otherwise this cast throws.
        Materializer.setForeground((CardView)itemView,colors);




    }
}
