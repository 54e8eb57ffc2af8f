/*
 * Binds the ticker news items held in the shared Data.tickernews list into cards that show a date,
 * a title and an abstract. The title and abstract are parsed as HTML, and the date format depends
 * on whether the item is from today. The row count follows the list size, with no rows when the
 * list is null. Taps are forwarded with their position to an optional listener, and each card's
 * foreground is styled from the colours given at construction.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.news.StoppressnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;

import java.util.List;

public class StopPressNewsAdapter extends RecyclerView.Adapter<StopPressNewsAdapter.StopPressNewsViewHolder> {

	private Context context;
	private Colors colors;


	/**
	 * Read on every call, so changes to the shared list appear once the adapter is notified.
	 */
	protected List<StoppressnewsBean> getList() {
		return Data.tickernews;
	}

	/**
	 * One layout for every view type.
	 */
	protected int getLayout(int viewType) {
		return R.layout.adapter_stoppressnews;
	}

	@Override
	public StopPressNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(getLayout(viewType), parent, false);
		return new StopPressNewsViewHolder(v);
	}

	public StopPressNewsAdapter(Context context, Colors colors) {
		this.context = context;
		this.colors = colors;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows and no placeholder, unlike StatAdapter.
		if (getList() != null) {
			return getList().size();
		} else {
			return 0;
		}
	}

	static class StopPressNewsViewHolder extends DataNotAvailableViewHolder {
		private TextView title;
		private TextView abstractText;
		private TextView date;

		public StopPressNewsViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);
			abstractText = (TextView) itemView.findViewById(R.id.abstract_text);
			date = (TextView) itemView.findViewById(R.id.date);
		}
	}

	/**
	 * Returns null only when the list itself is null. An out-of-range position still throws from
	 * List.get.
	 */
	public StoppressnewsBean getItem(int position) {
		if (getList() != null) {
			return getList().get(position);
		} else {
			return null;
		}
	}

	@Override
	public void onBindViewHolder(StopPressNewsViewHolder holder, final int position) {
		final StoppressnewsBean stoppressnews = getItem(position);
		// A null item skips all binding for that row.
		if (stoppressnews != null) {
			// News from today shows only the time; older news also shows day and month. A null
			// date clears the field.
			if (stoppressnews.getPubDate() != null) {
				if (stoppressnews.isToday()) {
					// "kk" prints the hour as 1-24, so an item published at midnight shows as
					// 24:mm.
					holder.date.setText(DateFormat.format("kk:mm", stoppressnews.getPubDate()));
				} else {
					holder.date.setText(DateFormat.format("dd/MM kk:mm", stoppressnews.getPubDate()));
				}
			} else {
				holder.date.setText("");
			}
			// colors.getList() provides a colour resource id, which ContextCompat resolves against
			// the adapter's context.
			holder.date.setTextColor(ContextCompat.getColor(context, colors.getList()));
			if (stoppressnews.getTitle() != null) {
				// The flag overload of Html.fromHtml exists from Nougat on, and older devices use
				// the single-argument form. A null title is set to "" so a recycled card does not
				// keep the previous text.
				if (AndroidVersionUtils.get().hasNougat()) {
					holder.title.setText(Html.fromHtml(stoppressnews.getTitle(), Html.FROM_HTML_MODE_LEGACY));
				} else {
					holder.title.setText(Html.fromHtml(stoppressnews.getTitle()));
				}
			} else {
				holder.title.setText("");
			}
			if (stoppressnews.getAbstractText() != null) {
				if (AndroidVersionUtils.get().hasNougat()) {
					holder.abstractText.setText(Html.fromHtml(stoppressnews.getAbstractText(), Html.FROM_HTML_MODE_LEGACY));
				} else {
					holder.abstractText.setText(Html.fromHtml(stoppressnews.getAbstractText()));
				}
			} else {
				holder.abstractText.setText("");
			}
			// The bound position is captured and reported to the listener on a tap.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, position);
					}
				}
			});
			// Requires the inflated root to be a CardView, because the cast fails otherwise.
			Materializer.setForeground((CardView) holder.itemView, colors);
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
