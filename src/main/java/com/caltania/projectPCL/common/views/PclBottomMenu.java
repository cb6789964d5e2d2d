/*
 * A bottom navigation bar with five fixed tabs, inflated from one menu and given gray and accent
 * tint lists and 10sp labels. It turns item selections into tab indices for a single
 * OnTabSelectedListener. A tap or setItemSelected goes through onNavigationItemSelected, which
 * maps the menu id to a Tab index before calling the listener. The Tab enum is the only link
 * between index and menu id.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class PclBottomMenu extends BottomNavigationView implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled in setupViews from the inflated menu, so they are only valid after construction.
     */
    public MenuItem accountSummaryItem;
    public MenuItem repaymentItem;
    public MenuItem installmentItem;
    public MenuItem promotionItem;
    public MenuItem rewardItem;

    private OnTabSelectedListener listener;

    /**
     * Each tab pairs its position (0 to 4) with its menu item id; toTabIndex and
     * setItemSelectedByIndex rely on these pairs.
     */
    public enum Tab {
        AccountSummary(0, R.id.mi_account_summary),
        Repayment(1, R.id.mi_repayment),
        Installment(2, R.id.mi_installment),
        Promotion(3, R.id.mi_promotion),
        Reward(4, R.id.mi_reward);

        private int index;
        private int menuItemId;

        Tab(int index, int menuId) {
            this.index = index;
            this.menuItemId = menuId;
        }

        public int getMenuItemId() {
            return this.menuItemId;
        }
    }

    public enum CampaignType {
        RewardEntitled,
        ZenveFenCA,
        ZenveFenDAC,
        ZenveFenLL,
        RewardPromotion,
        RewardEntitledStartPreward,
        RewardEntitledStartWeward,
        Mission,
        HalfMission,
        LuckyDraw,
        WorldCup
    }

    /**
     * Receives both the Tab index and the raw menu item id of the selected item.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex, int menuItemId);
    }

    public PclBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        inflateMenu(R.menu.menu_bottom_navigation);

        accountSummaryItem = this.getMenu().findItem(R.id.mi_account_summary);
        repaymentItem = this.getMenu().findItem(R.id.mi_repayment);
        installmentItem = this.getMenu().findItem(R.id.mi_installment);
        promotionItem = this.getMenu().findItem(R.id.mi_promotion);
        rewardItem = this.getMenu().findItem(R.id.mi_reward);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));

        // ColorStateList takes the first state set that matches, so the disabled entry must come
        // first: a disabled but checked item gets medium gray, not the accent color.
        int[][] iconStates = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };

        int[] iconColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.common_thirdColor_mediumGray),
                ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light),
                ContextCompat.getColor(getContext(), R.color.common_thirdColor_darkGray)
        };

        setItemIconTintList(new ColorStateList(iconStates, iconColors));

        int[][] textStates = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };

        int[] textColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.common_thirdColor_mediumGray),
                ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light),
                ContextCompat.getColor(getContext(), R.color.common_thirdColor_darkGray)
        };

        setItemTextColor(new ColorStateList(textStates, textColors));

        this.setLabelVisibilityMode(1);

        // Casts the bar's first child and its items to Material's internal menu views; any failure
        // there is caught and the labels keep their default look.
        try {
            com.google.android.material.navigation.NavigationBarMenuView menuview = (com.google.android.material.navigation.NavigationBarMenuView) this.getChildAt(0);
            for (int i = 0; i < menuview.getChildCount(); i++) {
                com.google.android.material.navigation.NavigationBarItemView item = (com.google.android.material.navigation.NavigationBarItemView) menuview.getChildAt(i);
                View largeLabel = item.findViewById(R.id.navigation_bar_item_large_label_view);
                if (largeLabel instanceof TextView) {
                    // setTextSize without a unit uses sp, so each label becomes 10sp with no
                    // padding.
                    largeLabel.setPadding(0, 0, 0, 0);
                    ((TextView) largeLabel).setTextSize(10);
                }
                View smallLabel = item.findViewById(R.id.navigation_bar_item_small_label_view);
                if (smallLabel instanceof TextView) {
                    smallLabel.setPadding(0, 0, 0, 0);
                    ((TextView) smallLabel).setTextSize(10);
                }
            }
        } catch (Exception e) {
        }

        // Registers this view as its own selection listener, then reports the account-summary item
        // through the same path a tap uses.
        this.setOnNavigationItemSelectedListener(this);
        onNavigationItemSelected(accountSummaryItem);
    }

    /**
     * Any id outside the five tab items gives -1, which onNavigationItemSelected filters out
     * before calling the listener.
     */
    private int toTabIndex(int menuItemId) {
        switch (menuItemId) {
            default:
                return -1;
            case R.id.mi_repayment:
                return Tab.Repayment.index;
            case R.id.mi_installment:
                return Tab.Installment.index;
            case R.id.mi_promotion:
                return Tab.Promotion.index;
            case R.id.mi_reward:
                return Tab.Reward.index;
            case R.id.mi_account_summary:
                return Tab.AccountSummary.index;
        }
    }

    /**
     * Returns true for every item, so the bar shows it as selected even when no listener is set or
     * the id maps to no tab.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (listener != null) {
            int tabIndex = toTabIndex(item.getItemId());
            if (tabIndex != -1) {
                listener.onTabSelected(tabIndex, item.getItemId());
            }
        }
        return true;
    }

    /**
     * If the menu has no item with that id, the resulting exception is caught and nothing changes.
     */
    public void setItemEnabled(Tab tab, boolean enable) {
        try {
            this.getMenu().findItem(tab.getMenuItemId()).setEnabled(enable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clicks the item's view, found by its menu id, so selection goes through the same listener
     * path as a tap; when no view is found the exception is caught and nothing changes.
     */
    public void setItemSelected(Tab tab) {
        try {
            this.findViewById(tab.getMenuItemId()).performClick();
        } catch (Exception ignored) {
        }
    }

    /**
     * Indices match Tab.index; any value outside 0 to 4 is ignored.
     */
    public void setItemSelectedByIndex(int index) {
        switch (index) {
            case 0:
                setItemSelected(Tab.AccountSummary);
                break;
            case 1:
                setItemSelected(Tab.Repayment);
                break;
            case 2:
                setItemSelected(Tab.Installment);
                break;
            case 3:
                setItemSelected(Tab.Promotion);
                break;
            case 4:
                setItemSelected(Tab.Reward);
                break;
        }
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @Deprecated
    public void setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        super.setOnNavigationItemSelectedListener(listener);
    }
}
