/*
 * Builds and displays the side-menu list. The items list is filled from NavMenuItem in ordinal
 * order and filtered by each item's VisibilityRule, the login state captured at construction, and
 * the mission and lucky-draw flags. Position 0 is always bound as the header and every other
 * position as a plain row. Each bound view gets its NavMenuItem as a tag plus the shared
 * MenuClickListener, which turns taps into navigation. The set*Visible methods later edit the list
 * in place, and each change ends in notifyDataSetChanged.
 */
package app.menu;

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
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;

import java.util.ArrayList;
import java.util.List;

import app.util.SessionStatus;
import app.util.ViewUtils;
import app.analytics.LocaleUtils;
import app.analytics.PrefsUtils;

public class NavMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every bound view; it reads the NavMenuItem from the clicked view's tag.
     */
    private MenuClickListener clickListener;

    /**
     * Kept in enum ordinal order; HEADER (ordinal 0, rule ALWAYS) therefore stays at index 0,
     * matching the position-based view type.
     */
    private List<NavMenuItem> items = new ArrayList<>();

    /**
     * Read once when the adapter is created. Neither refresh nor the set*Visible methods re-read
     * the session, so a login change needs a new adapter to alter which items show or how the
     * header binds.
     */
    private boolean loggedIn = !TextUtils.isEmpty(GlobalResources.getInstance().getSessionId());
    /**
     * Holds STATEMENT_OPTION's ordinal once rebuildItems has run; -1 before that, which
     * setStatementOptionVisible treats as unknown.
     */
    private int statementOptionIndex = -1;

    public NavMenuAdapter(MenuClickListener clickListener) {
        this.clickListener = clickListener;

        // Runs only here; later visibility changes go through the set*Visible methods instead.
        rebuildItems();
    }

    private void rebuildItems() {
        items.clear();

        // Walking values() in order keeps items sorted by ordinal, which the insertion in
        // setStatementOptionVisible relies on.
        for (int i = 0; i < NavMenuItem.values().length; i++) {
            NavMenuItem item = NavMenuItem.values()[i];

            // statement option needs special handling
            if (item == NavMenuItem.STATEMENT_OPTION) {
                statementOptionIndex = i;
            }

            // special handle for "Mission" and "Lucky Draw"
            if (item == NavMenuItem.MISSION) {
                // Boolean.TRUE.equals treats a null flag as false, so the item stays hidden until
                // the flag is explicitly true; the continue bypasses its ALWAYS rule.
                if (Boolean.TRUE.equals(GlobalResources.getInstance().getShowMission())) {
                    items.add(item);
                }
                continue;
            }

            if (item == NavMenuItem.LUCKY_DRAW) {
                if (Boolean.TRUE.equals(GlobalResources.getInstance().getShowLuckyDraw())) {
                    items.add(item);
                }
                continue;
            }

            // NONE and any other rule fall to default and are never listed.
            switch(item.visibility) {
                case ALWAYS:
                    items.add(item);
                    break;
                case LOGOUT:
                    if (!loggedIn) {
                        items.add(item);
                    }
                    break;
                case LOGIN:
                    if (loggedIn) {
                        // don't add this option if it is "STATEMENT_OPTION"
                        // "STATEMENT_OPTION" is added through setStatementOptionVisible
                        if (!item.equals(NavMenuItem.STATEMENT_OPTION)) {
                            items.add(item);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        notifyDataSetChanged();
    }

    public void setStatementOptionVisible(boolean visible) {
        if (visible) {
            // The contains check keeps repeated calls from adding a second copy.
            if (!items.contains(NavMenuItem.STATEMENT_OPTION)) {
                // An index of 0 or below means the ordinal was never recorded, and nothing is
                // inserted.
                if (statementOptionIndex > 0) {
                    // The option goes right after the last listed item with a lower ordinal, so
                    // entries left out of items do not shift it.
                    int position = 0;
                    // Example: logged in with MISSION and LUCKY_DRAW hidden, ACCOUNT_AMENDMENT
                    // (ordinal 10) sits at index 7 and CONTACT_US (12) at index 8. The loop stops
                    // at 8, and the option is inserted there. Insertion does not check loggedIn;
                    // the caller decides.
                    while (position < items.size() && items.get(position).ordinal() < statementOptionIndex) {
                        position++;
                    }
                    items.add(position, NavMenuItem.STATEMENT_OPTION);
                }
            }
        } else {
            // Removing an absent item has no effect, so hiding twice changes nothing.
            items.remove(NavMenuItem.STATEMENT_OPTION);
        }

        notifyDataSetChanged();
    }

    public void setLuckyDrawVisible(boolean visible) {
        // Passing true adds nothing; only removal happens here. The item returns only with a new
        // adapter, since rebuildItems runs only in the constructor.
        if (!visible) {
            items.remove(NavMenuItem.LUCKY_DRAW);
        }

        notifyDataSetChanged();
    }

    public void setMissionVisible(boolean visible) {
        // Same one-way behaviour as setLuckyDrawVisible, for MISSION.
        if (!visible) {
            items.remove(NavMenuItem.MISSION);
        }

        notifyDataSetChanged();
    }

    /**
     * Header row views inflated from nav_header_mobilebanking; menuView is the tappable area that
     * carries the HEADER item.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView iconView;
        LinearLayout menuView;

        public HeaderHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            menuView = itemView.findViewById(R.id.oobMenuView);
        }
    }

    /**
     * Ordinary row views; rootLayout carries the click and badgeView the unread count.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;
        ImageView iconView;
        TextView titleView;
        TextView badgeView;

        public ItemHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            iconView   = itemView.findViewById(R.id.iv_icon);
            titleView  = itemView.findViewById(R.id.tv_title);
            badgeView  = itemView.findViewById(R.id.tv_badger);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type depends only on position, so case 0 binds whatever sits at index 0, which
        // is HEADER after rebuildItems.
        switch(holder.getItemViewType()) {
            case 0: {
                NavMenuItem item = items.get(position);
                HeaderHolder h = (HeaderHolder) holder;

                // Any exception while reading the account name or greeting is swallowed, leaving
                // earlier text and icon in a recycled holder; the click wiring below still runs.
                try {
                    if (loggedIn) {
                        h.nameView.setText(AccountSummary.getInstance(h.nameView.getContext()).getDisplayName());
                        h.iconView.setImageDrawable(ContextCompat.getDrawable(h.iconView.getContext(), R.drawable.icon_my_account));
                    } else {
                        // setup greetings
                        String greetings = ViewUtils.getGreeting(h.nameView.getContext());
                        h.nameView.setText(greetings);
                        // The icon follows which localized greeting ViewUtils returned; anything
                        // other than the morning or afternoon label gets the third icon.
                        if (greetings.equalsIgnoreCase(h.nameView.getContext().getString(R.string.login_morningLabel))) {
                            h.iconView.setImageDrawable(ContextCompat.getDrawable(h.iconView.getContext(), 2131165563));
                        } else if (greetings.equalsIgnoreCase(h.nameView.getContext().getString(R.string.login_afternoonLabel))) {
                            h.iconView.setImageDrawable(ContextCompat.getDrawable(h.iconView.getContext(), 2131165590));
                        } else {
                            h.iconView.setImageDrawable(ContextCompat.getDrawable(h.iconView.getContext(), 2131165560));
                        }
                    }
                } catch (Exception e) {
                }
                // The HEADER tag sends header taps to MenuClickListener's default branch,
                // onMenuItemClick.
                h.menuView.setTag(item);
                h.menuView.setOnClickListener(clickListener);

                // The tap area shows only for a non-guest session whose step-up type equals
                // OUTOFBAND, ignoring case; a null step-up type hides it.
                if (SessionStatus.getSessionStatus(h.nameView.getContext()) == SessionStatus.State.GUEST) {
                    h.menuView.setVisibility(View.GONE);
                } else if (GlobalResources.getInstance().getStepUpType() != null
                        && GlobalResources.getInstance().getStepUpType().equalsIgnoreCase(AuthTypeResponse.StepUpType.OUTOFBAND.name())) {
                    h.menuView.setVisibility(View.VISIBLE);
                } else {
                    h.menuView.setVisibility(View.GONE);
                }


            }
                break;
            case 1: {

                NavMenuItem item = items.get(position);
                ItemHolder h = (ItemHolder) holder;

                h.rootLayout.setTag(item);
                h.rootLayout.setOnClickListener(clickListener);

                h.titleView.setText(item.titleRes);

                try {
                    // English locales use enIconRes. For items built with the four-argument
                    // constructor it equals iconRes, so only entries given a separate English icon
                    // change. A failing language lookup falls back to iconRes.
                    if (LocaleUtils.getLanguage2(h.iconView.getContext()).startsWith("en")) {
                        h.iconView.setImageResource(item.enIconRes);
                    } else {
                        h.iconView.setImageResource(item.iconRes);
                    }
                } catch (Exception e) {
                    h.iconView.setImageResource(item.iconRes);
                }

                // Untinted items clear the tint explicitly because a recycled holder may still
                // carry one from a tinted item.
                if (item.tinted) {
                    h.iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(h.iconView.getContext(), R.color.mainBackgroundColorDark)));
                } else {
                    h.iconView.setImageTintList(null);
                }

                // unread badge for customer notice
                if (item.equals(NavMenuItem.CUSTOMER_NOTICE)) {
                    int unreadNoticeCount = PrefsUtils.getInt2(h.badgeView.getContext(), "UNREAD_NOTICE_COUNT", 0);
                    if (unreadNoticeCount > 0) {
                        h.badgeView.setVisibility(View.VISIBLE);
                        h.badgeView.setText(String.valueOf(unreadNoticeCount));
                    } else {
                        h.badgeView.setVisibility(View.GONE);
                    }
                } else {
                    h.badgeView.setVisibility(View.GONE);
                }
            }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 are the only ones getItemViewType returns; any other type gets null.
        switch(viewType) {
            case 0 : {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_mobilebanking, parent, false);
                return new HeaderHolder(v);
            }
            case 1 : {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_item, parent, false);
                return new ItemHolder(v);
            }
            default : {
                break;
            }
        }

        return null;
    }

    /**
     * Only redraws the current list; it neither rebuilds items nor re-reads the login state, so a
     * changed unread count shows but visibility stays the same.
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
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
