/*
 * Shows a team's players grouped into sections. Each section is one Players group taken from
 * Data.myTeamPlayers or Data.teamPlayers, as chosen by the showMyTeam flag. The adapter supplies
 * the section count, the row count per section, and header and row binding for the sectioned base
 * adapter. Headers show the group label and icon, and rows show the shirt number, name, circular
 * photo and team shirt. A tap hands the bound Player object to an OnExpandedItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SectionedRecyclerViewAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.match.Player;
import it.ixdevex.calcio.Bean.team.Players;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;

public class TeamPlayerAdapter extends SectionedRecyclerViewAdapter<TeamPlayerAdapter.TeamPlayerViewHolder> {

    /**
     * Receives the Player itself, so listeners need not map a section and item index back to data.
     */
    public interface OnExpandedItemClickListener {
        void onItemClick(View v, Player player);
    }

    private Context context;
    private Colors colors;
    /**
     * Always replaced by the constructor argument.
     */
    private boolean showMyTeam = true;
    /**
     * Provides the shirt image and its fallback resource for every row.
     */
    private Team team;

    public TeamPlayerAdapter(Context context, Colors colors, boolean showMyTeam, Team team) {
        this.context = context;
        this.colors = colors;
        this.showMyTeam = showMyTeam;
        this.team = team;
    }

    private OnExpandedItemClickListener expandedItemClickListener;

    public void setOnItemClickListener(OnExpandedItemClickListener listener) {
        this.expandedItemClickListener = listener;
    }

    @Override
    public int getSectionCount() {
        // The flag selects the list, and a null list gives zero sections.
        if (!showMyTeam) {
            if (Data.teamPlayers != null) {
                return Data.teamPlayers.size();
            } else return 0;
        } else {
            if (Data.myTeamPlayers != null) {
                return Data.myTeamPlayers.size();
            } else return 0;
        }
    }

    @Override
    public int getItemCount(int section) {
        // Has no null checks, so the chosen list and the group at this section index must exist,
        // and the group's player list must not be null.
        return !showMyTeam ? Data.teamPlayers.get(section).getPlayers().size() : Data.myTeamPlayers.get(section).getPlayers().size();
    }

    @Override
    public void onBindHeaderViewHolder(TeamPlayerViewHolder holder, int section) {
        // Reads the same list as getSectionCount, and a null group leaves the header as it was.
        final Players players;
        if (!showMyTeam) {
            players = Data.teamPlayers.get(section);
        } else {
            players = Data.myTeamPlayers.get(section);
        }
        if (players != null) {
            holder.title.setText(players.getLabel());
            FrescoManager.get().setImage(players.getIcon(), R.drawable.transparent, holder.headerIcon);
            ((GenericDraweeHierarchy) holder.headerIcon.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                // change color
                ((GenericDraweeHierarchy) holder.headerIcon.getHierarchy())
                        .setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    @Override
    public void onBindViewHolder(TeamPlayerViewHolder holder, int section, int itemPosition, int payload) {
        final Player clickedPlayer;
        if (!showMyTeam) {
            clickedPlayer = Data.teamPlayers.get(section).getPlayers().get(itemPosition);
        } else {
            clickedPlayer = Data.myTeamPlayers.get(section).getPlayers().get(itemPosition);
        }
        if (clickedPlayer != null) {
            // The number is compared as a string: "10" is shown, while "0" or null hides the view.
            if (clickedPlayer.getNumber() != null && !clickedPlayer.getNumber().equals("0")) {
                holder.number.setText(clickedPlayer.getNumber());
                holder.number.setVisibility(View.VISIBLE);
            } else {
                holder.number.setVisibility(View.GONE);
            }
            if (clickedPlayer.getName() != null) {
                holder.playerName.setText(clickedPlayer.getName());
            }
            if (clickedPlayer.getPlayerPhoto() != null) {
                // setRoundAsCircle crops the photo to a circle.
                FrescoManager.get().setImage(clickedPlayer.getPlayerPhoto(), R.drawable.placeholder_player_rounded, holder.imagePlayer);
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(7.0f);
                roundingParams.setRoundAsCircle(true);
                ((GenericDraweeHierarchy) holder.imagePlayer.getHierarchy()).setRoundingParams(roundingParams);
            } else {
                // With no photo, the image is cleared so a recycled row does not show another
                // player's face.
                holder.imagePlayer.setImageURI((Uri) null);
            }
            // A shirt resource of 0 means no resource, and in that case the shirt view is not
            // touched.
            if (team.getShirtRes() != 0) {
                FrescoManager.get().setImage(team.getShirt(), team.getShirtRes(), holder.playerShirt);
                holder.playerShirt.setAspectRatio(1.48f);
            }
            // The Player is captured at bind time and passed to the listener on a tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandedItemClickListener != null) {
                        expandedItemClickListener.onItemClick(v, clickedPlayer);
                    }
                }
            });
        }
        // Runs even for a null player, and requires the row's root to be a CardView.
        Materializer.setForeground((CardView) holder.itemView, colors);
    }

    @Override
    public TeamPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type except -2 gets the player row layout.
        int layout = R.layout.adapter_team_players;
        switch (viewType) {
            // section header view type
            case -2:
                layout = R.layout.adapter_group_team_players;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new TeamPlayerViewHolder(v);
    }

    /**
     * A single holder class serves both headers and rows. findViewById gives null for ids missing
     * from a layout, so headers use only title and headerIcon, and rows use the other fields.
     */
    static class TeamPlayerViewHolder extends DataNotAvailableViewHolder {
        private TextView title;
        private SimpleDraweeView headerIcon;
        private TextView playerName;
        private TextView number;
        private SimpleDraweeView imagePlayer;
        private SimpleDraweeView playerShirt;

        public TeamPlayerViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            headerIcon = (SimpleDraweeView) itemView.findViewById(R.id.headerIcon);
            playerName = (TextView) itemView.findViewById(R.id.playerName);
            number = (TextView) itemView.findViewById(R.id.number);
            imagePlayer = (SimpleDraweeView) itemView.findViewById(R.id.imagePlayer);
            playerShirt = (SimpleDraweeView) itemView.findViewById(R.id.playerShirt);
        }
    }

}
