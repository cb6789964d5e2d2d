/*
 * Shows a note screen with two buttons: one calls redeem on the shared RewardActions object, and
 * the other runs the activity's back handling.
 */
package com.valdenix.hcesdk.rewards2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;

public class RewardNoteFragment extends BaseFragment<RewardActions> {

    /**
     * The arguments bundle is empty; the screen reads nothing from it.
     */
    public static RewardNoteFragment newInstance() {
        Bundle args = new Bundle();
        RewardNoteFragment fragment = new RewardNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_rewards_note, container, false);

        view.findViewById(R.id.btn_redeem_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.redeem();
            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so the tap is ignored
                // then.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return view;
    }
}
