/*
 * Runs the registration flow for one customer promotion, starting from PromotionDetailFragment and
 * reacting to PromotionView callbacks. onPromotionRegistered branches on the result code: success
 * leads either to the SMS OTP step or straight to RegisterSuccessFragment, and the other known
 * codes show a dialog or snackbar. After OTP, onOtpVerified builds the success screen from the
 * response and registration key saved at registration time, while onOtpFailed shows
 * RegisterFailedFragment. onDoneClicked returns RESULT_OK to the caller.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.detail;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.rewards4.PromotionDetailFragment;
import com.valdenix.hcesdk.rewards4.PromotionView;
import com.valdenix.hcesdk.rewards4.RegisterFailedFragment;
import com.valdenix.hcesdk.rewards4.RegisterSuccessFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.util.SnackbarHelper;

public class MyRewardsPromotionsDetailActivity extends PclBaseActivity
                                               implements PromotionView {

    /**
     * Overwritten on each registration callback and passed to the success fragment, including the
     * one built after OTP.
     */
    private String registrationKey = "";
    private CustomerPromotion customerPromotion;
    /**
     * Stored only when OTP is required, so registerAfterOtp can read the expiry date once
     * verification finishes.
     */
    private RegPromotionResponse regPromotionResponse;

    @Override
    public void onFailureDone() {
        finish();
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        super.onFragmentAttached(fragment);
        // Update toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
    }

    @Override
    public CustomerPromotion getPromotion() {
        return customerPromotion;
    }

    @Override
    public String getFragmentTag() { return "REWARD_PROMOTION"; }

    /**
     * Needs onPromotionRegistered to have stored regPromotionResponse first; the flash-offer flag
     * is passed as true here rather than read from the promotion.
     */
    public void registerAfterOtp(OtpVerification otpVerification) {

        replaceFragmentWithBackStack(RegisterSuccessFragment.newInstance(otpVerification.getRefNo(),
                        regPromotionResponse.getExpiryDate(), true, customerPromotion.getPromotionCode(), registrationKey), true);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // Update toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
    }

    @Override
    public void onOtpVerified(Object payload) {
        registerAfterOtp((OtpVerification) payload);
    }

    @Override
    public void onOtpFailed(String message) {
        replaceFragmentWithBackStack(RegisterFailedFragment.newInstance(message), true);
    }

    @Override
    public void onCancelRequested() {
        finish();
    }

    /**
     * RESULT_OK tells the starting screen that registration completed.
     */
    @Override
    public void onDoneClicked() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPromotionRegistered(RegPromotionResponse response, String registrationKey) {
        this.registrationKey = registrationKey;
        // A code that fromString does not recognise gives null, and no screen change happens.
        RegPromotionResponse.ResultCode resultCode = RegPromotionResponse.ResultCode.fromString(response.getResultCode());
        if (resultCode != null) {
            switch (resultCode) {
                case R0001:
                    // getOtpRequired is a Boolean; null is handled like false and skips the SMS
                    // step.
                    if (customerPromotion.getOtpRequired() != null && customerPromotion.getOtpRequired()) {
                        regPromotionResponse = response;
                        replaceFragmentWithBackStack(SmsVerificationFragment.newInstance(response.getRefNo()), true);
                    }
                    else {
                        replaceFragmentWithBackStack(RegisterSuccessFragment.newInstance(response.getRefNo(),
                                response.getExpiryDate(), customerPromotion.getFlashOffer(), customerPromotion.getPromotionCode(), this.registrationKey), true);
                    }
                    break;

                case R0002:
                case R0003:
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setMessage(R.string.myRewards_myPromotions_register_fail_message)
                            .setNegativeButton(R.string.common_ok, null).show();
                    break;

                // R0099 shows a generic snackbar and leaves the detail screen in place.
                case R0099:
                    SnackbarHelper.showMessage(this, getString(R.string.common_sorry));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The promotion travels as a parcelable keyed by CustomerPromotion's canonical class name.
        if (!getIntent().hasExtra(CustomerPromotion.class.getCanonicalName())) finish();

        setContentView(R.layout.activity_base_flow);

        showErrorMessage(getString(R.string.mobilebanking_actionbar_reward));

        customerPromotion = getIntent().getParcelableExtra(CustomerPromotion.class.getCanonicalName());
        showFragment(PromotionDetailFragment.newInstance(customerPromotion));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tag is a Boolean; the sheet is shown only when it is explicitly true, and again on
        // each resume.
        if (customerPromotion != null && customerPromotion.getTag() != null && customerPromotion.getTag()) {
            showSheet(ScreenView.VIEW_MY_PROMOTION_DETAILS);
        }
    }
}
