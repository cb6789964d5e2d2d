/*
 * Hosts a five-page pager of child fragments (account summary, repayment, ZenveFen home, promotion
 * and rewards at positions 0 to 4) and keeps the toolbar title, QR button, analytics screen events
 * and bottom progress flag in step with the selected page. selectedTab is the shared state:
 * onCreateView seeds it from the pager, onPageSelected updates it, and updateActionBarTitle,
 * trackCurrentTab and updateBottomMenuVisibility read it. Callers drive the pager through
 * selectTab, refreshChildTabs and handleMenuAction, which reach child fragments by position
 * through the adapter's instantiateItem. Selecting the rewards page may also show a reward dialog
 * at most once per day, with the last showing remembered in preferences.
 */
package balancetransfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;
import app.base.BaseFragment;
import app.creditcard.ui.MobileBankingPagerAdapter;
import app.myrewards.entitled.MyRewardsFragment;
import app.promotion2.PromotionFragment;
import app.ui.ToolbarController;
import app.util.DateUtils;
import app.util.DebugLog;
import com.valdenix.hcesdk.events2.ScreenView;
import zenvefen.ZenveFenHomeFragment;
import repayment.RepaymentFragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.caltania.projectPCL.luckydraw.wawawagame.models.TierPrizes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MobileBankingFragment extends BaseFragment<AccountSummaryView> implements ViewPager.OnPageChangeListener {

    /**
     * Preference keys holding the end-of-day time until which each reward dialog stays suppressed;
     * the first serves program ids 21 and 22, the second serves 23 and 24.
     */
    private static final String PREF_PREWARD_COUNTDOWN_TIMER = "PREF_0046";
    private static final String PREF_SPOT_COUNTDOWN_TIMER = "PREF_0053";

    /**
     * Index of the current pager page, 0 to 4; the title, analytics and bottom menu methods all
     * read it, so it must be updated before they run.
     */
    private int selectedTab = 0;
    private PclViewPager viewPager;
    private MobileBankingPagerAdapter pagerAdapter;

    /**
     * The arguments bundle is left empty; the fragment takes no parameters.
     */
    public static MobileBankingFragment newInstance() {
        Bundle args = new Bundle();
        MobileBankingFragment fragment = new MobileBankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the QR toolbar button only when the global QR or HCE flag is on, and adds nothing when
     * both are off; it is re-run after every title update and child refresh.
     */
    private void addQrMenuButton() {
        if (GlobalResources.getInstance().getShowQRButton() ||
                GlobalResources.getInstance().getShowHCEButton()) {
            host.getNavigation().showCloseButton(R.drawable.ic_header_qr_payment, new ToolbarController.CloseListener() {
                @Override
                public void onCloseClicked() {
                    AnalyticsTracker.logContextEvent(getActivity(), null, "cdp_omc_general", "omc_general_unionpay_eservice_reg_click");
                    extraData.goBack();
                }
            });
        }

    }

    /**
     * Shows a non-cancellable dialog whose OK button switches the bottom menu to the account
     * summary tab; nothing is shown while the fragment has no activity.
     */
    private void showUnavailableDialog() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.deep_link_service_unavailable_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (extraData != null) {
                                extraData.selectBottomMenu(PclBottomMenu.Tab.AccountSummary);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Maps selectedTab to its toolbar title through host.navigateTo, so selectedTab 1 gives the
     * repayment title; any index outside 0 to 4 gets an empty title.
     */
    private void updateActionBarTitle() {
        switch (selectedTab) {
            case 0:
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_accountSummary));
                break;
            case 1:
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_repayment));
                break;
            case 2:
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen));
                break;
            case 3:
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_promotion));
                break;
            case 4:
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_reward));
                break;
            default:
                host.navigateTo(this, "");
                break;
        }

        addQrMenuButton();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the index and the bottom menu flag change here; the title is refreshed by
        // selectTab, onViewCreated and onResume.
        selectedTab = position;
        updateBottomMenuVisibility();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists, using the tab seeded in onCreateView.
        updateActionBarTitle();
    }

    /**
     * Reports analytics for the current tab only while a host is attached. Tab 0 logs a view
     * event, a CDP event that carries the current card's product code when a card is set, and a
     * screen event. Tabs 1 and 2 log only screen events, and tabs 3 and 4 log nothing.
     */
    public void trackCurrentTab() {
        if (host != null) {
            switch (selectedTab) {
                case 0:
                    AnalyticsTracker.logEvent(getContext(), "myaccount", "omc_myaccount_view");

                    HashMap<String, String> params = new HashMap<>();

                    if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                        params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
                    }
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "myaccount", "cdp_omc_my_account", "omc_my_account_overview_view", params);
                    host.setScreenEvent(ScreenView.VIEW_ACCOUNT_SUMMARY);
                    break;
                case 1:
                    host.setScreenEvent(ScreenView.VIEW_REPAYMENT);
                    break;
                case 2:
                    host.setScreenEvent(ScreenView.VIEW_QUICK_CASH_HOME);
                    break;
            }
        }
    }

    /**
     * Asks the first four pages to reload their card data, fetching each by position, so the casts
     * assume the adapter's order. Any exception is logged and skips the remaining refreshes in the
     * block, but the QR button is still re-added.
     */
    public void refreshChildTabs() {
        try {
            ((AccountSummaryFragment) pagerAdapter.instantiateItem(viewPager, 0)).refreshData();
            ((RepaymentFragment) pagerAdapter.instantiateItem(viewPager, 1)).loadCard();
            ((ZenveFenHomeFragment) pagerAdapter.instantiateItem(viewPager, 2)).loadCurrentCard();
            ((PromotionFragment) pagerAdapter.instantiateItem(viewPager, 3)).refreshContent();
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        addQrMenuButton();
    }

    /**
     * setCurrentItem runs first so the page-change listener can update selectedTab before the
     * title reads it. Selecting position 4 may also show a reward dialog, depending on the active
     * preward program id.
     */
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
        updateActionBarTitle();

        if (position == 4) {
            if (GlobalResources.getInstance().getActivePrewardRewardProgramId().equals("21") ||
                    GlobalResources.getInstance().getActivePrewardRewardProgramId().equals("22")) {

                // Only the first entitled reward is inspected.
                ArrayList<MyReward> myRewards = MyRewards.getInstance(getContext()).getEntitledRewards();

                // hasRedeemableMilestone becomes true if any tier of that reward has status R.
                // requiredAmount is the first tier's target spending amount and stays 0 when there
                // are no rewards or no tiers.
                boolean hasRedeemableMilestone = false;
                int requiredAmount = 0;
                if (!myRewards.isEmpty()) {
                    MyReward myReward = myRewards.get(0);
                    if (myReward.getTierPrizes() != null) {
                        for (TierPrizes tp : myReward.getTierPrizes()) {
                            if (tp.getTierStatus().equals("R")) {
                                hasRedeemableMilestone = true;
                                break;
                            }
                        }
                    }

                    if (myReward.getTierPrizes() != null && !myReward.getTierPrizes().isEmpty()) {
                        requiredAmount = myReward.getTierPrizes().get(0).getTargetSpendingAmount();
                    }
                }

                // startDate is today at 23:59:59 and is written back each time. For example, a
                // first visit at 10:00 finds no stored date, shows the dialog and stores today
                // 23:59:59. A 15:00 visit finds that time still ahead of now and skips the dialog.
                // By the next morning it lies in the past, so the dialog shows again.
                if (hasRedeemableMilestone) {
                    Calendar now = Calendar.getInstance();
                    boolean showDialog = true;
                    String startDate = DateUtils.formatDate(now.getTime()) + " 23:59:59";

                    if (getActivity() != null) {
                        try {
                            String storedDate = PrefsUtils.getStringOrDefault(getActivity(), PREF_PREWARD_COUNTDOWN_TIMER, "");
                            if (!storedDate.isEmpty()) {
                                Calendar storedCal = Calendar.getInstance();
                                storedCal.setTime(DateUtils.parseDateTime(storedDate));
                                // A stored time at or after now means the dialog was already shown
                                // today.
                                if ((storedCal.getTimeInMillis() - now.getTimeInMillis()) >= 0)
                                    showDialog = false;
                            }
                        } catch (Exception e) {
                            // An unreadable stored date is overwritten and no dialog is shown
                            PrefsUtils.putString(getActivity(), PREF_PREWARD_COUNTDOWN_TIMER, startDate);
                            return;
                        }

                        try {
                            PrefsUtils.putString(getActivity(), PREF_PREWARD_COUNTDOWN_TIMER, startDate);
                        } catch (Exception e) {
                            PrefsUtils.putString(getActivity(), PREF_PREWARD_COUNTDOWN_TIMER, startDate);
                        }

                        // The dialog is shown by the rewards page with the first tier's target
                        // amount.
                        if (showDialog)
                            ((MyRewardsFragment) pagerAdapter.instantiateItem(viewPager, 4)).showPrewardResultDialog(requiredAmount);
                    }
                }
            } else if (GlobalResources.getInstance().getActivePrewardRewardProgramId().equals("23") ||
                    GlobalResources.getInstance().getActivePrewardRewardProgramId().equals("24")) {

                // The same once-a-day rule applies under its own preference key for programs 23
                // and 24. It is gated on preward entitlement and the spot button flag instead of
                // on tier status.
                if (MyRewards.getInstance(getContext()).isPrewardEntitled() && GlobalResources.getInstance().getShowSpotButton()) {
                    boolean showDialog = true;
                    Calendar now = Calendar.getInstance();
                    String startDate = DateUtils.formatDate(now.getTime()) + " 23:59:59";

                    if (getActivity() != null) {
                        try {
                            String storedDate = PrefsUtils.getStringOrDefault(getActivity(), PREF_SPOT_COUNTDOWN_TIMER, "");
                            if (!storedDate.isEmpty()) {
                                Calendar storedCal = Calendar.getInstance();
                                storedCal.setTime(DateUtils.parseDateTime(storedDate));
                                if ((storedCal.getTimeInMillis() - now.getTimeInMillis()) >= 0)
                                    showDialog = false;
                            }
                        } catch (Exception e) {
                            // An unreadable stored date is overwritten and no dialog is shown
                            PrefsUtils.putString(getActivity(), PREF_SPOT_COUNTDOWN_TIMER, startDate);
                            return;
                        }

                        try {
                            PrefsUtils.putString(getActivity(), PREF_SPOT_COUNTDOWN_TIMER, startDate);
                        } catch (Exception e) {
                            PrefsUtils.putString(getActivity(), PREF_SPOT_COUNTDOWN_TIMER, startDate);
                        }

                        if (showDialog)
                            ((MyRewardsFragment) pagerAdapter.instantiateItem(viewPager, 4)).showWawaEntitledDialog();
                    }
                }
            }
        }
    }

    /**
     * Routes a bottom menu campaign action to the rewards page, an activity or an extraData call
     * after checking the current card, and rewardType must be non-null for the switch. Reward
     * cases need a card with rewards allowed, ZenveFen cases need the matching permission, and
     * LuckyDraw, Mission and HalfMission need only a card. Non-reward rejections record a failure
     * and show the unavailable dialog. Reward rejections show no dialog, and RewardEntitled also
     * records no failure.
     */
    public void handleMenuAction(PclBottomMenu.CampaignType rewardType, String prewardTag) {
        CreditCard card = AccountSummary.getInstance(getContext()).getCurrentCard();

        switch (rewardType) {
            case RewardPromotion:
                if (card == null || !card.getPermissions().getRewardsAllowed()) {
                    AnalyticsTracker.trackFailure();
                    return;
                }
                // If position 4 does not hold a MyRewardsFragment, this case does nothing more.
                Object fragment = pagerAdapter.instantiateItem(viewPager, 4);
                if (fragment instanceof MyRewardsFragment) {
                    MyRewardsFragment rewardFragment = (MyRewardsFragment) fragment;
                    rewardFragment.selectTab(0);
                    // prewardTag must be non-null here; an empty tag applies no filter and records
                    // a failure.
                    if (!prewardTag.isEmpty()) {
                        rewardFragment.applyPromotionFilter(prewardTag);
                    } else {
                        AnalyticsTracker.trackFailure();
                    }
                }
                break;
            case RewardEntitled:
                if (card == null || !card.getPermissions().getRewardsAllowed()) {
                    return;
                }
                ((MyRewardsFragment) pagerAdapter.instantiateItem(viewPager, 4)).selectTab(1);
                break;
            case RewardEntitledStartPreward:
                if (card == null || !card.getPermissions().getRewardsAllowed()) {
                    AnalyticsTracker.trackFailure();
                    return;
                }
                ((MyRewardsFragment) pagerAdapter.instantiateItem(viewPager, 4)).selectTab(1);

                // The intent comes from the active preward program; when it is null, a failure is
                // recorded instead.
                Intent prewardIntent = GlobalResources.getInstance().getActivePrewardRewardProgramActivity(getContext());
                if (prewardIntent != null) {
                    startActivity(prewardIntent);
                } else {
                    AnalyticsTracker.trackFailure();
                }
                break;
            case RewardEntitledStartWeward:
                if (card == null || !card.getPermissions().getRewardsAllowed()) {
                    AnalyticsTracker.trackFailure();
                    return;
                }
                ((MyRewardsFragment) pagerAdapter.instantiateItem(viewPager, 4)).selectTab(1);

                // The lucky draw screen opens only with at least one drawing chance. It receives
                // the weward page type as an enum ordinal and the token with the smallest id.
                if (MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() > 0) {
                    Intent intent = new Intent(getContext(), LuckyDrawSplashActivity.class);
                    intent.putExtra("INTENT_EXTRA_PAGE_TYPE",
                            LuckyDrawSplashActivity.PageType.WewardPage.ordinal());

                    intent.putExtra("INTENT_EXTRA_TOKEN",
                            MyRewards.getInstance(getContext()).getLuckyDrawTokenWithSmallestId());

                    startActivity(intent);
                } else {
                    AnalyticsTracker.trackFailure();
                }
                break;
            case LuckyDraw:
                if (card == null) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.showNoNetwork();
                break;
            case Mission:
                if (card == null) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.showEmptyState();
                break;
            case HalfMission:
                if (card == null) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.showProgressDialog();
                break;
            case ZenveFenCA:
                if (card == null || !card.getPermissions().getCashAdvanceAllowed()) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.openPayment();
                break;
            case ZenveFenDAC:
                if (card == null || !card.getPermissions().getDacAllowed()) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.showContactUs();
                break;
            case ZenveFenLL:
                if (card == null || !card.getPermissions().getLineBurnAllowed()) {
                    AnalyticsTracker.trackFailure();
                    showUnavailableDialog();
                    return;
                }
                extraData.finishActivity();
                break;
        }
    }

    /**
     * The flag is true only for tabs 0, 1 and 2, so tab 3 passes false to
     * extraData.setProgressVisible.
     */
    public void updateBottomMenuVisibility() {
        boolean visible = selectedTab == 0 || selectedTab == 1 || selectedTab == 2;
        extraData.setProgressVisible(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobilebanking, container, false);

        // Using the child fragment manager ties the pages' lifecycle to this fragment.
        pagerAdapter = new MobileBankingPagerAdapter(getChildFragmentManager());
        viewPager = view.findViewById(R.id.mobileBankingTabPager);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every page retained once created, so instantiateItem
        // on any position can return the existing fragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(this);

        // Seeds selectedTab from the pager so the title set in onViewCreated matches the shown
        // page.
        selectedTab = viewPager.getCurrentItem();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and QR button are set again on each resume.
        updateActionBarTitle();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Fetches page 0 and has it scroll to its first installment; the cast assumes position 0 holds
     * an AccountSummaryFragment.
     */
    public void refreshAccountSummaryTab() {
        AccountSummaryFragment summaryFragment = (AccountSummaryFragment) pagerAdapter.instantiateItem(viewPager, 0);
        summaryFragment.scrollToFirstInstallment();
    }
}
