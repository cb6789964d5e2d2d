/*
 * Declares the callbacks a card picker uses to report the chosen credit card and to fetch the
 * cards it lists.
 */
package com.valdenix.hcesdk.creditlimit;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;

public interface CardSelectionListener {

    void onCardSelected(CreditCard selectedCard);

    ArrayList getCards();
}
