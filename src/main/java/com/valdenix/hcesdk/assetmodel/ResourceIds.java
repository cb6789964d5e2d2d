package com.valdenix.hcesdk.assetmodel;

public abstract class ResourceIds {
    public static final int NONE = 0;
    /**
     * One-element array. NONE, which is 0, is a separate constant and is not part of it.
     */
    public static final int[] DEFAULT_IDS = new int[] { 2130903114 };
}
