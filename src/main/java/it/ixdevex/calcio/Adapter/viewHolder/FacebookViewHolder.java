/*
 * Binds a Facebook page post to a card. Photo posts and other posts fill the title and message
 * views from different fields, with the config's empty-title message as a fallback. The like
 * count, picture, reformatted creation date and TEAM-palette foreground are then set. A tap opens
 * the social detail screen for the post id through NavigationManager.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPageData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FacebookViewHolder extends SATViewHolder {

    private TextView titleView;
    private TextView messageView;
    private TextView likesView;
    private TextView dateView;
    private SimpleDraweeView imageView;
    private Context context;


    public FacebookViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title);
        messageView = (TextView) itemView.findViewById(R.id.message);
        dateView = (TextView) itemView.findViewById(R.id.date);
        likesView = (TextView) itemView.findViewById(R.id.likes);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
    }

    @Override
    public void bind(Carouselable carouselable) {

        final FacebookPageData facebookPage = (FacebookPageData) carouselable;

        // A null item leaves the card as it was, including any earlier click listener.
        if (facebookPage != null) {
            // Visibility is restored first because the non-photo branch may have hidden the title
            // for an earlier item.
            titleView.setVisibility(View.VISIBLE);

            // getType() must not be null; the comparison ignores case.
            if (facebookPage.getType().equalsIgnoreCase("photo")) {
                // For a photo, the message reads "Album: " plus the name when a name exists;
                // otherwise it is the post message, then the config fallback. The title is the
                // message, or the caption when there is none. With name "Derby" and message
                // "Forza", the message view shows "Album: Derby" and the title shows "Forza".
                if (facebookPage.getName() != null) {
                    String message = "Album: " + facebookPage.getName();
                    messageView.setText(message);
                } else {
                    if (facebookPage.getMessage() != null) {
                        messageView.setText(facebookPage.getMessage());
                    } else if (Data.getConfig(context).getMessages() != null &&
                            Data.getConfig(context).getMessages().getFacebookPostEmptyTitle() != null) {
                        messageView.setText(Data.getConfig(context).getMessages().getFacebookPostEmptyTitle());
                    }
                }
                if (facebookPage.getMessage() != null) {
                    titleView.setText(facebookPage.getMessage());
                } else {
                    titleView.setText(facebookPage.getCaption());
                }
            } else {
                // For other posts the title is the name, then the config fallback, and it is
                // hidden when both are missing. The message is the post message, or the caption.
                if (facebookPage.getName() != null) {
                    titleView.setText(facebookPage.getName());
                } else if (Data.getConfig(context).getMessages() != null &&
                        Data.getConfig(context).getMessages().getFacebookPostEmptyTitle() != null) {
                    titleView.setText(Data.getConfig(context).getMessages().getFacebookPostEmptyTitle());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (facebookPage.getMessage() != null) {
                    messageView.setText(facebookPage.getMessage());
                } else {
                    messageView.setText(facebookPage.getCaption());
                }
            }
            // Without a likes summary the likes view keeps its earlier text.
            if (facebookPage.getLikes() != null && facebookPage.getLikes().getSummary() != null) {
                likesView.setText(facebookPage.getLikes().getSummary().getTotal_count() + "");
            }
            FrescoManager.get().setImage(facebookPage.getFull_picture(),imageView);
            // 1.77 keeps the picture near 16:9 whatever its source size.
            imageView.setAspectRatio(1.77f);

            // The creation time is read as year-month-day and shown as day/month/year.
            // SimpleDateFormat.parse(String) does not need to use the whole string, so a time part
            // after the date still parses. On ParseException the date view keeps its earlier text.
            final SimpleDateFormat formatDateFrom = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat formatDateTo= new SimpleDateFormat("dd/MM/yyyy");
            try {
                dateView.setText(formatDateTo.format(formatDateFrom.parse(facebookPage.getCreated_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationManager.openDetail(context, SECTION.SOCIAL, SUBSECTION.FACEBOOK, COMMAND.OPEN, facebookPage.getId());
                }
            });

            // The foreground uses the TEAM palette, the same one the video cards use.
            Materializer.setForeground((CardView) itemView, MaterialManager.get().getColors(SECTION.TEAM.getName()));
        }
    }
}
