/*
 * Singleton comparator with natural order flipped: compare calls b.compareTo(a), so comparing 1
 * with 2 gives a positive result; reversed returns NaturalOrder.INSTANCE, and Object arguments are
 * cast to Comparable.
 */
package util.comparison;

import java.util.Comparator;

final class ReverseNaturalOrder implements Comparator {

   public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();


   public int compare(Comparable<Object> a, Comparable<Object> b) {
      return b.compareTo(a);
   }

   private ReverseNaturalOrder() {
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return (Comparator<Comparable<Object>>) (Comparator) NaturalOrder.INSTANCE;
   }
}
