/*
 * Raw-typed entry points that forward to ComparatorBase for the comparator and value comparison,
 * and to ComparableMinMaxKt for max and min, adding no logic.
 */
package util.comparison;

import java.util.Comparator;

public final class ComparisonsKt extends ComparisonsBase {

   public static Comparator comparator() {
      return ComparatorBase.comparator();
   }

   public static int compareValues(Comparable a, Comparable b) {
      return ComparatorBase.compareValues(a, b);
   }

   public static Comparable maxOf(Comparable a, Comparable b) {
      return ComparableMinMaxKt.maxOf(a, b);
   }

   public static Comparable minOf(Comparable a, Comparable b) {
      return ComparableMinMaxKt.minOf(a, b);
   }

}
