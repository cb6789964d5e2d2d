/*
 * Lists the three prize kinds a mission can carry; getEntries returns them in declaration order as
 * an EnumEntries list.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrizeType {
    Pumpkin,
    Mushroom,
    Flower;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PrizeType() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
