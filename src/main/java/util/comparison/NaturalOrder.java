/*
 * Singleton comparator ordering values by their own compareTo; the Object overload casts both
 * arguments to Comparable, so other types throw ClassCastException, and reversed returns
 * ReverseNaturalOrder.INSTANCE.
 */
package util.comparison;

import java.util.Comparator;

final class NaturalOrder implements Comparator {

   public static final NaturalOrder INSTANCE = new NaturalOrder();

   private NaturalOrder() {
   }

   @Override
   public final Comparator<Comparable<Object>> reversed() {
      return (Comparator<Comparable<Object>>) (Comparator) ReverseNaturalOrder.INSTANCE;
   }

   public int compare(Comparable<Object> a, Comparable<Object> b) {
      return a.compareTo(b);
   }

   @Override
   public int compare(Object a, Object b) {
      return compare((Comparable) a, (Comparable) b);
   }
}
