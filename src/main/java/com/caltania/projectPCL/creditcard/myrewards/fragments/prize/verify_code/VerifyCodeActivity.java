/*
 * Shows a reward's detail screen, takes a password through RewardDetailContract, redeems the
 * coupon and then moves to a screen that shows the redemption. onCreate first checks for a
 * session, then reads the "reward" parcelable and shows RewardDetailFragment, which calls back
 * into verifyCode. A non-null redeem response stores any new code on the reward and branches on
 * prize type: most prize types rebuild the screen as a RewardQrFragment through
 * loadRedemptionDetails, and OFFER hands off to RedemptionCodeActivity. loadRedemptionDetails uses
 * OMS promotion tier data when the reward's OMS id matches a promotion, and the reward's own
 * fields otherwise.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.verify_code;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.RedeemCouponResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionPhase;
import com.caltania.projectPCL.offer_platform.models.PromotionTier;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.reward.RewardDetailContract;
import com.valdenix.hcesdk.reward.RewardDetailFragment;
import com.valdenix.hcesdk.rewards.RewardQrFragment;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class VerifyCodeActivity extends PclBaseActivity implements RewardDetailContract {

    /**
     * Set only in loadRedemptionDetails when an OMS promotion is found; whether it is non-null
     * decides which set of arguments RewardQrFragment receives.
     */
    private PromotionTierInformationInstance promotionTierInstance;
    /**
     * Filled only when the matched promotion has at least one information entry; while null the QR
     * screen gets an empty title.
     */
    private PromotionInformation promotionInformation;
    /**
     * Read from the intent in onCreate, which finishes when it is absent; verifyCode later
     * overwrites its redemption code with the server's value.
     */
    private MyReward reward;

    /**
     * Finishing after the start keeps back navigation from returning to the password step; the
     * reward passed on carries any code set by verifyCode.
     */
    private void openRedemptionCodeScreen() {
        Intent intent = new Intent(this, RedemptionCodeActivity.class);
        intent.putExtra("reward", reward);
        startActivity(intent);
        finish();
    }

    private void loadRedemptionDetails() {
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());
        String redemptionCode = null;
        String redemptionReference = null;
        // Only the listed prize types expose a code, and code and reference both receive the same
        // redemption code; for other types both stay null.
        if (prizeType != null) {
            switch (prizeType) {
                case PHYGIFT:
                case GODIVA:
                case OFFERQR:
                case HLS:
                case HAAGENDAZ:
                case HABITU:
                case CHEZ:
                case TENREN:
                case COUPON_PW:
                    redemptionCode = reward.getRedemptionCode();
                    redemptionReference = reward.getRedemptionCode();
                    break;
            }
        }
        String merchantImageUrl = null;
        // Any failure along this getter chain leaves the URL null instead of stopping the screen.
        try {
            merchantImageUrl = reward.getReward().getMerchant_img().getUrl();
        } catch (Exception e) {
            // merchant image is optional
        }

        // An empty OMS id skips the promotion lookup and falls through to the reward's own fields
        // below.
        if (!getMyReward().getOmsId().isEmpty()) {
            OmsPromotion promo = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(getMyReward().getOmsId());
            if (promo != null) {
                // Only the first phase and its first tier are read.
                PromotionPhase phase = promo.getPromotionPhaseList().get(0);
                PromotionTier tier = phase.getPromotion_tier().get(0);
                promotionTierInstance = MyRewards.getInstance(this).getPromotionTierInformationInstanceLocalized(tier.getPromotion_tier_information_instance());

                if (promo.getPromotionInformationList().size() > 0) {
                    promotionInformation = MyRewards.getInstance(this).getPromotionInformationLocalized(promo.getPromotionInformationList());
                }
            }
        }

        // OMS tier data wins when present; otherwise the reward's name, prize id, redemption
        // detail and terms are used and an empty OMS id is passed.
        if (promotionTierInstance != null) {

            showFragment(RewardQrFragment.newInstance(promotionInformation != null ? promotionInformation.getDisplay_title() : "", redemptionCode, redemptionReference, merchantImageUrl, promotionTierInstance.getId(),
                    reward.getPrizeType(), promotionTierInstance.getRedemption_detail(), promotionTierInstance.getMerchant_terms(), reward.getRewardProgram(), reward.getOmsId()));
        }
        else {
            showFragment(RewardQrFragment.newInstance(reward.getReward().getReward_name(), redemptionCode, redemptionReference, merchantImageUrl, reward.getReward().getPrize_id(),
                    reward.getPrizeType(), reward.getReward().getRedemption_detail(), reward.getReward().getMerchant_tnc(), reward.getRewardProgram(), ""));
        }
    }

    @Override
    public MyReward getMyReward() {
        return reward;
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // Update toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty session id sends the user to SplashActivity, closes this task's
        // activities with finishAffinity and skips the rest of setup.
        String authToken = GlobalResources.getInstance().getSessionId();
        if (authToken == null || authToken.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return;
        }

        // Without a reward none of the other methods can work, so the activity ends before any
        // layout is set.
        reward = getIntent().getParcelableExtra("reward");
        if (reward == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_verify_code);

        showErrorMessage(getString(R.string.mobilebanking_actionbar_reward));

        ViewUtilsKt.setDialogButtonsEnabled(this, true);
        // The detail fragment reaches back through RewardDetailContract for getMyReward and
        // verifyCode.
        showFragment(RewardDetailFragment.newInstance());
    }

    /**
     * Sends the reward id, its current redemption code and the typed password to redeemCoupon;
     * callback gets true or false before any navigation happens.
     */
    @Override
    public void verifyCode(String password, MyRewards.CommonCallback callback) {
        dismiss();

        MyRewards.getInstance(this).redeemCoupon(reward.getRewardId(), reward.getRedemptionCode(), password, new MyRewards.RedeemCallback() {
            @Override
            public void onResponse(RedeemCouponResponse response) {
                // A null response counts as a failed password; the callback and onReset run first
                // so the fragment learns the result on both branches.
                final boolean isSuccess = response != null;
                callback.onResponse(isSuccess);
                onReset();

                if (isSuccess) {
                    MyReward.PrizeType type = MyReward.PrizeType.fromString(reward.getPrizeType());

                    // A missing or empty code from the server keeps the code the reward already
                    // had.
                    if (response.getRedemptionCode() != null && !response.getRedemptionCode().isEmpty()) {
                        reward.setRedemptionCode(response.getRedemptionCode());
                    }

                    // The first group of types stays in this activity with a QR fragment, OFFER
                    // opens RedemptionCodeActivity, and any other type or a null type does nothing
                    // more.
                    if (type != null) {
                        switch (type) {
                            case PHYGIFT:
                            case GODIVA:
                            case OFFERQR:
                            case HLS:
                            case HAAGENDAZ:
                            case HABITU:
                            case CHEZ:
                            case TENREN:
                            case COUPON_PW:
                                loadRedemptionDetails();
                                break;

                            case OFFER:
                                openRedemptionCodeScreen();
                                break;
                        }
                    }
                } else {
                    // Not cancelable, so the user must press OK to leave the message.
                    new AlertDialog.Builder(VerifyCodeActivity.this, R.style.AlertDialogTheme)
                            .setMessage(R.string.reward_incorrect_password_message).setCancelable(false)
                            .setNegativeButton(getString(R.string.common_ok), null).show();
                }
            }
        });
    }
}
