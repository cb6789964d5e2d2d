package util.comparison;

import java.util.Comparator;

/**
 * Package helpers behind ComparisonsKt: the natural-order comparator and a null-safe compare
 * (null sorts before any value).
 */
class ComparatorBase {

   static Comparator comparator() {
      return NaturalOrder.INSTANCE;
   }

   static int compareValues(Comparable a, Comparable b) {
      if (a == b) return 0;
      if (a == null) return -1;
      if (b == null) return 1;
      return a.compareTo(b);
   }
}
