package com.valdenix.hcesdk.creditlimit;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;

/**
 * What the card selector screen asks of its host (CardSelectorActivity): the cards to offer and
 * where to send the one picked.
 */
public interface CardSelectorHost {
    /** The cards the selector lists, in display order. */
    ArrayList<CreditCard> getAvailableCards();

    /** The card the user confirmed. */
    void onCardSelected(CreditCard creditCard);
}
