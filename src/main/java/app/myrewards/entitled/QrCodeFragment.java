/*
 * Shows a reward's QR code, redemption code, merchant logo and terms links, all built from ten
 * string arguments that newInstance packs and onCreate unpacks. When omsId is non-empty,
 * onCreateView looks up a matching promotion and caches its localized tier and information.
 * Whether that tier was found decides which terms screen the terms controls open and where the
 * clickable redemption detail text comes from. The QR bitmap is built off the main thread by
 * QrBitmapTask, which onCreateView starts and onDestroyView cancels if it is still running.
 * onResume logs an analytics view event tagged with the prize id.
 */
package app.myrewards.entitled;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;

import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import app.util.ViewUtils;
import com.valdenix.hcesdk.events2.ScreenView;

public class QrCodeFragment extends BaseFragment {
  private String redemptionCode;
  private String title2;
  private String qrContent;
  private String logoUrl;
  private String prizeId;
  private String prizeType;
  private String rewardDetail;
  private String merchantTnc;
  private String rewardProgram;
  private String omsId;

  private TextView titleText;
  private ProgressBar progressBar;
  private ImageView qrImage;
  private TextView codeText;
  private ImageView logoImage;
  private TextView tncText;
  private ImageButton tncButton;
  private TextView tncDetailsText;
  /**
   * Kept so onDestroyView can check whether the task is still running and cancel it.
   */
  private QrBitmapTask qrTask;
  /**
   * Set only when omsId matches a promotion whose information list is non-empty.
   */
  private PromotionInformation promotionInfo;
  /**
   * Non-null only after a promotion lookup succeeds. When set, it supplies the terms text, the
   * redemption detail and the merchant terms in place of the plain string arguments.
   */
  private PromotionTierInformationInstance tierInstance;

  public QrCodeFragment() {
  }

