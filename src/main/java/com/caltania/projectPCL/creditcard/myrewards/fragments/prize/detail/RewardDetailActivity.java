/*
 * Shows one reward, passed in the intent under "reward", and hosts its detail, note and QR
 * fragments through the RewardActions callbacks. onCreate looks up the matching OMS promotion and,
 * when one exists, keeps the localized data of its first phase's first tier and its information
 * list. showCode uses that data to fill the QR screen, or falls back to the reward's own nested
 * data when it is missing. redeem sends the coupon redemption through MyRewards; a non-null
 * response refreshes the rewards, may update the redemption code and then shows the code.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.RedeemCouponResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionPhase;
import com.caltania.projectPCL.offer_platform.models.PromotionTier;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.rewards.RewardQrFragment;
import com.valdenix.hcesdk.rewards2.RewardActions;
import com.valdenix.hcesdk.rewards2.RewardDetailFragment;
import com.valdenix.hcesdk.rewards2.RewardNoteFragment;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class RewardDetailActivity extends PclBaseActivity implements RewardActions {

    /**
     * Read from the intent in onCreate; when it is absent the activity finishes and nothing else
     * is set up.
     */
    private MyReward reward;
    /**
     * Non-null only when the OMS promotion exists and its first phase and tier resolve; this alone
     * chooses which branch showCode takes.
     */
    private PromotionTierInformationInstance promotionTierInstance;
    /**
     * Set only when the promotion has at least one information entry, so it can stay null while
     * promotionTierInstance is set; showCode then uses an empty title.
     */
    private PromotionInformation promotionInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reward = getIntent().getParcelableExtra("reward");
        // finish() does not end onCreate, so the else branch keeps a null reward from reaching the
        // lookups below.
        if (reward == null) {
            finish();
        }else {
            OmsPromotion omsPromotion = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(reward.getOmsId());

            setContentView(R.layout.activity_my_rewards_detail);
            showErrorMessage(getString(R.string.mobilebanking_actionbar_reward));

            ViewUtilsKt.setDialogButtonsEnabled(this, true);

            if (omsPromotion != null){
                // An empty phase or tier list makes get(0) throw; the catch leaves any field not
                // yet assigned as null, and showCode then falls back to the reward's own data.
                try {
                    PromotionPhase promotionPhase  = omsPromotion.getPromotionPhaseList().get(0);
                    PromotionTier promotionTier = promotionPhase.getPromotion_tier().get(0);
                    promotionTierInstance = MyRewards.getInstance(this).getPromotionTierInformationInstanceLocalized(promotionTier.getPromotion_tier_information_instance());

                    if (omsPromotion.getPromotionInformationList().size()>0) {
                        promotionInformation  = MyRewards.getInstance(this).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                    }

                }catch (Exception e){

                }
            }

            showFragment(RewardDetailFragment.newInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen(ScreenView.VIEW_MY_REWARD_GIFT_DETAILS);
    }

    @Override
    public MyReward getReward() {
        return reward;
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // The up arrow follows isBackAllowed of each fragment as its view is created, so it
        // changes with every fragment switch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
    }

    @Override
    public void redeem() {
        redeemReward();
    }

    private void redeemReward() {
        // The redemption runs asynchronously; the screen only changes in the callback below.
        MyRewards.getInstance(this).redeemCoupon(reward.getRewardId(), reward.getRedemptionCode(), null, new MyRewards.RedeemCallback() {
            @Override
            public void onResponse(RedeemCouponResponse redeemCoupon) {
                if (redeemCoupon != null) {
                    // Refreshes the shared reward data after a successful redemption, before the
                    // code is shown.
                    MyRewards.getInstance(RewardDetailActivity.this).refresh(false);
                    // Only a non-empty code from the response replaces the stored one; a null or
                    // empty code keeps the existing redemption code for showCode.
                    if (redeemCoupon.getRedemptionCode() != null && !redeemCoupon.getRedemptionCode().isEmpty()){
                        reward.setRedemptionCode(redeemCoupon.getRedemptionCode());
                    }
                    showCode();
                } else {
                    // A null response counts as a failed redemption; the alert cannot be cancelled
                    // and closes only through its OK button.
                    new AlertDialog.Builder(RewardDetailActivity.this, R.style.AlertDialogTheme)
                            .setMessage(R.string.reward_incorrect_password_message)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_ok), null)
                            .show();
                }
            }
        });
    }

    @Override
    public void showCode() {
        String code = null;
        String brandCode = null;
        // fromString can return null for an unknown type; code and brandCode then stay null.
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());
        if (prizeType != null) {
            // Each listed prize type shows the redemption code as both code and brand code; any
            // other type passes null for both.
            switch (prizeType) {
                case PHYGIFT:
                case OFFERQR:
                case GODIVA:
                case HLS:
                case CIRCLEK:
                case HAAGENDAZ:
                case HABITU:
                case CHEZ:
                case TENREN:
                case COUPON_PW:
                case COUPON:
                    code = reward.getRedemptionCode();
                    brandCode = reward.getRedemptionCode();
                    break;
                default:
                    break;
            }
        }

        String logoUrl = null;
        // Any missing object along this chain throws and leaves logoUrl null, so the QR screen is
        // opened without a logo.
        try {
            logoUrl = reward.getReward().getMerchant_img().getUrl();
        } catch (Exception e) {
        }

        // Pops the back-stack entry named after RewardNoteFragment, the fragment that showVoucher
        // pushes, before the QR screen appears.
        popBackStackByName(RewardNoteFragment.class.getCanonicalName());

        // The OMS branch takes its id, redemption details and terms from the tier instance and
        // passes the OMS id; the other branch uses the reward's nested data, an empty string as
        // the last argument, and pushes the screen onto the back stack.
        if (promotionTierInstance!=null) {
            showFragment(RewardQrFragment.newInstance(promotionInformation != null ? promotionInformation.getDisplay_title(): "", code, brandCode, logoUrl,
                    promotionTierInstance.getId(),
                    reward.getPrizeType(), promotionTierInstance.getRedemption_detail(), promotionTierInstance.getMerchant_terms(), reward.getRewardProgram(), reward.getOmsId()));
        }else{
            replaceFragmentWithBackStack(
                    RewardQrFragment.newInstance(reward.getReward().getReward_name(), code, brandCode, logoUrl,
                            reward.getReward().getPrize_id(),
                            reward.getPrizeType(), reward.getReward().getRedemption_detail(), reward.getReward().getMerchant_tnc(),
                            reward.getRewardProgram(), ""), true);
        }
    }

    @Override
    public void showVoucher() {
        // Pushed with a back-stack entry, so back returns to the detail screen.
        replaceFragmentWithBackStack(RewardNoteFragment.newInstance(), true);
    }
}
