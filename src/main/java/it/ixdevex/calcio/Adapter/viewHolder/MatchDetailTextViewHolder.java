/*
 * Binds one timeline event row. It writes the minute and the description, then, when the event
 * carries an image key, sizes and places the icon and picks a drawable for it. The icon sits on
 * the left for HOME events, on the right for AWAY events, and in the centre when no team is set.
 * The key is turned first into a small integer code and then into a drawable. The icon is hidden
 * when there is no key or the key matches none of the cases. Two video holders in this document
 * extend this class but replace bind entirely.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.Event;
import it.ixdevex.calcio.R;

public class MatchDetailTextViewHolder extends MatchDetailViewHolder {
    public MatchDetailTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The adapter must route only Event items here; any other Carouselable throws
        // ClassCastException at this cast.
        Event eventBean = (Event) carouselable;
        // minuteView is null-checked because not every layout has it. TextUtils.equals(null, "")
        // is false, so a null minute takes the first branch and setText(null) shows an empty
        // field. Either way the previous minute of a recycled row is overwritten.
        if (minuteView != null) {
            if (!TextUtils.equals(eventBean.getMinute(), "") ) {
                minuteView.setText(eventBean.getMinute());
            }
            else {
                minuteView.setText("");
            }
        }
        // A null description leaves the text from the row's previous binding in place.
        if (eventBean.getDescription() != null) {
            descriptionView.setText(eventBean.getDescription());
        }

        if (eventBean.getImageId() != null){
            // getDimension returns pixels as a float and the cast truncates them. New layout
            // params are built on every bind, so alignment rules left over from a previous event
            // (for example ALIGN_PARENT_LEFT) do not carry over.
            int size = (int) itemView.getContext().getResources().getDimension(R.dimen.imageView_width_small);
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(size, size);
            vp.addRule(RelativeLayout.CENTER_VERTICAL);
            int margin = (int) itemView.getContext().getResources().getDimension(R.dimen.dimens_smallest);
            vp.setMargins(margin,margin,margin,margin);
            // If a team is set but matches neither case, no horizontal rule is added, so only the
            // vertical centring applies.
            if ( eventBean.getTeam() != null ) {
                switch (eventBean.getTeam()) {
                    case HOME:
                        vp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case AWAY:
                        vp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                }
            }
            else {
                vp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // The icon is made visible before the drawable is chosen because a recycled row may
            // have been hidden. The default branch below hides it again for unknown keys.
            imageView.setVisibility(View.VISIBLE);
            imageView.setLayoutParams(vp);

            // -1 is the code for an unknown key and falls to the default branch of the second
            // switch. For example, "goal" and "owngoal" both become 1, the ball icon, and "end_14"
            // becomes 10. The enclosing null check keeps the string switch from throwing on a null
            // key.
            int resId = -1;
            switch (eventBean.getImageId()){
                case "yellow_card":
                    resId = 0;
                    break;
                case "goal":
                case "owngoal":
                    resId = 1;
                    break;
                case "red_card":
                    resId = 2;
                    break;
                case "secondyellow_card":
                    resId = 3;
                    break;
                case "substitution":
                    resId = 4;
                    break;
                case "start":
                    resId = 5;
                    break;
                case "end_1":
                    resId = 6;
                    break;
                case "start_delay":
                    resId = 7;
                    break;
                case "end_2":
                    resId = 8;
                    break;
                case "end_delay":
                    resId = 9;
                    break;
                case "end_14":
                    resId = 10;
                    break;
            }

            // Codes 5 to 10 all share the referee drawable. A key left at -1 hides the icon.
            switch (resId){
                case 0:
                    imageView.setImageResource(R.drawable.timeline_yellow_card);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.timeline_ball);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.timeline_red_card);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.timeline_double_red_card);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.timeline_sustitution);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    imageView.setImageResource(R.drawable.timeline_referee);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        }
        else {
            // With no image key the icon is hidden, so a recycled row does not show the previous
            // event's icon.
            imageView.setVisibility(View.GONE);
        }
    }
}
