/*
 * Lists the transactions of the current reward, loaded through MyRewards, and refreshes them on
 * pull-down. Tapping a row sends an analytics click event and then routes the transaction to the
 * instalment flow or the self-target flow, chosen by the flag from the arguments. When the loaded
 * list is null or empty the host's onNoTransactions is called in place of filling the adapter.
 * Each resume sends a view event with the same parameter set as the click event.
 */
package com.valdenix.hcesdk.rewards3;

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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardListFragment extends BaseFragment<RewardsHost> {

    private SwipeRefreshLayout refreshLayout;
    private RewardTransactionAdapter adapter;
    private boolean isSelfTarget;

    public static RewardListFragment newInstance(boolean isSelftarget) {
        Bundle args = new Bundle();
        // This key is spelled "isSelftarget", unlike the other fragments, and onCreateView must
        // read the same spelling.
        args.putBoolean("isSelftarget", isSelftarget);
        RewardListFragment fragment = new RewardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_transactions, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.srf);

        // The field's own value, false on a new fragment, is the default when the key is missing.
        isSelfTarget = getArguments().getBoolean("isSelftarget", isSelfTarget);

        adapter = new RewardTransactionAdapter(new RewardTransactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RewardTransaction selectedTransaction) {
                Map<String, String> params = new HashMap<>();
                params.put("service", "my_reward");
                params.put("reward_type", AnalyticsTracker.getAppSource());
                // The prize id is added only when both the reward and its prize id are present;
                // the other two parameters are always sent.
                if(sharedData.getReward()!=null && sharedData.getReward().getPrizeId() != null){
                    params.put("browsed_prize_id", sharedData.getReward().getPrizeId());
                }
                AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_clicks", params);
                // The flag read when the view was built decides which host callback gets the
                // tapped transaction.
                if(!isSelfTarget) {
                    sharedData.onInstalmentSelected(selectedTransaction);
                } else {
                    sharedData.onSelfTargetSelected(selectedTransaction);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // A pull-down runs the same load as the first display and replaces the adapter's list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "my_reward");
        params.put("reward_type", AnalyticsTracker.getAppSource());
        if(sharedData.getReward()!=null && sharedData.getReward().getPrizeId() != null){
            params.put("browsed_prize_id", sharedData.getReward().getPrizeId());
        }

        // The view event is sent before the super call, once per onResume.
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", params);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits for onViewCreated, since loadTransactions needs refreshLayout,
        // which onCreateView sets.
        loadTransactions();
    }

    private void loadTransactions() {
        refreshLayout.setRefreshing(true);
        MyRewards.getInstance(getContext()).retrieveRewardTransactions(
                sharedData.getReward().getRewardId(),
                new MyRewards.CommonCallback() {
                    @Override
                    public void onResponse(Boolean ok) {

                        // A reply that comes after the activity is gone or finishing is dropped,
                        // and the views are not touched.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // The list is read back from the MyRewards instance, and the Boolean is
                        // not checked, so a failed call ends up in the same null or empty check as
                        // an empty result.
                        List<RewardTransaction> transactions = MyRewards.getInstance(getContext()).getRewardTransactions();
                        if (transactions != null && !transactions.isEmpty()) {
                            adapter.setTransactions(transactions);
                        } else {
                            sharedData.onNoTransactions();
                        }
                    }
                }
        );
    }


}
