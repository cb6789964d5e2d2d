/*
 * Callback interface for a promotion screen: implementers show promotion details, registration
 * results and messages, and supply the current promotion; it also inherits the SMS verification
 * callbacks.
 */
package com.valdenix.hcesdk.offerplatform;

import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.valdenix.hcesdk.sms.SmsVerificationListener;

public interface PromotionView extends SmsVerificationListener {
    void showPromotionDetail(CustomerPromotion promotion);

    void showPromotionRegistered();

    void showPromotionMessage(CustomerPromotion promotion, String message);

    void showPromotionUpdate(CustomerPromotion promotion);

    void showRegPromotionResponse(RegPromotionResponse response, String message);

    CustomerPromotion getPromotion();
}
