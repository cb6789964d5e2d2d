/*
 * Shows the confirmation screen before a reward is redeemed. The fragment reads a prize id, a
 * reward program code, an OMS promotion instance id and a transaction description from its
 * arguments, then fills the layout from them. When the OMS id is non-empty, it looks up the
 * localized tier information through the MyRewards singleton, and that result decides which terms
 * screen opens when the terms text or icon is tapped. Redeem and back taps go to sharedData's
 * onRedeemClicked and onBackClicked; the redeem tap first sends an analytics click event, and each
 * resume sends a view event. Build it with newInstance, because onCreate expects the argument
 * bundle that method writes.
 */
package com.valdenix.hcesdk.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;

public class RedeemRewardFragment extends BaseFragment<RedeemRewardListener> {

    /**
     * Bundle keys shared by newInstance and onCreate; changing a key on one side only would make
     * onCreate read null for that value.
     */
    private static final String KEY_PRIZE_ID = "prizeId";
    private static final String KEY_REWARD_PROGRAM = "rewardProgram";
    private static final String KEY_OMS_ID = "omsId";
    private static final String KEY_TXN_DESC = "txnDesc";

    private String prizeId;
    private String rewardProgram;
    private String omsId;
    private String txnDesc;

    private TextView tncView;
    private TextView txnView;
    private Button redeemButton;
    private Button backButton;
    private ImageButton tncButton;
    private PromotionTierInformationInstance rewardInfo;

    /**
     * Packs the four values into the argument bundle so they are restored when the system
     * recreates the fragment. Callers pass an empty string rather than null when there is no OMS
     * promotion, because omsId is later dereferenced with isEmpty.
     */
    public static RedeemRewardFragment newInstance(String prizeId, String rewardProgram, String omsId, String txnDesc) {
        RedeemRewardFragment fragment = new RedeemRewardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRIZE_ID, prizeId);
        args.putString(KEY_REWARD_PROGRAM, rewardProgram);
        args.putString(KEY_OMS_ID, omsId);
        args.putString(KEY_TXN_DESC, txnDesc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports false here, while RewardQrFragment reports true.
     */
    @Override
    public Boolean reloadData() {
        return false;
    }

    /**
     * Back navigation is allowed on this screen, unlike RewardQrFragment, which returns false.
     */
    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the values written by newInstance; getArguments() is null for a fragment built
        // without it, and the next line would then throw.
        Bundle args = getArguments();
        prizeId = args.getString(KEY_PRIZE_ID);
        rewardProgram = args.getString(KEY_REWARD_PROGRAM);
        omsId = args.getString(KEY_OMS_ID);
        txnDesc = args.getString(KEY_TXN_DESC);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_redeem_reward, container, false);

        tncView = layout.findViewById(R.id.tv_tnc);
        txnView = layout.findViewById(R.id.tv_txn);
        tncButton = layout.findViewById(R.id.ib_tnc);
        redeemButton = layout.findViewById(R.id.btn_redeem_now);
        backButton = layout.findViewById(R.id.btn_back);

        // An empty omsId skips the lookup and leaves rewardInfo null; a null omsId would throw
        // here, so the argument is required.
        if (!omsId.isEmpty()) {
            OmsPromotion omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(omsId);
            if (omsPromotion != null) {
                // Only the first tier of the first promotion phase is used; an empty phase or tier
                // list throws IndexOutOfBoundsException at get(0).
                rewardInfo = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
            }
        }

        // One listener serves both the text and the icon. With no tier info and an empty omsId it
        // opens MyRewardsTncActivity keyed by prizeId. Otherwise it opens the web view activity
        // and adds the reward terms only when tier info was found, so an unmatched OMS id opens
        // the web view with no string extra.
        final View.OnClickListener tncListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardInfo == null && omsId.isEmpty()) {
                    Intent iTnc = new Intent(getContext(), MyRewardsTncActivity.class);
                    iTnc.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
                    iTnc.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
                    iTnc.putExtra("prizeId", prizeId);
                    startActivity(iTnc);
                } else {
                    Intent iTerm = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                    if (rewardInfo != null)
                        iTerm.putExtra("string", rewardInfo.getReward_terms());
                    startActivity(iTerm);
                }
            }
        };
        tncView.setOnClickListener(tncListener);
        tncButton.setOnClickListener(tncListener);

        // A null or empty description hides the transaction line rather than leaving an empty row.
        if (txnDesc != null && !txnDesc.isEmpty())
            txnView.setText(txnDesc);
        else
            txnView.setVisibility(View.GONE);

        // Program codes 88888 and 99999 both get the normal terms text, and any other code gets
        // the redemption terms text; a null program leaves the layout's own text in place.
        if (rewardProgram != null) {
            if ("88888".equals(rewardProgram)) {
                tncView.setText(R.string.myRewards_normalTnc);
            } else if ("99999".equals(rewardProgram)) {
                tncView.setText(R.string.myRewards_normalTnc);
            } else {
                tncView.setText(R.string.myRewards_redemptionTnc);
            }
        }

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click event carries the service name, the app source as reward_type and,
                // only when known, the browsed prize id.
                Map<String, String> params = new HashMap<>();
                params.put("service", "my_reward");
                params.put("reward_type", AnalyticsTracker.getAppSource());
                if (prizeId != null)
                    params.put("browsed_prize_id", prizeId);

                AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_clicks", params);

                // Notified only after the analytics event has been sent, so the event is logged
                // even if the listener leaves this screen.
                sharedData.onRedeemClicked();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.onBackClicked();
            }
        });

        return layout;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including returns from the terms screens, so one visit can log
        // several details views.
        Map<String, String> params = new HashMap<>();
        params.put("service", "my_reward");
        params.put("reward_type", AnalyticsTracker.getAppSource());
        if (prizeId != null)
            params.put("browsed_prize_id", prizeId);

        AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", params);

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
