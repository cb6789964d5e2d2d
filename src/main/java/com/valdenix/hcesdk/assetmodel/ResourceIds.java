/*
 * Holds two int constants: NONE as zero, and an array with one attribute id.
 */
package com.valdenix.hcesdk.assetmodel;

import com.caltania.projectPCL.R;

public abstract class ResourceIds {
    public static final int NONE = 0;
    public static final int[] DEFAULT_IDS = new int[] { R.attr.assetModelDefault };
}
