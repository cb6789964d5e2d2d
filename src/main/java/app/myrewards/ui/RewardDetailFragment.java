/*
 * Shows one redeemed reward and lets the user confirm it by typing a code. onViewCreated reads the
 * reward from extraData, inherited from the base class. When the reward's OMS id is non-empty, it
 * also fetches a localized promotion tier and promotion information from MyRewards. Title,
 * details, transaction text, terms label and image are then filled either from the reward's own
 * fields or from the tier fields. Code entry logs an analytics click and submits the value through
 * extraData. A failed submission shakes and clears the input, and onResume logs a view event.
 */
package app.myrewards.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.VerifyCodeInput;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.util.ViewUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Every content branch below tests the same two conditions. An empty OMS id selects the reward's
 * own fields. A found tier selects the tier fields. When an OMS id is present but no promotion is
 * found, neither branch runs and those views keep their inflated state.
 */
public class RewardDetailFragment extends BaseFragment<RewardDetailView> {
    private VerifyCodeInput verifyCodeInput;
    /**
     * Set only in onViewCreated. The click handlers read it later, so null here means either no
     * OMS id or no matching promotion.
     */
    private PromotionTierInformationInstance promotionTierInfo;
    /**
     * Stays null when the promotion has no information entries, and in that case the title is left
     * untouched.
     */
    private PromotionInformation promotionInfo;

