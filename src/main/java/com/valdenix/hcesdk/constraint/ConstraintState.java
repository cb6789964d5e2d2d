/*
 * Declares two private containers, an int-keyed SparseIntArray and a raw HashMap, with no methods.
 */
package com.valdenix.hcesdk.constraint;

import android.util.SparseIntArray;

import java.util.HashMap;

public class ConstraintState {
    private SparseIntArray sparseCounts = new SparseIntArray();
    private HashMap objectMap = new HashMap();
}
