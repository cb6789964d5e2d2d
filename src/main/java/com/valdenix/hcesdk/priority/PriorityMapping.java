/*
 * Converts between Priority constants and ints using two static tables: a HashMap filled in the
 * static block and a SparseArray built by inverting each of its entries. toValue and fromValue
 * throw on anything missing from the tables. As a result only DEFAULT, VERY_LOW and HIGHEST
 * round-trip, as 0, 1 and 2.
 */
package com.valdenix.hcesdk.priority;

import android.util.SparseArray;

import com.valdenix.hcesdk.scheduling.Priority;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps priorities to integer values and back.
 */
public abstract class PriorityMapping {
    private static SparseArray valueToPriority = new SparseArray();
    private static HashMap priorityToValue = new HashMap();

    public static int toValue(Priority servicePriority) {
        Integer value = (Integer) priorityToValue.get(servicePriority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + servicePriority);
        }
        return value;
    }

    /**
     * For example, fromValue(2) returns HIGHEST, while fromValue(3) throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(int priority) {
        Priority value = (Priority) valueToPriority.get(priority);
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + priority);
    }

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        Iterator iterator = priorityToValue.keySet().iterator();
        while (iterator.hasNext()) {
            Priority priority = (Priority) iterator.next();
            // HashMap iteration order is not fixed, so keys may arrive out of numeric order;
            // SparseArray.append still places each one correctly.
            valueToPriority.append(((Integer) priorityToValue.get(priority)).intValue(), priority);
        }
    }
}
