/*
 * Binds a video-channel card inside a carousel. Header and icon gradients come from the TEAM
 * palette, which the constructor reads once. Each bind then sets the title, a 16:9 thumbnail and
 * the live styling. A tap disables the card and hands the item and the card view to
 * AccessibilityCanaleGoal.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.provisioning.AccessibilityCanaleGoal;
import it.ixdevex.calcio.tracking.SECTION;

public class CanaleGoalViewHolder extends CardWideScreenViewHolder {

    private TextView titleView;
    private SimpleDraweeView thumbView;
    private ImageView iconView;
    private Colors colors;
    private View backgroundView;
    private RelativeLayout scoresLayout;
    private Context context;


    public CanaleGoalViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The colors are fetched once per holder and reused on every bind.
        colors = MaterialManager.get().getColors(SECTION.TEAM.getName());

        backgroundView = itemView.findViewById(R.id.view);
        titleView = (TextView) itemView.findViewById(R.id.titleVideo);
        thumbView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        iconView = (ImageView) itemView.findViewById(R.id.imageIcon);
        scoresLayout = (RelativeLayout) itemView.findViewById(R.id.layoutScores);
    }

    @Override
    public void bind(final Carouselable canaleGoalBean) {

        final CanaleGoalBean canaleGoal = (CanaleGoalBean) canaleGoalBean;
        FileWidthManager.setGradientColor(scoresLayout, colors.getList());
        FileWidthManager.setReverseGradientColor(iconView, colors.getList());

        // A null title leaves whatever text the view already showed.
        if (canaleGoal.getTitle() != null)
            titleView.setText(canaleGoal.getTitle());

        // Only a non-null, non-empty thumbnail URL is loaded; otherwise the earlier image stays.
        // The height hint is a quarter of the screen height on tablets and the full height on
        // phones.
        if (canaleGoal.getThumbnailURL() != null && !canaleGoal.getThumbnailURL().equals("")) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int heightOnScreen = context.getResources().getBoolean(R.bool.isTablet) ? metrics.heightPixels / 4 : metrics.heightPixels;
            String imageUrl = FileWidthManager.getImageUrl(context, canaleGoal.getThumbnailURL(), 1.0, heightOnScreen);
            FrescoManager.get().setImage(imageUrl, thumbView);
            // 1.77 approximates 16:9, so a 640 px wide thumbnail is drawn about 362 px tall.
            thumbView.setAspectRatio(1.77f);
            // The thumbnail gets new MATCH_PARENT params in both directions, replacing those from
            // the layout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            thumbView.setLayoutParams(lp);
        }

        // Live items show the icon on the home_match_adapter background; other items hide the icon
        // and use video_action_bar.
        if (canaleGoal.isLive()) {
            iconView.setVisibility(View.VISIBLE);
            backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.home_match_adapter));
        } else {
            iconView.setVisibility(View.GONE);
            backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_action_bar));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is turned off first, so further taps are ignored. Android's
                // setOnClickListener sets the view clickable, so the next bind makes the card
                // clickable again.
                itemView.setClickable(false);
                AccessibilityCanaleGoal.get().accessToCanaleGoal(context, canaleGoal, itemView);
            }
        });

        Materializer.setForeground((CardView) itemView, colors);
    }
}
