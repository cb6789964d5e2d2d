/*
 * Sorts Code objects by their getCode values using Kotlin's compareValues, which places null
 * values before non-null ones.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import com.caltania.projectPCL.cms.models.Code;

import java.util.Comparator;

// Orders codes by their code value
public final class CodeComparator<T> implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return kotlin.comparisons.ComparisonsKt.compareValues(((Code) a).getCode(), ((Code) b).getCode());
	}
}
