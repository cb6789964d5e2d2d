/*
 * Analytics parameter map holding one entry, "card_name", read from the given result fragment.
 */
package com.caltania.projectPCL.payment.new_card;

import java.util.HashMap;

public final class CardNameParams extends HashMap<String, String> {
    CardNameParams(NewCardResultFragment result) {
        super();
        put("card_name", NewCardResultFragment.getCardName(result));
    }
}
