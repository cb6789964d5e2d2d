/*
 * Lists the transactions for the selected reward. onCreateView reads a self-target flag and builds
 * an adapter whose item clicks log an analytics event, then open either normal or self-target
 * details. onViewCreated and pull-to-refresh both call loadTransactions, which asks the MyRewards
 * singleton to fetch the list and then reads back what it holds. A non-empty list replaces the
 * adapter's items, while a null or empty one calls onNoRewards. onResume logs a view event.
 */
package app.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;

public class RewardTransactionsFragment extends BaseFragment<RewardsView> {

    /**
     * Shared between loadTransactions and its callback: the refresh spinner starts before the
     * fetch and stops when the reply arrives.
     */
    private SwipeRefreshLayout refreshLayout;
    private TransactionAdapter adapter;
    private boolean selfTarget;

    public static RewardTransactionsFragment newInstance(boolean selfTarget) {

        Bundle args = new Bundle();
        // The key spelling "isSelftarget" must match the read in onCreateView exactly.
        args.putBoolean("isSelftarget", selfTarget);
        RewardTransactionsFragment fragment = new RewardTransactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_transactions, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.srf);
        // The default passed is the field's current value, which is false on a new instance, so a
        // missing key reads as false.
        selfTarget = this.getArguments().getBoolean("isSelftarget", selfTarget);

        adapter = new TransactionAdapter(new TransactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RewardTransaction transaction) {
                //analytics
                Map<String, String> details = new HashMap<>();
                details.put("service", "my_reward");
                details.put("reward_type", AnalyticsTracker.getRewardType());

                // The prize id is added only when both the selected reward and its prize id are
                // non-null. Otherwise the click event is logged without browsed_prize_id.
                if (extraData.getSelectedReward() != null && extraData.getSelectedReward().getPrizeId() != null) {
                    details.put("browsed_prize_id", extraData.getSelectedReward().getPrizeId());
                }
                AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_clicks", details);

                //check selfTarget redirect to detail accordingly.
                if (!selfTarget) {
                    extraData.openTransactionDetails(transaction);
                } else {
                    extraData.openSelfTargetDetails(transaction);
                }
            }
        });
        // Sets a vertical, non-reversed list with a divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reruns the same full load, and the adapter then swaps in the whole list.
                loadTransactions();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the view exists, because loadTransactions touches
        // refreshLayout, which is assigned in onCreateView.
        loadTransactions();
    }

    private void loadTransactions() {
        refreshLayout.setRefreshing(true);
        // The outcome is judged from the list MyRewards holds after the call, not from the success
        // flag passed to the callback.
        MyRewards.getInstance(getContext()).retrieveRewardTransactions(extraData.getSelectedReward().getRewardId(),
                new MyRewards.CommonCallback() {
                    @Override
                    public void onResponse(Boolean success) {
                        // The callback might happen after activity destroyed, so have to handle it here.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The spinner is stopped only inside the activity guard. If the
                            // activity is gone, nothing in the view is touched.
                            refreshLayout.setRefreshing(false);
                            List<RewardTransaction> transactions = MyRewards.getInstance(getContext()).getRewardTransactions();
                            if (transactions != null && !transactions.isEmpty()) {
                                adapter.replaceItems(transactions);
                            } else {
                                // On an empty or null result the adapter keeps its previous items,
                                // and the host decides what to show.
                                extraData.onNoRewards();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        //analytics
        Map<String, String> details = new HashMap<>();
        details.put("service", "my_reward");
        details.put("reward_type", AnalyticsTracker.getRewardType());
        if (extraData.getSelectedReward() != null && extraData.getSelectedReward().getPrizeId() != null) {
            details.put("browsed_prize_id", extraData.getSelectedReward().getPrizeId());
        }
        // The view event is logged before super.onResume runs, so it fires on every resume,
        // including a return from the details screens.
        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", details);
        super.onResume();
    }
}
