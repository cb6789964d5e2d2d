/*
 * Shows a three-page rewards screen (promotions, entitled, redeemed) in a pager with tabs and
 * clickable header panels, and a divider under each panel marks the selected page. onViewCreated
 * builds the adapter, wires the listeners, registers this fragment as the MyRewards callback and
 * starts a refresh and a promotions fetch. The callbacks then reach the child pages through
 * adapter.instantiateItem and refresh them. The myRewards field stays null until
 * onPromotionsRetrieved runs, so a lucky-draw token that arrives earlier is parked in pendingToken
 * and replayed there. A local broadcast, registered in onCreate and removed in onDestroy, asks
 * MyRewards to refresh after a successful instant draw.
 */
package com.valdenix.hcesdk.rewards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.category.CategoryOptionsManager;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import myrewards.MyPromotionsFragment;
import com.valdenix.hcesdk.util.DebugLog;

public class MyRewardsFragment extends BaseFragment<MobileBankingView> implements
        MyRewards.MyRewardsCallback {

    private RewardsPagerAdapter adapter;
    private PclViewPager viewPager;
    TabLayout tabLayout;
    private LinearLayout redeemedPanel;
    private LinearLayout promotionPanel;
    private LinearLayout entitledPanel;
    private View promotionDivider;
    private View redeemedDivider;
    private View entitledDivider;
    /**
     * Stays null until onPromotionsRetrieved assigns it. handleLuckyDrawToken and selectTab treat
     * null as "promotions not loaded yet".
     */
    MyRewards myRewards;
    androidx.appcompat.app.AlertDialog dialog;
    /**
     * Starts true and is only cleared in onPromotionsRetrieved, when the spending offer count is
     * zero; no code here sets it back to true.
     */
    boolean hasPromotions = true;
    /**
     * Set by instantDrawReceiver after a successful draw and cleared in onFetchJsonComplete.
     */
    boolean luckyDrawCompleted = false;
    /**
     * Holds a token that arrived before promotions loaded. onPromotionsRetrieved consumes it and
     * resets it to the empty string, which its isEmpty check treats as no token.
     */
    private String pendingToken;
    public static MyRewardsFragment newInstance() {

        Bundle args = new Bundle();

        MyRewardsFragment fragment = new MyRewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * With promotions loaded and at least one spending offer, opens the promotion matching the
     * token on page 0. With zero offers it clears the deeplink instead, and before loading it only
     * stores the token. Any exception, including a failed cast of the page, is logged and
     * swallowed.
     */
    public void handleLuckyDrawToken(String luckyDrawToken) {
        if (this.getContext() == null) return;

        try {
            if (myRewards != null) {
                if (myRewards.getSpendingOfferCount() != 0){
                    // instantiateItem returns the page fragment the adapter already holds for
                    // index 0, or creates one through getItem if there is none.
                    MyPromotionsFragment ft =(MyPromotionsFragment)adapter.instantiateItem(viewPager,0);

                    ft.openPromotionByCode(luckyDrawToken);
                } else {
                    AnalyticsTracker.clearDeeplink();
                }

            } else {
                pendingToken = luckyDrawToken;
            }
        } catch (Exception err) {
            DebugLog.logException(err);
        }
    }

    /**
     * Shows only the divider under the selected header. For pages 1 and 2 the promotion divider
     * becomes GONE rather than INVISIBLE when there are no promotions, so it takes no space.
     * Example: index 1 with hasPromotions false gives promotion GONE, entitled VISIBLE, redeemed
     * INVISIBLE. An index outside 0..2 changes nothing.
     */
    public void updateDividers(int index) {
        if (index == 0) {
            promotionDivider.setVisibility(View.VISIBLE);
            entitledDivider.setVisibility(View.INVISIBLE);
            redeemedDivider.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            if (hasPromotions)
                promotionDivider.setVisibility(View.INVISIBLE);
            else
                promotionDivider.setVisibility(View.GONE);

            entitledDivider.setVisibility(View.VISIBLE);
            redeemedDivider.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            if (hasPromotions)
                promotionDivider.setVisibility(View.INVISIBLE);
            else
                promotionDivider.setVisibility(View.GONE);

            entitledDivider.setVisibility(View.INVISIBLE);
            redeemedDivider.setVisibility(View.VISIBLE);
        }
    }

    public void selectTab(int tabIndex){
        // Calls made before onPromotionsRetrieved has run are ignored.
        if (myRewards!= null) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy(). Both calls use the same receiver instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(instantDrawReceiver, new IntentFilter("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The tab, pager, panel and divider fields are set only here. onViewCreated and the
        // MyRewards callbacks use them without null checks, so they must run after this.
        View rootView = inflater.inflate(R.layout.fragment_my_reward_root, container, false);

        tabLayout = (TabLayout) rootView.findViewById(R.id.myrewards_tab);
        viewPager = (PclViewPager) rootView.findViewById(R.id.myrewards_container);

        promotionPanel = (LinearLayout) rootView.findViewById(R.id.ll_reward_promotion);
        entitledPanel = (LinearLayout) rootView.findViewById(R.id.ll_reward_entitled);
        redeemedPanel = (LinearLayout) rootView.findViewById(R.id.ll_reward_redeemed);

        promotionDivider = rootView.findViewById(R.id.v_reward_promotion_divider);
        entitledDivider = rootView.findViewById(R.id.v_reward_entitled_divider);
        redeemedDivider = rootView.findViewById(R.id.v_reward_redeemed_divider);

        return rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(instantDrawReceiver);
        super.onDestroy();
    }

    /**
     * Asks the entitled page at index 1 to refresh its spot-win visibility. The context check
     * skips this once the fragment is detached.
     */
    @Override
    public void onCheckStaticFinished() {
        if (this.getContext() == null) return;

        try {
            EntitledRewardsFragment ft = (EntitledRewardsFragment)adapter.instantiateItem(viewPager,1);
            ft.refreshSpotWinVisibility();
        } catch (Exception err) {
            DebugLog.logException(err);
        }


    }


    /**
     * Calls host.onReset when the category options need a reset, clears the lucky-draw flag, then
     * refreshes the entitled and redeemed pages at indexes 1 and 2. A failure on either page is
     * logged and stops the remaining steps.
     */
    @Override
    public void onFetchJsonComplete() {
        if (this.getContext() == null) return;

        try {
            if (CategoryOptionsManager.getInstance(getContext()).needsReset())
            {
                host.onReset();
            }

            if (luckyDrawCompleted)
                luckyDrawCompleted = false;

            EntitledRewardsFragment ft =(EntitledRewardsFragment)adapter.instantiateItem(viewPager,1);
            ft.refreshRewards();
            RedeemedRewardsFragment ft2= (RedeemedRewardsFragment)adapter.instantiateItem(viewPager,2);
            ft2.refreshRewards();


        } catch (Exception err) {
            DebugLog.logException(err);
        }
    }

    @Override
    public void onPromotionsRetrieved() {

        if (this.getContext() == null) return;

        // Assigning this field also marks promotions as loaded for handleLuckyDrawToken and
        // selectTab.
        myRewards = MyRewards.getInstance(getContext());

        if (myRewards.getSpendingOfferCount() == 0)
            hasPromotions = false;

        // With offers, the promotion header is shown, swiping is enabled and page 0 opens. Without
        // offers, the header is hidden, swiping is turned off and page 1 opens.
        if (hasPromotions) {
            promotionPanel.setVisibility(View.VISIBLE);
            promotionDivider.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
            viewPager.setCurrentItem(0);
            updateDividers(0);
            try{
                MyPromotionsFragment ft = (MyPromotionsFragment) adapter.instantiateItem(viewPager,0);

                    ft.refreshPromotions();
            } catch (Exception err){
                DebugLog.logException(err);
            }

        } else {
            promotionPanel.setVisibility(View.GONE);
            promotionDivider.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
            viewPager.setCurrentItem(1);
            updateDividers(1);
        }

        // The token is consumed only when offers exist. With zero offers the deeplink is cleared,
        // but pendingToken keeps its value.
        if (pendingToken != null && !pendingToken.isEmpty()){
            if (myRewards.getSpendingOfferCount() != 0){
                MyPromotionsFragment ft = (MyPromotionsFragment)adapter.instantiateItem(viewPager,0);
                ft.openPromotionByCode(pendingToken);
                pendingToken = "";
            } else {
                AnalyticsTracker.clearDeeplink();
            }
        }
    }

    /**
     * Dismisses any open dialog and hides every FAB. onResume then restores the ones this screen
     * uses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        
        ((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        FABManager manager = ((MobileBankingActivity)requireActivity()).getFabManager();
        
        // OmniChannel shows on every page except promotions at index 0. ShakeShake shows only on
        // page 1, and only when the manager's shouldShowShakeShakeFAB flag allows it.
        manager.setFabVisibility(FABManager.FabType.OmniChannel, viewPager.getCurrentItem() != 0);
        manager.getOmniChannelFAB().refresh();
        
        manager.setFabVisibility(FABManager.FabType.ShakeShake, manager.shouldShowShakeShakeFAB && viewPager.getCurrentItem() == 1 );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        adapter = new RewardsPagerAdapter(this.getChildFragmentManager());

        viewPager.setAdapter(adapter);
        // A limit of 3 on each side keeps all three pages alive, so instantiateItem in the
        // callbacks finds the existing fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // onPageSelected keeps the dividers in step whenever the page changes, whether by swipe or
        // by setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDividers(position);
            }

            @Override
            public void onPageScrollStateChanged(int value) {

            }
        });

        // Panel clicks also set the ShakeShake FAB visibility; a swipe alone does not.
        promotionPanel.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  viewPager.setCurrentItem(0);
                                                  ((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.ShakeShake, false); // Hide FAB
                                              }
                                          }
        );

        entitledPanel.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 viewPager.setCurrentItem(1);
                                                 FABManager manager = ((MobileBankingActivity)requireActivity()).getFabManager();
                                                 manager.setFabVisibility(FABManager.FabType.ShakeShake, manager.shouldShowShakeShakeFAB);
                                             }
                                         }
        );

        redeemedPanel.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 viewPager.setCurrentItem(2);
                                                 ((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.ShakeShake, false); // Hide FAB
                                             }
                                         }
        );

        // The callback is set before refresh and retrievePromotions so their results reach this
        // fragment.
        MyRewards rewards = MyRewards.getInstance(getContext());
        rewards.setCallback(this);
        rewards.refresh(false);
        rewards.retrievePromotions();

    }

    /**
     * Acts only when a token extra is present and "success" equals "Y" in any case. It then
     * dismisses the host, marks the draw completed and refreshes MyRewards.
     */
    private BroadcastReceiver instantDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no intent or no extras these defaults stay in place, and the empty result fails
            // the "Y" test, so nothing happens.
            String luckyDrawToken = "", result = "";
            if(intent != null && intent.getExtras() != null){
                luckyDrawToken  = intent.getExtras().getString("luckyDrawToken");
                result = intent.getExtras().getString("success");
           }

            if(luckyDrawToken != null &&"Y".equalsIgnoreCase(result)){

                host.dismiss();
                luckyDrawCompleted = true;
                MyRewards.getInstance(getActivity()).refresh(false);
            }
        }
    };

    /**
     * Pages are fixed at index 0 promotions, 1 entitled and 2 redeemed. The casts in the callbacks
     * depend on this order.
     */
    private class RewardsPagerAdapter extends FragmentStatePagerAdapter {

        RewardsPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode: only
            // the visible page reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Must match the getItem and getPageTitle cases; any position beyond 2 yields null
            // there.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.myRewards_label_my_promotion);
                case 1:
                    return getString(R.string.myRewards_label_entitled);
                case 2:
                    return getString(R.string.myRewards_label_redeemed);
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MyPromotionsFragment.newInstance();
                case 1:
                    return EntitledRewardsFragment.newInstance();
                case 2:
                    return RedeemedRewardsFragment.newInstance();

                default:
                    return null;
            }
        }

    }

}
