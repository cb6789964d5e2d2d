/*
 * Contract for a promotion screen that also handles SMS one-time-password verification. The
 * presenter uses it to show a promotion, its detail with an SMS reference number, errors,
 * registration results and success, and to read back the current promotion.
 */
package rewards2;

import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;

import sms.verification.SmsVerificationView;

public interface PromotionView extends SmsVerificationView<OtpVerification> {
        void showPromotion(CustomerPromotion customerPromotion);

        void showPromotionDetail(CustomerPromotion promotionDetail, String smsRefNo);

        CustomerPromotion getPromotion();

        void showPromotionError(CustomerPromotion customerPromotion);

        void showRegistrationResult(RegPromotionResponse serverResponse, String endDate);

        void onRegistrationSuccess();
}