  /**
   * All ten values travel as string arguments. Their keys must match the ones read back in
   * onCreate.
   */
  public static QrCodeFragment newInstance(String title, String qrContent, String redemptionCode,String logoUrl,String prizeId,String prizeType,String rewardDetail, String merchantTnc,String rewardProgram, String omsId) {
    QrCodeFragment fragment = new QrCodeFragment();

    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("qr", qrContent);
    args.putString("redemptionCode", redemptionCode);
    args.putString("logoUrl", logoUrl);
    args.putString("prizeId", prizeId);
    args.putString("prizeType", prizeType);
    args.putString("rewardDetail", rewardDetail);
    args.putString("merchantTnc", merchantTnc);
    args.putString("rewardProgram", rewardProgram);
    args.putString("omsId", omsId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public boolean isToolbarVisible() {
    return false;
  }

  @Override
  public void onCloseClicked() {
    // The null check covers clicks that arrive after the fragment has been detached from its
    // activity.
    if(getActivity()!=null)
      getActivity().finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing key yields null, and the null and empty checks in onCreateView then hide the
    // matching view. The key "qr" fills qrContent and "title" fills title2.
    title2 = getArguments().getString("title");
    qrContent = getArguments().getString("qr");
    redemptionCode = getArguments().getString("redemptionCode");
    logoUrl = getArguments().getString("logoUrl");
    prizeId = getArguments().getString("prizeId");
    prizeType = getArguments().getString("prizeType");
    rewardDetail = getArguments().getString("rewardDetail");
    merchantTnc = getArguments().getString("merchantTnc");
    rewardProgram = getArguments().getString("rewardProgram");
    omsId = getArguments().getString("omsId");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.layout_qr, container, false);
    titleText = (TextView) rootView.findViewById(R.id.tv_title);
    progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
    qrImage = (ImageView) rootView.findViewById(R.id.iv_qr);
    codeText = (TextView) rootView.findViewById(R.id.tv_code);
    logoImage = (ImageView) rootView.findViewById(R.id.iv_logo);
    tncText = (TextView) rootView.findViewById(R.id.tv_tnc);
    tncButton = (ImageButton) rootView.findViewById(R.id.ib_tnc);
    tncDetailsText = (TextView) rootView.findViewById(R.id.tv_tnx_details);


    // The tier is always taken from the first tier of the first phase. promotionInfo is looked up
    // only when the promotion has at least one information entry.
    if (!omsId.isEmpty()) {
      OmsPromotion promotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(omsId);
      if (promotion != null) {
        tierInstance = MyRewards.getInstance(getContext()).getPromotionTierInformationInstanceLocalized(promotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
        if (promotion.getPromotionInformationList().size() > 0) {
          promotionInfo = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(promotion.getPromotionInformationList());
        }
      }
    }

    // Null or empty text removes the view from the layout instead of showing a blank line; the
    // same applies to the code and the logo below.
    if (!TextUtils.isEmpty(title2)) {
      titleText.setText(title2);
    } else {
      titleText.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(redemptionCode)) {
      codeText.setText(redemptionCode);
    } else {
      codeText.setVisibility(View.GONE);
    }

    // Starts a new task each time the view is created. The task reads qrContent, which onCreate
    // has already set.
    qrTask = new QrBitmapTask();
    qrTask.execute();

    if (!TextUtils.isEmpty(logoUrl)) {
      Glide.with(this).load(logoUrl).into(logoImage);
    } else {
      logoImage.setVisibility(View.GONE);
    }

    View.OnClickListener tncListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Uses the OMS terms page if a tier was found, or even if only omsId is non-empty. In that
        // second case the web page opens with no "string" extra. Otherwise the prize-based terms
        // screen opens with the prize id.
        if (tierInstance != null || !omsId.isEmpty()) {

          Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
          if (tierInstance != null)
            intent.putExtra("string", tierInstance.getReward_terms());

          startActivity(intent);

        } else {
          Intent intent = new Intent(getContext(), MyRewardsTncActivity.class);
          intent.putExtra("toolbar", getString(R.string.CCNewApplication_termsAndCondition));
          intent.putExtra("ga_screen_name", ScreenView.VIEW_REDEMPTION_TERMS_AND_CONDITIONS);
          intent.putExtra("prizeId", prizeId);
          startActivity(intent);
        }
      }
    };
    tncText.setOnClickListener(tncListener);
    tncButton.setOnClickListener(tncListener);

    // "88888" and "99999" both select the normal terms label, and any other non-null program
    // selects the redemption terms label. A null program leaves the layout's own text.
    if (rewardProgram != null) {
      if ("88888".equals(rewardProgram)) { // tnc for welcome offer
        tncText.setText(R.string.myRewards_normalTnc);
      } else if ("99999".equals(rewardProgram))
      {
        tncText.setText(R.string.myRewards_normalTnc);
      } else {
        tncText.setText(R.string.myRewards_redemptionTnc);
      }
    }

    MyReward.PrizeType.fromString(prizeType);


      // The detail text comes from rewardDetail and merchantTnc only when there is no OMS data at
      // all. If omsId is non-empty but no tier was found, neither branch runs and tncDetailsText
      // keeps its layout state.
      if (tierInstance == null && omsId.isEmpty()) {
        if (!TextUtils.isEmpty(rewardDetail)) {
          // The HTML is parsed to styled text, then copied into a SpannableString so
          // ViewUtils.setClickSpan can attach the click handler, using the plain text of the
          // detail.
          Spanned detailSpan = Html.fromHtml(rewardDetail);
          SpannableString ss = new SpannableString(detailSpan);
          ViewUtils.setClickSpan(ss, detailSpan.toString(), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
              intent.putExtra("string", merchantTnc);
              if ("88888".equals(rewardProgram)) {
                intent.putExtra("reward_type", "welcome_offer");
              }
              startActivity(intent);
            }
          });
          // Without LinkMovementMethod, taps on a ClickableSpan inside a TextView are not
          // delivered.
          tncDetailsText.setMovementMethod(new LinkMovementMethod());
          tncDetailsText.setText(ss);
        } else {
          tncDetailsText.setVisibility(View.GONE);
        }
      } else {
        if (tierInstance != null) {
          if (!TextUtils.isEmpty(tierInstance.getRedemption_detail())) {
            Spanned detailSpan = Html.fromHtml(tierInstance.getRedemption_detail());
            SpannableString ss = new SpannableString(detailSpan);
            ViewUtils.setClickSpan(ss, detailSpan.toString(), new ClickableSpan() {
              @Override
              public void onClick(View widget) {
                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                intent.putExtra("string", tierInstance.getMerchant_terms());
                if ("88888".equals(rewardProgram)) {
                  intent.putExtra("reward_type", "welcome_offer");
                }
                startActivity(intent);
              }
            });
            tncDetailsText.setMovementMethod(new LinkMovementMethod());
            tncDetailsText.setText(ss);
            // Made visible here explicitly, unlike the rewardDetail branch, which relies on the
            // layout's default.
            tncDetailsText.setVisibility(View.VISIBLE);
          } else {
            tncDetailsText.setVisibility(View.GONE);
          }
        }
      }


    return rootView;

  }

 
  @Override
  public void onDestroyView() {
    if (qrTask != null)
      if (qrTask.getStatus() != AsyncTask.Status.FINISHED) {
        qrTask.cancel(true);
      }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    // The reward type comes from shared tracker state; RedeemedRewardsFragment sets it to
    // "redeemed" when a reward is tapped.
    Map<String, String> maps = new HashMap<String, String>();
    maps.put("service", "my_reward");
    maps.put("reward_type", AnalyticsTracker.getRewardType());
    if (prizeId != null) {
      maps.put("browsed_prize_id", prizeId);
    }
    AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_thankyou_view", maps);

    super.onResume();
  }

  @Override
  public Boolean getShowFooter() {
    return true;
  }

  private class QrBitmapTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Filled on the main thread in onPreExecute before doInBackground reads it, so the screen
     * width is fixed when the task starts.
     */
    private final DisplayMetrics displaymetrics = new DisplayMetrics();

    @Override
    protected void onPreExecute() {
      progressBar.setVisibility(View.VISIBLE);
      // Needs the fragment to be attached, because getActivity() is dereferenced directly.
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
      return generateQrBitmap(qrContent);
    }

    private Bitmap generateQrBitmap(String content) {
      if (TextUtils.isEmpty(content)) {
        return null;
      }
      // Two thirds of the screen width, used as both width and height. For example, 1080 px gives
      // 2*1080/3 = 720 px. Multiplying before dividing keeps the integer result as exact as
      // possible.
      int smallerDimension = 2 * displaymetrics.widthPixels / 3;

      com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
      try {
        // ZXing is asked for a matrix of the requested square size. The loops read exactly
        // smallerDimension by smallerDimension cells, one pixel per cell: black where a cell is
        // set, white elsewhere.
        com.google.zxing.common.BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, smallerDimension, smallerDimension);
        // RGB_565 uses two bytes per pixel and has no alpha, which is enough for a black and white
        // image.
        Bitmap bmp = Bitmap.createBitmap(smallerDimension, smallerDimension, Bitmap.Config.RGB_565);
        for (int x = 0; x < smallerDimension; x++) {
          for (int y = 0; y < smallerDimension; y++) {
            bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
          }
        }
        return bmp;
      } catch (WriterException e) {
      }
      // Empty content and an encoding failure both end here with null. onPostExecute then hides
      // the spinner and clears the image.
      return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      progressBar.setVisibility(View.GONE);
      qrImage.setImageBitmap(bitmap);
    }
  }
}
