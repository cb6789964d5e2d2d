/*
 * Shows the redemption code screen for a MyReward passed in the intent as the parcelable "reward".
 * Without a session it opens SplashActivity, and without a reward it finishes. The barcode and OTP
 * are chosen by prize type. The title, terms and redemption details come from the OMS promotion
 * found by the reward's OMS id, or from the reward's own CMS fields when no promotion is found.
 * All values go to a single RewardQrFragment. Each time a fragment's view is created, the up
 * button is shown or hidden according to that fragment.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.rewards.RewardQrFragment;

@SuppressWarnings("deprecation")
public class QrActivity extends PclBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        } else {

            // finish then return, before setContentView, so no layout is built for a missing
            // reward.
            MyReward reward = getIntent().getParcelableExtra("reward");
            if (reward == null) {
                finish();
                return;
            }

            // A null result sends control to the fallback path that uses the reward's own CMS
            // fields.
            OmsPromotion omsPromotion = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(reward.getOmsId());

            setContentView(R.layout.activity_my_rewards_detail);
            showErrorMessage(getString(R.string.mobilebanking_actionbar_reward));
            new androidx.core.view.WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

            // An unrecognised prize type gives null here, which leaves both barcode and otp null.
            MyReward.PrizeType type = MyReward.PrizeType.fromString(reward.getPrizeType());

            String barcode = null;
            String otp = null;
            if (type != null) {
                switch (type) {
                    // PHYGIFT uses the QR info's content string as the barcode and has no OTP. The
                    // merchant types below use the redemption code as both the barcode and the
                    // OTP.
                    case PHYGIFT:
                        barcode = reward.getQrInfo().getQrContentString();
                        break;
                    case GODIVA:
                    case CIRCLEK:
                    case HAAGENDAZ:
                    case HABITU:
                    case CHEZ:
                    case TENREN:
                    case OFFERQR:
                    case COUPON_PW:
                        barcode = reward.getRedemptionCode();
                        otp = reward.getRedemptionCode();
                        break;
                }
            }

            String prizeImageUrl = null;
            // Any exception along this call chain leaves prizeImageUrl null.
            try {
                prizeImageUrl = reward.getReward().getMerchant_img().getUrl();
            } catch (Exception e) {
            }

            if (omsPromotion != null) {
                String content = "";
                String tncs = "";
                String redeemDetail = "";
                String promotionTierInformationInstanceID = "";
                // Only the first phase and its first tier are read. On any exception the fields
                // keep "", so RewardQrFragment.newInstance receives empty strings rather than
                // nulls.
                try {
                    PromotionTierInformationInstance info = MyRewards.getInstance(this).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());

                    PromotionInformation promotionInformation = MyRewards.getInstance(this).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                    if (info != null) {
                        promotionTierInformationInstanceID = info.getId();
                        redeemDetail = info.getRedemption_detail();
                        tncs = info.getMerchant_terms();
                    }
                    // the title is only taken once the tier details were read without error
                    if (promotionInformation != null) {
                        content = promotionInformation.getDisplay_title();
                    }
                } catch (Exception e) {
                }
                // In this path, the fifth argument is the tier information instance id and the
                // last is the reward's OMS id. The fallback passes the CMS prize id and an empty
                // string in those positions.
                showFragment(RewardQrFragment.newInstance(content, barcode, otp, prizeImageUrl, promotionTierInformationInstanceID, reward.getPrizeType(), redeemDetail, tncs, reward.getRewardProgram(), reward.getOmsId()));
            } else {
                // Name, prize id, redemption detail and merchant terms all come from
                // reward.getReward() here.
                showFragment(RewardQrFragment.newInstance(reward.getReward().getReward_name(), barcode, otp, prizeImageUrl, reward.getReward().getPrize_id(), reward.getPrizeType(), reward.getReward().getRedemption_detail(), reward.getReward().getMerchant_tnc(), reward.getRewardProgram(), ""));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the same fixed screen view on every resume.
        showSheet(com.valdenix.hcesdk.events2.ScreenView.VIEW_MY_REWARD_GIFT_DETAILS);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);

        // Runs for each fragment whose view is created, so the up button follows that fragment's
        // isBackAllowedByDefault.
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
    }

}
