/*
 * Declares what the activation fragment needs from extraData: the card to activate, a handler for
 * the activation response with the submit-time auto-provision choice, and hideLoading.
 */
package app.virtualcard;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse;

public interface VirtualCardActivationView {
    CreditCard getCreditCard();

    void onActivationResponse(DirectCardActivationResponse response, boolean autoProvisionChecked);

    void hideLoading();
}
