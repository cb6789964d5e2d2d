/*
 * Orders Code objects by their code string using Kotlin's compareValues, which puts nulls first;
 * used to sort prize banners.
 */
package com.caltania.projectPCL.world_cup;

import com.caltania.projectPCL.cms.models.Code;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PrizeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((Code) obj).getCode(), ((Code) obj2).getCode());
    }
}
