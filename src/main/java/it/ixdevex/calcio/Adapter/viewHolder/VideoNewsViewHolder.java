/*
 * Fills one wide carousel card with a video news item: its title, a thumbnail, a relative time and
 * an HTML category title. The constructor finds the child views once and reads the home-section
 * colors, and bind writes one VideoNewsBean into them on each call. Tapping the card opens the
 * video through FragmentHelper and needs the context to be an SATActivity.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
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

public class VideoNewsViewHolder extends CardWideScreenViewHolder {

    /**
     * Protected, so subclasses can use the context and the image view in their own binding.
     */
    protected Context context;
    private TextView titleVideo;
    protected SimpleDraweeView image;
    private TextView date;
    private Colors colors;
    private RelativeLayout scoresLayout;
    private TextView title;
    private LinearLayout headerLayout;


    public VideoNewsViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleVideo = (TextView) itemView.findViewById(R.id.titleVideo);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        date = (TextView) itemView.findViewById(R.id.date);
        colors = MaterialManager.get().getColors(SECTION.HOME.getName());
        scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
        title = (TextView) itemView.findViewById(R.id.title);
        headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
    }


    @Override
    public void bind(Carouselable carouselable) {
        // A non-VideoNewsBean item throws a ClassCastException; a null item leaves the card
        // untouched.
        final VideoNewsBean news = (VideoNewsBean) carouselable;
        if (news != null) {
            FileWidthManager.setGradientColor(scoresLayout, colors.getList());
            FileWidthManager.setReverseGradientColor(headerLayout, colors.getList());
            if (news.getTitle() != null) {
                titleVideo.setText(news.getTitle());
            }
            // A thumbnail is requested only for a non-empty id, and it is built from the same
            // thumbnail template as goal cards. The image height is not resized here.
            if (news.getVideoId() != null && !news.getVideoId().equals("")) {
                // The width is the display height, quartered on tablets, so 1920 becomes 480.
                int targetDeviceImageWidth = context.getResources().getDisplayMetrics().heightPixels;
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    targetDeviceImageWidth = targetDeviceImageWidth / 4;
                }
                FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", news.getVideoId()), 1.0d, targetDeviceImageWidth), image);
            }
            if (news.getDate() != null) {
                // Items from before midnight today show "dd/MM HH:mm", and later items show
                // "HH:mm".
                if (news.getDate().before(DateUtils.beginOfDay(new Date())))
                    this.date.setText(new SimpleDateFormat("dd/MM HH:mm").format(news.getDate()));
                else
                    this.date.setText(new SimpleDateFormat("HH:mm").format(news.getDate()));
            } else {
                this.date.setText("");
            }

            if (news.getCategory() != null) {
                if (AndroidVersionUtils.get().hasNougat())
                    title.setText(Html.fromHtml(news.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                else
                    title.setText(Html.fromHtml(news.getCategory()));
            }
            // Each bind replaces the listener, which captures the current bean and marks
            // cup-competition items with isTimCup.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = BundleManager.get().createBundleVideonews(news);
                    if (news.getCompetition() != null && news.getCompetition().equals("TIMCUP"))
                        bundle.putBoolean("isTimCup", true);
                    // Both casts fail with a ClassCastException at tap time if the holder was
                    // built with any context other than an SATActivity.
                    FragmentHelper.manageVideoPointer((SATActivity) context, bundle, ((SATActivity) context).getSupportFragmentManager());
                }
            });
            Materializer.setForeground((CardView) itemView, colors);
        }

    }
}
