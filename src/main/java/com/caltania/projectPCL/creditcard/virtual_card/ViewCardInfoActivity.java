/*
 * Shows a card's face, name and masked number, then asks the server for a reference number for
 * viewing the card's full details and hands that number to an SMS verification fragment. onCreate
 * reads the current card and its CMS post and finishes the activity if either is missing. Only
 * after that check does it bind the views and send fetchCardInfo. A successful response stores
 * refNo and shows SmsVerificationFragment, which reports back through the SmsVerificationListener
 * callbacks: a verified OTP swaps in VirtualCardInfoFragment and a cancel closes the activity.
 */
package com.caltania.projectPCL.creditcard.virtual_card;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.sms.models.ConfirmViewCardInfoResponse;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.sms.SmsVerificationListener;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.cardactivation.VirtualCardInfoFragment;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.filter.PostFilter;

import java.util.HashMap;
import java.util.Map;

public class ViewCardInfoActivity extends PclBaseActivity implements SmsVerificationListener {

    /**
     * Card taken from AccountSummary in onCreate; it is non-null whenever bindCardViews or
     * fetchCardInfo run.
     */
    private CreditCard creditCard;
    /**
     * CMS post for creditCard in the current locale, supplying the card image and title.
     */
    private Post post;

    /**
     * Reference number from the viewCardInfo response, stored just before it is passed to the SMS
     * verification fragment.
     */
    private String refNo;

    @Override
    public String getFragmentTag() {
        return "VIEW_VIRTUAL_CARD_INFO";
    }

    /**
     * Fills the header from post and creditCard, so it may only run after onCreate has checked
     * that both are non-null; the shown number is the partial card number passed through
     * CardMaskUtils.formatCardNo.
     */
    private void bindCardViews() {
        ImageView iv_card_face = (ImageView) findViewById(R.id.iv_card_face);
        TextView tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        TextView tv_card_no = (TextView) findViewById(R.id.tv_card_no);

        Glide.with(this).load(post.getProduct_img().getUrl())
                .apply(new ImageRequestOptions().setCacheMode(AppConstants.IMAGE_CACHE_MODE)).into(iv_card_face);
        tv_card_name.setText(post.getTitle());
        tv_card_no.setText(CardMaskUtils.formatCardNo(creditCard.getPartialCardNo()));
    }

    /**
     * Sends the full card number as the cardNo parameter of an encrypted POST to
     * mobilebanking/viewCardInfo; both callbacks call onReset first, so it runs whether the
     * request succeeds, is rejected or fails.
     */
    private void fetchCardInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", creditCard.getCardNo().toString());
        dismiss();
        NetworkManager.getInstance(this).addToRequestQueue(
                new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("mobilebanking/viewCardInfo"),
                        ResponseObject.class, new Response.Listener<ResponseObject>() {
                    @Override
                    public void onResponse(ResponseObject response) {
                        onReset();
                        // handleResponse decides whether the response counts as a success; when it
                        // does not, the activity closes instead of asking for an OTP.
                        if (NetworkManager.getInstance(ViewCardInfoActivity.this).handleResponse(response, false)) {
                            refNo = response.getRefNo();
                            showFragment(SmsVerificationFragment.newInstance(refNo));
                        } else {
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onReset();
                        finish();
                    }
                }));
    }

    public void showConfirmedCardInfo(ConfirmViewCardInfoResponse content) {
        showFragment(VirtualCardInfoFragment.newInstance(content));
    }

    @Override
    public void onOtpVerified(Object content) {
        // The cast throws ClassCastException if the verification fragment reports anything other
        // than a ConfirmViewCardInfoResponse.
        showConfirmedCardInfo((ConfirmViewCardInfoResponse) content);
    }

    @Override
    public void onOtpFailed(String errMsg) {

    }

    @Override
    public void onCancelRequested() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditCard = AccountSummary.getInstance(this).getCurrentCard();
        if (creditCard != null) {
            post = CmsRepository.getInstance(this).getPostCache()
                    .getPostData(creditCard, new PostFilter()).forCurrentLocale(this);
        }
        // bindCardViews needs both the card and its post, so missing either ends the activity
        // before any layout is set or any request is sent.
        if (creditCard == null || post == null) {
            finish();
        } else {
            setContentView(R.layout.activity_virtual_card_info);
            showErrorMessage(getString(R.string.virtual_card_view_card_info_title));
            bindCardViews();
            fetchCardInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts as another view.
        AnalyticsTracker.logEvent(this, "card_info", "omc_card_info_view");
    }
}
