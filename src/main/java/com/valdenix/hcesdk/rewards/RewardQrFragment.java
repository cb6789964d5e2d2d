/*
 * Shows a redeemed reward: its title, redemption code and merchant logo, a QR image of the qr
 * argument, and the redemption detail text with a tappable terms link. Ten values arrive through
 * newInstance's argument bundle and are read back in onCreate. onCreateView looks up OMS tier and
 * promotion information when omsId is non-empty, and that result chooses both the terms screen and
 * the source of the detail text. The QR bitmap is built off the main thread by the inner
 * QrBitmapTask, which starts in onCreateView and is cancelled in onDestroy if it is still running.
 * Each resume sends a thank-you view event.
 */
package com.valdenix.hcesdk.rewards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.google.zxing.BarcodeFormat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class RewardQrFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constant for a
     * value to round-trip.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_QR = "qr";
    private static final String KEY_REDEMPTION_CODE = "redemptionCode";
    private static final String KEY_LOGO_URL = "logoUrl";
    private static final String KEY_PRIZE_ID = "prizeId";
    private static final String KEY_PRIZE_TYPE = "prizeType";
    private static final String KEY_REWARD_DETAIL = "rewardDetail";
    private static final String KEY_MERCHANT_TNC = "merchantTnc";
    private static final String KEY_REWARD_PROGRAM = "rewardProgram";
    private static final String KEY_OMS_ID = "omsId";

    private String title;
    private String qrContent;
    private String redemptionCode;
    private String logoUrl;
    private String prizeId;
    private String prizeType;
    private String rewardDetail;
    private String merchantTnc;
    private String rewardProgram;
    private String omsId;

    private TextView titleView;
    private ProgressBar progressBar;
    private ImageView qrImage;
    private TextView codeView;
    private ImageView logoView;
    private TextView tncView;
    private ImageButton tncButton;
    private TextView detailsView;

    private QrBitmapTask qrTask;
    private PromotionTierInformationInstance promotionTierInfo;
    private PromotionInformation promotionInfo;

    /**
     * All ten strings go into the argument bundle. omsId must not be null (use an empty string
     * when there is no OMS promotion), because onCreateView calls isEmpty on it.
     */
    public static RewardQrFragment newInstance(String title, String qrContent, String redemptionCode, String logoUrl, String prizeId, String prizeType, String rewardDetail, String merchantTnc, String rewardProgram, String omsId) {
        RewardQrFragment fragment = new RewardQrFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_QR, qrContent);
        args.putString(KEY_REDEMPTION_CODE, redemptionCode);
        args.putString(KEY_LOGO_URL, logoUrl);
        args.putString(KEY_PRIZE_ID, prizeId);
        args.putString(KEY_PRIZE_TYPE, prizeType);
        args.putString(KEY_REWARD_DETAIL, rewardDetail);
        args.putString(KEY_MERCHANT_TNC, merchantTnc);
        args.putString(KEY_REWARD_PROGRAM, rewardProgram);
        args.putString(KEY_OMS_ID, omsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        // Closing ends the whole host activity rather than only this fragment; the null check
        // covers a fragment that is no longer attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Back navigation is refused here, while RedeemRewardFragment allows it.
     */
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the values written by newInstance; a fragment built any other way has null
        // arguments and fails here.
        Bundle args = getArguments();
        title = args.getString(KEY_TITLE);
        qrContent = args.getString(KEY_QR);
        redemptionCode = args.getString(KEY_REDEMPTION_CODE);
        logoUrl = args.getString(KEY_LOGO_URL);
        prizeId = args.getString(KEY_PRIZE_ID);
        prizeType = args.getString(KEY_PRIZE_TYPE);
        rewardDetail = args.getString(KEY_REWARD_DETAIL);
        merchantTnc = args.getString(KEY_MERCHANT_TNC);
        rewardProgram = args.getString(KEY_REWARD_PROGRAM);
        omsId = args.getString(KEY_OMS_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_qr, container, false);

        titleView = layout.findViewById(R.id.tv_title);
        progressBar = layout.findViewById(R.id.pb);
        qrImage = layout.findViewById(R.id.iv_qr);
        codeView = layout.findViewById(R.id.tv_code);
        logoView = layout.findViewById(R.id.iv_logo);
        tncView = layout.findViewById(R.id.tv_tnc);
        tncButton = layout.findViewById(R.id.ib_tnc);
        detailsView = layout.findViewById(R.id.tv_tnx_details);

        // This is the same OMS lookup as on the redeem screen, plus the localized promotion
        // information when the promotion lists any. promotionInfo stays null otherwise, and an
        // empty omsId leaves both fields null.
        if (!omsId.isEmpty()) {
            OmsPromotion omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(omsId);
            if (omsPromotion != null) {
                // Only the first tier of the first phase is read; an empty phase or tier list
                // throws at get(0).
                promotionTierInfo = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(omsPromotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                if (omsPromotion.getPromotionInformationList().size() > 0)
                    promotionInfo = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(omsPromotion.getPromotionInformationList());
            }
        }

        // An empty or null title or redemption code hides its view instead of showing blank text.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else
            titleView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(redemptionCode))
            codeView.setText(redemptionCode);
        else
            codeView.setVisibility(View.GONE);

        // The task reads qrContent and the bound view fields, so it starts only after the views
        // above are found. A new task is created each time the view is created, because an
        // AsyncTask instance can execute only once.
        qrTask = new QrBitmapTask();
        qrTask.execute();

        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle; an
        // empty URL hides the logo slot.
        if (!TextUtils.isEmpty(logoUrl))
            Glide.with(this)
                    .load(logoUrl)
                    .into(logoView);
        else
            logoView.setVisibility(View.GONE);

        // Uses the same rule as the redeem screen: with no tier info and an empty omsId it opens
        // MyRewardsTncActivity for prizeId, otherwise it opens the web view with the tier's reward
        // terms when they exist.
        final View.OnClickListener tncListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promotionTierInfo == null && omsId.isEmpty()) {
                    Intent iTnc = new Intent(getContext(), MyRewardsTncActivity.class);
                    iTnc.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
                    iTnc.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
                    iTnc.putExtra("prizeId", prizeId);
                    startActivity(iTnc);
                } else {
                    Intent iTerm = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                    if (promotionTierInfo != null)
                        iTerm.putExtra("string", promotionTierInfo.getReward_terms());
                    startActivity(iTerm);
                }
            }
        };
        tncView.setOnClickListener(tncListener);
        tncButton.setOnClickListener(tncListener);

        // Codes 88888 and 99999 both show the normal terms text, and any other non-null code shows
        // the redemption terms text.
        if (rewardProgram != null) {
            if ("88888".equals(rewardProgram)) {
                tncView.setText(R.string.myRewards_normalTnc);
            } else if ("99999".equals(rewardProgram)) {
                tncView.setText(R.string.myRewards_normalTnc);
            } else {
                tncView.setText(R.string.myRewards_redemptionTnc);
            }
        }

        MyReward.PrizeType.fromString(prizeType);

        // The detail text follows the same split as the terms listener: without OMS data it
        // renders the rewardDetail argument and links to merchantTnc, and with OMS tier data it
        // renders the tier's redemption detail and links to its merchant terms.
        if (promotionTierInfo == null && omsId.isEmpty()) {
            if (!TextUtils.isEmpty(rewardDetail)) {
                // The HTML becomes styled text, and setSpanAtText receives that text's plain
                // string along with the span. The span opens the terms web view and tags program
                // 88888 with reward_type welcome_offer.
                CharSequence converted = Html.fromHtml(rewardDetail);
                SpannableString text = new SpannableString(converted);

                ViewUtilsKt.setSpanAtText(text, converted.toString(), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent iTnc = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                        iTnc.putExtra("string", merchantTnc);
                        if ("88888".equals(rewardProgram)) {
                            iTnc.putExtra("reward_type", "welcome_offer");
                        }
                        startActivity(iTnc);
                    }
                });
                // LinkMovementMethod makes the ClickableSpan respond to taps; without it the text
                // would display but the link would not react.
                detailsView.setMovementMethod(new LinkMovementMethod());
                detailsView.setText(text);

            } else {
                detailsView.setVisibility(View.GONE);
            }
        } else {
            // When omsId is non-empty but no promotion matched, promotionTierInfo is null and
            // neither inner branch runs, so the details view keeps its layout text and visibility.
            if (promotionTierInfo != null) {
                if (!TextUtils.isEmpty(promotionTierInfo.getRedemption_detail())) {
                    CharSequence converted = Html.fromHtml(promotionTierInfo.getRedemption_detail());
                    SpannableString text = new SpannableString(converted);

                    ViewUtilsKt.setSpanAtText(text, converted.toString(), new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent iTnc = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                            iTnc.putExtra("string", promotionTierInfo.getMerchant_terms());
                            if ("88888".equals(rewardProgram)) {
                                iTnc.putExtra("reward_type", "welcome_offer");
                            }
                            startActivity(iTnc);
                        }
                    });

                    detailsView.setMovementMethod(new LinkMovementMethod());
                    detailsView.setText(text);
                    // Set visible explicitly because this branch has its own GONE case for empty
                    // redemption detail.
                    detailsView.setVisibility(View.VISIBLE);

                } else {
                    detailsView.setVisibility(View.GONE);
                }
            }
        }

        return layout;
    }

    @Override
    public void onDestroy() {
        // Cancels with interruption only while the task is pending or running, so onPostExecute
        // does not run and touch views once the fragment is destroyed.
        if (qrTask != null && qrTask
                .getStatus() != AsyncTask.Status.FINISHED) {
            qrTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from a terms screen logs another thank-you view.
        Map<String, String> params = new HashMap<>();
        params.put("service", "my_reward");
        params.put("reward_type", AnalyticsTracker.getAppSource());
        if (prizeId != null)
            params.put("browsed_prize_id", prizeId);

        AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", params);

        super.onResume();
    }

    /**
     * Renders qrContent as a QR bitmap. onPreExecute runs on the main thread, showing the progress
     * bar and reading the screen metrics that the background step uses for sizing; onPostExecute
     * hides the bar and sets the image, which may be null.
     */
    private class QrBitmapTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Filled in onPreExecute and read in encodeQr on the worker thread; it holds zero width
         * until onPreExecute has run.
         */
        private final DisplayMetrics displayMetrics = new DisplayMetrics();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Needs the fragment to be attached, since getActivity() is dereferenced before any
            // bitmap work starts.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // The varargs are ignored: execute() is called with none, and the content comes from
            // the qrContent field.
            return generateQr(strings);
        }

        protected Bitmap generateQr(String... strings) {
            return encodeQr(qrContent);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQr(bitmap);
        }

        protected void showQr(Bitmap bitmap) {
            // A null bitmap, from empty content or an encoding failure, clears the image while the
            // progress bar is still hidden.
            progressBar.setVisibility(View.GONE);
            qrImage.setImageBitmap(bitmap);
        }

        private Bitmap encodeQr(String qrContent) {
            // Null or empty content yields no bitmap instead of reaching the encoder.
            if (TextUtils.isEmpty(qrContent)) {
                return null;
            }

            // The QR code is drawn as a square two thirds of the screen width wide
            // For example, a width of 1080 px gives a 720 × 720 square, and 1000 px gives 666
            // because integer division truncates.
            int length = (displayMetrics.widthPixels * 2) / 3;

            try {
                // The matrix is requested at the final pixel size, so each matrix cell maps to one
                // bitmap pixel; RGB_565 is enough because only black and white are written.
                final BitMatrix qrBitMatrix = new MultiFormatWriter().encode(qrContent, BarcodeFormat.QR_CODE, length, length);
                final Bitmap qrBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.RGB_565);
                for (int x = 0; x < length; x++) {
                    for (int y = 0; y < length; y++) {
                        qrBitmap.setPixel(x, y, Boolean.TRUE.equals(qrBitMatrix.get(x, y)) ? Color.BLACK : Color.WHITE);
                    }
                }
                return qrBitmap;
            } catch (WriterException ignored) {

            }
            // A WriterException ends here as well, so the caller sees the same null as for empty
            // content.
            return null;
        }
    }
}
