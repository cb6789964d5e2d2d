/*
 * Contract that the promotion fragments call on their host, adding to its OtpVerification SMS
 * verification a register result with product code, a failure screen, a way home and the current
 * promotion.
 */
package app.promotion;

import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;

import sms.verification.SmsVerificationView;

public interface PromotionRegisterView extends SmsVerificationView<OtpVerification> {
    void showRegisterResult(RegPromotionResponse response, String prodCode);
    void showRegisterFailed();
    void navigateHome();
    CustomerPromotion getPromotion();
}
