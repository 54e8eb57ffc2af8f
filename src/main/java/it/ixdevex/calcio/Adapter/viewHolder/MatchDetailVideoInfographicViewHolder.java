/*
 * Binds an infographic video row: the description, a thumbnail from the configured URL template
 * with the video id substituted, and a click that opens the video through FragmentHelper. Like the
 * video event holder, it extends the text event holder but replaces bind, so the minute and the
 * icon are never touched. It differs from that holder only in the item type and in the factor 1.0
 * passed to FileWidthManager.getImageUrl.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.Infographic;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.BundleManager;

public class MatchDetailVideoInfographicViewHolder extends MatchDetailTextViewHolder {
    private SimpleDraweeView thumbView;

    public MatchDetailVideoInfographicViewHolder(View itemView) {
        super(itemView);
        thumbView = (SimpleDraweeView) itemView.findViewById(R.id.thumb);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The item must be an Infographic; any other type throws ClassCastException.
        Infographic infographic = (Infographic) carouselable;

        // final for capture by the listener. The item must carry a video, because its id is read
        // below without a check.
        final VideoGoalBean videoGoal = infographic.getVideo();

        // A null description keeps the text from the row's previous binding.
        if (infographic.getDescription() != null) {
            descriptionView.setText(infographic.getDescription());
        }


        // The template's {VIDEO_ID} placeholder is replaced by the id, so "a/{VIDEO_ID}/b" with id
        // "42" becomes "a/42/b" before the width adjustment.
        FrescoManager.get().setImage(FileWidthManager.getImageUrl(
                itemView.getContext(),
                Data.getConfig(itemView.getContext()).getVideoGoalThumbUrl().replace("{VIDEO_ID}", videoGoal.getVideoId()), 1.0), thumbView);

        // The listener is replaced on every bind. The item view's context must be a SATActivity
        // for the casts.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = BundleManager.get().createBundleVideoGoal(videoGoal);
                if ( videoGoal.getCompetition() != null && videoGoal.getCompetition().equals("TIMCUP") ) {
                    b.putBoolean("isTimCup", true);
                }
                FragmentHelper.manageVideoPointer((SATActivity) itemView.getContext(), b, ((SATActivity) itemView.getContext()).getSupportFragmentManager());
            }
        });
    }
}
