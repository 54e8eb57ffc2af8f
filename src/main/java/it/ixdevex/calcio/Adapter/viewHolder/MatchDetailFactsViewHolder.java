/*
 * Binds a pre-match facts section. The title comes from the wrapped FactsBean, and the container
 * is refilled with one inflated row per fact string, each pairing the text with a fixed statistics
 * icon.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.FactsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.matchDetail.FactsView;

public class MatchDetailFactsViewHolder extends MatchDetailViewHolder {


    private TextView titleView;
    private LinearLayout factsContainer;

    public MatchDetailFactsViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        factsContainer = (LinearLayout) itemView.findViewById(R.id.container_facts);
    }

    @Override
    public void bind(Carouselable carouselable) {

        // The item must be a FactsView, and its bean must not be null.
        FactsBean factsBean = ((FactsView) carouselable).getFactsBean();

        // A null title leaves the earlier text.
        if (factsBean.getTitle() != null){
            titleView.setText(factsBean.getTitle());
        }

        // Old rows are cleared on every bind. A null or empty list leaves the container empty.
        factsContainer.removeAllViews();
        if (factsBean.getItemFacts() != null && (factsBean.getItemFacts().size() > 0)){

            if (factsContainer.getChildCount() != 0)
                factsContainer.removeAllViews();

            for (String fact : factsBean.getItemFacts()){
                addFactView(fact, factsContainer, itemView.getContext());
            }
        }

    }



    private void addFactView(String text, LinearLayout container, Context mContext) {

        // Inflating with no parent drops the row layout's root params, so addView gives the row
        // the container's default LinearLayout params.
        View factView = LayoutInflater.from(mContext).inflate(R.layout.prematch_facts_view, null);
        SimpleDraweeView imageView = (SimpleDraweeView) factView.findViewById(R.id.image);
        TextView tv = (TextView) factView.findViewById(R.id.facts_text);

        tv.setText(text);

        // The icon is a local drawable set as a placeholder; no remote image is loaded.
        FrescoManager.get().setPlaceholderResImage(R.drawable.ico_menu_stat, imageView);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Rows are appended in list order.
        container.addView(factView);
    }
}
