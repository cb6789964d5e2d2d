/*
 * Shows the screen for a reward that has no transactions. It reads a self-target flag from its
 * arguments while inflating, switches the message text for the self-target case, and forwards taps
 * on the terms button to the extraData host's onTncClicked.
 */
package app.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;

public class EmptyTransactionsFragment extends BaseFragment<RewardsView> {

    private TextView messageView;
    private ImageButton tncButton;
    boolean selfTarget;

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
        // The flag is read here, before onViewCreated uses it. If the "selfTarget" key is missing,
        // the flag reads false and the layout's default message stays.
        selfTarget = getArguments().getBoolean("selfTarget");
        tncButton = view.findViewById(R.id.ib_tnc);
        messageView = view.findViewById(R.id.tv_message);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the flag is false the message view is left unchanged, so the text comes from the
        // layout.
        if (selfTarget) {
            messageView.setText(getString(R.string.reward_selt_target_no_txn));
        }
        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.onTncClicked();
            }
        });
    }
}
