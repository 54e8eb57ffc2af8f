/*
 * Binds a video-statistics card. On tablets the constructor sets the card's first child to a 16:9
 * height based on a third of the usable screen width. Each bind builds the thumbnail URL from a
 * config template and the video id, fills the description and title, and loads team logos from
 * Data.teams, enlarging them on 4:3 screens. A tap builds the argument bundle, flags the TIMCUP
 * competition and opens the video through FragmentHelper.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.BundleManager;

public class HomeInfographicViewHolder extends SATViewHolder {

    private SimpleDraweeView thumbView;
    private TextView titleView;
    private TextView descriptionView;
    private SimpleDraweeView homeTeamLogo;
    private SimpleDraweeView awayTeamLogo;


    public HomeInfographicViewHolder(View itemView) {
        super(itemView);

        // Phones keep the layout's own height. Since only tablets get here, the inner isTablet
        // check always holds and the width is always divided by three.
        if (itemView.getContext().getResources().getBoolean(R.bool.isTablet) && itemView instanceof ViewGroup){
            ViewGroup card = (ViewGroup) itemView;
            if (card.getChildAt(0) != null) {
                View thumb = card.getChildAt(0);

                int margin = (int) (itemView.getContext().getResources().getDimension(R.dimen.activity_margin_left) + itemView.getContext().getResources().getDimension(R.dimen.activity_margin_right));
                DisplayMetrics metrics = itemView.getContext().getResources().getDisplayMetrics();
                // Example: a 1600 px screen with 40 px of margins gives 1560, a third is 520, and
                // 520 / 1.777... = 292.5, truncated to 292 px.
                double width = metrics.widthPixels - margin;

                if (itemView.getContext().getResources().getBoolean(R.bool.isTablet)){
                    width = width/3;
                }
                // keep the first child at a 16:9 ratio
                int height = (int) (width/ 1.7777777777777777);

                ViewGroup.LayoutParams params = thumb.getLayoutParams();
                params.height = height;
            }
        }

        thumbView = (SimpleDraweeView) itemView.findViewById(R.id.thumb);
        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
        homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.ico_team_home);
        awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.ico_team_away);
    }


    @Override
    public void bind(Carouselable carouselable) {

        final Context context = itemView.getContext();

        final HomeInfographic infographic = (HomeInfographic) carouselable;

        if (infographic != null){

                // The {VIDEO_ID} placeholder in the config's thumbnail template is replaced with
                // the item's video id. The template and the id must be non-null, because
                // String.replace is called on the one and rejects null for the other.
                String imageUrl = Data.getConfig(itemView.getContext()).getVideoGoalThumbUrl().replace("{VIDEO_ID}", infographic.getVideoId());
                FrescoManager.get().setImage(FileWidthManager.getImageUrl(itemView.getContext(),imageUrl, 1.0), thumbView);

            // The config message is used when present; otherwise a fixed Italian text is shown.
            final String description = Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getHomeInfographicDescription() != null
                                       ? Data.getConfig(context).getMessages().getHomeInfographicDescription() : "Guarda la videostatistica";
            descriptionView.setText(description);

            // A null title clears the text view.
            titleView.setText(infographic.getTitle());

            // A logo is set only when its team id is known in Data.teams; otherwise the logo is
            // cleared.
            if (infographic.getHomeTeamId() != null && Data.teams != null && Data.teams.get(infographic.getHomeTeamId()) != null)
                FrescoManager.get().setImage(Data.teams.get(infographic.getHomeTeamId()).getMedium(),Data.teams.get(infographic.getHomeTeamId()).getMediumRes()
                        ,homeTeamLogo);
            else if (homeTeamLogo != null)
                homeTeamLogo.setImageURI((Uri) null);

            if (infographic.getAwayTeamId() != null && Data.teams != null && Data.teams.get(infographic.getAwayTeamId()) != null)
                FrescoManager.get().setImage(Data.teams.get(infographic.getAwayTeamId()).getMedium(),Data.teams.get(infographic.getAwayTeamId()).getMediumRes()
                        ,awayTeamLogo);
            else if (awayTeamLogo != null)
                awayTeamLogo.setImageURI((Uri) null);

            // On 4:3 screens both logos take the logo_team height and width dimensions, applied
            // directly to their existing params.
            if (ScreenUtils.get().isFourThird(itemView.getContext())) {
                if (homeTeamLogo != null) {
                    homeTeamLogo.getLayoutParams().height = (int) itemView.getContext().getResources().getDimension(R.dimen.logo_team_height);
                    homeTeamLogo.getLayoutParams().width = (int) itemView.getContext().getResources().getDimension(R.dimen.logo_team_width);
                }

                if (awayTeamLogo != null){
                    awayTeamLogo.getLayoutParams().height = (int) itemView.getContext().getResources().getDimension(R.dimen.logo_team_height);
                    awayTeamLogo.getLayoutParams().width = (int) itemView.getContext().getResources().getDimension(R.dimen.logo_team_width);
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bundle is built at tap time from the bound item.
                    Bundle args = BundleManager.get().createBundleInfographics(infographic);
                    // Only the exact "TIMCUP" string sets isTimCup; any other competition leaves
                    // the key absent.
                    if (infographic.getCompetition() != null && infographic.getCompetition().equals("TIMCUP"))
                        args.putBoolean("isTimCup", true);

                    // The card's context must be a SATActivity, since it is cast to one to reach
                    // its fragment manager.
                    FragmentHelper.manageVideoPointer((SATActivity) itemView.getContext(), args, ((SATActivity) itemView.getContext()).getSupportFragmentManager());
                }
            });
        }
    }
}
