/*
 * Returns the larger or smaller of two Comparable values; on a tie both return the first argument.
 */
package util.comparison;

class ComparableMinMaxKt extends ComparatorBase {

   public static <T extends Comparable<? super T>> T maxOf(T a, T b) {
      return a.compareTo(b) < 0?b:a;
   }

   public static <T extends Comparable<? super T>> T minOf(T a, T b) {
      return a.compareTo(b) > 0?b:a;
   }
}
