/*
 * Binds a video event row in the match timeline: the description, a thumbnail built from a
 * configured URL template, and a click that opens the video. The class extends the text event
 * holder but replaces bind completely, so the minute and the event icon are never set here. The
 * thumbnail URL is the config template with {VIDEO_ID} replaced by the video's id, passed through
 * FileWidthManager.getImageUrl with the factor 4.0.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.VideoEvent;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.BundleManager;

public class MatchDetailVideoEventViewHolder extends MatchDetailTextViewHolder {
    private SimpleDraweeView thumbView;

    public MatchDetailVideoEventViewHolder(View itemView) {
        super(itemView);
        thumbView = (SimpleDraweeView) itemView.findViewById(R.id.thumb);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The adapter must give this holder only VideoEvent items; anything else throws
        // ClassCastException.
        VideoEvent videoEvent = (VideoEvent) carouselable;

        // final so the click listener can capture it. The item must carry a video, because
        // getVideoId is read from it below without a check.
        final VideoGoalBean videoGoal = videoEvent.getVideo();

        if (videoEvent.getDescription() != null) {
            descriptionView.setText(videoEvent.getDescription());
        }

        // Loads the thumbnail into thumbView through FrescoManager, using the URL described in the
        // overview.
        FrescoManager.get().setImage(FileWidthManager.getImageUrl(
                itemView.getContext(),
                Data.getConfig(itemView.getContext()).getVideoGoalThumbUrl().replace("{VIDEO_ID}", videoGoal.getVideoId()),
                4.0), thumbView);

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // video bound last. The item view's context must be a SATActivity for these casts to
        // succeed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = BundleManager.get().createBundleVideoGoal(videoGoal);
                // The boolean flag is put only when the competition equals the literal; otherwise
                // the bundle goes out without it.
                if ( videoGoal.getCompetition() != null && videoGoal.getCompetition().equals("TIMCUP") ) {
                    b.putBoolean("isTimCup", true);
                }
                FragmentHelper.manageVideoPointer((SATActivity) itemView.getContext(), b, ((SATActivity) itemView.getContext()).getSupportFragmentManager());
            }
        });
    }
}
