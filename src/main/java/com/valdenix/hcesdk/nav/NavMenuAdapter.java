/*
 * Builds the drawer's row list once, in the constructor, from the session id and the mission flag,
 * and later refresh calls only rebind those same rows. The row whose item is OOB_AUTH inflates the
 * header layout, and every other row inflates the menu-item layout. Binding reads global state
 * each time, such as the step-up type, the session state and the unread count, so
 * notifyDataSetChanged is enough to update the greeting, the header menu and the badges.
 */
package com.valdenix.hcesdk.nav;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.SessionStateHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Side drawer list of the main menu: the header (greeting, and the pending-approval menu for
 * out-of-band users) then the entries of NavItem that fit the session. Each row's tag is its
 * NavItem and its click goes to the NavItemListener.
 */
public class NavMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final NavItemListener listener;
    private final List<NavItem> items = new ArrayList<>();

    public NavMenuAdapter(NavItemListener listener) {
        this.listener = listener;
        // A null or empty session id counts as logged out; this value decides the LOGIN and LOGOUT
        // entries for the adapter's whole life.
        boolean loggedIn = !TextUtils.isEmpty(GlobalResources.getInstance().getSessionId());
        for (NavItem item : NavItem.values()) {
            // MISSION ignores its visibility field and is handled first; a null show flag fails
            // Boolean.TRUE.equals, so the entry is left out.
            if (item == NavItem.MISSION) {
                if (Boolean.TRUE.equals(GlobalResources.getInstance().getShowMission())) {
                    items.add(item);
                }
                continue;
            }
            switch (item.visibility) {
                case ALWAYS:
                    items.add(item);
                    break;
                case LOGIN:
                    if (loggedIn) {
                        items.add(item);
                    }
                    break;
                case LOGOUT:
                    if (!loggedIn) {
                        items.add(item);
                    }
                    break;
                // An item whose visibility is none of the three cases is never listed.
                default:
                    break;
            }
        }
    }

    /**
     * Rebinds the rows, for a new unread-notice count or header state.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item, not the position, so the header appears wherever
        // OOB_AUTH falls in NavItem's order.
        return items.get(position) == NavItem.OOB_AUTH ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.nav_header_mobilebanking, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.nav_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavItem item = items.get(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder h = (HeaderHolder) holder;
            h.nameView.setText(ViewUtilsKt.getGreeting(h.nameView.getContext()));
            h.menuView.setTag(item);
            // The listener reads the tag to learn which item was tapped, which is why the tag is
            // set on the same view that gets the click.
            h.menuView.setOnClickListener(listener);
            String stepUpType = GlobalResources.getInstance().getStepUpType();
            // The pending-approval menu shows only for a non-guest session whose step-up type
            // matches OUTOFBAND ignoring case, e.g. "outofband"; a null type hides it.
            boolean oob = SessionStateHelper.getSessionState(h.nameView.getContext()) != SessionStateHelper.SessionState.GUEST
                    && stepUpType != null
                    && stepUpType.equalsIgnoreCase(AuthTypeResponse.StepUpType.OUTOFBAND.name());
            // Both branches set visibility because holders are recycled and may still carry the
            // previous bind's state.
            h.menuView.setVisibility(oob ? View.VISIBLE : View.GONE);
            return;
        }
        ItemHolder h = (ItemHolder) holder;
        h.rootLayout.setTag(item);
        h.rootLayout.setOnClickListener(listener);
        h.titleView.setText(item.titleRes);
        h.iconView.setImageResource(item.iconRes);
        h.iconView.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(h.iconView.getContext(), R.color.mainBackgroundColorDark)));
        // Only the notice entry reads the saved count; every other entry gets 0 and so never shows
        // a badge.
        int unread = item == NavItem.CUSTOMER_NOTICE
                ? SharedPrefsHelper.getInt2(h.badgeView.getContext(), "UNREAD_NOTICE_COUNT", 0) : 0;
        // A count of 3 shows "3", while 0 or a negative count hides the badge; the else branch
        // clears a badge left on a recycled row.
        if (unread > 0) {
            h.badgeView.setVisibility(View.VISIBLE);
            h.badgeView.setText(String.valueOf(unread));
        } else {
            h.badgeView.setVisibility(View.GONE);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final LinearLayout menuView;

        HeaderHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            menuView = itemView.findViewById(R.id.oobMenuView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ConstraintLayout rootLayout;
        final ImageView iconView;
        final TextView titleView;
        final TextView badgeView;

        ItemHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            badgeView = itemView.findViewById(R.id.tv_badger);
        }
    }
}
