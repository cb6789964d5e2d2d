/*
 * Lists the user's redeemed rewards in a two-column grid, with a spinner that filters by reward
 * program, totals for rebate amount and coupon value, and pull-to-refresh. All data is read from
 * the MyRewards singleton. A swipe calls its refresh, and the public refreshData stops the swipe
 * indicator and reloads the list, the filters and the totals. Tapping a reward logs two analytics
 * events, stores "redeemed" as the tracker's reward type, and opens a detail, redemption code or
 * QR screen depending on the prize type. onResume updates the spinner's visibility and, when the
 * host and extra data are set, logs the screen view.
 */
package app.myrewards.entitled;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.QrActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail.RewardDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.events2.ScreenView;

public class RedeemedRewardsFragment extends BaseFragment<AccountSummaryView> {
  private Spinner filterSpinner;
  private TextView noRewardText;
  private ProductFilterAdapter filterAdapter;
  private MyRewardsAdapter rewardAdapter;
  private TextView totalRebateText;
  private TextView totalCouponText;
  private LinearLayout rebateContainer;
  private LinearLayout couponContainer;
  private SwipeRefreshLayout swipeRefresh;
  public RedeemedRewardsFragment() {
  }

  public static RedeemedRewardsFragment newInstance() {
    Bundle args = new Bundle();
    RedeemedRewardsFragment fragment = new RedeemedRewardsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The spinner is shown only when there are at least two program filters; with zero or one it is
   * hidden. It is re-run on every resume because refreshData can change the filter list.
   */
  private void updateFilterVisibility() {
    if (filterAdapter != null) {
      if (filterAdapter.getProductFilters().size() > 1) {
        filterSpinner.setVisibility(View.VISIBLE);
      } else {
        filterSpinner.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Each view and adapter is null-checked because this can run before onCreateView has assigned
   * them. setRefreshing(false) is the only place in this class that stops the pull-to-refresh
   * indicator started by a swipe.
   */
  public void refreshData() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
    if (rewardAdapter != null) {
      rewardAdapter.setRewards(MyRewards.getInstance(getContext()).getRedeemedRewards());
    }
    if (filterAdapter != null) {
      filterAdapter.refresh();
    }
    if (totalRebateText != null) {
      totalRebateText.setText(MyRewards.getInstance(getContext()).getTotalRebateAmount());
    }
    if (totalCouponText != null) {
      totalCouponText.setText(MyRewards.getInstance(getContext()).getTotalCounponValue());
    }
    // hide/show rebate/voucher display
    if (GlobalResources.getInstance().getShowSpotButton()) {
      if (couponContainer != null) {
        couponContainer.setVisibility(View.VISIBLE);
      }
      if (rebateContainer != null) {
        rebateContainer.setVisibility(View.VISIBLE);

      }
    }else{
      if (couponContainer != null) {
        couponContainer.setVisibility(View.GONE);
      }
      if (rebateContainer != null) {
        rebateContainer.setVisibility(View.GONE);

      }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_my_rewards_redeemed, container, false);
    filterSpinner = (Spinner) rootView.findViewById(R.id.sp_filter);
    noRewardText = (TextView) rootView.findViewById(R.id.tv_no_reward);
    totalRebateText = (TextView) rootView.findViewById(R.id.tv_total_rebate_amount);
    totalCouponText = (TextView) rootView.findViewById(R.id.tv_total_coupon_value);
    rebateContainer = (LinearLayout) rootView.findViewById(R.id.ll_total_rebate_amount);
    couponContainer = (LinearLayout) rootView.findViewById(R.id.ll_total_coupon_value);
    RecyclerView rewardListView = (RecyclerView) rootView.findViewById(R.id.rv_redeemed);

    filterAdapter = new ProductFilterAdapter(getContext(), ProductFilterAdapter.FilterType.Redeemed);
    filterSpinner.setAdapter(filterAdapter);
    // Position 0 clears the filter. Any other position maps to the filter list one index lower,
    // because the spinner has an extra row in front: position 2 selects
    // getProductFilters().get(1).
    filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          rewardAdapter.filterByRewardProgram(null);
        } else {
          rewardAdapter.filterByRewardProgram(filterAdapter.getProductFilters().get(position - 1).getCode());
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    rebateContainer.setVisibility(View.VISIBLE);


    couponContainer.setVisibility(View.VISIBLE);

    // onListRefreshed tests the singleton's full redeemed list, not the filtered adapter contents.
    // The empty message therefore appears only when nothing has been redeemed at all.
    rewardAdapter = new MyRewardsAdapter(MyRewards.getInstance(getContext()).getRedeemedRewards(), getActivity(), new MyRewardsAdapter.RewardActionListener() {
      @Override
      public void onListRefreshed() {
        if (MyRewards.getInstance(getContext()).getRedeemedRewards().isEmpty()) {
          noRewardText.setVisibility(View.VISIBLE);
        } else {
          noRewardText.setVisibility(View.GONE);
        }
      }

      @Override
      public void onRewardSelected(MyReward reward) {
        Intent intent;

        Map<String, String> vars = new HashMap<String, String>();
        vars.put("type", "redeemed");
        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "omc_myreward_click", reward.getRewardName(), vars);
        AnalyticsTracker.setRewardType("redeemed");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("service", "my_reward");
        maps.put("reward_type", AnalyticsTracker.getRewardType());
        if (reward.getPrizeId() != null) {
          maps.put("browsed_prize_id", reward.getPrizeId());
        }
        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_click", maps);

        // An unrecognised prize string (null type) or an unlisted type opens nothing, although
        // both analytics events have already been logged.
        MyReward.PrizeType type = MyReward.PrizeType.fromString(reward.getPrizeType());
        if (type != null) {
          switch (type) {
            case COUPON_PW:
            case REBATE:
            case COUPON:
            case HLS:
            case CIRCLEK:
            case GODIVA:
            case HAAGENDAZ:
            case HABITU:
            case CHEZ:
            case TENREN:
            case PHYGIFT:
              intent = new Intent(getContext(), RewardDetailActivity.class);
              intent.putExtra("reward", reward);
              startActivity(intent);
              break;
            case COUPON_CO:
            case OFFER:
              intent = new Intent(getContext(), RedemptionCodeActivity.class);
              intent.putExtra("reward", reward);
              startActivity(intent);
              break;
            case OFFERQR:
              intent = new Intent(getContext(), QrActivity.class);
              intent.putExtra("reward", reward);
              startActivity(intent);
              break;
            default:
              break;
          }
        }
      }

      @Override
      public void onBannerSelected() {

      }
    });
    rewardAdapter.setRewards(MyRewards.getInstance(getContext()).getRedeemedRewards());
    androidx.core.view.ViewCompat.setNestedScrollingEnabled(rewardListView, false);
    rewardListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    rewardListView.setAdapter(rewardAdapter);
    rewardListView.addItemDecoration(new RecyclerView.ItemDecoration() {
      // getDimension returns pixels as a float, and the cast truncates it. The values are read
      // once, when the decoration is created.
      int largeSpacing = (int) getResources().getDimension(R.dimen.dp8);
      int smallSpacing = (int) getResources().getDimension(R.dimen.dp4);

      // Two-column grid: outer edges get the large spacing, the gap between columns the small one;
      // only the first row gets top spacing.
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With large = L and small = S: position 0 gets (L, L, S, L), position 1 gets (S, L, L,
        // L), position 2 gets (L, 0, S, L), and position 3 gets (S, 0, L, L). The pairs are left,
        // top, right, bottom.
        int pos = parent.getChildAdapterPosition(view);
        int viewposition = pos % 2;
        outRect.set((viewposition == 0) ? largeSpacing : smallSpacing, (pos == 0 || pos == 1) ? largeSpacing : 0, (viewposition == 1) ? largeSpacing : smallSpacing, largeSpacing);
      }
    });



    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Only starts reloading in the singleton. The spinner keeps showing until refreshData
        // calls setRefreshing(false).
        MyRewards.getInstance(getContext()).refresh(false);
      }
    });

    return rootView;
  }

  @Override
  public boolean isFullScreen() {
    return true;
  }



  @Override
  public void onResume() {
    updateFilterVisibility();

    // The screen event and the view analytics are sent only when the base class has both a host
    // and extra data.
    if (null != this.host
        && null != this.extraData) {
      host.setScreenEvent(ScreenView.VIEW_MY_REWARD_REDEEMED);
      Map<String, String> maps2 = new HashMap<>();
      maps2.put("service", "my_reward");
      maps2.put("reward_type", "redeemed");
      AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_view", maps2);
    }
    super.onResume();
  }

}
