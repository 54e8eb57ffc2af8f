/*
 * Binds a list of purchasable products to cards in a RecyclerView, one
 * dialog_provisioning_subscription_item layout per product. onCreateViewHolder inflates a card,
 * ProductViewHolder looks up its views once, and onBindViewHolder fills them from the Product at
 * each position. The match fields take one of three forms: a single match, a list of matches, or
 * hidden when the product has no attributes. A tap on a card's button goes to the
 * OnProductSelected listener given to the constructor. The list and the listener are kept as
 * passed and never replaced.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.provisioning.Match;
import it.ixdevex.calcio.Bean.provisioning.Product;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Kept as passed, not copied; a null list makes getItemCount report zero rows.
     */
    private List<Product> products;
    private LayoutInflater inflater;
    private OnProductSelected listener;
    private Context context;

    /**
     * Callback for the card button; it receives the product bound to that card.
     */
    public interface OnProductSelected {
        void onProductSelected(Product product);
    }

    /**
     * The context builds the inflater and also resolves the card and button colors during binding.
     */
    public ProductAdapter(Context context, List<Product> products, OnProductSelected listener) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params
        // without adding it to the parent here.
        return new ProductViewHolder(inflater.inflate(R.layout.dialog_provisioning_subscription_item, parent, false));
    }

    /**
     * Plain list access, used by onBindViewHolder to get the row's product.
     */
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public int getItemCount() {
        if (this.products != null) {
            return this.products.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {

        // A null entry skips all field binding, but the section foreground below is still applied.
        final Product product = getItem(position);
        if (product != null) {

            // Loads the thumbnail through Fresco, with the launcher icon as placeholder.
            FrescoManager.get().setImage(product.getThumb(), R.drawable.ic_launcher, holder.iconView);

            // Null and empty titles both end as empty text, so a recycled card never keeps an
            // earlier title.
            if (product.getTitle() != null && !product.getTitle().equals(""))
                holder.titleView.setText(product.getTitle());
            else
                holder.titleView.setText("");
            holder.descriptionView.setText(product.getDescription());

            holder.priceView.setText(product.getPrice());

            // Products with attributes show the match fields; the views are made visible first
            // because a recycled holder may have hidden them.
            if (product.getAttributes() != null) {
                holder.dataView.setVisibility(View.VISIBLE);
                holder.matchView.setVisibility(View.VISIBLE);
                holder.giornataView.setVisibility(View.VISIBLE);
                Date matchData = null;
                // Kick-off strings are parsed as year-month-dayThour:minute:second and shown as
                // day/month hour:minute.
                SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM HH:mm");

                // With exactly one match, its teams go in matchView and its kick-off in dataView,
                // and the matchday is hidden.
                if (product.getAttributes().getMatches().size() == 1) {
                    Match activeMatch=product.getAttributes().getMatches().get(0);
                    holder.matchView.setText(activeMatch.getHomeTeam() + " - " + activeMatch.getAwayTeam());
                    holder.giornataView.setVisibility(View.GONE);
                    // Cleared first so that a failed parse leaves no date from an earlier bind; on
                    // success the text reads " - " followed by day/month hour:minute.
                    holder.dataView.setText("");
                    try {
                        matchData = inputFormatter.parse(activeMatch.getMatchDatetime());
                        holder.dataView.setText(" - " + formatter.format(matchData));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The dataView receives the whole match list here, so matchView is hidden.
                    holder.matchView.setVisibility(View.GONE);
                    holder.giornataView.setVisibility(View.VISIBLE);
                    String dateString = "";
                    // Counts the matches already read; it is incremented inside the parse call, so
                    // it equals the list size on the last iteration.
                    int match_index = 0;
                    for (Match _match : product.getAttributes().getMatches()) {
                        String matchDate = "";
                        try {
                            matchData = inputFormatter.parse(product.getAttributes().getMatches().get(match_index++).getMatchDatetime());
                            matchDate = formatter.format(matchData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Appends <br> after every match but the last: with two matches
                        // match_index is 1 and then 2, so only the first entry gets a break. A
                        // failed parse still adds the entry, with an empty date.
                        if (product.getAttributes().getMatches().size() == match_index) {

                            dateString += "<b>" + _match.getHomeTeam() + " - " + _match.getAwayTeam() + "</b> - " + matchDate;
                        } else {

                            dateString += "<b>" + _match.getHomeTeam() + " - " + _match.getAwayTeam() + "</b> - " + matchDate + "<br>";
                        }
                    }
                    Spanned date;
                    // From Nougat on, fromHtml takes a mode flag; earlier releases only have the
                    // one-argument form.
                    if (AndroidVersionUtils.get().hasNougat()) {
                        date = Html.fromHtml(dateString, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        date = Html.fromHtml(dateString);
                    }
                    holder.dataView.setText(date);
                    // An empty match list also reaches this branch, which leaves dataView empty
                    // while the matchday text still shows.
                    holder.giornataView.setText(product.getAttributes().getMatchday() + "° giornata");
                }


            } else {
                // Without attributes, all three match views are hidden.
                holder.dataView.setTypeface(null, Typeface.NORMAL);
                holder.dataView.setVisibility(View.GONE);
                holder.matchView.setVisibility(View.GONE);
                holder.giornataView.setVisibility(View.GONE);
            }
            holder.sendButton.setText(product.getButtonText());
            // The listener captures this bind's product, so a recycled card reports the product it
            // currently shows.
            holder.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProductSelected(product);
                }
            });
            // Non-buyable products get a grey card and grey button text. The button is also
            // disabled below, so taps on it do not reach the listener.
            if (!product.isBuyable()) {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                holder.sendButton.setTextColor(ContextCompat.getColor(context, R.color.grey));
            } else {
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.sendButton.setTextColor(ContextCompat.getColor(context, R.color.profile_button_text_selector));
            }
            holder.sendButton.setEnabled(product.isBuyable());
        }
        //si applica il colore associato alla sezione in questione
        Materializer.setForeground((CardView) holder.itemView, MaterialManager.get().getColors(SECTION.PROFILE.getName()));

    }

    /**
     * Caches the card's views so that binding does not repeat findViewById.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iconView;
        private TextView titleView;
        private TextView giornataView;
        private TextView descriptionView;
        private TextView priceView;
        private TextView matchView;
        private TextView dataView;
        private Button sendButton;
        private CardView cardView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            giornataView = (TextView) itemView.findViewById(R.id.giornata);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            priceView = (TextView) itemView.findViewById(R.id.price);
            matchView = (TextView) itemView.findViewById(R.id.match);
            dataView = (TextView) itemView.findViewById(R.id.data);
            sendButton = (Button) itemView.findViewById(R.id.send);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
