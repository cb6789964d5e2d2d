/*
 * Supplies the hub's tab fragments by position and fixes their number at TAB_COUNT, creating each
 * fragment through its newInstance factory.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdenix.hcesdk.creditlimit.AccountSummaryFragment;
import com.valdenix.hcesdk.promotion.PromotionFragment;
import com.valdenix.hcesdk.repayment.RepaymentFragment;
import com.valdenix.hcesdk.rewards.MyRewardsFragment;
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment;

/**
 * The five tabs of the mobile-banking hub, in the order MobileBankingFragment relies on when it
 * fetches a tab by position: 0 account summary, 1 repayment, 2 ZenveFen, 3 promotions, 4 rewards.
 */
public class MobileBankingPagerAdapter extends FragmentPagerAdapter {
    public static final int TAB_COUNT = 5;

    public MobileBankingPagerAdapter(FragmentManager fm) {
        // With this behaviour only the tab on screen is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet, so
        // each call builds a new one.
        switch (position) {
            case 0:
                return AccountSummaryFragment.newInstance();
            case 1:
                return RepaymentFragment.newInstance();
            case 2:
                return ZenveFenFragment.newInstance();
            case 3:
                return PromotionFragment.newInstance();
            // Position 4, and any value outside 0 to 3, gives the rewards tab.
            default:
                return MyRewardsFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
