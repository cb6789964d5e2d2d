/*
 * Shows the result of a submitted instalment: the reference number, plus an icon and self-target
 * wording when the flag is set. Both values come from the arguments, are read in onCreate, and are
 * put on the views in onViewCreated. The done button forwards to onDone on the shared host object.
 */
package com.valdenix.hcesdk.rewards3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;

public class InstalmentDoneFragment extends BaseFragment<RewardsHost> {

    private String refNo;
    private TextView refNoView;

    private TextView infoView;
    private Button doneButton;
    private ImageView iconView;

    private boolean isSelfTarget;

    public static InstalmentDoneFragment newInstance(String refNo, boolean isSelftarget) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putBoolean("isSelfTarget", isSelftarget);
        InstalmentDoneFragment fragment = new InstalmentDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false for back navigation on this result screen, so leaving goes through the done
     * button.
     */
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before onCreateView and onViewCreated use them. A missing key leaves
        // refNo null and isSelfTarget false.
        refNo = getArguments().getString("refNo");
        isSelfTarget = getArguments().getBoolean("isSelfTarget");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_instalment_done, container, false);
        refNoView = view.findViewById(R.id.tv_ref_no);
        infoView = view.findViewById(R.id.tv_info_wording);
        doneButton = view.findViewById(R.id.btn_done);
        iconView = view.findViewById(R.id.iv_icon);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the argument was missing, refNo is null here.
        refNoView.setText(refNo);

        // The icon and the self-target wording are set only in the self-target case; otherwise
        // both keep their layout defaults.
        if(isSelfTarget) {
            iconView.setVisibility(View.VISIBLE);
            infoView.setText(getString(R.string.reward_self_target_result_info));
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.onDone();
            }
        });
    }
}
