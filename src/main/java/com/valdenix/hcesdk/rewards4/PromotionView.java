/*
 * Contract between the promotion screens and their host: it supplies the current promotion,
 * accepts a registration result with its analytics product code, and is told when the success or
 * failure screens finish.
 */
package com.valdenix.hcesdk.rewards4;

import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.valdenix.hcesdk.sms.SmsVerificationListener;

public interface PromotionView extends SmsVerificationListener {

    CustomerPromotion getPromotion();

    void onPromotionRegistered(RegPromotionResponse response, String productCode);

    void onDoneClicked();

    void onFailureDone();

}