    /**
     * The bundle carries no data; the reward is taken from extraData instead.
     */
    public static RewardDetailFragment newInstance() {
        Bundle args = new Bundle();
        RewardDetailFragment fragment = new RewardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view id looked up in onViewCreated must exist in this layout.
        return inflater.inflate(R.layout.fragment_verify_code, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDetails = view.findViewById(R.id.tv_details);
        verifyCodeInput = view.findViewById(R.id.vc);
        ImageView ivReward = view.findViewById(R.id.iv_reward);
        TextView tvTnxDetails = view.findViewById(R.id.tv_tnx_details);
        final TextView tvTnc = view.findViewById(R.id.tv_tnc);
        final ImageButton ibTnc = view.findViewById(R.id.ib_tnc);
        TextView tvCardNo = view.findViewById(R.id.tvCardNo);
        TextView tvRemark = view.findViewById(R.id.tvRemark);
        // getOmsId must be non-null here, because isEmpty is called on it directly.
        if (!extraData.getReward().getOmsId().isEmpty()) {
            OmsPromotion promotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(extraData.getReward().getOmsId());
            if (promotion != null) {
                // Only the first phase and its first tier are used. Either list being empty would
                // throw at get(0).
                promotionTierInfo = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(promotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());

                if( promotion.getPromotionInformationList().size()>0){
                    promotionInfo = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(promotion.getPromotionInformationList());
                }
            }
        }
        // When fromString yields null, the whole switch is skipped and the details views keep
        // their inflated state.
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(extraData.getReward().getPrizeType());
        if (prizeType != null) {
            switch (prizeType) {
                case OFFER:
                case OFFERQR:
                    // For offers, the details line is a fixed finish message, and the redemption
                    // text goes to the transaction view below.
                    tvDetails.setText(R.string.myRewards_myPromotions_register_finish_message);
                    if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(extraData.getReward().getReward().getRedemption_detail())) {
                            // Html.fromHtml converts the markup to styled text. The plain-text
                            // form of that same text is passed to setClickSpan as the span target.
                            Spanned html = Html.fromHtml(extraData.getReward().getReward().getRedemption_detail());
                            SpannableString spannableString = new SpannableString(html);
                            ViewUtils.setClickSpan(spannableString, html.toString(), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    // The terms screen receives the merchant terms text under the
                                    // "string" extra.
                                    intent.putExtra("string", extraData.getReward().getReward().getMerchant_tnc());
                                    // Reward program "88888" also tags the intent with reward_type
                                    // welcome_offer.
                                    if ("88888".equals(extraData.getReward().getRewardProgram())) {
                                        intent.putExtra("reward_type", "welcome_offer");
                                    }
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            // A ClickableSpan reacts to taps only when the TextView has
                            // LinkMovementMethod.
                            tvTnxDetails.setMovementMethod(new LinkMovementMethod());
                            tvTnxDetails.setText(spannableString);
                            tvTnxDetails.setVisibility(View.VISIBLE);
                        } else {
                            tvTnxDetails.setVisibility(View.GONE);
                        }
                    } else if (promotionTierInfo != null) {
                        if (!TextUtils.isEmpty(promotionTierInfo.getRedemption_detail())) {
                            Spanned html = Html.fromHtml(promotionTierInfo.getRedemption_detail());
                            SpannableString spannableString = new SpannableString(html);
                            ViewUtils.setClickSpan(spannableString, html.toString(), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    // This handler reads the field when tapped, so it shows the
                                    // tier terms captured in onViewCreated.
                                    intent.putExtra("string", promotionTierInfo.getMerchant_terms());
                                    if ("88888".equals(extraData.getReward().getRewardProgram())) {
                                        intent.putExtra("reward_type", "welcome_offer");
                                    }
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            tvTnxDetails.setMovementMethod(new LinkMovementMethod());
                            tvTnxDetails.setText(spannableString);
                            tvTnxDetails.setVisibility(View.VISIBLE);
                        } else {
                            tvTnxDetails.setVisibility(View.GONE);
                        }
                    }
                    // getDimension returns pixels as a float, and the int cast drops any fraction.
                    int dp32 = (int) getResources().getDimension(R.dimen.dp32);
                    ivReward.setPadding(dp32, 0, dp32, 0);
                    // Program "88888" replaces the finish message set above. It also shows the
                    // partial card number and a remark, each of which is hidden when empty.
                    if ("88888".equals(extraData.getReward().getRewardProgram())) {
                        tvTnc.setText(R.string.myRewards_normalTnc);
                        tvDetails.setText(R.string.myRewards_myPromotions_register_finish_message_new_welcome);
                        if (!TextUtils.isEmpty(extraData.getReward().getPartialCardNo())) {
                            // The partial card number is inserted into the localized template
                            // through String.format.
                            tvCardNo.setText(String.format(getString(R.string.myRewards_myPromotions_register_finish_message_card_no), extraData.getReward().getPartialCardNo()));
                            tvCardNo.setVisibility(View.VISIBLE);
                        }else{
                            tvCardNo.setVisibility(View.GONE);
                        }

                        if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
                            if (!TextUtils.isEmpty(extraData.getReward().getReward().getRemark())) {
                                Spanned html = Html.fromHtml(extraData.getReward().getReward().getRemark());
                                // LinkMovementMethod lets links inside the remark markup respond
                                // to taps.
                                tvRemark.setMovementMethod(new LinkMovementMethod());
                                tvRemark.setText(html);
                                tvRemark.setVisibility(View.VISIBLE);
                            }else{
                                tvRemark.setVisibility(View.GONE);
                            }
                        } else if (promotionTierInfo != null) {
                            if (!TextUtils.isEmpty(promotionTierInfo.getRemark())) {
                                Spanned html = Html.fromHtml(promotionTierInfo.getRemark());
                                tvRemark.setMovementMethod(new LinkMovementMethod());
                                tvRemark.setText(html);
                                tvRemark.setVisibility(View.VISIBLE);
                            }else{
                                tvRemark.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case HLS:
                    // HLS rewards put the redemption text in the details view itself and leave the
                    // transaction view unchanged.
                    if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(extraData.getReward().getReward().getRedemption_detail())) {
                            SpannableString spannableString = new SpannableString(Html.fromHtml(extraData.getReward().getReward().getRedemption_detail()));
                            // The tappable target is the localized outlets phrase, not the whole
                            // text. No welcome_offer tag is added in this case.
                            ViewUtils.setClickSpan(spannableString, getString(R.string.reward_hlc_outlets), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", extraData.getReward().getReward().getMerchant_tnc());
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(spannableString);
                        } else {
                            // Only the details view is hidden here. The rest of the layout stays
                            // visible.
                            tvDetails.setVisibility(View.GONE);
                        }
                    } else if (promotionTierInfo != null) {
                        if (!TextUtils.isEmpty(promotionTierInfo.getRedemption_detail())) {
                            SpannableString spannableString = new SpannableString(Html.fromHtml(promotionTierInfo.getRedemption_detail()));
                            ViewUtils.setClickSpan(spannableString, getString(R.string.reward_hlc_outlets), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", promotionTierInfo.getMerchant_terms());
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(spannableString);
                        } else {
                            tvDetails.setVisibility(View.GONE);
                        }
                    }
                    int dp322 = (int) getResources().getDimension(R.dimen.dp32);
                    ivReward.setPadding(dp322, 0, dp322, 0);
                    break;
                case GODIVA:
                case HAAGENDAZ:
                case HABITU:
                case CHEZ:
                case TENREN:
                case COUPON_PW:
                    if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(extraData.getReward().getReward().getRedemption_detail())) {
                            SpannableString spannableString = new SpannableString(Html.fromHtml(extraData.getReward().getReward().getRedemption_detail()));
                            String spanStr = "";
                            // Brand outlet phrases are tested in a fixed order, and the first one
                            // found in the text becomes the tappable target. The match depends on
                            // the text, not on which of these prize types is active.
                            if(spannableString.toString().contains(getString(R.string.reward_godiva_outlets))){
                                spanStr = getString(R.string.reward_godiva_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_haagendaz_outlets))){
                                spanStr = getString(R.string.reward_haagendaz_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_habitu_outlets))){
                                spanStr = getString(R.string.reward_habitu_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_chez_outlets))){
                                spanStr = getString(R.string.reward_chez_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_tenren_outlets))){
                                spanStr = getString(R.string.reward_tenren_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_paul_lavayet_outlets))){
                                spanStr = getString(R.string.reward_paul_lavayet_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_mrs_fields_outlets))){
                                spanStr = getString(R.string.reward_mrs_fields_outlets);
                            }
                            ViewUtils.setClickSpan(spannableString, spanStr, new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", extraData.getReward().getReward().getMerchant_tnc());
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(spannableString);
                        } else {
                            tvDetails.setVisibility(View.GONE);
                        }
                    } else if (promotionTierInfo != null) {
                        if (!TextUtils.isEmpty(promotionTierInfo.getRedemption_detail())) {
                            SpannableString spannableString = new SpannableString(Html.fromHtml(promotionTierInfo.getRedemption_detail()));
                            String spanStr = "";
                            if(spannableString.toString().contains(getString(R.string.reward_godiva_outlets))){
                                spanStr = getString(R.string.reward_godiva_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_haagendaz_outlets))){
                                spanStr = getString(R.string.reward_haagendaz_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_habitu_outlets))){
                                spanStr = getString(R.string.reward_habitu_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_chez_outlets))){
                                spanStr = getString(R.string.reward_chez_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_tenren_outlets))){
                                spanStr = getString(R.string.reward_tenren_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_paul_lavayet_outlets))){
                                spanStr = getString(R.string.reward_paul_lavayet_outlets);
                            }else if(spannableString.toString().contains(getString(R.string.reward_mrs_fields_outlets))){
                                spanStr = getString(R.string.reward_mrs_fields_outlets);
                            }
                            ViewUtils.setClickSpan(spannableString, spanStr, new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", promotionTierInfo.getMerchant_terms());
                                    RewardDetailFragment.this.startActivity(intent);
                                }
                            });
                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(spannableString);
                        } else {
                            tvDetails.setVisibility(View.GONE);
                        }
                    }
                    // getTxnDetail must be non-null for these prize types. Its localized text
                    // fills the transaction view, which is hidden when that text is empty.
                    String txnDetail = extraData.getReward().getTxnDetail().getLocalized(view.getContext());
                    if (!TextUtils.isEmpty(txnDetail)) {
                        tvTnxDetails.setText(txnDetail);
                        tvTnxDetails.setVisibility(View.VISIBLE);
                    } else {
                        tvTnxDetails.setVisibility(View.GONE);
                    }
                // Falling through into default only reaches break, so no other case's code runs.
                default:
                    break;
            }
        }
        // The title comes from the reward name, or from the promotion display title when a tier
        // was found. It keeps its inflated text if promotionInfo is null.
        if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
            tvTitle.setText(extraData.getReward().getReward().getReward_name());
        } else if (promotionTierInfo != null) {
            if(promotionInfo != null){
                tvTitle.setText(promotionInfo.getDisplay_title());
            }
        }

        // This runs after the switch and overrides any terms label set inside it. Programs "88888"
        // and "99999" get the normal terms text. Any other non-null program gets the redemption
        // terms text. A null program leaves the label as inflated.
        if (extraData.getReward().getRewardProgram() != null) {
            if ("88888".equals(extraData.getReward().getRewardProgram())) {
                tvTnc.setText(R.string.myRewards_normalTnc);
            } else if ("99999".equals(extraData.getReward().getRewardProgram())) {
                tvTnc.setText(R.string.myRewards_normalTnc);
            } else {
                tvTnc.setText(R.string.myRewards_redemptionTnc);
            }
        }

        if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
            // The reward's product image URL is loaded through Glide straight into the view.
            Glide.with(this).load(extraData.getReward().getReward().getProduct_img().getUrl()).into(ivReward);
        } else if (promotionTierInfo != null) {
            // The tier image is looked up under the key "omycard_reward_image". When none is
            // found, a bundled placeholder is shown instead.
            TierPromotionImage image = MyRewards.getInstance(getContext()).getPromotionImageLocalizedTier(promotionTierInfo.getPromotion_tier_information_image_instance(), "omycard_reward_image");
            if (image != null) {
                // DiskCacheStrategy.DATA keeps the fetched source data in Glide's disk cache.
                Glide.with(this).load(image.getImage_detail().getContent()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(ivReward);
            } else {
                ivReward.setImageResource(R.drawable.rewards_placeholder_thumbnail);
            }
        }

        verifyCodeInput.setInputWatcher(new VerifyCodeInput.OnCodeEnteredListener() {
            @Override
            public void onCodeEntered(String code) {
                // The click event carries the same keys as the view event in onResume.
                Map<String, String> data = new HashMap<>();
                data.put("service", "my_reward");
                data.put("reward_type", AnalyticsTracker.getRewardType());
                // browsed_prize_id is added only when both the reward and its prize id are
                // present.
                if(extraData.getReward() != null && extraData.getReward().getPrizeId() !=null){

                    data.put("browsed_prize_id", extraData.getReward().getPrizeId());
                }
                AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards",
                        "cdp_omc_myreward",
                        "omc_myreward_details_clicks",
                        data);
                // The submitted value is read from verifyCodeInput.getValue(), not from the
                // listener's code argument.
                extraData.submitVerificationCode(verifyCodeInput.getValue(), new MyRewards.CommonCallback() {
                    @Override
                    public void onResponse(Boolean success) {
                        // The Boolean is unboxed here, so the callback must not pass null.
                        if (success) {
                            ViewUtils.hideKeyboard(verifyCodeInput.getContext(), verifyCodeInput);
                        } else {
                            // The input is cleared only after the shake ends, so the rejected code
                            // stays visible during the animation.
                            YoYo.with(com.daimajia.androidanimations.library.Techniques.Shake)
                                    .onEnd(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            verifyCodeInput.clear();
                                        }
                                    })
                                    .playOn(verifyCodeInput);
                        }
                    }
                });
            }
        });

        // The terms text and the icon share one listener. Reward terms are used without an OMS id,
        // and tier reward terms are used when a tier exists. In the remaining case, the activity
        // starts without a "string" extra.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                if (promotionTierInfo == null && extraData.getReward().getOmsId().isEmpty()) {
                    intent.putExtra("string", extraData.getReward().getMyRewardTnc(getContext()));
                } else if (promotionTierInfo != null) {
                    intent.putExtra("string", promotionTierInfo.getReward_terms());
                }
                startActivity(intent);
            }
        };
        tvTnc.setOnClickListener(listener);
        ibTnc.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        // The view event is logged on each resume, before super.onResume.
        Map<String, String> data = new HashMap<>();
        data.put("service", "my_reward");
        data.put("reward_type", AnalyticsTracker.getRewardType());
        if(extraData.getReward()!=null && extraData.getReward().getPrizeId()!=null){

            data.put("browsed_prize_id", extraData.getReward().getPrizeId());
        }
        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards",
                "cdp_omc_myreward",
                "omc_myreward_details_view",
                data);
        super.onResume();
    }
}
