/*
 * Feeds the navigation drawer's expandable list from a list of DinamicMenuBean groups, each
 * holding Subitem children. Group and child rows are built by inflating a fresh layout on every
 * call. The layout is a live variant for the LIVE and TIM_CUP keys, and title, icon, arrow or
 * badge are then filled from the bean. Tapping a child closes the drawer through the owning
 * NavigationDrawerFragment, then either opens the goal channel or hands the child's deep link to
 * TrackingManager. The adapter reads the caller's list in place, so changes to it show after
 * notifyDataSetChanged.
 */
package it.ixdevex.calcio.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.Bean.menu.Subitem;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.provisioning.AccessibilityCanaleGoal;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.TrackingManager;
import it.ixdevex.calcio.view.AnimatedExpandableListView;
import it.ixdevex.calcio.view.AutoResizeTextView;

import java.util.ArrayList;

public class MenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private int checkedPosition = 0;
    private Context context;
    /**
     * Reference to the caller's list, not a copy; group positions index straight into it and each
     * group's getSubItem() supplies its children.
     */
    private ArrayList<DinamicMenuBean> menuItems;
    /**
     * Owning drawer: asked to expand a group in setItemChecked and to close when a child is
     * tapped.
     */
    private NavigationDrawerFragment drawerFragment;

    public MenuAdapter(Context context, ArrayList<DinamicMenuBean> menuItems, NavigationDrawerFragment drawerFragment) {
        this.context = context;
        this.menuItems = menuItems;
        this.drawerFragment = drawerFragment;
    }

    @Override
    public int getGroupCount() {
        return menuItems.size();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Child count comes from the group's sub-item list; a group with none gets no visible
        // arrow in getGroupView.
        return menuItems.get(groupPosition).getSubItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return menuItems.get(groupPosition).getSubItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: the list cannot
        // follow a row across data changes by its id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated each time, so every visibility starts
        // from the layout's defaults. Example: a key equal to SECTION.LIVE's name picks
        // adapter_navigation_live; any other key except TIM_CUP's picks adapter_navigation.
        convertView = inf.inflate((!menuItems.get(position).getKey().equals(SECTION.LIVE.getName()) && !menuItems.get(position).getKey().equals(SECTION.TIM_CUP.getName()) ? R.layout.adapter_navigation : R.layout.adapter_navigation_live), null);
        SimpleDraweeView icon = (SimpleDraweeView) convertView
                .findViewById(R.id.icon);
        SimpleDraweeView team_logo = (SimpleDraweeView) convertView
                .findViewById(R.id.team_logo);
        AutoResizeTextView title = (AutoResizeTextView) convertView
                .findViewById(R.id.title);
        View space_subitem = convertView.findViewById(R.id.space_subitem);
        ImageView arrow = (ImageView) convertView
                .findViewById(R.id.arrow);
        TextView badge = (TextView) convertView.findViewById(R.id.badge);
        View viewItem = convertView.findViewById(R.id.viewItem);

        if (title != null && menuItems.get(position).getName() != null) {
            title.setText(menuItems.get(position).getName());
        }
        // Icon choice, in order: the remote image from getMenuIcon when non-empty, with a
        // transparent placeholder while it loads. Next comes the local drawable that
        // SECTION.nameOf(key) maps to, when its id is above zero. Failing both, there is no icon
        // and the spacer is shown instead.
        if (menuItems.get(position).isShowIcon()) {
            if (menuItems.get(position).getMenuIcon() != null && !menuItems.get(position).getMenuIcon().isEmpty()) {
                FrescoManager.get().setImage(menuItems.get(position).getMenuIcon(), R.drawable.transparent, icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                if (SECTION.nameOf(menuItems.get(position).getKey()) != null) {
                    if (SECTION.nameOf(menuItems.get(position).getKey()).getMenuIconId() > 0) {
                        icon.setImageResource(SECTION.nameOf(menuItems.get(position).getKey()).getMenuIconId());
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                        space_subitem.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.GONE);
                    space_subitem.setVisibility(View.VISIBLE);
                }
            }
        } else {
            icon.setVisibility(View.GONE);
            space_subitem.setVisibility(View.VISIBLE);
        }

        // Group rows never show a badge; counts appear only on child rows.
        badge.setVisibility(View.GONE);

        // The arrow reflects expansion only for groups with children: 2 sub-items and expanded
        // gives the up arrow, while 0 sub-items hides it but keeps its space (INVISIBLE, not
        // GONE).
        if (menuItems.get(position).getSubItem().size() > 0 && isExpanded) {
            arrow.setImageResource(R.drawable.uparrow);
        } else if (menuItems.get(position).getSubItem().size() > 0 && !isExpanded) {
            arrow.setImageResource(R.drawable.downarrow);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Records the position, asks the drawer to expand that group, then notifyDataSetChanged makes
     * the list rebuild its rows.
     */
    public void setItemChecked(int position) {
        checkedPosition = position;
        drawerFragment.expandItem(position);
        notifyDataSetChanged();
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inf = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same layout rule as for groups, applied to the child's own key: LIVE or TIM_CUP keys get
        // adapter_navigation_live_child.
        convertView = inf.inflate((!((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey().equals(SECTION.LIVE.getName()) && !((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey().equals(SECTION.TIM_CUP.getName()) ? R.layout.adapter_navigation_child : R.layout.adapter_navigation_live_child), null);
        SimpleDraweeView icon = (SimpleDraweeView) convertView
                .findViewById(R.id.icon);
        SimpleDraweeView team_logo = (SimpleDraweeView) convertView
                .findViewById(R.id.team_logo);
        AutoResizeTextView title = (AutoResizeTextView) convertView
                .findViewById(R.id.title);
        View space_subitem = convertView.findViewById(R.id.space_subitem);
        TextView badge = (TextView) convertView.findViewById(R.id.badge);
        View viewItem = convertView.findViewById(R.id.viewItem);
        View viewItemPlus = convertView.findViewById(R.id.viewItemPlus);
        View rootItem = convertView.findViewById(R.id.rootItem);

        // The listener is set only when the layout has a rootItem view; without it the child row
        // gets no tap handling here.
        if (rootItem != null) {
            rootItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Data.d("menuClick", "groupPosition: " + groupPosition + " id: " + childPosition + " childPosition: " + childPosition + " deeplink--> " + ((Subitem) menuItems.get(groupPosition).getSubItem().get(childPosition)).getName());

                    // The drawer is closed before navigating, in both branches.
                    drawerFragment.closeDrawer();

                    // A child whose key matches CANALE_GOAL's name opens the goal channel held in
                    // Data.home, and does nothing if that channel is null. Any other key is routed
                    // by its deep link.
                    if (((Subitem) menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey().equals(CAROUSEL_TYPE.CANALE_GOAL.getName())) {
                        CanaleGoalBean canaleGoalBean = Data.home.getGoalChannel();
                        if (canaleGoalBean != null)
                            AccessibilityCanaleGoal.get().accessToCanaleGoal(context, canaleGoalBean, view);
                    } else {
                        TrackingBean trackingBean = new TrackingBean();
                        // The same deep link fills both the smartphone and tablet slots, so
                        // TrackingManager gets one target whatever the device type.
                        trackingBean.setAndroid_smartphone(((Subitem) menuItems.get(groupPosition).getSubItem().get(childPosition)).getDeepLink());
                        trackingBean.setAndroid_tablet(((Subitem) menuItems.get(groupPosition).getSubItem().get(childPosition)).getDeepLink());
                        TrackingPointer tracking = TrackingManager.getTracking(context, trackingBean);
                        TrackingManager.manage(context, tracking);
                    }
                }

            });
        }
        if (title != null && ((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getName() != null) {
            title.setText(((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getName());
        }
        // Same icon fallback as the group rows, with two extras: viewItemPlus is hidden whenever
        // icons are on, and a local SECTION icon also hides viewItem.
        if (((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).isShowIcon()) {
            if (viewItemPlus != null)
                viewItemPlus.setVisibility(View.GONE);
            if (((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getMenuIcon() != null && !((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getMenuIcon().isEmpty()) {
                FrescoManager.get().setImage(((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getMenuIcon(), R.drawable.transparent, icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                if (SECTION.nameOf(((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey()) != null) {
                    if (SECTION.nameOf(((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey()).getMenuIconId() > 0) {
                        icon.setImageResource(SECTION.nameOf(((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey()).getMenuIconId());
                        icon.setVisibility(View.VISIBLE);
                        viewItem.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.GONE);
                        space_subitem.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.GONE);
                    space_subitem.setVisibility(View.VISIBLE);
                }
            }
        } else {
            icon.setVisibility(View.GONE);
            space_subitem.setVisibility(View.VISIBLE);
        }
        // The spacer ends up visible on every child row, whichever branch ran above.
        space_subitem.setVisibility(View.VISIBLE);

        // Badge counter: capped values are shown as "max+"
        int badgeValue = 0;
        String badgeText = "";
        // Only the palinsesto and news keys carry counts, taken from the Badge singleton with caps
        // read from the config. Example: a live count of 120 with max 99 gives "99+", while a
        // count of 5 gives "5". If reading the config throws, the exception is printed and any
        // count already read is shown uncapped.
        try {
            switch (((Subitem) this.menuItems.get(groupPosition).getSubItem().get(childPosition)).getKey()) {
                case "palinsesto":
                    badgeValue = (Badge.getInstance().getLive());
                    if (badgeValue > Data.getConfig(context).getBadges().getMaxLive()) {
                        badgeText = Data.getConfig(context).getBadges().getMaxLive() + "+";
                    }
                    break;
                case "news":
                    badgeValue = (Badge.getInstance().getNews());
                    if (badgeValue > Data.getConfig(context).getBadges().getMaxNews()) {
                        badgeText = Data.getConfig(context).getBadges().getMaxNews() + "+";
                    }
                    break;
                default:
                    badgeValue = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (badge != null) {
            // A zero count hides the badge, which covers every key outside the switch.
            if (badgeValue != 0) {
                badge.setVisibility(View.VISIBLE);

                if (badgeText.isEmpty()) {
                    badge.setText("" + badgeValue);
                } else {
                    badge.setText(badgeText);
                }
            } else {
                badge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable; their taps are handled by the rootItem listener
        // instead.
        return false;
    }
}
