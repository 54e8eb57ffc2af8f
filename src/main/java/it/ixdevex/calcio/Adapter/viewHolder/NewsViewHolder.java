/*
 * Fills a news card from an IndepthnewsBean. It sizes and loads the thumbnail, paints the card
 * gradients from the home colour set, renders the HTML title and category, and formats the
 * publication date against the start of today. The subsection given at construction decides
 * whether the separator shows. It also decides which message a connected Chromecast receives when
 * the card is tapped, and every tap then opens the news detail by id. The context must be a
 * NavigationActivity, because the click handler casts it.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.chromecast.ChromeCastMessage;
import it.ixdevex.calcio.chromecast.ChromecastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsViewHolder extends CardWideScreenViewHolder {

    private LinearLayout headerLayout;
    private TextView titleNewsView;
    private TextView dateView;
    private Colors colors;
    private RelativeLayout layoutNews;
    private Context context;
    private SimpleDraweeView imageView;
    /**
     * Fixed at construction; TEAM_NEWS and TEAM_NEWS_NO_FAVOURITE hide the separator and select
     * the team-news Chromecast messages.
     */
    private SUBSECTION subsection;
    private TextView categoryView;
    private View separatorView;

    public NewsViewHolder(View itemView, Context context, SUBSECTION subsection) {
        super(itemView);
        this.subsection = subsection;
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        titleNewsView = (TextView) itemView.findViewById(R.id.titleNews);
        dateView = (TextView) itemView.findViewById(R.id.date);
        layoutNews = (RelativeLayout) itemView.findViewById(R.id.layoutNews);
        this.context = context;
        // Colours always come from the HOME section, whatever subsection the card belongs to.
        colors = MaterialManager.get().getColors(SECTION.HOME.getName());
        separatorView = itemView.findViewById(R.id.view);
        categoryView = (TextView) itemView.findViewById(R.id.title);
        headerLayout = (LinearLayout)itemView.findViewById(R.id.headerLayout);

        // Decided once here, since the subsection never changes after construction.
        if(SUBSECTION.TEAM_NEWS.equals(subsection) || SUBSECTION.TEAM_NEWS_NO_FAVOURITE.equals(subsection)){
            separatorView.setVisibility(View.GONE);
        }else{
            separatorView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void bind(final Carouselable carouselable) {
        final IndepthnewsBean news = (IndepthnewsBean) carouselable;
        // Casting a null Carouselable gives null, and a null bean leaves every view as it was.
        if (news != null) {
            // Phones get a 16:9 image box from the screen width: 1080 px gives 1080*9/16 = 607 px
            // after integer division. Tablets keep the layout's height.
            if(!context.getResources().getBoolean(R.bool.isTablet)){
                final int height = (context.getResources().getDisplayMetrics().widthPixels * 9) / 16;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
            }

            String url;
            // The height handed to FileWidthManager is the full screen height on phones and a
            // quarter of it on tablets, so a 1920 px screen asks for 480 px.
            int height = context.getResources().getDisplayMetrics().heightPixels;
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                height = height / 4;
            }
            url = FileWidthManager.getImageUrl(context, news.getThumbnailURL(), 1.0, height);

            FrescoManager.get().setImage(url, imageView);
            FileWidthManager.setGradientColor(layoutNews, colors.getList());
            FileWidthManager.setReverseGradientColor(headerLayout, colors.getList());

            if (news.getTitle() != null) {
                // Nougat and later need the mode flag, while older releases only offer the
                // single-argument fromHtml.
                if (AndroidVersionUtils.get().hasNougat()) {
                    titleNewsView.setText(Html.fromHtml(news.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    titleNewsView.setText(Html.fromHtml(news.getTitle()));
                }

            }
            // Items before the start of today show day, month and time; today's items show only
            // the time. A null date clears the view.
            if (news.getPubDate() != null) {
                if (news.getPubDate().before(DateUtils.beginOfDay(new Date()))) {

                    // A new SimpleDateFormat is built on every bind, using the device's default
                    // locale and time zone.
                    dateView.setText(new SimpleDateFormat("dd/MM HH:mm").format(news.getPubDate()));
                } else {
                    dateView.setText(new SimpleDateFormat("HH:mm").format(news.getPubDate()));
                }
            } else {
                dateView.setText("");
            }
            if (news.getCategory() != null) {
                if (AndroidVersionUtils.get().hasNougat()) {
                    categoryView.setText(Html.fromHtml(news.getCategory(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    categoryView.setText(Html.fromHtml(news.getCategory()));
                }
            }


            // The listener is replaced on each bind, so it always captures the bean bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Throws ClassCastException if the holder was built with any context other
                    // than a NavigationActivity.
                    NavigationActivity navigationActivity = (NavigationActivity) context;
                    //CHROMECAST
                    if (ChromecastManager.getInstance().isConnected()) {
                        if (SUBSECTION.TEAM_NEWS.equals(subsection)) {
                            // TEAM_NEWS sends the saved favourite team, or an empty string when
                            // none is saved, with the adapter position. TEAM_NEWS_NO_FAVOURITE
                            // sends Data.team instead, and every other subsection sends the
                            // subsection with the news id.
                            ChromecastManager.getInstance().sendChromeCastMessage(ChromeCastMessage.getInstance().sendTeamNews(Preferences.getString(context, PREFS.U_MYTEAM, ""), getPosition()));
                        } else if (SUBSECTION.TEAM_NEWS_NO_FAVOURITE.equals(subsection)) {
                            ChromecastManager.getInstance().sendChromeCastMessage(ChromeCastMessage.getInstance().sendTeamNews(Data.team, getPosition()));
                        } else {
                            ChromecastManager.getInstance().sendChromeCastMessage(ChromeCastMessage.getInstance().sendNews(subsection, news.getId()));
                        }
                    }

                    // Runs whether or not a Chromecast is connected, so the detail opens locally
                    // as well.
                    NavigationManager.openDetail(context, SECTION.NEWS, subsection, COMMAND.OPEN, news.getId());
                }
            });
            // itemView must be a CardView, otherwise this cast throws.
            Materializer.setForeground((CardView) itemView, colors);
        }
    }
}
