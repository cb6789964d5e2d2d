/*
 * Shows the details of one reward and takes a verification code for it. onViewCreated reads the
 * MyReward from the contract held in sharedData. If the reward has a non-empty OMS id, it looks up
 * the localized promotion tier and promotion information through the MyRewards singleton and
 * stores them in fields. The title, the detail texts, the image and the terms links then take
 * their data either from that tier or from the reward's own data. The prize type decides which
 * text views are filled. onResume sends a view analytics event, while code entry sends a click
 * event and forwards the code to the contract's verifyCode, whose callback either hides the
 * keyboard or shakes and clears the input.
 */
package com.valdenix.hcesdk.reward;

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
import com.daimajia.androidanimations.library.Techniques;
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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed on RewardDetailContract, so sharedData exposes getMyReward and verifyCode to every step
 * below.
 */
public class RewardDetailFragment extends BaseFragment<RewardDetailContract> {

    /**
     * Kept as a field because the verification callback and the shake animation's end callback
     * reach it after onViewCreated has returned.
     */
    private VerifyCodeInput codeInput;

    /**
     * Set only when the reward's OMS id resolves to a promotion. Click listeners read it when
     * tapped, not when they are built. A non-null value makes the tier the source for details,
     * remark, title, image and terms.
     */
    private PromotionTierInformationInstance tierInstance;
    /**
     * Set only when a promotion is found and its information list is non-empty. Only the title
     * uses it.
     */
    private PromotionInformation promotionInformation;


    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public RewardDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle stays empty because all reward data comes from the contract, not from arguments.
     */
    public static RewardDetailFragment newInstance() {
        Bundle args = new Bundle();


        RewardDetailFragment fragment = new RewardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_verify_code, container, false);
    }

    @Override
    public void onResume() {
        // The prize id is added only when both the reward and its id are non-null, so the event
        // can go out without it.
        Map<String,String> m = new HashMap<>();
        m.put("service","my_reward");
        m.put("reward_type",AnalyticsTracker.getAppSource());
        if(sharedData.getMyReward() != null && sharedData.getMyReward().getPrizeId() != null) {
            m.put("browsed_prize_id",sharedData.getMyReward().getPrizeId());
        }

        // Runs on every resume, so coming back from the terms web view sends another view event.
        AnalyticsTracker.sendCdpEventWithParams(getContext(),"my_rewards","cdp_omc_myreward","omc_myreward_details_view",m);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookups below assume the fragment_verify_code layout holds all of these ids.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDetails = view.findViewById(R.id.tv_details);
        codeInput = view.findViewById(R.id.vc);
        ImageView ivReward = view.findViewById(R.id.iv_reward);
        TextView tvTxnDetails = view.findViewById(R.id.tv_tnx_details);
        TextView tvTnc = view.findViewById(R.id.tv_tnc);
        ImageButton tvTncBtn = view.findViewById(R.id.ib_tnc);
        TextView tvCardNo = view.findViewById(R.id.tvCardNo);
        TextView tvRemark = view.findViewById(R.id.tvRemark);

        // Rewards with an OMS id take their content from the localized promotion tier
        if(!sharedData.getMyReward().getOmsId().isEmpty()){

            // A null result leaves tierInstance null while the OMS id is still non-empty. In that
            // case every later check of the form "tierInstance null and OMS id empty" and every
            // "tierInstance non-null" check is false, so details, title, image and terms extras
            // keep their layout defaults.
            OmsPromotion omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(sharedData.getMyReward().getOmsId());

            if(omsPromotion != null) {
                // Only the first tier of the first promotion phase is used, even when the
                // promotion has more.
                tierInstance = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                // When the list is empty, promotionInformation stays null and the title further
                // down is not set for tier rewards.
                if(omsPromotion.getPromotionInformationList().size() > 0) {
                    promotionInformation = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                }
            }
        }

        // A null type skips the whole switch, so only the title, terms text, image and code input
        // get set up.
        MyReward.PrizeType type = MyReward.PrizeType.fromString(sharedData.getMyReward().getPrizeType());
        if (type != null) {
            // There is no default branch, so prize types not listed here fill none of the
            // type-specific views.
            switch (type) {
                case HLS:
                    // This branch is the non-OMS case, where the data comes from the reward's own
                    // redemption detail and merchant terms.
                    if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(sharedData.getMyReward().getReward().getRedemption_detail())) {
                            // Html.fromHtml gives an immutable Spanned. Wrapping it in a
                            // SpannableString lets a ClickableSpan be added on top.
                            SpannableString detailsSpan = new SpannableString(Html.fromHtml(sharedData.getMyReward().getReward().getRedemption_detail()));
                            // Only the outlets phrase from resources becomes a link. Tapping it
                            // opens the terms web view with the merchant terms in the "string"
                            // extra.
                            ViewUtilsKt.setSpanAtText(detailsSpan, getString(R.string.reward_hlc_outlets), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", sharedData.getMyReward().getReward().getMerchant_tnc());
                                    startActivity(intent);
                                }
                            });

                            // Without LinkMovementMethod the TextView would not pass taps to the
                            // ClickableSpan.
                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(detailsSpan);
                        } else
                            tvDetails.setVisibility(View.GONE);
                    } else {
                        // This check skips the case where an OMS id did not resolve, so tvDetails
                        // then keeps its layout text and visibility.
                        if (tierInstance != null) {
                            if (!TextUtils.isEmpty(tierInstance.getRedemption_detail())) {

                                SpannableString detailsSpan = new SpannableString(Html.fromHtml(tierInstance.getRedemption_detail()));
                                ViewUtilsKt.setSpanAtText(detailsSpan, getString(R.string.reward_hlc_outlets), new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                        // Reads the field at tap time. It holds the same tier
                                        // resolved above, because onViewCreated is the only place
                                        // that assigns it.
                                        intent.putExtra("string", tierInstance.getMerchant_terms());
                                        startActivity(intent);
                                    }
                                });

                                tvDetails.setMovementMethod(new LinkMovementMethod());
                                tvDetails.setText(detailsSpan);
                            } else
                                tvDetails.setVisibility(View.GONE);
                        }
                    }
                    // getDimension returns pixels as a float, and the cast drops the fraction.
                    // Padding is applied only on the left and right.
                    int pdImage = (int) getResources().getDimension(R.dimen.dp32);
                    ivReward.setPadding(pdImage, 0, pdImage, 0);
                    break;
                case OFFER:
                case OFFERQR:

                    // This is the default message. For program "88888" it is replaced further
                    // down.
                    tvDetails.setText(R.string.myRewards_myPromotions_register_finish_message);


                    if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(sharedData.getMyReward().getReward().getRedemption_detail())) {
                            // The redemption detail goes to tvTxnDetails here, not to tvDetails as
                            // in the other prize types.
                            Spanned detailsSpan1 = Html.fromHtml(sharedData.getMyReward().getReward().getRedemption_detail());
                            SpannableString detailsSpan = new SpannableString(detailsSpan1);
                            // The link target is the whole detail text, so a tap anywhere on it
                            // opens the merchant terms.
                            ViewUtilsKt.setSpanAtText(detailsSpan, detailsSpan1.toString(), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", sharedData.getMyReward().getReward().getMerchant_tnc());

                                    // The extra "reward_type" = "welcome_offer" is added only for
                                    // program "88888". Other programs open the web view with just
                                    // the terms.
                                    if("88888".equals(sharedData.getMyReward().getRewardProgram())){
                                        intent.putExtra("reward_type", "welcome_offer");

                                    }
                                    startActivity(intent);
                                }
                            });

                            tvTxnDetails.setMovementMethod(new LinkMovementMethod());
                            tvTxnDetails.setText(detailsSpan);
                            tvTxnDetails.setVisibility(View.VISIBLE);
                        } else
                            tvTxnDetails.setVisibility(View.GONE);
                    } else {
                        if (tierInstance != null) {
                            if (!TextUtils.isEmpty(tierInstance.getRedemption_detail())) {

                                Spanned detailsSpan1 = Html.fromHtml(tierInstance.getRedemption_detail());
                                SpannableString detailsSpan = new SpannableString(detailsSpan1);
                                // Same linking as the non-OMS branch, but the terms come from the
                                // tier.
                                ViewUtilsKt.setSpanAtText(detailsSpan, detailsSpan1.toString(), new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                        intent.putExtra("string", tierInstance.getMerchant_terms());

                                        if("88888".equals(sharedData.getMyReward().getRewardProgram())){
                                            intent.putExtra("reward_type", "welcome_offer");

                                        }
                                        startActivity(intent);
                                    }
                                });

                                tvTxnDetails.setMovementMethod(new LinkMovementMethod());
                                tvTxnDetails.setText(detailsSpan);
                                tvTxnDetails.setVisibility(View.VISIBLE);
                            } else
                                tvTxnDetails.setVisibility(View.GONE);
                        }
                    }

                    // Same horizontal image padding as the HLS case.
                    int pdImag = (int) getResources().getDimension(R.dimen.dp32);
                    ivReward.setPadding(pdImag, 0, pdImag, 0);
                    // Welcome offer program: shows card number and remark
                    if("88888".equals(sharedData.getMyReward().getRewardProgram())){

                        // Sets the same text as the program check after the switch, so that later
                        // check leaves this result unchanged.
                        tvTnc.setText(R.string.myRewards_normalTnc);




                        // Overwrites the message set at the start of this case.
                        tvDetails.setText(R.string.myRewards_myPromotions_register_finish_message_new_welcome);

                        // The card row is shown only when a partial card number exists. Otherwise
                        // it is hidden, so no empty label appears.
                        if (!TextUtils.isEmpty(sharedData.getMyReward().getPartialCardNo())){
                            // The partial card number is inserted into the resource template
                            // through String.format.
                            tvCardNo.setText(String.format(getString(R.string.myRewards_myPromotions_register_finish_message_card_no),sharedData.getMyReward().getPartialCardNo()));
                            tvCardNo.setVisibility(View.VISIBLE);
                        } else {
                            tvCardNo.setVisibility(View.GONE);
                        }

                        // The remark follows the same source choice as the details: the reward's
                        // remark without an OMS id, the tier's remark when a tier was found.
                        if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
                            if (!TextUtils.isEmpty(sharedData.getMyReward().getReward().getRemark())) {

                                Spanned detailsSpan1 = Html.fromHtml(sharedData.getMyReward().getReward().getRemark());


                                // Html.fromHtml turns anchor tags into URL spans, and this
                                // movement method makes them tappable.
                                tvRemark.setMovementMethod(new LinkMovementMethod());
                                tvRemark.setText(detailsSpan1);
                                tvRemark.setVisibility(View.VISIBLE);
                            } else
                                tvRemark.setVisibility(View.GONE);
                        } else {
                            if (tierInstance != null) {
                                if (!TextUtils.isEmpty(tierInstance.getRemark())) {

                                    Spanned detailsSpan1 = Html.fromHtml(tierInstance.getRemark());


                                    tvRemark.setMovementMethod(new LinkMovementMethod());
                                    tvRemark.setText(detailsSpan1);
                                    tvRemark.setVisibility(View.VISIBLE);
                                } else
                                    tvRemark.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;
                case COUPON_PW:
                case HABITU:
                case HAAGENDAZ:
                case GODIVA:
                case CHEZ:
                case TENREN:
                    // Stays empty when the detail text contains none of the outlet phrases checked
                    // below.
                    String outletName = "";
                    if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
                        if (!TextUtils.isEmpty(sharedData.getMyReward().getReward().getRedemption_detail())) {
                            SpannableString detailsSpan = new SpannableString(Html.fromHtml(sharedData.getMyReward().getReward().getRedemption_detail()));

                            // The phrases are tested in a fixed order and the first match wins.
                            // For example, text that contains both the Godiva and the Habitu
                            // phrases links only the Godiva one.
                            if (detailsSpan.toString().contains(getString(R.string.reward_godiva_outlets))) {
                                outletName = getString(R.string.reward_godiva_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_haagendaz_outlets))) {
                                outletName = getString(R.string.reward_haagendaz_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_habitu_outlets))) {
                                outletName = getString(R.string.reward_habitu_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_chez_outlets))) {
                                outletName = getString(R.string.reward_chez_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_tenren_outlets))) {
                                outletName = getString(R.string.reward_tenren_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_paul_lavayet_outlets))) {
                                outletName = getString(R.string.reward_paul_lavayet_outlets);
                            } else if (detailsSpan.toString().contains(getString(R.string.reward_mrs_fields_outlets))) {
                                outletName = getString(R.string.reward_mrs_fields_outlets);
                            }

                            // Only the matched outlet phrase becomes a link to the merchant terms.
                            // The rest of the text stays plain.
                            ViewUtilsKt.setSpanAtText(detailsSpan, outletName, new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                    intent.putExtra("string", sharedData.getMyReward().getReward().getMerchant_tnc());
                                    startActivity(intent);
                                }
                            });

                            tvDetails.setMovementMethod(new LinkMovementMethod());
                            tvDetails.setText(detailsSpan);
                        } else
                            tvDetails.setVisibility(View.GONE);
                    } else {

                        if (tierInstance != null) {
                            if (!TextUtils.isEmpty(tierInstance.getRedemption_detail())) {

                                SpannableString detailsSpan = new SpannableString(Html.fromHtml(tierInstance.getRedemption_detail()));

                                // Same phrase order as the non-OMS branch, applied to the tier's
                                // redemption detail.
                                if (detailsSpan.toString().contains(getString(R.string.reward_godiva_outlets))) {
                                    outletName = getString(R.string.reward_godiva_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_haagendaz_outlets))) {
                                    outletName = getString(R.string.reward_haagendaz_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_habitu_outlets))) {
                                    outletName = getString(R.string.reward_habitu_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_chez_outlets))) {
                                    outletName = getString(R.string.reward_chez_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_tenren_outlets))) {
                                    outletName = getString(R.string.reward_tenren_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_paul_lavayet_outlets))) {
                                    outletName = getString(R.string.reward_paul_lavayet_outlets);
                                } else if (detailsSpan.toString().contains(getString(R.string.reward_mrs_fields_outlets))) {
                                    outletName = getString(R.string.reward_mrs_fields_outlets);
                                }

                                ViewUtilsKt.setSpanAtText(detailsSpan, outletName, new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                                        intent.putExtra("string", tierInstance.getMerchant_terms());
                                        startActivity(intent);
                                    }
                                });

                                tvDetails.setMovementMethod(new LinkMovementMethod());
                                tvDetails.setText(detailsSpan);
                            } else
                                tvDetails.setVisibility(View.GONE);
                        }
                    }

                    // The transaction detail always comes from the reward itself, whatever the OMS
                    // state, and it is localized with the view's context.
                    String txnDetails = sharedData.getMyReward().getTxnDetail().getLocalized(view.getContext());
                    if (!TextUtils.isEmpty(txnDetails)) {
                        tvTxnDetails.setText(txnDetails);
                        tvTxnDetails.setVisibility(View.VISIBLE);
                    } else {
                        tvTxnDetails.setVisibility(View.GONE);
                    }

                    break;
            }
        }

        // In the non-OMS case the title comes from the reward's name. With a tier it comes from
        // the promotion display title, and only when promotion information was found.
        if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty())
            tvTitle.setText(sharedData.getMyReward().getReward().getReward_name());
        else if (tierInstance != null) {
            if (promotionInformation != null) {
                tvTitle.setText(promotionInformation.getDisplay_title());
            }
        }

        // A null program leaves the layout's terms text. "88888" and "99999" both get the normal
        // terms text, and any other program gets the redemption terms text.
        if (sharedData.getMyReward().getRewardProgram() != null) {

            if("88888".equals(sharedData.getMyReward().getRewardProgram())){
                tvTnc.setText(R.string.myRewards_normalTnc);
            } else if("99999".equals(sharedData.getMyReward().getRewardProgram())){
                tvTnc.setText(R.string.myRewards_normalTnc);
            } else {
                tvTnc.setText(R.string.myRewards_redemptionTnc);
            }
        }

        // Non-OMS rewards load the product image URL through Glide, with no placeholder.
        if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
            Glide.with(this)
                    .load(sharedData.getMyReward().getReward().getProduct_img().getUrl())
                    .into(ivReward);
        } else if (tierInstance != null) {

            // The tier image is looked up by the key "omycard_reward_image". When no image
            // matches, the fixed thumbnail below is used.
            TierPromotionImage image = MyRewards.getInstance(getContext()).getPromotionImageLocalizedTier(tierInstance.getPromotion_tier_information_image_instance(), "omycard_reward_image");
            if (image != null) {
                // The image content is passed to Glide as the load source, with the app
                // placeholder shown while it loads.
                Glide.with(this)
                        .load(image.getImage_detail().getContent())
                        .apply(new ImageRequestOptions()
                                .placeholder(AppConstants.IMAGE_PLACEHOLDER))
                        .into(ivReward);
            } else {
                ivReward.setImageResource(R.drawable.rewards_placeholder_thumbnail);
            }
        }

        // The listener is called by VerifyCodeInput when a code has been entered.
        codeInput.setInputWatcher(new VerifyCodeInput.OnCodeEnteredListener() {
            @Override
            public void onCodeEntered(String code) {
                Map<String,String> m = new HashMap<>();
                m.put("service","my_reward");
                m.put("reward_type",AnalyticsTracker.getAppSource());
                if(sharedData.getMyReward() != null && sharedData.getMyReward().getPrizeId() != null) {
                    m.put("browsed_prize_id",sharedData.getMyReward().getPrizeId());
                }
                // The click event is sent before verification, so it is recorded whether or not
                // the code turns out to be valid.
                AnalyticsTracker.sendCdpEventWithParams(getContext(),"my_rewards","cdp_omc_myreward","omc_myreward_details_clicks",m);
                // Sends codeInput.getValue() to the contract, not the code argument of this
                // callback.
                sharedData.verifyCode(codeInput.getValue(), new MyRewards.CommonCallback() {
                    @Override
                    public void onResponse(Boolean success) {
                        // On success only the keyboard is hidden. Any next step is left to the
                        // contract side.
                        if (success) {
                            ViewUtilsKt.hideKeyboard(codeInput.getContext(), codeInput);
                        } else {
                            // The input is cleared only when the shake ends, so the wrong code
                            // stays visible while the input shakes.
                            YoYo.with(Techniques.Shake)
                                    .onEnd(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            codeInput.clear();
                                        }
                                    })
                                    .playOn(codeInput);

                        }
                    }
                });
            }
        });

        // One listener serves both the terms text and the terms button, so both open the same
        // content.
        View.OnClickListener tncClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);

                // Non-OMS rewards pass the reward's own terms, and tier rewards pass the tier's
                // reward terms. When an OMS id did not resolve, the activity starts without a
                // "string" extra.
                if (tierInstance == null && sharedData.getMyReward().getOmsId().isEmpty()) {
                    intent.putExtra("string", sharedData.getMyReward().getMyRewardTnc(getContext()));
                } else if (tierInstance != null) {
                    intent.putExtra("string", tierInstance.getReward_terms());
                }
                startActivity(intent);
            }
        };

        // Both the label and the image button open the terms page.
        tvTnc.setOnClickListener(tncClickListener);
        tvTncBtn.setOnClickListener(tncClickListener);

    }
}
