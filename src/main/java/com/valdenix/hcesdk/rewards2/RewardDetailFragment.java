/*
 * Builds the detail screen for one reward taken from the shared RewardActions object. onCreateView
 * first tries to resolve a promotion from the reward's OMS id. Whether a tier instance was found
 * then decides, all through the method, whether the image, title, merchant-terms link and T&C
 * prize id come from that promotion or from the plain reward. The prize type then picks which
 * views show and what the main button does, passing each action back to RewardActions. A countdown
 * built from the expiry date is started only for instant prizes and is cancelled in onDestroyView,
 * while onResume sends an analytics event.
 */
package com.valdenix.hcesdk.rewards2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RewardDetailFragment extends BaseFragment<RewardActions> {

    /**
     * Created in onCreateView only when the expiry date yields a nonzero gap, started only in the
     * INSTANT branch, and cancelled and cleared in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field so the timer's onTick can reach it; onDestroyView nulls it so a tick
     * arriving after the view is gone changes nothing.
     */
    private TextView timerView;
    /**
     * Non-null means the reward is shown as a promotion; the click listeners read it later, so it
     * decides their behaviour at click time as well.
     */
    private PromotionTierInformationInstance tierInstance;
    /**
     * Set only when the promotion has at least one information entry, and used only for the
     * promotion title.
     */
    private PromotionInformation promotionInfo;

    /**
     * The bundle stays empty because the screen reads its reward from sharedData, not from
     * arguments.
     */
    public static RewardDetailFragment newInstance() {
        Bundle args = new Bundle();
        RewardDetailFragment fragment = new RewardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_rewards_detail, container, false);

        final ImageView rewardImage = (ImageView) view.findViewById(R.id.iv_reward);
        final TextView txtDetails = (TextView) view.findViewById(R.id.tv_details);
        final TextView txtRedemptionCenter = (TextView) view.findViewById(R.id.tv_redemption_center);
        final TextView txtTncTitle = view.findViewById(R.id.tv_tnc);
        final View txtTnc = (ImageButton) view.findViewById(R.id.ib_tnc);
        final Button btnCheckRedeemCode = (Button) view.findViewById(R.id.btn_check_redeem_code);
        final View timerLayout = (LinearLayout) view.findViewById(R.id.tv_timer_layout);
        this.timerView = (TextView) view.findViewById(R.id.tv_timer);
        final TextView txtTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView txtSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);

        MyReward reward = sharedData.getReward();

        // Only a non-empty OMS id triggers the promotion lookup; an empty id leaves tierInstance
        // null, so every later choice takes the plain-reward path.
        if (!sharedData.getReward().getOmsId().isEmpty()){
            OmsPromotion omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(sharedData.getReward().getOmsId());
            if (omsPromotion != null) {
                // Uses the first tier of the first promotion phase, localized for the current
                // context.
                tierInstance = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                if (omsPromotion.getPromotionInformationList().size() > 0){
                    promotionInfo = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                }
            }
        }
        // With no tier instance the image comes from the reward's own image URL; if the reward has
        // no inner reward object the image view is left as laid out.
        if (tierInstance == null){
            if (reward.getReward() != null) {
                Glide.with(this).load(reward.getReward().getReward_img().getUrl()).into(rewardImage);
            }
        } else {
            if (tierInstance != null) {
                // Looks up the tier image by a fixed key; when it is not found the placeholder
                // drawable is shown instead.
                final TierPromotionImage promotionImageLocalizedTier = MyRewards.getInstance(getContext()).getPromotionImageLocalizedTier(tierInstance.getPromotion_tier_information_image_instance(), "omycard_reward_image");
                if (promotionImageLocalizedTier != null) {
                    Glide.with(this)
                            .load(promotionImageLocalizedTier.getImage_detail().getContent())
                            .apply(new ImageRequestOptions()
                                    .cacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY))
                            .into(rewardImage);
                } else {
                    rewardImage.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                }
            }
        }

        // Default details text; the INSTANT branch below replaces it.
        txtDetails.setText(reward.getTxnDetail().getLocalized(getContext()));

        String redemptionCenterText = getString(R.string.reward_redemption_centre_address);
        SpannableString redemptionCenterTextSS = new SpannableString(redemptionCenterText);
        // Both branches attach a span to the same address text and differ only in the terms they
        // open: the reward's merchant terms here, the tier's merchant terms in the promotion
        // branch.
        if (tierInstance == null) {
            //rewards
            ViewUtilsKt.setSpanAtText(redemptionCenterTextSS, redemptionCenterText, new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                    // Without an inner reward object the activity is still started, just with no
                    // "string" extra.
                    if (sharedData.getReward().getReward() != null) {
                        intent.putExtra("string", sharedData.getReward().getReward().getMerchant_tnc());
                    }
                    startActivity(intent);
                }
            });
        } else {
            //promotion
            ViewUtilsKt.setSpanAtText(redemptionCenterTextSS, redemptionCenterText, new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                    intent.putExtra("string", tierInstance.getMerchant_terms());
                    startActivity(intent);
                }
            });
        }

        // Without a LinkMovementMethod the ClickableSpan would be drawn but would not receive
        // taps.
        txtRedemptionCenter.setMovementMethod(new LinkMovementMethod());
        txtRedemptionCenter.setText(redemptionCenterTextSS);

        if (tierInstance == null) {
            //rewards
            if (reward.getReward() != null){
                txtTitle.setText(reward.getReward().getReward_name());
            }
        } else {
            //promotions
            if (promotionInfo != null){
                txtTitle.setText(promotionInfo.getDisplay_title());
            }
        }

        // A locale whose language starts with "en" gets the plain text, and any other locale gets
        // the alternate text field.
        txtSubTitle.setText(LocaleUtils.getLanguage(getContext()).startsWith("en") ? reward.getStatusText2().getText() : reward.getStatusText2().getChtText());
        // A null or empty expiry date skips the countdown entirely, leaving countDownTimer null.
        if (reward.getExpiryDate() != null && !reward.getExpiryDate().isEmpty()) {
            long milli = 0;
            try {
                Calendar calendarExpiry = Calendar.getInstance();
                calendarExpiry.setTime(DateFormatUtils.parseDateTime(reward.getExpiryDate()));
                Calendar calendarNow = Calendar.getInstance();
                // The remaining time is expiry minus now in milliseconds; for example, an expiry
                // 90 seconds away gives 90000.
                milli = calendarExpiry.getTimeInMillis() - calendarNow.getTimeInMillis();
            } catch (Exception ignored) {
                //do nothing
            }

            // milli is still 0 when parsing threw or the times matched exactly, and in that case
            // no timer is created.
            if (milli != 0) {
                // Ticks once per second for the full remaining time.
                countDownTimer = new CountDownTimer(milli, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (timerView != null && timerView.getContext() != null) {
                            // The remaining milliseconds are converted to whole seconds by integer
                            // division, so 89999 ms displays as 89 seconds.
                            timerView.setText(DateFormatUtils.formatCountdownHtml(timerView.getContext(), (int) (millisUntilFinished / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        //do nothing
                    }
                };
            }
        }

        // Two program codes get the normal T&C title and any other non-null code gets the
        // redemption title; a null program leaves the layout's text as it is.
        if (reward.getRewardProgram() != null) {
            if ("88888".equals(reward.getRewardProgram())) {
                txtTncTitle.setText(R.string.myRewards_normalTnc);
            }
            else if ("99999".equals(reward.getRewardProgram())) {
                txtTncTitle.setText(R.string.myRewards_normalTnc);
            }
            else {
                txtTncTitle.setText(R.string.myRewards_redemptionTnc);
            }
        }

        // When fromString returns null, the switch is skipped and every view keeps its layout
        // visibility and the button keeps no listener.
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(sharedData.getReward().getPrizeType());
        if (prizeType != null) {
            switch (prizeType) {
                case PHYGIFT:
                    txtRedemptionCenter.setVisibility(View.VISIBLE);
                    timerLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    btnCheckRedeemCode.setVisibility(View.VISIBLE);
                    btnCheckRedeemCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "A" redeems and "R" or "Q" shows the code; any other status makes
                            // the tap do nothing.
                            String status = sharedData.getReward().getStatus();
                            switch (status) {
                                case "A":
                                    sharedData.redeem();
                                    break;
                                case "R":
                                case "Q":
                                    sharedData.showCode();
                                    break;
                            }
                        }
                    });
                    break;

                case INSTANT:
                    txtRedemptionCenter.setVisibility(View.GONE);
                    // the timer only exists when the reward has a usable expiry date
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    timerLayout.setVisibility(View.VISIBLE);
                    txtTitle.setVisibility(View.VISIBLE);
                    // Program "23" shows the target-spending hint. A null program gets the
                    // default description.
                    if ("23".equals(reward.getRewardProgram())) {
                        // The target spending amount is turned into a string and inserted into the
                        // localized hint template.
                        txtDetails.setText(String.format(getString(R.string.wawawa_game_instant_reward_hint), String.valueOf(reward.getTargetSpendingAmount())));
                    } else {
                        txtDetails.setText(getString(R.string.instant_reward_desc));
                    }
                    btnCheckRedeemCode.setVisibility(View.GONE);
                    // The listener is cleared as well as the button being hidden.
                    btnCheckRedeemCode.setOnClickListener(null);
                    break;

                case GODIVA:
                case HAAGENDAZ:
                case HABITU:
                case HLS:
                case CHEZ:
                case TENREN:
                case COUPON_PW:
                    txtRedemptionCenter.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    btnCheckRedeemCode.setVisibility(View.VISIBLE);
                    btnCheckRedeemCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharedData.showCode();
                        }
                    });
                    break;

                case CIRCLEK:
                case COUPON:
                    txtRedemptionCenter.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.VISIBLE);
                    btnCheckRedeemCode.setVisibility(View.VISIBLE);
                    btnCheckRedeemCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reward's list number picks the action at tap time: "1" shows the
                            // voucher, "2" shows the code, and any other value does nothing.
                            switch (sharedData.getReward().getListNumber()){
                                case "1":
                                    sharedData.showVoucher();
                                    break;

                                case "2":
                                    sharedData.showCode();
                                    break;
                            }
                        }
                    });
                    break;

                default:
                    txtRedemptionCenter.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    txtSubTitle.setVisibility(View.GONE);
                    // Every other prize type hides the title and subtitle, and REBATE then makes
                    // both visible again.
                    if (prizeType == MyReward.PrizeType.REBATE) {
                        txtTitle.setVisibility(View.VISIBLE);
                        txtSubTitle.setVisibility(View.VISIBLE);
                    }
                    btnCheckRedeemCode.setVisibility(View.GONE);
                    btnCheckRedeemCode.setOnClickListener(null);
                    break;
            }
        }

        // The same listener serves both the T&C title and the icon, so both open the same terms
        // screen.
        View.OnClickListener listerTnc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyRewardsTncActivity.class);
                intent.putExtra("toolbar", getResources().getText(R.string.CCNewApplication_termsAndCondition));
                //GA
                intent.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
                // The prize id sent is the tier id for a promotion, or the reward's prize id
                // otherwise; it is omitted when neither is available.
                if (tierInstance == null) {
                    if (sharedData.getReward().getReward() != null){
                        intent.putExtra("prizeId", sharedData.getReward().getReward().getPrize_id());
                    }
                } else {
                    intent.putExtra("prizeId", tierInstance.getId());
                }
                startActivity(intent);
            }
        };

        txtTncTitle.setOnClickListener(listerTnc);
        txtTnc.setOnClickListener(listerTnc);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further onTick calls once the view is destroyed; clearing the field
        // lets a recreated view build a fresh timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timerView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        //CDP
        Map<String, String> param = new HashMap<>();
        param.put("service", "my_reward");
        param.put("reward_type", AnalyticsTracker.getAppSource());
        // The browsed prize id is added only when both the reward and its prize id are non-null.
        if (sharedData.getReward() != null && sharedData.getReward().getPrizeId() != null) {
            param.put("browsed_prize_id", sharedData.getReward().getPrizeId());
        }
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", param);

        super.onResume();
    }
}
