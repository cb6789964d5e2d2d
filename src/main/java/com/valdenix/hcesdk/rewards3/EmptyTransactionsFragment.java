/*
 * Shows the empty state of the reward transaction list, with a different message when the list is
 * for a self-target reward. The flag travels through the fragment arguments, is read when the view
 * is built, and is applied once the view exists; the info button forwards to onTncClicked.
 */
package com.valdenix.hcesdk.rewards3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;

public class EmptyTransactionsFragment extends BaseFragment<RewardsHost> {

    private TextView messageView;
    private ImageButton infoButton;
    boolean selfTarget;


    /**
     * The Boolean is unboxed by putBoolean, so it must not be null.
     */
    public static EmptyTransactionsFragment newInstance(Boolean selfTarget) {
        Bundle args = new Bundle();
        args.putBoolean("selfTarget", selfTarget);
        EmptyTransactionsFragment fragment = new EmptyTransactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_transactions_empty, container, false);
        // Read here so that onViewCreated, which runs after this method, sees the flag.
        selfTarget = getArguments().getBoolean("selfTarget");
        infoButton = view.findViewById(R.id.ib_tnc);
        messageView = view.findViewById(R.id.tv_message);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the self-target case changes the message; otherwise the layout's own text stays.
        if(selfTarget) {
            messageView.setText(getString(R.string.reward_selt_target_no_txn));
        }

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.onTncClicked();
            }
        });
    }
}
