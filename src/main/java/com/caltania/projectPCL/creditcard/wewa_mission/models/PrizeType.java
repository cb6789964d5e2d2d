package com.caltania.projectPCL.creditcard.wewa_mission.models;

import com.valdenix.hcesdk.x8.a;
import com.valdenix.hcesdk.x8.b;

/**
 * Declaration order fixes ordinal() and values(). Reordering the constants changes both.
 */
public enum PrizeType {
    Pumpkin,
    Mushroom,
    Flower;

    private static final a $ENTRIES = b.a(values());

    PrizeType() {
    }

    public static a getEntries() {
        return $ENTRIES;
    }
}
