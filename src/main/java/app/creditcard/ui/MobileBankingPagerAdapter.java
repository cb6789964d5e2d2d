/*
 * Supplies the logged-in hub's view pager with its five pages. A new fragment is built for a
 * position each time the pager asks for one, and FragmentStatePagerAdapter saves and restores the
 * page state.
 */
package app.creditcard.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.myrewards.entitled.MyRewardsFragment;
import app.promotion2.PromotionFragment;

import balancetransfer.AccountSummaryFragment;
import repayment.RepaymentFragment;
import zenvefen.ZenveFenHomeFragment;

/**
 * The five pages of the logged-in hub, in bottom-menu order (PclBottomMenu.Tab index): account
 * summary, repayment, instalment (ZenveFen), promotion, reward.
 */
public class MobileBankingPagerAdapter extends FragmentStatePagerAdapter {

    public MobileBankingPagerAdapter(FragmentManager fm) {
        // Only the page on screen is moved to RESUMED; the pages kept beside it stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AccountSummaryFragment.newInstance();
            case 1:
                return RepaymentFragment.newInstance();
            case 2:
                return ZenveFenHomeFragment.newInstance();
            case 3:
                return PromotionFragment.newInstance();
            // Position 4 and any out-of-range position both land here.
            default:
                return MyRewardsFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases of getItem.
        return 5;
    }
}
