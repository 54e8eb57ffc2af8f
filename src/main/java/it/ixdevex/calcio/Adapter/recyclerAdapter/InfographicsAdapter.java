/*
 * Lists video infographics from the shared Data.infographics by section, and each card shows a
 * thumbnail, title, description and both team logos. When the list is null or empty, the counts
 * report one section with one item. The header then shows the configured data-not-received
 * message, and the item card is hidden. Taps on real items go to the listener set with
 * setOnItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SectionedRecyclerViewAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.InfographicsListBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;

/**
 * Adapter for expandable view list
 */
public class InfographicsAdapter extends SectionedRecyclerViewAdapter<InfographicsAdapter.InfographicsViewHolder> {

    private Context context;
    private Colors colors;
    private OnExpandedItemClickListener clickListener;
    /**
     * Default card description. The first bind that finds a configured infographic description
     * overwrites it, and that text then stays for every later bind.
     */
    private String description = "Guarda la videostatistica";

    public InfographicsAdapter(Context context, Colors colors){
        this.context = context;
        this.colors = colors;
    }

    public void setOnItemClickListener(OnExpandedItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getSectionCount() {
        // Null or empty data still reports one section, the placeholder that carries the message.
        if(Data.infographics!=null && Data.infographics.size()>0)
            return Data.infographics.size();
        else
            return 1;
    }

    @Override
    public int getItemCount(int section) {
        // Also returns 1 when the list is null or empty, matching the placeholder section. A null
        // entry in a non-empty list also falls through to 1.
        if(Data.infographics!=null && Data.infographics.size()>0){
            if(Data.infographics.get(section)!=null)
                return Data.infographics.get(section).getVideoList().size();
        }
        return 1;
    }

    @Override
    public void onBindHeaderViewHolder(InfographicsViewHolder holder, int section) {
        // With data, the header shows the section name on the palette's list color. Without data,
        // the title turns black and shows the config's data-not-received text, but only if a
        // messages object exists.
        if(Data.infographics!=null && Data.infographics.size()>0){
            final InfographicsListBean infographic = Data.infographics.get(section);
            if (infographic.getName() != null)
                holder.title.setText(infographic.getName());
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), colors.getList()));
        }else{
            holder.title.setTextColor(Color.BLACK);
            if(Data.getConfig(context).getMessages()!=null)
                holder.title.setText(Data.getConfig(context).getMessages().getDataNotReceived());
        }
    }

    @Override
    public void onBindViewHolder(InfographicsViewHolder holder, int section, int relativePosition, int absolutePosition) {
        // Visibility is set on both paths because a holder hidden as a placeholder can later be
        // rebound to a real infographic.
        if(Data.infographics!=null && Data.infographics.size()>0) {
            holder.cardView.setVisibility(View.VISIBLE);
            final HomeInfographic infographic = (HomeInfographic) Data.infographics.get(section).getVideoList().get(relativePosition);
            if(infographic!=null){
                holder.colorView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_edge_effect));

                // The thumbnail URL comes from the configured template with {VIDEO_ID} replaced by
                // the infographic's video id, sized with factor 1.0.
                FrescoManager.get().setImage(FileWidthManager.getImageUrl(context, Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", infographic.getVideoId()), 1.0), holder.thumb);

                if(Data.getConfig(context).getMessages()!=null && Data.getConfig(context).getMessages().getHomeInfographicDescription()!=null)
                    description = Data.getConfig(context).getMessages().getHomeInfographicDescription();
                holder.description.setText(description);
                holder.title.setText(infographic.getTitle());

                // A logo is loaded only when the team id is present and found in Data.teams.
                // Otherwise the view is cleared.
                if(infographic.getHomeTeamId()!=null && Data.teams!=null && Data.teams.get(infographic.getHomeTeamId())!=null)
                    FrescoManager.get().setImage(Data.teams.get(infographic.getHomeTeamId()).getMedium(), Data.teams.get(infographic.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                else if(holder.homeTeamLogo!=null)
                    holder.homeTeamLogo.setImageURI((Uri) null);

                if(infographic.getAwayTeamId()!=null && Data.teams!=null && Data.teams.get(infographic.getAwayTeamId())!=null)
                    FrescoManager.get().setImage(Data.teams.get(infographic.getAwayTeamId()).getMedium(), Data.teams.get(infographic.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                else if(holder.awayTeamLogo!=null)
                    holder.awayTeamLogo.setImageURI((Uri) null);

                // On screens that ScreenUtils reports as four-thirds, both logos are resized to
                // the logo_team dimensions, each truncated to whole pixels.
                if(ScreenUtils.get().isFourThird(context)){
                    if(holder.homeTeamLogo!= null){
                        holder.homeTeamLogo.getLayoutParams().height =   (int)context.getResources().getDimension(R.dimen.logo_team_height);
                        holder.homeTeamLogo.getLayoutParams().width =   (int)context.getResources().getDimension(R.dimen.logo_team_width);
                    }

                    if(holder.awayTeamLogo!= null){
                        holder.awayTeamLogo.getLayoutParams().height =   (int)context.getResources().getDimension(R.dimen.logo_team_height);
                        holder.awayTeamLogo.getLayoutParams().width =   (int)context.getResources().getDimension(R.dimen.logo_team_width);
                    }
                }

                Materializer.setForeground((CardView)holder.itemView, colors);

                // The listener captures this bind's infographic, so a recycled card reports the
                // item it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onItemClick(view, infographic);
                        }
                    }
                });

            }
        }else{
            holder.cardView.setVisibility(View.GONE);
        }

    }

    @Override
    public InfographicsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -2 inflates the section header layout and every other type inflates the infographic
        // card. Both use the same holder class.
        int resource = -1;
        switch (viewType) {
            case -2:
                resource = R.layout.adapter_group;
                break;

            default:
                resource = R.layout.adapter_home_infographic;
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new InfographicsViewHolder(view);
    }

    public interface OnExpandedItemClickListener {
        void onItemClick(View view, HomeInfographic item);
    }


    /**
     * inner class<br>
     * Item view holder
     */
    static class InfographicsViewHolder extends DataNotAvailableViewHolder {
        private SimpleDraweeView thumb;
        private TextView title;
        private TextView description;
        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private View colorView;
        private CardView cardView;

        /**
         * Ids missing from the inflated layout leave their fields null, which is why the logo
         * fields are null-checked when bound.
         */
        public InfographicsViewHolder(View itemView) {
            super(itemView);
            thumb = (SimpleDraweeView) itemView.findViewById(R.id.thumb);
            colorView = itemView.findViewById(R.id.view);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.ico_team_home);
            awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.ico_team_away);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
