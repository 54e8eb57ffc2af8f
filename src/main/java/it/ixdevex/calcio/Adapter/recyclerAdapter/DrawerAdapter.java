/*
 * Builds the navigation drawer rows from one of two sources. When the configured dynamic menu is
 * active, rows come from its subscriber or non-subscriber item list, chosen through
 * ProvisioningUserCache; otherwise they come from the SECTION list passed to the constructor.
 * getItemCount, getItemViewType and onBindViewHolder each repeat that choice, and the layout
 * resource id returned by getItemViewType is inflated directly by onCreateViewHolder. The row at
 * checkedPosition is drawn highlighted, rows at positions 1 to 3 may show badges, and row taps go
 * to the OnItemClickListener with the bound position.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.Bean.menu.Subitem;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Constants;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.fragment.NavigationDrawerFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.TrackingManager;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row; starts at 0 and changes only through setItemChecked.
     */
    private int checkedPosition;
    private Context context;
    /**
     * Reassigned from the config at every bind and view type lookup in dynamic mode, so it follows
     * the subscription state at that moment.
     */
    private List<DinamicMenuBean> menuItems;
    private List<SECTION> sections;
    /**
     * Used only to close the drawer after a subitem tap.
     */
    private NavigationDrawerFragment drawerFragment;

    public DrawerAdapter(Context context, List<SECTION> sections, NavigationDrawerFragment drawerFragment) {
        this.checkedPosition = 0;
        this.sections = sections;
        this.context = context;
        this.drawerFragment = drawerFragment;
    }


    @Override
    public int getItemCount() {
        // Must stay in step with the same test in onBindViewHolder and getItemViewType, since all
        // three index one list by position.
        if (Data.getConfig(context).getDynamicMenu() != null && Data.getConfig(context).getDynamicMenu().isActive()) {
            if (ProvisioningUserCache.get().isSubscribed(context)) {
                return Data.getConfig(context).getDynamicMenu().getMenuItemListSub().size();
            } else {
                return Data.getConfig(context).getDynamicMenu().getMenuItemListUnsub().size();
            }
        } else {
            // A null or empty section list gives zero rows.
            return sections == null || sections.isEmpty() ? 0 : sections.size();
        }
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, final int position) {
        if (Data.getConfig(context).getDynamicMenu() != null && Data.getConfig(context).getDynamicMenu().isActive()) {
            if (ProvisioningUserCache.get().isSubscribed(context)) {
                menuItems = Data.getConfig(context).getDynamicMenu().getMenuItemListSub();
            } else {
                menuItems = Data.getConfig(context).getDynamicMenu().getMenuItemListUnsub();
            }
            // A null entry gets no title, icon or subitems, but still gets the selection style,
            // badge and click listener below.
            if (menuItems.get(position) != null) {

                if (holder.title != null && menuItems.get(position).getName() != null)
                    holder.title.setText(menuItems.get(position).getName());
                // A recycled holder still holds the subitem views of its previous item, so they
                // are removed before the current ones are added.
                holder.subitemContainer.removeAllViews();

                if (menuItems.get(position).getSubItem().size() > 0) {
                    for (final Subitem subitem : menuItems.get(position).getSubItem()) {
                        // Each subitem gets its own inflated view. Its icon is a remote image when
                        // getMenuIcon is non-empty, otherwise the local icon of the SECTION named
                        // by its key; no icon is set when the key matches no SECTION.
                        View view = LayoutInflater.from(context).inflate(R.layout.adapter_submenu, null);
                        TextView label = (TextView) view.findViewById(R.id.submenu_title);
                        SimpleDraweeView icon= (SimpleDraweeView) view.findViewById(R.id.icon);
                        if (subitem.getMenuIcon() != null && !subitem.getMenuIcon().isEmpty()) {

                            FrescoManager.get().setImage(subitem.getMenuIcon(), R.drawable.transparent, icon);

                            ((GenericDraweeHierarchy) icon.getHierarchy())
                                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                        } else {
                            if(SECTION.nameOf(subitem.getKey())!=null) {
                                icon.setImageResource(SECTION.nameOf(subitem.getKey()).getMenuIconId());

                                ((GenericDraweeHierarchy) icon.getHierarchy())
                                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                            }
                        }

                        label.setText(subitem.getName());
                        // A tap always shows the subitem name in a Toast. Only when the key names
                        // a SECTION does it also close the drawer and send a tracking event with
                        // the on-demand smartphone value and an empty tablet value.
                        label.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(context, subitem.getName(), Toast.LENGTH_LONG).show();
                                if(SECTION.nameOf(subitem.getKey())!=null) {
                                    drawerFragment.closeDrawer();

                                    TrackingBean tracking=new TrackingBean();
                                    tracking.setAndroid_smartphone(Constants.OPEN_PRODUCT_ONDEMAND);
                                    tracking.setAndroid_tablet("");
                                    TrackingPointer trackingPointer= TrackingManager.getTracking(context,tracking);
                                    TrackingManager.manage(context,trackingPointer);
                                }
                            }
                        });
                        holder.subitemContainer.addView(view);
                    }
                }

            // A non-empty icon URL is loaded through FrescoManager with the transparent drawable
            // as its second argument. Both branches force FIT_XY scaling.
            if (menuItems.get(position).getMenuIcon() != null && !menuItems.get(position).getMenuIcon().isEmpty()) {
                FrescoManager.get().setImage(menuItems.get(position).getMenuIcon(), R.drawable.transparent, holder.icon);
                ((GenericDraweeHierarchy) holder.icon.getHierarchy())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            } else {

                // The fallback icon is the local icon of the SECTION matching the item key, as for
                // subitems. A recycled row with an unknown key gets the transparent placeholder.
                SECTION itemSection = SECTION.nameOf(menuItems.get(position).getKey());
                holder.icon.setImageResource(itemSection != null ? itemSection.getMenuIconId() : R.drawable.transparent);
                ((GenericDraweeHierarchy) holder.icon.getHierarchy())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }

        }


            // Both branches set every style property because holders are recycled. The selected
            // row gets a colored root, raised elevation and the selected drawable. Other rows are
            // reset to white, zero elevation and the section's selectable background. The colors
            // are the item key's, with HOME's for a null entry.
            Colors colors = MaterialManager.get().getColors(menuItems.get(position) != null ? menuItems.get(position).getKey() : null);
            if (position == checkedPosition) {
                    if (holder.itemRoot != null)
                        holder.itemRoot.setBackgroundColor(ContextCompat.getColor(context, colors.getNavigationDrawer()));

                ViewCompat.setElevation(holder.itemView, context.getResources().getDimension(R.dimen.dimens_medium));
                GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.navigation_drawer_item_selected);
                holder.itemView.setBackground(drawable);
            } else {
                if (holder.itemRoot != null)
                    holder.itemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                ViewCompat.setElevation(holder.itemView, 0);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.itemView.setBackgroundResource(colors.getSelectableItemBackground());
            }

            /**
             * Mostra il badge e setta il numero.
             */
            int number = 0;
            // Stays empty unless the count exceeds the configured cap, and then holds the cap
            // followed by "+". With a live cap of 9, a count of 12 shows "9+" and a count of 7
            // shows "7".
            String maxString = "";


            try {
                // Badges are tied to positions 1 (live), 2 (news) and 3 (video), not to item keys,
                // so they follow whatever row sits there. Any other position keeps number 0 and
                // hides the badge.
                switch (position) {
                    case 1:
                        number = Badge.getInstance().getLive();

                        // If reading the badge config throws, this catch leaves maxString empty
                        // and the raw count is shown.
                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxLive())
                                maxString = Data.getConfig(context).getBadges().getMaxLive() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        number = Badge.getInstance().getNews();

                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxNews())
                                maxString = Data.getConfig(context).getBadges().getMaxNews() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                    case 3:
                        number = Badge.getInstance().getVideo();

                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxVideo())
                                maxString = Data.getConfig(context).getBadges().getMaxVideo() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (holder.badge != null) {
                // A zero count sets GONE, which also hides a badge left visible on a recycled
                // holder.
                if (number != 0) {
                    holder.badge.setVisibility(View.VISIBLE);
                    if (maxString.isEmpty())
                        holder.badge.setText(number + "");
                    else
                        holder.badge.setText(maxString);

                } else {
                    holder.badge.setVisibility(View.GONE);
                }
            }

            // The listener reports the position captured at this bind. setItemChecked rebinds
            // every row, which replaces these listeners.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        } else {
            // Static mode: each position must hold a non-null SECTION here, since its label,
            // identity and icon id are read.
            if (holder.title != null)
                holder.title.setText(sections.get(position).getMenuLabel());

            // TIM_CUP and LIVE load a remote menu image from the config, passing their bundled
            // menu drawable as the second argument. The icon is not set here when the config holds
            // no image.
            if (sections.get(position) == SECTION.TIM_CUP) {

                if (Data.getConfig(context).getTimcup() != null && Data.getConfig(context).getTimcup().getMenuImage() != null)
                    FrescoManager.get().setImage(Data.getConfig(context).getTimcup().getMenuImage(), R.drawable.timcup_menu, holder.icon);

            } else if (sections.get(position) == SECTION.LIVE) {

                if (Data.getConfig(context).getSattv() != null && Data.getConfig(context).getSattv().getMenuImage() != null)
                    FrescoManager.get().setImage(Data.getConfig(context).getSattv().getMenuImage(), R.drawable.sattv_menu, holder.icon);

            } else {
                holder.icon.setImageResource(sections.get(position).getMenuIconId());

            }


            // Same selection styling as the dynamic branch, with colors looked up by section name
            // through getItemColors.
            if (position == checkedPosition) {

                if (holder.itemRoot != null)
                    holder.itemRoot.setBackgroundColor(ContextCompat.getColor(context, getItemColors(position).getNavigationDrawer()));

                ViewCompat.setElevation(holder.itemView, context.getResources().getDimension(R.dimen.dimens_medium));
                GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.navigation_drawer_item_selected);
                holder.itemView.setBackground(drawable);
            } else {
                if (holder.itemRoot != null)
                    holder.itemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                ViewCompat.setElevation(holder.itemView, 0);
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                holder.itemView.setBackgroundResource(getItemColors(position).getSelectableItemBackground());
            }

            /**
             * Mostra il badge e setta il numero.
             */
            int number = 0;
            String maxString = "";


            try {
                // Same positional badge logic as the dynamic branch: 1 live, 2 news, 3 video, each
                // capped as "max+".
                switch (position) {
                    case 1:
                        number = Badge.getInstance().getLive();

                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxLive())
                                maxString = Data.getConfig(context).getBadges().getMaxLive() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        number = Badge.getInstance().getNews();

                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxNews())
                                maxString = Data.getConfig(context).getBadges().getMaxNews() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                    case 3:
                        number = Badge.getInstance().getVideo();

                        try {
                            if (number > Data.getConfig(context).getBadges().getMaxVideo())
                                maxString = Data.getConfig(context).getBadges().getMaxVideo() + "+";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (holder.badge != null) {
                if (number != 0) {
                    holder.badge.setVisibility(View.VISIBLE);
                    if (maxString.isEmpty())
                        holder.badge.setText(number + "");
                    else
                        holder.badge.setText(maxString);

                } else {
                    holder.badge.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }


    }

    /**
     * Colors of the static section at this position, with HOME used for a null entry.
     */
    private Colors getItemColors(int position) {
        if (sections.get(position) != null)
            return MaterialManager.get().getColors(sections.get(position).getName());
        else
            return MaterialManager.get().getColors(SECTION.HOME.getName());
    }

    /**
     * Creates new views (invoked by the layout manager).
     */
    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the layout resource id returned by getItemViewType, so it needs no mapping
        // to a layout.
        return new DrawerViewHolder((LayoutInflater.from(context).inflate(viewType, parent, false)));

    }

    /**
     * LIVE and TIM_CUP rows use the live layout, and all other rows the standard one. In dynamic
     * mode each non-null menu entry must have a non-null key.
     */
    @Override
    public int getItemViewType(int position) {

        // Reloads menuItems as onBindViewHolder does, because RecyclerView asks for the view type
        // before a holder is created and bound.
        if (Data.getConfig(context).getDynamicMenu() != null && Data.getConfig(context).getDynamicMenu().isActive()) {
            if (ProvisioningUserCache.get().isSubscribed(context)) {
                menuItems = Data.getConfig(context).getDynamicMenu().getMenuItemListSub();
            } else {
                menuItems = Data.getConfig(context).getDynamicMenu().getMenuItemListUnsub();
            }
            if (menuItems.get(position) != null) {
                // Dynamic entries carry string keys, so they are compared with the names of LIVE
                // and TIM_CUP rather than with SECTION values.
                if (menuItems.get(position).getKey().equals(SECTION.LIVE.getName()) ||
                        menuItems.get(position).getKey().equals(SECTION.TIM_CUP.getName())) {
                    return R.layout.adapter_navigation_live;

                } else {
                    return R.layout.adapter_navigation;

                }
            } else {
                return R.layout.adapter_navigation;
            }
        } else {
            // Static mode compares SECTION values directly; a null entry falls back to the
            // standard layout.
            if (sections.get(position) != null) {
                if (sections.get(position) == SECTION.LIVE || sections.get(position) == SECTION.TIM_CUP) {
                    return R.layout.adapter_navigation_live;

                } else {
                    return R.layout.adapter_navigation;

                }
            } else {
                return R.layout.adapter_navigation;
            }
        }


    }

    public void setItemChecked(int position) {
        // notifyDataSetChanged rebinds every row, so the old row loses its highlight and the new
        // one gains it.
        checkedPosition = position;
        notifyDataSetChanged();
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    static
    class DrawerViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView icon;
        private SimpleDraweeView teamLogo;
        private TextView title;
        private TextView badge;
        private View itemRoot;
        private LinearLayout subitemContainer;
        private Space subitemSpace;

        public DrawerViewHolder(View v) {
            super(v);

            // findViewById returns null for ids absent from the inflated layout. Binding checks
            // title, badge and itemRoot for null, but uses icon in both modes and subitemContainer
            // in dynamic mode without a check, so both row layouts must contain those views.
            icon = (SimpleDraweeView) v.findViewById(R.id.icon);
            teamLogo = (SimpleDraweeView) v.findViewById(R.id.team_logo);
            title = (TextView) v.findViewById(R.id.title);
            subitemSpace= (Space) v.findViewById(R.id.space_subitem);
            badge = (TextView) v.findViewById(R.id.badge);
            itemRoot = v.findViewById(R.id.viewItem);
            subitemContainer = (LinearLayout) v.findViewById(R.id.subitem_container);
        }

    }
}
