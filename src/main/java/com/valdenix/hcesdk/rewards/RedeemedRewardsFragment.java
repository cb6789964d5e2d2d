/*
 * Shows the redeemed rewards from the MyRewards singleton in a two-column grid, with a spinner of
 * product filters that calls MyRewardsAdapter.filterByProgram. onCreateView builds the spinner,
 * the adapter and its click and data-change listener, the grid spacing and the swipe-to-refresh. A
 * swipe only asks MyRewards to refresh; refreshRewards stops the spinner and reloads the list, the
 * filters, the totals and the visibility of the totals. A click logs analytics events and opens an
 * activity chosen by prize type, and onResume logs a screen view.
 */
package com.valdenix.hcesdk.rewards;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.QrActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail.RewardDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Map;

public class RedeemedRewardsFragment extends BaseFragment<MobileBankingView> {

    private MyRewardsAdapter rewardsAdapter;

    private Spinner filterSpinner;
    private ProductFilterAdapter filterAdapter;
    private TextView noRewardText;
    private TextView totalRebateText;
    private TextView totalCouponText;
    private LinearLayout rebateLayout;
    private LinearLayout couponLayout;
    private SwipeRefreshLayout swipeRefresh;

    public RedeemedRewardsFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments bundle is empty; nothing is read from it.
     */
    public static RedeemedRewardsFragment newInstance() {
        Bundle args = new Bundle();
        RedeemedRewardsFragment fragment = new RedeemedRewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Spinner is shown only when there are at least two filters to choose from; before
     * onCreateView filterAdapter is null and nothing happens.
     */
    private void updateFilterVisibility() {
        if (filterAdapter != null) {
            if (filterAdapter.getFilters().size() > 1) {
                filterSpinner.setVisibility(View.VISIBLE);
            } else {
                filterSpinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isStatusBarHidden(){
        return true;
    }

    /**
     * Every view and adapter is null-checked, so a call before onCreateView only reads MyRewards
     * and GlobalResources.
     */
    public void refreshRewards() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (rewardsAdapter != null) {
            // setItems resets the adapter to all items, dropping the program filter that was
            // applied.
            rewardsAdapter.setItems(MyRewards.getInstance(getContext()).getRedeemedRewards());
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

        // Both totals rows follow a single global flag, overriding the VISIBLE state set in
        // onCreateView.
        if (GlobalResources.getInstance().getShowSpotButton()) {
            if (couponLayout != null) {
                couponLayout.setVisibility(View.VISIBLE);
            }
            if (rebateLayout != null) {
                rebateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (couponLayout != null) {
                couponLayout.setVisibility(View.GONE);
            }
            if (rebateLayout != null) {
                rebateLayout.setVisibility(View.GONE);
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
        rebateLayout = (LinearLayout) rootView.findViewById(R.id.ll_total_rebate_amount);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_total_coupon_value);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_redeemed);

        //  Generate product filter adapter
        filterAdapter = new ProductFilterAdapter(getContext(), ProductFilterAdapter.FilterType.Redeemed);
        // The spinner's show-all entry comes before the filters, which is why the selection
        // handler offsets the index by one.
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner position 0 is the show-all entry, so the filter for a position sits at
                // index position-1. For example, position 2 selects getFilters().get(1).
                if (position == 0) {
                    // Null makes filterByProgram show every reward.
                    rewardsAdapter.filterByProgram(null);
                } else {
                    ProductFilter filter = filterAdapter.getFilters().get(position - 1);
                    rewardsAdapter.filterByProgram(filter.getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Shown until refreshRewards applies the global flag.
        rebateLayout.setVisibility(View.VISIBLE);
        couponLayout.setVisibility(View.VISIBLE);

        rewardsAdapter = new MyRewardsAdapter(MyRewards.getInstance(getContext()).getRedeemedRewards(), getActivity(), new MyRewardsAdapter.RewardActionListener() {
            @Override
            public void onDataChanged() {
                // Checks the full redeemed list in MyRewards, not the adapter's filtered list, so
                // the empty text does not appear just because a filter matches nothing.
                if (MyRewards.getInstance(getContext()).getRedeemedRewards().isEmpty()) {
                    noRewardText.setVisibility(View.VISIBLE);
                } else {
                    noRewardText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardClick(MyReward item) {
                // Item event first; then setAppSource must run before the CDP params are built,
                // since getAppSource supplies reward_type, giving "redeemed".
                Map<String, Object> params = new HashMap();
                params.put("type", "redeemed");

                AnalyticsTracker.logItemEventWithParams(getContext(),
                        "my_rewards",
                        "omc_myreward_click",
                        item.getRewardName(),
                        params);

                AnalyticsTracker.setAppSource("redeemed");

                Map<String, Object> cdpParams = new HashMap();
                cdpParams.put("service", "my_reward");
                cdpParams.put("reward_type", AnalyticsTracker.getAppSource());
                // Prize id is added only when present, so the CDP event omits the key rather than
                // sending null.
                if (item.getPrizeId() != null)
                    cdpParams.put("browsed_prize_id", item.getPrizeId());

                AnalyticsTracker.sendCdpEventWithParams(getContext(),
                        "my_rewards",
                        "cdp_omc_myreward",
                        "omc_myreward_overview_click",
                        cdpParams);

                // Nothing opens for an unrecognised prize type or one not listed below; the reward
                // is passed to every target under the "reward" extra.
                MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(item.getPrizeType());
                if (prizeType != null) {
                    Intent intent = null;
                    switch (prizeType) {
                        // OFFERQR opens the QR screen, COUPON_CO and OFFER the redemption code
                        // screen, and the remaining listed types the detail screen.
                        case OFFERQR:
                            intent = new Intent(getContext(), QrActivity.class);
                            intent.putExtra("reward", item);
                            startActivity(intent);
                            break;
                        case COUPON_CO:
                        case OFFER:
                            intent = new Intent(getContext(), RedemptionCodeActivity.class);
                            intent.putExtra("reward", item);
                            startActivity(intent);
                            break;
                        case COUPON_PW:
                        case COUPON:
                        case REBATE:
                        case HLS:
                        case CIRCLEK:
                        case GODIVA:
                        case HAAGENDAZ:
                        case HABITU:
                        case CHEZ:
                        case TENREN:
                        case PHYGIFT:
                            intent = new Intent(getContext(), RewardDetailActivity.class);
                            intent.putExtra("reward", item);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
        // Called right after construction so that onDataChanged runs once and sets the empty-state
        // text from the start.
        rewardsAdapter.setItems(MyRewards.getInstance(getContext()).getRedeemedRewards());

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // Two spans; the decoration below hardcodes spanCount 2 to match.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(rewardsAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Dimensions are read once, as pixels, when the decoration is created.
            int spacingLarge = (int) getResources().getDimension(R.dimen.dp8);
            int spacingSmall = (int) getResources().getDimension(R.dimen.dp4);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int spanCount = 2;

                int column = position % spanCount;
                if (column == 0) {
                    outRect.left = spacingLarge;
                    outRect.right = spacingSmall;
                } else {
                    outRect.left = spacingSmall;
                    outRect.right = column == 1 ? spacingLarge : spacingSmall;
                }

                if (position == 0 || position == 1) {
                    outRect.top = spacingLarge;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = spacingLarge;
            }
        });

        // The swipe only starts a MyRewards refresh; the spinning indicator is cleared in
        // refreshRewards.
        swipeRefresh = rootView.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyRewards.getInstance(getContext()).refresh(false);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // Rechecked on each resume because the number of filters can change after a refresh.
        updateFilterVisibility();

        // Sheet and view event are sent only when both the host and the shared data are set;
        // super.onResume runs last either way.
        if (host != null && sharedData != null) {
            host.showSheet(ScreenView.VIEW_MY_REWARD_REDEEMED);

            Map<String, Object> params = new HashMap();
            params.put("service", "my_reward");
            params.put("reward_type", "redeemed");
            AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_view", params);
        }

        super.onResume();
    }
}
