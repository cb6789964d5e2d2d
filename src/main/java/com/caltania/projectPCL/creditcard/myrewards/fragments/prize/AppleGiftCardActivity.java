/*
 * Shows a redeemed gift card. After the same session and "reward" extra checks as the redeem
 * screen, onCreate fills in the reward name, a clickable redemption detail, the card number and
 * PIN from the reward's first two redemption codes, and the product image. When the reward has a
 * program, its remark HTML is passed through replaceWalletUrl and loaded into a WebView whose link
 * taps go through navigateTo according to the reward's remark action fields. Buttons copy the PIN
 * to the clipboard and open the terms, and onResume logs an analytics screen event.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class AppleGiftCardActivity extends PclBaseActivity {

    private MyReward reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty session restarts at SplashActivity and closes this task's activities
        // before any layout is set.
        String sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId == null || sessionId.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
            return;
        }

        reward = getIntent().getParcelableExtra("reward");
        if (reward == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_apple_gift_card);
        showErrorMessage(getString(R.string.mobilebanking_actionbar_reward));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        final ConstraintLayout contentCl = findViewById(R.id.contentCl);
        TextView detailsTv = findViewById(R.id.detailsTv);
        TextView cardNoTv = findViewById(R.id.cardNoTv);
        TextView pinTv = findViewById(R.id.pinTv);
        ImageView rewardIv = findViewById(R.id.rewardIv);

        TextView tnxDetailsTv = findViewById(R.id.tnxDetailsTv);
        TextView tncTv = findViewById(R.id.tncTv);
        ImageButton tncBtn = findViewById(R.id.tncBtn);
        Button copyPinBtn = findViewById(R.id.copyPinBtn);
        WebView webView = findViewById(R.id.webView);

        // Name, detail and web content are filled only when the prize type string parses to a
        // known type. The codes, image and buttons below are set regardless.
        MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(reward.getPrizeType());
        if (prizeType != null) {
            detailsTv.setText(reward.getReward().getReward_name());
            if (!TextUtils.isEmpty(reward.getReward().getRedemption_detail())) {
                // The detail is parsed as HTML and a ClickableSpan is set using its full plain
                // text. A tap opens the merchant terms in TermsAndConditionsWebViewActivity.
                // LinkMovementMethod is what lets the span receive taps.
                Spanned spanned = Html.fromHtml(reward.getReward().getRedemption_detail());
                SpannableString spannableString = new SpannableString(spanned);
                ViewUtilsKt.setSpanAtText(spannableString, spanned.toString(), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(AppleGiftCardActivity.this, TermsAndConditionsWebViewActivity.class);
                        intent.putExtra("string", reward.getReward().getMerchant_tnc());
                        startActivity(intent);
                    }
                });

                tnxDetailsTv.setMovementMethod(new LinkMovementMethod());
                tnxDetailsTv.setText(spannableString);
            } else {
                tnxDetailsTv.setVisibility(View.GONE);
            }

            if (reward.getRewardProgram() != null) {

                // The remark HTML is loaded with JavaScript and DOM storage enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setDomStorageEnabled(true);
                WebViewClient webViewClient = new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // The container is re-laid out once the page finishes, so it is measured
                        // against the loaded content.
                        contentCl.requestLayout();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                        // If the remark action ref is empty, it returns false and the WebView
                        // loads the URL itself. An empty prompt navigates straight away. Otherwise
                        // a dialog asks first and navigates only on OK. Any exception, such as a
                        // null remark field, leaves handled false.
                        boolean handled = false;
                        try {
                            if (reward.getReward().getRemark_action_ref().isEmpty())
                                return false;

                            if (reward.getReward().getRemark_action_prompt().isEmpty()) {
                                navigateTo(reward.getReward().getRemark_action_ref(), url, null);
                            } else {
                                new AlertDialog.Builder(AppleGiftCardActivity.this, R.style.AlertDialogTheme)
                                        .setMessage(reward.getReward().getRemark_action_prompt())
                                        .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                navigateTo(reward.getReward().getRemark_action_ref(), url, null);
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.common_cancel), null)
                                        .show();
                            }

                            handled = true;

                        } catch (Exception ignored) {}

                        return handled;
                    }
                };
                webView.setWebViewClient(webViewClient);
                // Passing true clears disk-cached files as well as memory before each load.
                webView.clearCache(true);
                webView.setVisibility(View.VISIBLE);
                String result = replaceWalletUrl(reward.getReward().getRemark());
                if (result != null) {
                    // A null base URL is used, and nothing is loaded when the remark is null.
                    webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                }
            }
        }

        // The first redemption code is shown as the card number and the second as the PIN. With no
        // PIN the copy button is hidden.
        if (!TextUtils.isEmpty(reward.getRedemptionCode())) {
            cardNoTv.setText(reward.getRedemptionCode());
        }

        if (!TextUtils.isEmpty(reward.getRedemptionCode2())) {
            pinTv.setText(reward.getRedemptionCode2());
        } else {
            copyPinBtn.setVisibility(View.GONE);
        }

        Glide.with(this)
                .load(reward.getReward().getProduct_img().getUrl())
                .into(rewardIv);

        copyPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getApplication()!=null){
                    // Gets the clipboard through the application context by service name, copies
                    // the second redemption code under the label "pin" and shows a toast only when
                    // the clipboard exists.
                    ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService("clipboard");
                    if(clipboard!=null){
                        ClipData clip = ClipData.newPlainText("pin", reward.getRedemptionCode2());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(getApplication(), R.string.common_copied, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        View.OnClickListener tncClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppleGiftCardActivity.this, TermsAndConditionsWebViewActivity.class);
                // The terms text and icon share this listener and open getMyRewardTnc, unlike the
                // detail span, which opens merchant_tnc.
                intent.putExtra("string", reward.getMyRewardTnc(AppleGiftCardActivity.this));
                startActivity(intent);
            }
        };
        tncTv.setOnClickListener(tncClickListener);
        tncBtn.setOnClickListener(tncClickListener);
    }

    // Removes the block between the two iOS markers and fills in the wallet link
    private String replaceWalletUrl(String originHtml) {
        // Null or empty HTML comes back unchanged. The second search starts one past the first
        // marker, so it finds the next one. Adding 12, the marker's length, removes the closing
        // marker too. For markers at 5 and 40, characters 5 to 51 are cut. Every identical copy of
        // that block is removed. With only one marker, nothing is cut.
        if (originHtml != null && (!originHtml.isEmpty())) {
            int androidStartIndex = originHtml.indexOf("<!-- iOS -->");
            int androidEndIndex = originHtml.indexOf("<!-- iOS -->", androidStartIndex + 1);
            if (androidStartIndex != -1 && androidEndIndex != -1) {
                String androidString = originHtml.substring(androidStartIndex, androidEndIndex + 12);
                originHtml = originHtml.replace(androidString, "");
            }
            // Every "addToWalletUrl" placeholder becomes the third redemption code, but only when
            // that code is non-null.
            if (reward.getRedemptionCode3() != null) {
                originHtml = originHtml.replace("addToWalletUrl", reward.getRedemptionCode3());
            }
        }

        return originHtml;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("service", "my_reward");
        parameters.put("reward_type", AnalyticsTracker.getAppSource());
        // browsed_prize_id is added only when both the reward and its prize id are non-null.
        if(reward!=null && reward.getPrizeId()!=null) parameters.put("browsed_prize_id", reward.getPrizeId());
        AnalyticsTracker.logScreenEventWithParams(this, "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", parameters);
    }
}
