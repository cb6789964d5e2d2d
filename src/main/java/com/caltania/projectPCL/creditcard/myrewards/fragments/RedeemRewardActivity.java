/*
 * Opens the detail screen for one reward the user can redeem, then shows the redeemed result.
 * onCreate needs a session and a "reward" extra, looks up the matching OMS promotion, keeps its
 * localized tier and information in fields and shows RedeemRewardFragment. When the user taps
 * redeem, redeemCoupon runs; on success the reward list is refreshed, any new redemption code is
 * stored on the reward, and showRewardDetail either hands off to RedemptionCodeActivity or shows a
 * RewardQrFragment. showRewardDetail reads the fields set in onCreate, so it relies on onCreate
 * having completed.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.RedeemCouponResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.rewards.RedeemRewardFragment;
import com.valdenix.hcesdk.rewards.RedeemRewardListener;
import com.valdenix.hcesdk.rewards.RewardQrFragment;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class RedeemRewardActivity extends PclBaseActivity implements RedeemRewardListener {

    private MyReward reward;
    private PromotionInformation promotionInformation;
    private PromotionTierInformationInstance promotionTierInstance;
    private MyReward.PrizeType prizeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty session id sends the user to SplashActivity with CLEAR_TOP, and
        // finishAffinity closes this task's activities, so no layout is ever set here.
        String sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return;
        }

        // The reward has to arrive as the parcelable extra "reward"; without it the activity
        // closes before any view is built.
        reward = getIntent().getParcelableExtra("reward");
        if (reward == null) {
            finish();
            return;
        }

        // The lookup uses the reward's OMS id, and a null result selects the non-OMS branch below.
        OmsPromotion omsPromotion = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(reward.getOmsId());

        setContentView(R.layout.activity_my_rewards_detail);
        showErrorMessage(getString(R.string.myRewards_label_redeem_reward));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        // promotionId stays "" when the tier lookup throws or returns null.
        String promotionId = "";
        prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());

        if (omsPromotion != null) {
            try {
                // Only the first phase and its first tier are read. An empty list or a null link
                // throws and is caught, which leaves promotionTierInstance or promotionInformation
                // null. A null tier later makes showRewardDetail fall back to the reward's own
                // fields.
                promotionTierInstance = MyRewards.getInstance(this).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                promotionInformation = MyRewards.getInstance(this).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                if (promotionTierInstance != null) {
                    promotionId = promotionTierInstance.getId();
                }

            } catch (Exception e) {

            }

            // The OMS path passes the tier id and the OMS id with empty transaction text.
            showFragment(RedeemRewardFragment.newInstance(promotionId, reward.getRewardProgram(), reward.getOmsId(), ""));
        } else {
            // The non-OMS path passes the prize id, an empty OMS id and the localized transaction
            // detail.
            showFragment(RedeemRewardFragment.newInstance(reward.getReward().getPrize_id(), reward.getRewardProgram(), "", reward.getTxnDetail().getLocalized(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        logScreenView(ScreenView.VIEW_MY_REWARD_GIFT_DETAILS);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);

        // The up arrow is shown only when the current fragment reports that back is allowed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onRedeemClicked() {
        // dismiss runs before the request starts, and onReset runs first in the callback whatever
        // the outcome.
        dismiss();

        MyRewards.getInstance(this).redeemCoupon(reward.getRewardId(), reward.getRedemptionCode(), null, new MyRewards.RedeemCallback() {
            @Override
            public void onResponse(RedeemCouponResponse response) {
                // A null response counts as a network failure. That case, a response rejected by
                // NetworkManager and any status code other than "0" all show the same sorry
                // message.
                boolean networkSuccess = (response != null);
                onReset();

                if (networkSuccess) {
                    if (NetworkManager.getInstance(RedeemRewardActivity.this).handleResponse(response, false)) {
                        if ("0".equals(response.getStatusCode())) {
                            // After a success the reward list is refreshed. The server's
                            // redemption code replaces the stored one only when it is non-empty,
                            // so showRewardDetail reads the newest code.
                            MyRewards.getInstance(RedeemRewardActivity.this).refresh(false);
                            if (response.getRedemptionCode()!= null && (!response.getRedemptionCode().isEmpty())){
                                reward.setRedemptionCode(response.getRedemptionCode());
                            }
                            showRewardDetail();
                        } else {
                            SnackbarHelper.showMessage(RedeemRewardActivity.this, getString(R.string.common_sorry));
                        }
                    } else {
                        SnackbarHelper.showMessage(RedeemRewardActivity.this, getString(R.string.common_sorry));
                    }
                } else {
                    SnackbarHelper.showMessage(RedeemRewardActivity.this, getString(R.string.common_sorry));
                }
            }
        });
    }

    /**
     * Uses the prizeType field parsed in onCreate. Types outside the eight listed below do
     * nothing. OFFER and COUPON_CO open RedemptionCodeActivity with the reward and close this
     * screen. The rest get a RewardQrFragment.
     */
    public void showRewardDetail() {
        // Only these prize types have a detail screen after redemption
        if (!(prizeType == MyReward.PrizeType.OFFER || prizeType == MyReward.PrizeType.COUPON_CO || prizeType == MyReward.PrizeType.COUPON || prizeType == MyReward.PrizeType.REBATE || prizeType == MyReward.PrizeType.INSTANT || prizeType == MyReward.PrizeType.CIRCLEK || prizeType == MyReward.PrizeType.OFFERQR || prizeType == MyReward.PrizeType.PHYGIFT)) {
            return;
        }

        if (prizeType == MyReward.PrizeType.OFFER || prizeType == MyReward.PrizeType.COUPON_CO) {
            Intent intent = new Intent(this, RedemptionCodeActivity.class);
            intent.putExtra("reward", reward);
            startActivity(intent);
            finish();
            return;
        }


        String content = null;
        String text = null;

        // Code-based types use the redemption code as both the QR content and the visible text.
        // PHYGIFT uses the QR info content and leaves text null. INSTANT and REBATE pass the guard
        // above but leave both null.
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());
        if (prizeType != null) {
            switch (prizeType) {
                case COUPON:
                case COUPON_PW:
                case HAAGENDAZ:
                case HABITU:
                case HLS:
                case CHEZ:
                case TENREN:
                case GODIVA:
                case CIRCLEK:
                case OFFERQR:
                    content = text = reward.getRedemptionCode();
                    break;

                case PHYGIFT:
                    content = reward.getQrInfo().getQrContentString();
                    break;
            }
        }

        // The image URL stays null if any link in the chain is missing, because the exception is
        // caught.
        String imageUrl = null;
        try {
            imageUrl = reward.getReward().getMerchant_img().getUrl();
        } catch (Exception ignored) {}

        // With tier info, the fragment takes the OMS display title (or "" when there is no
        // information) and the tier's redemption detail and terms. Without it, the reward's own
        // name, detail and merchant terms are used and the fragment goes through
        // replaceFragmentWithBackStack.
        if(promotionTierInstance!=null) {
            showFragment(RewardQrFragment.newInstance(
                    promotionInformation!=null?promotionInformation.getDisplay_title():"",
                    content,
                    text,
                    imageUrl,
                    promotionTierInstance.getId(),
                    reward.getPrizeType(),
                    promotionTierInstance.getRedemption_detail(),
                    promotionTierInstance.getMerchant_terms(),
                    reward.getRewardProgram(),
                    reward.getOmsId()));
        }else {
            replaceFragmentWithBackStack(RewardQrFragment.newInstance(
                    reward.getReward().getReward_name(),
                    content,
                    text,
                    imageUrl,
                    reward.getReward().getPrize_id(),
                    reward.getPrizeType(),
                    reward.getReward().getRedemption_detail(),
                    reward.getReward().getMerchant_tnc(),
                    reward.getRewardProgram(),
                    ""), true);
        }
    }
}
