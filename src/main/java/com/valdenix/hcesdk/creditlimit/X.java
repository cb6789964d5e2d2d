package com.valdenix.hcesdk.creditlimit;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;

/**
 * What the card selector screen asks of its host (CardSelectorActivity): the cards to offer and
 * where to send the one picked. The short names are the ones the first commit's callers use.
 */
public interface X {
    /** The cards the selector lists, in display order. */
    ArrayList<CreditCard> l3();

    /** The card the user confirmed. */
    void B2(CreditCard creditCard);
}
