/*
 * Shows the result after an instalment is submitted. newInstance packs the reference number and a
 * self-target flag into the arguments, and onCreate unpacks them into fields. onViewCreated then
 * shows the reference, adds the self-target icon and wording when the flag is set, and routes the
 * done button to the host's onDoneClicked. The toolbar flag is overridden to false for this
 * screen.
 */
package app.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;

public class InstalmentDoneFragment extends BaseFragment<RewardsView> {
    private String refNo;
    private boolean selfTarget;
    private ImageView iconView;
    private TextView refText;
    private TextView infoText;
    private Button doneButton;

    public static InstalmentDoneFragment newInstance(String refNo, boolean selfTarget) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        // The key "isSelfTarget" must match the read in onCreate, or the flag silently reads false.
        args.putBoolean("isSelfTarget", selfTarget);
        InstalmentDoneFragment fragment = new InstalmentDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_instalment_done, container, false);
        refText = view.findViewById(R.id.tv_ref_no);
        infoText = view.findViewById(R.id.tv_info_wording);
        doneButton = view.findViewById(R.id.btn_done);
        iconView = view.findViewById(R.id.iv_icon);
        return view;
    }

    /**
     * Overrides the BaseFragment toolbar flag so that this result screen reports no toolbar.
     */
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on refNo and selfTarget having been read from the arguments in onCreate before
        // this runs.
        refText.setText(refNo);
        // When the flag is false, both the icon visibility and the info text keep whatever the
        // layout defines.
        if (selfTarget) {
            iconView.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.reward_self_target_result_info));
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.onDoneClicked();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate, which runs before onCreateView and onViewCreated.
        // The fields are therefore filled before any view uses them.
        refNo = getArguments().getString("refNo");
        selfTarget = getArguments().getBoolean("isSelfTarget");
    }
}
