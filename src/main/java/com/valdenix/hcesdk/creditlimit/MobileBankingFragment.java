/*
 * Hosts a tabbed banking screen: a pager of child fragments at indices 0 to 4. The selected index
 * is kept in currentTab, which chooses the host title, the bottom-menu visibility and the
 * analytics screen. After onCreateView, onPageSelected is the only writer of currentTab, and
 * selectTab moves the pager before updateTitle reads it. handleMenuAction turns bottom-menu
 * campaign types into sharedData navigation or reward-tab actions, gated on the current card and
 * its permissions. Child fragments are reached through pagerAdapter.instantiateItem, so
 * onCreateView must have run before refreshTabs, refreshAccountSummary or handleMenuAction.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.cardbalancetransfer.MobileBankingPagerAdapter;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.promotion.PromotionFragment;
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment;
import com.valdenix.hcesdk.repayment.RepaymentFragment;
import com.valdenix.hcesdk.rewards.MyRewardsFragment;
import com.valdenix.hcesdk.util.DebugLog;

import java.util.HashMap;

public class MobileBankingFragment extends BaseFragment<MobileBankingView> implements ViewPager.OnPageChangeListener {

    /**
     * Holds the child tabs, and is also the container argument for every instantiateItem lookup.
     */
    private PclViewPager tabPager;

    // Represents the current tab index
    private int currentTab = 0;

    /**
     * Created in onCreateView together with tabPager. Every method that fetches a child tab needs
     * both of them set.
     */
    private MobileBankingPagerAdapter pagerAdapter;

    public static MobileBankingFragment newInstance() {
        Bundle args = new Bundle();

        MobileBankingFragment fragment = new MobileBankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a non-cancelable dialog whose OK button returns to the AccountSummary tab. Nothing is
     * shown when getActivity() is null.
     */
    private void showUnavailableDialog() {
        if (getActivity() != null) {

            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            dialogBuilder.setMessage(getString(R.string.deep_link_service_unavailable_message)).setCancelable(false)
                    .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When sharedData is null, pressing OK only dismisses the dialog.
                    if (sharedData != null) {
                        // Switch back to the account summary tab
                        sharedData.selectMenu(PclBottomMenu.Tab.AccountSummary);
                    }
                }
            }).show();
        }
    }

    /**
     * Maps currentTab to a title string and passes it to host.onFragmentResult. For example,
     * currentTab 2 sends the zenveFen title, and any index outside 0 to 4 sends an empty string.
     * Called from onViewCreated, onResume and selectTab, but not from onPageSelected.
     */
    private void updateTitle() {
        switch (currentTab) {
            case 0:
                host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_accountSummary));
                break;
            case 1:
                host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_repayment));
                break;
            case 2:
                host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_zenveFen));
                break;
            case 3:
                host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_promotion));
                break;
            case 4:
                host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_reward));
                break;
            default:
                host.onFragmentResult(this, "");
                break;
        }

        sharedData.updateMenuState();
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * Only indices 0 to 2 are tracked. Tab 0 logs two analytics events and shows its sheet, tabs 1
     * and 2 only show their sheet, and any other index does nothing. With no host, nothing is
     * logged.
     */
    public void trackCurrentTabView() {
        if (host != null) {
            switch (currentTab) {
                case 0:
                    AnalyticsTracker.logEvent(getContext(), "myaccount", "omc_myaccount_view");

                    // The product code is added only when a current card exists; otherwise the
                    // screen event is logged with an empty map.
                    HashMap params = new HashMap<>();
                    if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                        params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
                    }
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "myaccount", "cdp_omc_my_account", "omc_my_account_overview_view", params);

                    host.showSheet(ScreenView.VIEW_ACCOUNT_SUMMARY);

                    break;
                case 1:
                    host.showSheet(ScreenView.VIEW_REPAYMENT);
                    break;
                case 2:
                    host.showSheet(ScreenView.VIEW_QUICK_CASH_HOME);
                    break;
            }
        }
    }

    /**
     * Refreshes tabs 0 to 3 in order and leaves tab 4 alone. The casts expect these fragment types
     * at these indices. Any exception, such as a failed cast, is logged and skips the remaining
     * refreshes, but updateMenuState still runs.
     */
    public void refreshTabs() {
        try {
            ((AccountSummaryFragment) this.pagerAdapter.instantiateItem(this.tabPager, 0)).refreshData();
            ((RepaymentFragment) this.pagerAdapter.instantiateItem(this.tabPager, 1)).loadCard();
            ((ZenveFenFragment) this.pagerAdapter.instantiateItem(this.tabPager, 2)).loadCard();
            ((PromotionFragment) this.pagerAdapter.instantiateItem(this.tabPager, 3)).refresh();
        }
        catch (Exception e) {
            DebugLog.logException(e);
        }

        sharedData.updateMenuState();
    }

    /**
     * No try block here, so any exception from the lookup or the cast reaches the caller.
     */
    public void refreshAccountSummary() {
        ((AccountSummaryFragment) this.pagerAdapter.instantiateItem(this.tabPager, 0)).scrollToInstalmentItem();
    }

    /**
     * When the position changes, ViewPager calls onPageSelected during setCurrentItem, which
     * updates currentTab, so updateTitle then reads the new index. Selecting the position already
     * shown leaves currentTab unchanged.
     */
    public void selectTab(int position) {
        tabPager.setCurrentItem(position);

        updateTitle();
    }

    /**
     * Only RewardPromotion reads token, and there it must be non-null because isEmpty is called on
     * it.
     */
    public void handleMenuAction(PclBottomMenu.CampaignType type, String token) {

        // Read once, so every case tests the same card. A null card refuses every handled type.
        CreditCard currentCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        switch (type) {
            // The three ZenveFen types need a card plus their own permission flag. Otherwise the
            // deep link is cleared and the unavailable dialog is shown.
            case ZenveFenDAC:
                if (currentCard != null && currentCard.getPermissions().getDacAllowed()) {
                    sharedData.openDacTab();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            case ZenveFenLL:
                if (currentCard != null && currentCard.getPermissions().getLineBurnAllowed()) {
                    sharedData.openLineBurn();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            case ZenveFenCA:
                if (currentCard != null && currentCard.getPermissions().getCashAdvanceAllowed()) {
                    sharedData.openCashAdvanceTab();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            // LuckyDraw, WorldCup, Mission and HalfMission need only a current card, with no
            // permission check.
            case LuckyDraw:
                if (currentCard != null) {
                    sharedData.openLuckyDraw();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            // Calls selectTab(1) on the rewards fragment at index 4. When refused, nothing happens
            // and the deep link is left as it is.
            case RewardEntitled:
                if (currentCard != null && currentCard.getPermissions().getRewardsAllowed()) {
                    ((MyRewardsFragment) this.pagerAdapter.instantiateItem(this.tabPager, 4)).selectTab(1);
                }
                break;
            case RewardPromotion:
                if (currentCard != null && currentCard.getPermissions().getRewardsAllowed()) {
                    // Only this case checks the type with instanceof before casting, so a
                    // different fragment at index 4 is skipped and the deep link is kept.
                    Object rewardTab = this.pagerAdapter.instantiateItem(this.tabPager, 4);
                    if (rewardTab instanceof MyRewardsFragment) {
                        ((MyRewardsFragment) rewardTab).selectTab(0);

                        // A non-empty token goes to the rewards fragment; an empty one clears the
                        // deep link instead.
                        if (!token.isEmpty()) {
                            ((MyRewardsFragment) rewardTab).handleLuckyDrawToken(token);
                        } else {
                            AnalyticsTracker.clearDeeplink();
                        }
                    }
                } else {
                    AnalyticsTracker.clearDeeplink();
                }
                break;
            case WorldCup:
                if (currentCard != null) {
                    sharedData.openWorldCupTab();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            case Mission:
                if (currentCard != null) {
                    sharedData.openMission();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            case HalfMission:
                if (currentCard != null) {
                    sharedData.openHalfMission();
                } else {
                    AnalyticsTracker.clearDeeplink();
                    showUnavailableDialog();
                }
                break;
            // After selectTab(1), starts the active preward program activity if GlobalResources
            // returns one; a null intent clears the deep link.
            case RewardEntitledStartPreward:
                if (currentCard != null && currentCard.getPermissions().getRewardsAllowed()) {
                    ((MyRewardsFragment) this.pagerAdapter.instantiateItem(this.tabPager, 4)).selectTab(1);

                    Intent activePrewardRewardProgramActivity = GlobalResources.getInstance().getActivePrewardRewardProgramActivity(getContext());
                    if (activePrewardRewardProgramActivity != null) {
                        startActivity(activePrewardRewardProgramActivity);
                    } else {
                        AnalyticsTracker.clearDeeplink();
                    }
                } else {
                    AnalyticsTracker.clearDeeplink();
                }
                break;
            case RewardEntitledStartWeward:
                if (currentCard != null && currentCard.getPermissions().getRewardsAllowed()) {
                    ((MyRewardsFragment) this.pagerAdapter.instantiateItem(this.tabPager, 4)).selectTab(1);

                    // The splash starts only when the drawing chance is above zero; for example, a
                    // chance of 0 clears the deep link. The call chain needs the rewards response
                    // and its lucky-draw info already loaded.
                    if (MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance().intValue() > 0) {
                        Intent intent = new Intent(getContext(), LuckyDrawSplashActivity.class);
                        // The page type is sent as the enum ordinal, so the receiver must map the
                        // int back using the same enum order.
                        intent.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());

                        // use the token with the smallest ID
                        com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw currentToken = MyRewards.getInstance(getContext()).getLuckyDrawTokenWithSmallestId();
                        intent.putExtra("INTENT_EXTRA_TOKEN", currentToken);
                        startActivity(intent);
                    } else {
                        AnalyticsTracker.clearDeeplink();
                    }
                } else {
                    AnalyticsTracker.clearDeeplink();
                }
                break;
            // Any other campaign type returns with no action and leaves the deep link untouched.
            default:
                return;
        }
    }

    /**
     * For example, selecting tab 3 hides the bottom menu, and selecting tab 1 shows it again.
     */
    public void updateMenuVisibility() {
        boolean visible = currentTab == 0 || currentTab == 1 || currentTab == 2;

        sharedData.setBottomMenuVisible(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobilebanking, container, false);

        // Create a tab pager adapter
        pagerAdapter = new MobileBankingPagerAdapter(getChildFragmentManager());

        // ViewPager
        tabPager = (PclViewPager) view.findViewById(R.id.mobileBankingTabPager);
        tabPager.setPagingEnabled(false);
        tabPager.setAdapter(pagerAdapter);
        // ViewPager keeps this many pages alive on each side of the current one, which covers
        // indices 0 to 4, so no tab is torn down when another is selected.
        tabPager.setOffscreenPageLimit(5);
        // Registering this fragment makes onPageSelected the path that keeps currentTab in step
        // with the pager.
        tabPager.addOnPageChangeListener(this);
        // Syncs currentTab with the pager's starting item before any title update reads it.
        currentTab = tabPager.getCurrentItem();

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the title again on every resume, so it matches currentTab after returning to this
        // fragment.
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First title update after the view exists, using the index read from the pager in
        // onCreateView.
        updateTitle();
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the index and menu visibility but not the title; selectTab sends the title after
        // moving the pager.
        currentTab = position;
        updateMenuVisibility();
    }
}
