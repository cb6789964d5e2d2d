/*
 * Compares two Code items by the strings from getCode() using Kotlin compareValues, so sorted
 * banners follow plain lexicographic code order.
 */
package com.caltania.projectPCL.world_cup;

import com.caltania.projectPCL.cms.models.Code;

import java.util.Comparator;

// Orders banners by their code
public final class PrizeBannerComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((Code)first).getCode(), ((Code)second).getCode());
   }
}
