/*
 * Shows a list of ranking entries drawn from one of several shared static lists in Data, chosen by
 * the section passed to the constructor. getList() reads the shared list again on every call, so
 * the count and the bound rows follow whatever that list holds at that moment. When the list is
 * null or empty the adapter still reports one row, and binding that row schedules a check one
 * second later that writes the configured "data not received" message. Any throwable during
 * binding replaces the row content with the holder's data-not-available text. Taps are forwarded
 * with their position to an optional OnItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class StatAdapter extends RecyclerView.Adapter<StatAdapter.StatViewHolder> {

	private Context context;
	private Colors colors;
	private SUBSECTION section;

	/**
	 * Maps the section to its shared list, and any section not named here falls back to statHome.
	 * The section must not be null, because a switch on a null enum throws a NullPointerException.
	 */
	protected List<Rankings> getList() {
		switch (section) {
			case GIOCATORI:
				return Data.statGiocatori;
			case ARBITRI:
				return Data.statArbitri;
			case SQUADRE:
				return Data.statSquadre;
			case CLASSIFICHE:
				return Data.statClassifiche;
			case ALLENATORI:
				return Data.statCoach;
			default:
				return Data.statHome;
		}
	}

	/**
	 * The view type is ignored. Only the SQUADRE section on a device whose isTablet resource is
	 * true gets the team layout, and every other case gets the plain ranking layout.
	 */
	protected int getLayout(int viewType) {
		if (section.equals(SUBSECTION.SQUADRE)) {
			if (context.getResources().getBoolean(R.bool.isTablet)) {
				return R.layout.adapter_statistiche_ranking_team;
			}
		}
		return R.layout.adapter_statistiche_ranking;
	}

	@Override
	public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the RecyclerView adds the view itself
		// while the parent's layout params still apply.
		View v = LayoutInflater.from(context).inflate(getLayout(viewType), parent, false);
		return new StatViewHolder(v);
	}

	public StatAdapter(Context context, SUBSECTION section, Colors colors) {
		this.context = context;
		this.colors = colors;
		this.section = section;
	}

	private boolean taskFinished = false;

	@Override
	public int getItemCount() {
		// Never returns less than one: 5 rankings give 5 rows, while an empty or null list gives 1
		// row, which onBindViewHolder turns into a placeholder.
		if (getList() != null) {
			return getList().size() == 0 ? 1 : getList().size();
		} else {
			return taskFinished ? 1 : 1;
		}
	}

	/**
	 * The container (R.id.linearSquadre) holds the normal content, and the inherited
	 * dataNotAvailable text is shown in its place when binding fails.
	 */
	static class StatViewHolder extends DataNotAvailableViewHolder {
		private TextView name;
		private SimpleDraweeView icon;
		private RelativeLayout container;

		public StatViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.statistiche_name);
			icon = (SimpleDraweeView) itemView.findViewById(R.id.statistiche_icon);
			container = (RelativeLayout) itemView.findViewById(R.id.linearSquadre);
		}
	}

	public boolean isTaskFinished() {
		return taskFinished;
	}

	/**
	 * Returns the adapter itself so the setter can be chained after construction.
	 */
	public StatAdapter setTaskFinished(boolean taskFinished) {
		this.taskFinished = taskFinished;
		return this;
	}

	/**
	 * Returns null for an absent or empty list, so the placeholder row at position 0 yields null
	 * instead of throwing. A position past the end still throws from List.get.
	 */
	public Rankings getItem(int position) {
		if (getList() != null && !getList().isEmpty()) {
			return getList().get(position);
		} else {
			return null;
		}
	}

	@Override
	public void onBindViewHolder(final StatViewHolder holder, final int position) {
		// The whole bind is guarded, so a bad colour string, a missing team entry or an
		// out-of-range index shows the fallback text instead of ending the list.
		try {
			// Holders are recycled, so a holder that last showed the error text must be switched
			// back to its content first.
			holder.container.setVisibility(View.VISIBLE);
			holder.dataNotAvailable.setVisibility(View.GONE);

			if (getList() != null && !getList().isEmpty()) {
				final Rankings rankings = getList().get(position);

				holder.name.setText(rankings.getLabel());
				// The selection is set in both directions because a recycled view may still carry
				// the previous row's selected state.
				if (getList().get(position).isSelected()) {
					holder.itemView.setSelected(true);
				} else {
					holder.itemView.setSelected(false);
				}
				// Coaches show their name instead of the label and, as icon, the medium logo of
				// the team found by team id in Data.teams. INVISIBLE keeps the icon's space when
				// no team matches.
				if (section.equals(SUBSECTION.ALLENATORI)) {
					holder.name.setText(((Rankings) getList().get(position)).getName());
					if (((Rankings) getList().get(position)).getTeamId() != null && Data.teams != null && Data.teams.get(((Rankings) getList().get(position)).getTeamId()) != null) {
						holder.icon.setVisibility(View.VISIBLE);
						FrescoManager.get().setImage(Data.teams.get(((Rankings) getList().get(position)).getTeamId()).getMedium(), holder.icon);
						// Dismissed coaches get a transparent_logo_coach tint over the logo.
						// Others get a transparent filter, which also clears a tint left by a
						// recycled holder. SRC_ATOP keeps the image's own alpha.
						if (((Rankings) getList().get(position)).isDismissed()) {
							((GenericDraweeHierarchy) holder.icon.getHierarchy())
									.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.context, R.color.transparent_logo_coach), PorterDuff.Mode.SRC_ATOP));
						} else {
							((GenericDraweeHierarchy) holder.icon.getHierarchy())
									.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.context, R.color.transparent), PorterDuff.Mode.SRC_ATOP));
						}
						holder.name.setText(((Rankings) getList().get(position)).getName());
					} else {
						holder.icon.setVisibility(View.INVISIBLE);
					}
				} else if (!section.equals(SUBSECTION.ARBITRI)) {
					// Every section except referees shows the ranking's own image, with a
					// transparent drawable while it loads.
					holder.icon.setVisibility(View.VISIBLE);
					FrescoManager.get().setImage(((Rankings) getList().get(position)).getImage(), R.drawable.transparent, holder.icon);
					// On tablets, non-team icons are tinted white. Team rows instead take the card
					// background and name colour from the Data.teams entry keyed by the ranking
					// key, which requires the team layout's root to be a CardView.
					// Color.parseColor throws on a malformed string, and the outer catch handles
					// that.
					if (holder.itemView.getContext().getApplicationContext().getResources().getBoolean(R.bool.isTablet)) {
						if (!section.equals(SUBSECTION.SQUADRE)) {
							((GenericDraweeHierarchy) holder.icon.getHierarchy())
									.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.context, R.color.white), PorterDuff.Mode.SRC_ATOP));
						} else {
							((CardView) holder.itemView).setCardBackgroundColor(Color.parseColor(Data.teams.get(((Rankings) getList().get(position)).getKey()).getBackground_color()));
							holder.name.setTextColor(Color.parseColor(Data.teams.get(((Rankings) getList().get(position)).getKey()).getTitle_color()));
						}
					}
				} else {
					// GONE, unlike INVISIBLE above, removes the icon's space from the referee row.
					holder.icon.setVisibility(View.GONE);
				}
				// The listener captures the position from bind time, and that is the position
				// reported on a tap.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(v, position);
						}
					}
				});
			} else {
				// The Handler is created on the binding thread's looper. After 1000 ms the list is
				// checked again, so data that arrives within that second leaves the text
				// untouched.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getList() == null || getList().isEmpty()) {
							holder.name.setText(Data.getConfig(context).getMessages().getDataNotReceived());
						}
					}
				}, 1000L);
			}
		} catch (Throwable throwable) {
			// Prefers the message from the loaded config, and uses the fixed Italian text when the
			// config, its messages or the message are missing.
			if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getDataNotReceived() != null) {
				holder.container.setVisibility(View.GONE);
				holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
				holder.dataNotAvailable.setVisibility(View.VISIBLE);
			} else {
				holder.container.setVisibility(View.GONE);
				holder.dataNotAvailable.setText("Dati non disponibili");
				holder.dataNotAvailable.setVisibility(View.VISIBLE);
			}
		}
	}

	private OnItemClickListener itemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
