/*
 * Shows the code and details of a reward the user has already redeemed, and sends the user back to
 * the splash screen when there is no session. onCreate reads the parcelled reward, then looks up
 * its matching offer-platform promotion through the MyRewards singleton. When localized tier
 * information can be resolved, it is used in preference to the reward's own fields for the details
 * text, image and terms. The prize type then picks one of two layouts before the shared code,
 * image, copy and terms handling runs. onResume logs an analytics view event using the reward
 * field that onCreate stored.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.PclBaseActivity;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;

import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

import app.analytics.AnalyticsTracker;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RedemptionCodeActivity extends PclBaseActivity {

    /**
     * Read from the launching intent's "reward" extra in onCreate; it stays null when the session
     * check fails, which is why onResume checks it before reading the prize id.
     */
    private MyReward reward;
    /**
     * Set only when a matching promotion exists and its first phase's first tier resolves; when
     * non-null it replaces the reward's own data for redemption detail, image, merchant terms and
     * reward terms.
     */
    private PromotionTierInformationInstance promotionTierInformation;
    /**
     * Resolved only when the promotion has a non-empty information list; in the offer layout it
     * supplies the display title, but only when tier information is also present.
     */
    private PromotionInformation promotionInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty session id restarts from SplashActivity with FLAG_ACTIVITY_CLEAR_TOP,
        // and finishAffinity closes every activity of this task, so the user cannot navigate back
        // to this screen.
        String sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            Intent i = new Intent(this, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finishAffinity();
        } else {
            // Without a reward extra the activity finishes before any layout is set, so none of
            // the view lookups below run.
            reward = getIntent().getParcelableExtra("reward");
            if (reward == null) {
                finish();
                return;
            } else {
                // Matches on the reward's OMS id; a null result means every displayed value below
                // comes from the reward itself.
                OmsPromotion omsPromotion = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(reward.getOmsId());
                // The content view must be set before the findViewById calls that follow, or they
                // would return null.
                setContentView(R.layout.activity_redemption_code);
                showMessage2(getString(R.string.mobilebanking_actionbar_reward));
                ViewUtils.setActionBarVisible(RedemptionCodeActivity.this, true);

                final ConstraintLayout contentLayout = findViewById(R.id.cl_content);
                final TextView successMessageTv = findViewById(R.id.tv_success_message);
                final TextView labelTv = findViewById(R.id.tv_label);
                final TextView codeTv = findViewById(R.id.tv_code);
                final ImageView wv = findViewById(R.id.iv_reward);
                final TextView detailsTv = findViewById(R.id.tv_details);
                final TextView hintTv = findViewById(R.id.tv_hint);
                final TextView tnxDetailsTv = findViewById(R.id.tv_tnx_details);
                final TextView tncTv = findViewById(R.id.tv_tnc);
                final ImageButton tncBtn = findViewById(R.id.ib_tnc);
                final Button copy = findViewById(R.id.btn_copy);
                final WebView webview = findViewById(R.id.webView);
                if (omsPromotion!=null) {
                    // An empty phase or tier list, or any other exception, is swallowed here, so
                    // tier information may stay null, or be set while promotionInformation stays
                    // null; later code treats either field being null as "use the reward's data".
                    try {
                        promotionTierInformation = MyRewards.getInstance(this).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                        if (omsPromotion.getPromotionInformationList().size() > 0)
                            this.promotionInformation = MyRewards.getInstance(this).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
                    } catch (Exception e) {
                        // incomplete promotion data: fall back to the reward's own data
                    }
                }
                // When fromString returns null, neither branch of the switch runs and only the
                // shared handling from the hint onward applies.
                MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());
                if (prizeType != null) {
                    switch (prizeType) {
                        case OFFER:
                        case OFFERQR: {
                            // Without tier information the title is the reward name; with tier
                            // information but no promotion information, detailsTv is left
                            // untouched here.
                            if (promotionTierInformation == null) {
                                detailsTv.setText(reward.getReward().getReward_name());
                            } else if (promotionInformation != null)
                                detailsTv.setText(promotionInformation.getDisplay_title());
                            // The 32dp dimension is converted to pixels and applied as left and
                            // right padding only, narrowing the reward image in offer layouts.
                            int padding = (int) getResources().getDimension(R.dimen.dp32);
                            wv.setPadding(padding, 0, padding, 0);
                            // The HTML redemption detail is wrapped in a SpannableString so
                            // ViewUtils.setClickSpan can attach a span that opens the terms
                            // screen, with the merchant terms passed in the "string" extra;
                            // LinkMovementMethod is what lets the TextView deliver taps to that
                            // span.
                            if (promotionTierInformation == null) {
                                if (!TextUtils.isEmpty(reward.getReward().getRedemption_detail())) {
                                    Spanned html = Html.fromHtml(reward.getReward().getRedemption_detail());
                                    SpannableString ss = new SpannableString(html);
                                    ViewUtils.setClickSpan(ss, html.toString(), new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent intent = new Intent(RedemptionCodeActivity.this, TermsAndConditionsWebViewActivity.class);
                                            intent.putExtra("string", reward.getReward().getMerchant_tnc());
                                            RedemptionCodeActivity.this.startActivity(intent);
                                        }
                                    });
                                    tnxDetailsTv.setMovementMethod(new LinkMovementMethod());
                                    tnxDetailsTv.setText(ss);
                                } else {
                                    tnxDetailsTv.setVisibility(View.GONE);
                                }
                            } else {
                                // Same handling as above, but using the tier's redemption detail
                                // and its merchant terms; an empty detail hides the
                                // transaction-details view.
                                if (!TextUtils.isEmpty(promotionTierInformation.getRedemption_detail())) {
                                    Spanned html = Html.fromHtml(promotionTierInformation.getRedemption_detail());
                                    SpannableString ss = new SpannableString(html);
                                    ViewUtils.setClickSpan(ss, html.toString(), new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent intent = new Intent(RedemptionCodeActivity.this, TermsAndConditionsWebViewActivity.class);
                                            intent.putExtra("string", promotionTierInformation.getMerchant_terms());
                                            RedemptionCodeActivity.this.startActivity(intent);
                                        }
                                    });
                                    tnxDetailsTv.setMovementMethod(new LinkMovementMethod());
                                    tnxDetailsTv.setText(ss);
                                } else {
                                    tnxDetailsTv.setVisibility(View.GONE);
                                }
                            }
                            // Only rewards whose program equals "88888" get the status message,
                            // subtitle label and HTML remark web view; for others these views are
                            // left as the layout defines them.
                            if (reward.getRewardProgram() != null && "88888".equals(reward.getRewardProgram())) {
                                // Status "A" shows the available description and "R" the redeemed
                                // description; any other status hides the message.
                                switch (reward.getStatus()) {
                                    default:
                                        successMessageTv.setVisibility(View.GONE);
                                        break;
                                    case "A":
                                        successMessageTv.setVisibility(View.VISIBLE);
                                        successMessageTv.setText(reward.getReward().getStatus_available_description());
                                        break;
                                    case "R":
                                        successMessageTv.setVisibility(View.VISIBLE);
                                        successMessageTv.setText(reward.getReward().getStatus_redeemed_description());
                                        break;
                                }
                                // An empty subtitle hides the label; the label can still be hidden
                                // again further down when there is no redemption code.
                                if (reward.getReward().getRedemption_subtitle().isEmpty()) {
                                    labelTv.setVisibility(View.GONE);
                                } else {
                                    labelTv.setVisibility(View.VISIBLE);
                                    labelTv.setText(reward.getReward().getRedemption_subtitle());
                                }
                                // JavaScript, DOM storage and overview mode are enabled before the
                                // remark HTML is loaded.
                                webview.getSettings().setJavaScriptEnabled(true);
                                webview.getSettings().setLoadWithOverviewMode(true);
                                webview.getSettings().setDomStorageEnabled(true);
                                webview.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        // Re-lays out the surrounding constraint layout once the
                                        // page has finished, so it is measured against the loaded
                                        // content.
                                        contentLayout.requestLayout();
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                                        boolean ret = false;
                                        try {
                                            if (!reward.getReward().getRemark_action_ref().isEmpty()) {
                                                if (reward.getReward().getRemark_action_prompt().isEmpty()) {
                                                    openDeepLink(reward.getReward().getRemark_action_ref(), url, null);
                                                } else {
                                                    new androidx.appcompat.app.AlertDialog.Builder(RedemptionCodeActivity.this, R.style.AlertDialogTheme)
                                                            .setMessage(reward.getReward().getRemark_action_prompt())
                                                            .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                                    openDeepLink(reward.getReward().getRemark_action_ref(), url, null);
                                                                }
                                                            })
                                                            .setNegativeButton(getString(R.string.common_cancel), null)
                                                            .show();
                                                }
                                                // True is returned even when only the dialog is
                                                // shown, so choosing Cancel leaves the current page
                                                // as it is.
                                                ret = true;
                                            }
                                        } catch (Exception e) {
                                            // let the WebView handle the URL itself
                                        }
                                        return ret;
                                    }
                                });
                                // Passing true also deletes cached files on disk, not just the
                                // in-memory cache, before the remark is loaded.
                                webview.clearCache(true);

                                //Load the HTML data
                                webview.setVisibility(View.VISIBLE);
                                // With a null base URL, the remark string is rendered as UTF-8
                                // HTML with no page origin.
                                webview.loadDataWithBaseURL(null, reward.getReward().getRemark(), "text/html", "UTF-8", null);
                            }
                            break;
                        }
                        // Every other prize type hides the status message and web view and puts
                        // the HTML redemption detail (tier first, then reward) into detailsTv
                        // instead of the title.
                        default: {
                            successMessageTv.setVisibility(View.GONE);
                            webview.setVisibility(View.GONE);
                            if (promotionTierInformation == null) {
                                if (!TextUtils.isEmpty(reward.getReward().getRedemption_detail())) {
                                    detailsTv.setText(Html.fromHtml(reward.getReward().getRedemption_detail()));
                                } else {
                                    detailsTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (!TextUtils.isEmpty(promotionTierInformation.getRedemption_detail())) {
                                    detailsTv.setText(Html.fromHtml(promotionTierInformation.getRedemption_detail()));
                                } else {
                                    detailsTv.setVisibility(View.GONE);
                                }
                            }
                            // The transaction detail is localized for this context; an empty
                            // result hides its view.
                            String tnxDetail = reward.getTxnDetail().getLocalized(this);
                            if (!TextUtils.isEmpty(tnxDetail))
                                tnxDetailsTv.setText(tnxDetail);
                            else
                                tnxDetailsTv.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                // The hint is shown only for the MSIG prize type and hidden otherwise, including
                // when the type is null.
                hintTv.setVisibility(prizeType != null && prizeType == MyReward.PrizeType.MSIG ? View.VISIBLE : View.GONE);

                // Programs "88888" and "99999" use the normal terms label and any other program
                // uses the redemption terms label; a null program leaves the layout's text.
                if(reward.getRewardProgram()!=null){
                    if("88888".equals(reward.getRewardProgram())){
                        tncTv.setText(R.string.myRewards_normalTnc);
                    }else if("99999".equals(reward.getRewardProgram())){
                        tncTv.setText(R.string.myRewards_normalTnc);
                    } else{
                        tncTv.setText(R.string.myRewards_redemptionTnc);
                    }
                }

                // With no redemption code, the label, code text and copy button are hidden
                // together, so the copy listener below is only reachable when a code exists.
                if (!TextUtils.isEmpty(reward.getRedemptionCode())) {
                    codeTv.setText(reward.getRedemptionCode());
                } else {
                    labelTv.setVisibility(View.GONE);
                    codeTv.setVisibility(View.GONE);
                    copy.setVisibility(View.GONE);
                }
                // Without tier information the reward's product image URL is loaded; otherwise the
                // tier image keyed "omycard_reward_image" is loaded with DiskCacheStrategy.DATA,
                // which caches the retrieved source data, and a missing tier image falls back to
                // the placeholder drawable.
                if (promotionTierInformation == null) {
                    com.bumptech.glide.Glide.with(this).load(reward.getReward().getProduct_img().getUrl()).into(wv);
                } else {
                    TierPromotionImage tierPromotionImage = MyRewards.getInstance(this).getPromotionImageLocalizedTier(promotionTierInformation.getPromotion_tier_information_image_instance(), "omycard_reward_image");
                    if (tierPromotionImage != null)
                        com.bumptech.glide.Glide.with(this).load(tierPromotionImage.getImage_detail().getContent()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(wv);
                    else
                        wv.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                }
                // Copies the redemption code as plain text labelled "redemption code" through the
                // application context's clipboard service and confirms with a short toast; nothing
                // happens if the application or service is null.
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getApplication() != null) {
                            ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(ClipData.newPlainText("redemption code", reward.getRedemptionCode()));
                                Toast.makeText(getApplication(), R.string.common_copied, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // One listener is shared by the terms text and the terms button: it opens the
                // terms screen with the reward's own terms when there is no tier information,
                // otherwise with the tier's reward terms.
                View.OnClickListener onTncClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (promotionTierInformation == null) {
                            Intent intent = new Intent(RedemptionCodeActivity.this, TermsAndConditionsWebViewActivity.class);
                            intent.putExtra("string", reward.getMyRewardTnc(RedemptionCodeActivity.this));
                            RedemptionCodeActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(RedemptionCodeActivity.this, TermsAndConditionsWebViewActivity.class);
                            intent.putExtra("string", promotionTierInformation.getReward_terms());
                            RedemptionCodeActivity.this.startActivity(intent);
                        }
                    }
                };
                tncTv.setOnClickListener(onTncClick);
                tncBtn.setOnClickListener(onTncClick);
            }
        }
    }

    @Override
    protected void onResume() {
        // Logs a view event on every resume, not just the first, with the service and reward type;
        // the browsed prize id is added only when the reward and its prize id are both non-null.
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("service", "my_reward");
        map.put("reward_type", AnalyticsTracker.getRewardType());
        if(reward!=null && reward.getPrizeId()!=null){
            map.put("browsed_prize_id",reward.getPrizeId());
        }

        AnalyticsTracker.logCdpEventWithParams(this, "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", map);
    }
}
