/*
 * Hosts a pager of three rewards pages (promotions at 0, entitled at 1, redeemed at 2) and keeps
 * the custom tab strips, their divider lines and the floating buttons in step with the page shown.
 * When the view is created it registers itself as the callback of the MyRewards singleton, then
 * asks it to refresh and to retrieve promotions. The callbacks push fresh data into child pages,
 * which they get by position through instantiateItem. State shared across these paths is
 * myRewards, set only once promotions arrive, and pendingFilter, which holds a promotion code
 * requested before that point.
 */
package app.myrewards.entitled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import balancetransfer.AccountSummaryView;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.luckydraw.wawawagame.models.TierPrizes;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import app.util.DebugLog;
import myrewards.MyPromotionsFragment;

public class MyRewardsFragment extends BaseFragment<AccountSummaryView> implements MyRewards.MyRewardsCallback{
	private MyRewardsPagerAdapter pagerAdapter;
	private String pendingFilter;

	TabLayout tabLayout;

	private View promotionDivider;
	private View entitledDivider;
	private View redeemedDivider;

	private PclViewPager viewPager;
	private LinearLayout promotionTab;
	private LinearLayout entitledTab;
	private LinearLayout redeemedTab;
	MyRewards myRewards;
	AlertDialog dialog;

	boolean hasPromotions = true;
	boolean luckyDrawPending = false;
	/**
	 * A missing intent or extras turns both values into empty strings. So only a non-null token
	 * together with a success extra equal to Y (in any letter case) clears the host state, sets
	 * luckyDrawPending and asks for a fresh refresh. onFetchJsonComplete clears the flag again.
	 */
	private BroadcastReceiver luckyDrawReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String luckyDrawToken;
			String success;
			if (intent != null && intent.getExtras() != null) {
				luckyDrawToken = intent.getExtras().getString("luckyDrawToken");
				success = intent.getExtras().getString("success");
			} else {
				luckyDrawToken = "";
				success = "";
			}
			if (luckyDrawToken != null && "Y".equalsIgnoreCase(success)){
				//luckyDraw success
				host.clearState();

				luckyDrawPending = true;

				MyRewards.getInstance(getActivity()).refresh(false);
			}
		}
	};

	/**
	 * Walks the tiers in order and stops at the first one whose status equals R; an empty tier
	 * list gives false. The status is the receiver of equals, so every tier checked needs a
	 * non-null status.
	 */
	private Boolean hasRedeemableTier(WaWaWaGamePrewardPrizes currentPreward) {
		boolean bHasRedeemableTier = false;


		for (TierPrizes iTierPrize: currentPreward.getTierPrizes()) {
			if (iTierPrize.getTierStatus().equals("R") ) {
				bHasRedeemableTier = true;
				break;
			}
		}
		return bHasRedeemableTier;
	}

	// <editor-fold desc="Basic Structure">

    public static MyRewardsFragment newInstance() {
		// An empty argument bundle is attached so that getArguments is non-null for this fragment.
		MyRewardsFragment fragment = new MyRewardsFragment();

		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);

		return fragment;
	}

	public MyRewardsFragment() {
    	
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_reward_root, container, false);
		tabLayout = (TabLayout)rootView.findViewById(R.id.myrewards_tab);
		viewPager = (PclViewPager)rootView.findViewById(R.id.myrewards_container);
		promotionTab = (LinearLayout) rootView.findViewById(R.id.ll_reward_promotion);
		entitledTab = (LinearLayout)rootView.findViewById(R.id.ll_reward_entitled);
		redeemedTab = (LinearLayout)rootView.findViewById(R.id.ll_reward_redeemed);
		promotionDivider = rootView.findViewById(R.id.v_reward_promotion_divider);
		entitledDivider = rootView.findViewById(R.id.v_reward_entitled_divider);
		redeemedDivider = rootView.findViewById(R.id.v_reward_redeemed_divider);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	    super.onViewCreated(view, savedInstanceState);
		// Child pages belong to this fragment's child manager. An offscreen limit of 3 with three
		// pages keeps every page alive once it has been created.
		pagerAdapter = new MyRewardsPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);

		// Only page selection is handled, so the dividers follow the page whether it was reached
		// by swiping or by a tab click.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateDividers(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Each tab click also sets the shake FAB: it is shown only on the entitled page and only
		// if the manager's flag allows it. The cast assumes this fragment is hosted by
		// MobileBankingActivity; any other host throws ClassCastException.
		promotionTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewPager.setCurrentItem(0);
				((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.ShakeShake,false);

			}
		});
		entitledTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewPager.setCurrentItem(1);

				FABManager manager = ((MobileBankingActivity)requireActivity()).getFabManager();

				manager.setFabVisibility(FABManager.FabType.ShakeShake,manager.shouldShowShakeShakeFAB);
			}
		});
		redeemedTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewPager.setCurrentItem(2);
				((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.ShakeShake,false);
			}
		});

		// The callback is set first so that the completions of the two requests below can reach
		// this fragment.
		MyRewards.getInstance(getContext()).setCallback(this);

		MyRewards.getInstance(getContext()).refresh(Boolean.FALSE);


		MyRewards.getInstance(getContext()).retrievePromotions();
	}

	/**
	 * Does nothing until onPromotionsRetrieved has set myRewards. A tab request made before then
	 * is dropped, not kept for later.
	 */
	public void selectTab(int tabIndex) {
		if (myRewards != null) {
			viewPager.setCurrentItem(tabIndex);
		}
	}
	
	/**
	 * Before promotions have loaded, the code is parked in pendingFilter, and
	 * onPromotionsRetrieved applies it later. Once they have loaded, the code opens the promotion
	 * directly on page 0, or reports to analytics when there are no spending offers. Any
	 * exception, such as a failed cast of page 0, is logged and swallowed. With no context the
	 * call is ignored.
	 */
	public void applyPromotionFilter(String promotionCode) {
		Context context = getContext();
		if (context != null) {
			try {
				if (myRewards != null) {
					if (myRewards.getSpendingOfferCount() == 0) {//no offers
						AnalyticsTracker.handleNoSpendingOffer();
					} else {
						MyPromotionsFragment fragment = (MyPromotionsFragment) pagerAdapter.instantiateItem(viewPager, 0);
						fragment.openPromotionByCode(promotionCode);
					}
				} else {
					pendingFilter = promotionCode;
				}
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	/**
	 * Exactly one divider is visible for each page. On pages 1 and 2 the promotion divider becomes
	 * GONE instead of INVISIBLE when there are no promotions, so it takes no space beside the
	 * hidden promotion tab. Indexes outside 0 to 2 change nothing.
	 */
	public void updateDividers(int index) {
		if (index == 0) {
			promotionDivider.setVisibility(View.VISIBLE);
			entitledDivider.setVisibility(View.INVISIBLE);
			redeemedDivider.setVisibility(View.INVISIBLE);
		} else if (index == 1) {
			if (hasPromotions) {
				promotionDivider.setVisibility(View.INVISIBLE);
			} else {
				promotionDivider.setVisibility(View.GONE);
			}
			entitledDivider.setVisibility(View.VISIBLE);
			redeemedDivider.setVisibility(View.INVISIBLE);
		} else if (index == 2) {
			if (hasPromotions) {
				promotionDivider.setVisibility(View.INVISIBLE);
			} else {
				promotionDivider.setVisibility(View.GONE);
			}
			entitledDivider.setVisibility(View.INVISIBLE);
			redeemedDivider.setVisibility(View.VISIBLE);
		}
	}

// <editor-fold desc="WaWaWa">

	public void showWawaEntitledDialog()
	{
		// The dialog is kept in the field so that onPause can dismiss it; a later dialog replaces
		// this reference.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
		builder.setMessage(getString(R.string.wawawa_game_preward_entitled_msg_2));
		builder.setPositiveButton(getString(R.string.common_ok), (dialog, which) -> onWawaDialogOk(dialog, which));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * The handler is empty: pressing OK only closes the dialog, which AlertDialog does by itself.
	 */
	private static void onWawaDialogOk(DialogInterface dialog, int which) {
	}

	/**
	 * Needs myRewards to be set, which happens in onPromotionsRetrieved. The dialog appears only
	 * when the preward exists, its current status is E and at least one tier has status R;
	 * otherwise the method returns silently.
	 */
	public void showPrewardResultDialog(int iTier)
	{
		WaWaWaGamePrewardPrizes currentPreward = myRewards.getPrewardPrizes();
		if ( currentPreward == null )
			return;

		if ( ! currentPreward.getCurrentPrewardStatus().equals("E") )
			return;

		Boolean bHasRedeemableTier = hasRedeemableTier(currentPreward);
		if ( ! bHasRedeemableTier )
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
		// For iTier 2, the format placeholder is filled with the string "2".
		builder.setMessage(String.format(getString(R.string.wawawa_game_preward_entitled_msg), new Object[]{ String.valueOf(iTier) }));
		builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialog = builder.create();
		dialog.show();
	}

	// </editor-fold>

	@Override
	public boolean isFullScreen() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered in onCreate and removed in onDestroy, so it listens for the
		// whole fragment lifetime, even while the view is destroyed.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(luckyDrawReceiver, new IntentFilter("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(luckyDrawReceiver);
		super.onDestroy();
	}

	/**
	 * instantiateItem returns the existing entitled page at position 1, or creates it. A cast or
	 * call failure is logged and swallowed, and nothing runs while detached.
	 */
	@Override
	public void onCheckStaticFinished() { // MyRewardsCallback
		Context context = getContext();
		if (context != null) {
			try {
				EntitledRewardsFragment entitledFragment = (EntitledRewardsFragment)pagerAdapter.instantiateItem(viewPager, 1);
				entitledFragment.refreshSpotWinVisibility();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	/**
	 * Hides the host's progress, clears the lucky-draw flag, then reloads the entitled page and
	 * the redeemed page in that order. Runs only while a context is available.
	 */
	@Override
	public void onFetchJsonComplete() { // MyRewardsCallback
		Context context = getContext();
		if (context != null) {
			try {
				host.hideProgress();
				if (luckyDrawPending){
					luckyDrawPending = false;
				}

				EntitledRewardsFragment entitledFragment = (EntitledRewardsFragment)pagerAdapter.instantiateItem(viewPager, 1);
				entitledFragment.refreshData();

				RedeemedRewardsFragment redeemedFragaent = (RedeemedRewardsFragment)pagerAdapter.instantiateItem(viewPager, 2);
				redeemedFragaent.refreshData();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

	/**
	 * Caches the singleton in myRewards, which unlocks selectTab, applyPromotionFilter and
	 * showPrewardResultDialog. With zero spending offers the promotion tab and its divider are
	 * hidden, paging is turned off and page 1 is forced. The user then moves between the entitled
	 * and redeemed pages only by clicking the tabs.
	 */
	@Override
	public void onPromotionsRetrieved() { // MyRewardsCallback
		Context context = getContext();
		if (context != null) {
			myRewards = MyRewards.getInstance(context);
			if (myRewards.getSpendingOfferCount() == 0) {
				hasPromotions = false;
			}
			if (hasPromotions) {
				promotionTab.setVisibility(View.VISIBLE);
				promotionDivider.setVisibility(View.VISIBLE);
				viewPager.setPagingEnabled(true);
				viewPager.setCurrentItem(0);
				updateDividers(0);
				try {
					MyPromotionsFragment fragment = (MyPromotionsFragment) pagerAdapter.instantiateItem(viewPager, 0);
					fragment.refreshPromotions();
				} catch (Exception e) {
					DebugLog.logException(e);
				}
			} else {
				promotionTab.setVisibility(View.GONE);
				promotionDivider.setVisibility(View.GONE);
				viewPager.setPagingEnabled(false);
				viewPager.setCurrentItem(1);
				updateDividers(1);
			}
			// Apply a promotion filter requested before the promotions were loaded
			if (pendingFilter != null && !pendingFilter.isEmpty()) {
				// With zero offers, pendingFilter stays set, so the analytics event fires again on
				// a later retrieval.
				if (myRewards.getSpendingOfferCount() != 0) {
					MyPromotionsFragment fragment = (MyPromotionsFragment) pagerAdapter.instantiateItem(viewPager, 0);
					fragment.openPromotionByCode(pendingFilter);
					// An empty string, not null, marks the filter as used; the isEmpty check above
					// treats empty and null alike.
					pendingFilter = "";
				} else {
					AnalyticsTracker.handleNoSpendingOffer();
				}
			}
		}
	}

	/**
	 * Dismisses any open dialog so it does not outlive the visible screen, and hides all FABs;
	 * onResume restores them according to the current page.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
		((MobileBankingActivity)requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.All,false);
	}

	/**
	 * The omni channel FAB shows on every page except promotions (0). The shake FAB shows only on
	 * entitled (1), and only if the manager's flag allows it. For example, resuming on page 2
	 * shows the omni FAB and hides the shake FAB.
	 */
	@Override
	public void onResume() {
		super.onResume();
		FABManager manager = ((MobileBankingActivity)requireActivity()).getFabManager();
		manager.setFabVisibility(FABManager.FabType.OmniChannel,viewPager.getCurrentItem() != 0);
		manager.getOmniChannelFAB().refresh();

		manager.setFabVisibility(FABManager.FabType.ShakeShake,manager.shouldShowShakeShakeFAB && viewPager.getCurrentItem() == 1);
	}

	/**
	 * With this behaviour only the page on screen is resumed; the other pages stop at started. The
	 * page types must match the casts used with instantiateItem: 0 promotions, 1 entitled, 2
	 * redeemed.
	 */
	private class MyRewardsPagerAdapter extends FragmentPagerAdapter {
		MyRewardsPagerAdapter(FragmentManager fm) {
			super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 give null; getCount returning 3 keeps the pager from asking
			// for them.
			Fragment result = null;
			switch(position) {
				case 0:
					result = MyPromotionsFragment.newInstance();
					break;
				case 1:
					result = EntitledRewardsFragment.newInstance();
					break;
				case 2:
					result = RedeemedRewardsFragment.newInstance();
					break;
			}
			return result;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence result = null;
			switch(position) {
				case 0:
					result = getString(R.string.myRewards_label_my_promotion);
					break;
				case 1:
					result = getString(R.string.myRewards_label_entitled);
					break;
				case 2:
					result = getString(R.string.myRewards_label_redeemed);
					break;
			}
			return result;
		}
	}

// </editor-fold>
}
