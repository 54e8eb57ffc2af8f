/*
 * Binds the goal-scorers block: home scorers go in the left column and away scorers in the right,
 * with one inflated row per scorer showing the name. A row whose goal has a resolvable video URL
 * hides its ball icon and gets a click listener that opens that video. Any other row hides its
 * flag icon instead, using GONE on the left and INVISIBLE on the right. Rows for scorers without a
 * name are built but never attached. At the end the item view itself is set non-clickable, and
 * taps are handled by the individual scorer rows.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.LiveScorer;
import it.ixdevex.calcio.Bean.match.LiveVideoGoal;
import it.ixdevex.calcio.Bean.video.VideoUrlFormat;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.BundleManager;

public class MatchDetailVideoGoalsViewHolder extends MatchDetailViewHolder {
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    public MatchDetailVideoGoalsViewHolder(View itemView) {
        super(itemView);
        leftContainer = (LinearLayout) itemView.findViewById(R.id.left_layout);
        rightContainer = (LinearLayout) itemView.findViewById(R.id.right_layout);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // final so the row listeners can capture it. The item must be a LiveVideoGoal; any other
        // type throws ClassCastException.
        final LiveMatchDetail liveMatchDetail = ((LiveVideoGoal) carouselable).getLiveMatchDetail();

        // The column is emptied before refilling so a recycled holder does not stack rows from an
        // earlier binding.
        if (leftContainer.getChildCount() != 0) {
            leftContainer.removeAllViews();
        }
        // A null or empty home list leaves the left column empty.
        if (liveMatchDetail.getHomeTeamScorers() != null && !liveMatchDetail.getHomeTeamScorers().isEmpty() ) {
            for (final LiveScorer scorer : liveMatchDetail.getHomeTeamScorers()) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.adapter_match_detail_scorer_left, null);
                TextView scorerView = (TextView) view.findViewById(R.id.scorer);
                ImageView flagView = (ImageView) view.findViewById(R.id.flag);
                ImageView ballView = (ImageView) view.findViewById(R.id.ball);
                if (scorer.getName() != null) {
                    scorerView.setText(scorer.getName());
                }
                // A row counts as playable only if the scorer has a video goal and VideoUrlFormat
                // resolves a URL from its formats and the scorer's own URL. A video goal with no
                // resolvable URL is treated the same as no video.
                if (scorer.getVideoGoal() != null &&
                        VideoUrlFormat.getVideoUrl(itemView.getContext(), scorer.getVideoGoal().getVideoFormats(), scorer.getVideoUrl()) != null) {
                    // Playable rows hide the ball and keep the flag visible.
                    ballView.setVisibility(View.GONE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is built per row and captures this scorer and the
                            // match, so the bundle describes this specific goal. The competition
                            // is read when the row is tapped, not when it is bound.
                            Bundle b = BundleManager.get().createBundleMatchDetailVideoGoal(liveMatchDetail, scorer);
                            if ( scorer.getVideoGoal().getCompetition() != null && scorer.getVideoGoal().getCompetition().equals("TIMCUP") ) {
                                Data.d("matchDetail", "found videoId in chronicles");
                                b.putBoolean("isTimCup", true);
                            }
                            FragmentHelper.manageVideoPointer((SATActivity) itemView.getContext(), b, ((SATActivity) itemView.getContext()).getSupportFragmentManager());
                        }
                    });
                } else {
                    // GONE removes the flag's space from the left-hand row.
                    flagView.setVisibility(View.GONE);
                }
                // The name is checked again here. A nameless scorer's row is set up fully but
                // never added, so the column can hold fewer rows than the list has entries.
                if (scorer.getName() != null) {
                    leftContainer.addView(view);
                }
            }
        }
        // The away column gets the same reset before refilling.
        if (rightContainer.getChildCount() != 0) {
            rightContainer.removeAllViews();
        }
        if (liveMatchDetail.getAwayTeamScorers() != null && !liveMatchDetail.getAwayTeamScorers().isEmpty()) {
            for (final LiveScorer scorer : liveMatchDetail.getAwayTeamScorers()) {
                // Right-hand rows use a mirrored layout. The steps below repeat the home column's
                // logic for away scorers.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.adapter_match_detail_scorer_right, null);
                TextView scorerView = (TextView) view.findViewById(R.id.scorer);
                ImageView flagView = (ImageView) view.findViewById(R.id.flag);
                ImageView ballView = (ImageView) view.findViewById(R.id.ball);
                if (scorer.getName() != null) {
                    scorerView.setText(scorer.getName());
                }
                if (scorer.getVideoGoal() != null &&
                        VideoUrlFormat.getVideoUrl(itemView.getContext(), scorer.getVideoGoal().getVideoFormats(), scorer.getVideoUrl()) != null) {
                    ballView.setVisibility(View.GONE);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                            public void onClick(View view) {
                            Bundle b = BundleManager.get().createBundleMatchDetailVideoGoal(liveMatchDetail, scorer);
                            if ( scorer.getVideoGoal().getCompetition() != null && scorer.getVideoGoal().getCompetition().equals("TIMCUP") ) {
                                Data.d("matchDetail", "found videoId in chronicles");
                                b.putBoolean("isTimCup", true);
                            }
                            FragmentHelper.manageVideoPointer((SATActivity) itemView.getContext(), b, ((SATActivity) itemView.getContext()).getSupportFragmentManager());
                        }
                    });
                } else {
                    // INVISIBLE keeps the flag's space in the right-hand row, unlike GONE in the
                    // left column.
                    flagView.setVisibility(View.INVISIBLE);
                }
                if (scorer.getName() != null) {
                    rightContainer.addView(view);
                }
            }
        }
        // Called last, after the scorer rows and their listeners are in place.
        itemView.setClickable(false);
    }
}
