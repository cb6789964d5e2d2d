/*
 * Sorts prize codes in ascending order of getCode using Kotlin's compareValues, which places a
 * null code before any non-null one.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import com.caltania.projectPCL.cms.models.Code;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders prizes by their code.
public final class PrizeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Code) first).getCode(), ((Code) second).getCode());
    }
}
