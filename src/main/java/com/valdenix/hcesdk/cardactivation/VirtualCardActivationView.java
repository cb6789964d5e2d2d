/*
 * Methods a host offers for card activation: getCreditCard supplies the card, and
 * showActivationResult receives the response and whether auto provisioning was requested.
 */
package com.valdenix.hcesdk.cardactivation;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse;

public interface VirtualCardActivationView {

    void showLoading();

    CreditCard getCreditCard();

    void showActivationResult(DirectCardActivationResponse response, boolean autoProvision);

}
