/*
 * Binds a video presentation card for a match: the title, a thumbnail, a time or date, an HTML
 * category line, and a click that opens the video news. On phones the constructor sets the card's
 * first child to a 16:9 height based on screen width minus the side margins. bind hands the bean
 * to bindPresentation, which fills the views and, on phones only, paints gradients. Colours are
 * looked up once per holder from the home section and reused on every bind, both for the gradients
 * and for the card foreground.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.VideoMatchPresentationBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.matchDetail.VideoMatchPresentationView;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MatchDetailVideoMatchPresentationViewHolder extends MatchDetailViewHolder {
    private CardView cardContainer;
    private TextView videoTitle;
    protected SimpleDraweeView image;
    private TextView dateView;
    /**
     * Fixed to the home section's colours when the holder is created, whatever item is later
     * bound.
     */
    private Colors colors;
    private RelativeLayout scoresLayout;
    /**
     * Captured from the item view in the constructor.
     */
    protected Context context;
    private TextView categoryView;
    private LinearLayout headerLayout;

    public MatchDetailVideoMatchPresentationViewHolder(View itemView) {
        super(itemView);
        cardContainer = (CardView) itemView.findViewById(R.id.container_video_match_presentation);
        videoTitle = (TextView) itemView.findViewById(R.id.titleVideo);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        dateView = (TextView) itemView.findViewById(R.id.date);
        colors = MaterialManager.get().getColors(SECTION.HOME.getName());
        scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
        categoryView = (TextView) itemView.findViewById(R.id.title);
        headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
        context = itemView.getContext();

        // Only phones are resized; tablets keep the height set in the layout.
        if (!itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
            // Resizing needs the item view to be a ViewGroup with at least one child; otherwise
            // the layout is left as inflated.
            if ( itemView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) itemView;
                if ( group.getChildAt(0) != null ) {
                    View v = group.getChildAt(0);

                    // This starts as the screen width in pixels, and subtracting both side margins
                    // leaves the width available to the card content.
                    int imageAvailableHeight = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                    imageAvailableHeight -= ((int) (itemView.getContext().getResources().getDimension(R.dimen.activity_margin_left) +
                            itemView.getContext().getResources().getDimension(R.dimen.activity_margin_right)));

                    // The height is the available width divided by 16/9. For example, a 1080 px
                    // screen with two 32 px margins gives 1016 px, and 1016 / 1.777… = 571.5,
                    // which is truncated to 571.
                    v.getLayoutParams().height = (int) ((double) imageAvailableHeight / (16d/9d)) ;
                }
            }
        }
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The item must be a VideoMatchPresentationView; any other type throws ClassCastException.
        VideoMatchPresentationBean videoMatchPresentationBean = ((VideoMatchPresentationView) carouselable).getVideoMatchPresentationBean();

        bindPresentation(videoMatchPresentationBean, cardContainer, itemView.getContext());
    }

    /**
     * With a null bean nothing is changed, so the views and the click listener from the previous
     * binding stay.
     */
    private void bindPresentation( final VideoMatchPresentationBean videoMatchPresentationBean, CardView cardContainer, final Context context ) {
        if(videoMatchPresentationBean != null) {

            // Gradients use the home colours and are painted on phones only. On tablets the
            // layout's own backgrounds are kept.
            if ( !context.getResources().getBoolean(R.bool.isTablet)) {
                FileWidthManager.setGradientColor(scoresLayout, colors.getList());
                FileWidthManager.setReverseGradientColor(headerLayout, colors.getList());
            }

            if (videoMatchPresentationBean.getTitle() != null) {
                videoTitle.setText(videoMatchPresentationBean.getTitle());
            }
            // The thumbnail loads only for a non-empty id; otherwise the image from the previous
            // binding stays.
            if (videoMatchPresentationBean.getVideoId() != null && !videoMatchPresentationBean.getVideoId().equals("")) {
                // The height given to getImageUrl is the full screen height on phones and a
                // quarter of it on tablets, for example 1920 → 480.
                int height = context.getResources().getDisplayMetrics().heightPixels;
                if ( context.getResources().getBoolean(R.bool.isTablet))
                    height = height / 4;

                FrescoManager.get().setImage(FileWidthManager.getImageUrl(
                        context,
                        Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", videoMatchPresentationBean.getVideoId()),
                        1.0, height), image);
            }
            if (videoMatchPresentationBean.getDate() != null) {
                // A date before the start of today shows day, month and time; any other date shows
                // only "HH:mm", including dates on later days. Both formats use the default locale
                // and time zone.
                if(videoMatchPresentationBean.getDate().before(DateUtils.beginOfDay(new Date()))) {
                    dateView.setText(new SimpleDateFormat("dd/MM HH:mm").format(videoMatchPresentationBean.getDate()));
                } else {
                    dateView.setText(new SimpleDateFormat("HH:mm").format(videoMatchPresentationBean.getDate()));
                }
            }
            if ( videoMatchPresentationBean.getCategory() != null) {
                // From Nougat on, the overload that takes a flags argument is used, and
                // FROM_HTML_MODE_LEGACY is passed. Older releases fall back to the single-argument
                // call.
                if ( AndroidVersionUtils.get().hasNougat() ) {
                    categoryView.setText(Html.fromHtml(videoMatchPresentationBean.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    categoryView.setText(Html.fromHtml(videoMatchPresentationBean.getCategory()));
                }
            }
            // A new listener replaces the old one on every bind. The captured context must be a
            // SATActivity for the casts to succeed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = BundleManager.get().createBundleVideonews(videoMatchPresentationBean);
                    if (videoMatchPresentationBean.getCompetition() != null && videoMatchPresentationBean.getCompetition().equals("TIMCUP")) {
                        b.putBoolean("isTimCup", true);
                    }
                    FragmentHelper.manageVideoPointer((SATActivity) context, b, ((SATActivity) context).getSupportFragmentManager());
                }
            });
            // The item view itself must be a CardView for this cast. The foreground uses the same
            // home colours as the gradients.
            Materializer.setForeground((CardView) itemView, colors);
        }
    }
}
