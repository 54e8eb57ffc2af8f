/*
 * Shows cup rounds in a RecyclerView as group rows, one per MatchesDay, each followed by child
 * rows, one per Matches, read from the shared static Data.liveTimCup list on every call rather
 * than from a stored copy. The adapter implements TwoStepAdapter and passes itself to a
 * TwoStepAdapterUtils helper. It forwards item counting, binding, view-holder creation and the
 * mapping from adapter position to group and child to that helper. Group rows use adapter_group,
 * and child rows use a result layout or a no-result layout depending on isAvailableResult.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.TwoStepAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.TwoStepAdapterUtils;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.match.MatchesDay;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class TimCupRoundAdapter
        extends RecyclerView.Adapter<TimCupRoundAdapter.RoundViewHolder>
        implements TwoStepAdapter {

    private Context context;
    private SUBSECTION subsection;
    private Colors colors;
    private boolean finished = false;
    private int lastPosition = -1;

    public TimCupRoundAdapter(Context context,  SUBSECTION subsection, Colors colors) {
        this.context = context;
        this.subsection = subsection;
        this.colors = colors;
        // Built in the constructor with this adapter and the context; every count, bind and create
        // call below forwards to it, so it must exist before the adapter is attached.
        adapterUtils = new TwoStepAdapterUtils<>(context, this);
    }

    //** two step adapter section
    private TwoStepAdapterUtils<TimCupRoundAdapter> adapterUtils;

    @Override
    public List<MatchesDay> getList() {

        List<MatchesDay> list = null;

        // Every subsection value, SEMIFINALI_TIMCUP included, falls through to default, so the
        // groups always come from Data.liveTimCup.
        switch (subsection) {
            case SEMIFINALI_TIMCUP:
            default:
                list = Data.liveTimCup;
                break; }

        return list;
    }

    @Override
    public List<Matches> getSubList(int pos) {
        // The null check covers only a missing list; pos must still be a valid group index, and
        // the list is fetched again for the lookup.
        if (getList() != null)
            return getList().get(pos).getMatches();
        return null;
    }

    @Override
    public View getGroupView(RecyclerView.ViewHolder holder, int position) {
        RoundViewHolder viewHolder = (RoundViewHolder) holder;
        // The adapter position is first turned into a group index by adapterUtils; with a null
        // status the title is left with whatever text the view already held.
        if (getGroup(adapterUtils.getGroupPosition(position)).getStatus() != null)
            viewHolder.title.setText(getGroup(adapterUtils.getGroupPosition(position)).getStatus().toUpperCase());

        // colors.getList() supplies a color resource id, resolved through the context so the
        // header card matches the section color scheme.
        viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, colors.getList()));
        return viewHolder.itemView;
    }

    @Override
    public View getChildView(RecyclerView.ViewHolder holder, int position, int childPosition) {

        // Position is the adapter position and childPosition the index inside that group, both
        // resolved by adapterUtils.
        Matches match = getChild(position, childPosition);
        RoundViewHolder viewHolder = (RoundViewHolder) holder;

        // The status line is only touched for matches with a result, whose layout contains it; a
        // null or empty status hides it.
        if(match.isAvailableResult()) {
            if(match.getStatus() != null && !match.getStatus().equals("")){
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText(match.getStatus());
            }
            else
                viewHolder.status.setVisibility(View.GONE); }

        // The day label is always hidden in this list.
        viewHolder.dayView.setVisibility(View.GONE);

        if (match.getHomeTeamName() != null)
            viewHolder.homeTeamText.setText(match.getHomeTeamName());

        if (match.getAwayTeamName() != null)
            viewHolder.awayTeamText.setText(match.getAwayTeamName());

        // Team logos are looked up in Data.teams by team id; an unknown id leaves the logo view
        // unchanged.
        if (Data.teams.get(match.getHomeTeamId()) != null)
            FrescoManager.get().setImage(Data.teams.get(match.getHomeTeamId()).getMedium(), Data.teams.get(match.getHomeTeamId()).getMediumRes(), viewHolder.homeLogo);

        if (Data.teams.get(match.getAwayTeamId()) != null)
            FrescoManager.get().setImage(Data.teams.get(match.getAwayTeamId()).getMedium(), Data.teams.get(match.getAwayTeamId()).getMediumRes(), viewHolder.awayLogo);

        // Same test that getChildLayout used to pick the layout, so the result views exist here
        // and the date views exist in the else branch.
        if(match.isAvailableResult()) {

            if (match.getHomeTeamScore() != null && match.getAwayTeamScore() != null) {

                // Scores 2 and 1 show as "2 - 1".
                viewHolder.result.setText(match.getHomeTeamScore() + " - " + match.getAwayTeamScore());

                // Penalty scores of 4 and 3 show as "  ( 4  -  3 )  "; without both values the
                // penalty line is hidden.
                if (match.getHomeTeamPenaltiesScore() != null && match.getAwayTeamPenaltiesScore() != null) {

                    viewHolder.penaltyResult.setVisibility(View.VISIBLE);
                    viewHolder.penaltyResult.setText("  ( " + Integer.toString(match.getHomeTeamPenaltiesScore()) + "  -  " + Integer.toString(match.getAwayTeamPenaltiesScore()) + " )  ");

                } else
                    viewHolder.penaltyResult.setVisibility(View.GONE);

                // Only the winner is set bold; a draw leaves both names in the normal style.
                viewHolder.homeTeamText.setTypeface(null, Typeface.NORMAL);
                viewHolder.awayTeamText.setTypeface(null, Typeface.NORMAL);
                // Integer scores are unboxed for the comparison, which is safe here because both
                // were checked non-null above.
                if (match.getHomeTeamScore() > match.getAwayTeamScore())
                    viewHolder.homeTeamText.setTypeface(null, Typeface.BOLD);
                else if (match.getAwayTeamScore() > match.getHomeTeamScore())
                    viewHolder.awayTeamText.setTypeface(null, Typeface.BOLD); } }

        else {

            if (match.getDate() != null) {
                // "dd/MM" gives "05/03" for 5 March; the "kk:mm" below uses hours 1 to 24, so
                // midnight reads "24:00".
                viewHolder.date.setText(DateFormat.format("dd/MM", match.getDate())); }

            if (match.getDate() != null)
                viewHolder.hour.setText(DateFormat.format("kk:mm", match.getDate()));
        }

       // The cast requires each child layout's root view to be a CardView.
       Materializer.setForeground((CardView) viewHolder.itemView, colors);

        return viewHolder.itemView;
    }

    @Override
    public int getChildLayout(int section, int position) {
        Matches p = (Matches) adapterUtils.getChild(section, position);
        // The layout is chosen per child from whether the match already has a result.
        return p.isAvailableResult() ? R.layout.adapter_timcup_calendar : R.layout.adapter_timcup_calendar_noresult;
    }

    @Override
    public int getGroupLayout(int section) {
        return R.layout.adapter_group;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position and onCreateViewHolder receives a position that adapterUtils maps to a
        // layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return adapterUtils.getItemCount();
    }

    @Override
    public void onBindViewHolder(RoundViewHolder holder, int position) {
        adapterUtils.onBindViewHolder(holder, position);
    }

    @Override
    public RoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // adapterUtils returns a layout resource id for the view type, which is inflated here
        // without attaching to the parent.
        int layout = adapterUtils.onCreateViewHolder(parent, viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RoundViewHolder(v);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TimCupRoundAdapter setTaskFinished(boolean finished) {
        adapterUtils.setTaskFinished(finished);
        return this;
    }

    public void setOnItemClickListener(TwoStepAdapterUtils.OnExpandedItemClickListener listener) {
        adapterUtils.setOnItemClickListener(listener);
    }

    public MatchesDay getGroup(int position) {
        return (MatchesDay) adapterUtils.getGroup(position);
    }

    public Matches getChild(int position, int childposition) {
        return (Matches) adapterUtils.getChild(position, childposition);
    }

    @Override
    public TYPE getType(int position) {
        return adapterUtils.getType(position);
    }

    /**
     * One holder class serves both group and child layouts; views missing from the inflated layout
     * stay null, so group binding uses only title and cardView and child binding only the match
     * views.
     */
    static class RoundViewHolder extends DataNotAvailableViewHolder {

        private TextView title;
        private TextView status;
        private TextView homeTeamText;
        private TextView awayTeamText;
        private SimpleDraweeView homeLogo;
        private SimpleDraweeView awayLogo;
        private View dayView;
        private TextView result;
        private TextView penaltyResult;
        private TextView date;
        private TextView hour;
        private CardView cardView;

        public RoundViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            status = (TextView) view.findViewById(R.id.status_timcup);
            homeTeamText = (TextView) view.findViewById(R.id.team_home_text_timcup);
            awayTeamText = (TextView) view.findViewById(R.id.team_away_text_timcup);
            homeLogo = (SimpleDraweeView) view.findViewById(R.id.team_a_logo_timcup);
            awayLogo = (SimpleDraweeView) view.findViewById(R.id.team_b_logo_timcup);
            dayView = view.findViewById(R.id.day_timcup);
            result = (TextView) view.findViewById(R.id.result_timcup);
            penaltyResult = (TextView) view.findViewById(R.id.result_penalty_timcup);
            date = (TextView) view.findViewById(R.id.date_timcup);
            hour = (TextView) view.findViewById(R.id.hour_timcup);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }
}
