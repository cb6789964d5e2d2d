/*
 * Static entry point for array helpers. Each method passes its arguments unchanged and in the same
 * order to ArrayOperations or ArraysBase, and returns that result without checks of its own.
 * Behaviour on null arrays, empty arrays or bad indices is therefore whatever the target method
 * does. Parameters and results use raw types such as List and HashSet, so callers that need
 * element types must cast.
 */
package app.core.collections;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import functions.Transformer;
import ranges.IndexRange;

public final class ArrayUtils extends ArrayOperations {
    public static List sortedWith(Object[] array, Comparator comparator) {
        return ArrayOperations.sortedWith(array, comparator);
    }

    public static float max(Float[] array) {
        return ArrayOperations.max(array);
    }

    public static HashSet toHashSet(Object[] array) {
        return ArrayOperations.toHashSet(array);
    }

    public static List toList(Object[] array) {
        return ArrayOperations.toList(array);
    }

    public static List toMutableList(Object[] array) {
        return ArrayOperations.toMutableList(array);
    }

    public static List asList(Object[] array) {
        return ArraysBase.asList(array);
    }

    /**
     * The destination offset comes before the source start and end bounds. This order is passed
     * through as is, and the array that ArraysBase returns is handed back.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysBase.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * The mask and handler arguments are forwarded untouched and are not read here. This class
     * gives them no meaning of its own.
     */
    public static byte[] copyIntoWithDefaults(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object handler) {
        return ArraysBase.copyIntoWithDefaults(source, destination, destinationOffset, startIndex, endIndex, mask, handler);
    }

    /**
     * Same forwarding as the byte[] overload just above. Java picks between the two by the static
     * type of the source and destination arrays.
     */
    public static Object[] copyIntoWithDefaults(Object[] source, Object[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object handler) {
        return ArraysBase.copyIntoWithDefaults(source, destination, destinationOffset, startIndex, endIndex, mask, handler);
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return ArraysBase.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        ArraysBase.fill(array, element, fromIndex, toIndex);
    }

    public static void fillWithDefaults(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object handler) {
        ArraysBase.fillWithDefaults(array, element, fromIndex, toIndex, mask, handler);
    }

    public static Object[] plus(Object[] array, Object[] elements) {
        return ArraysBase.plus(array, elements);
    }

    public static void sort(Object[] array) {
        ArraysBase.sort(array);
    }

    public static boolean contains(Object[] array, Object element) {
        return ArrayOperations.contains(array, element);
    }

    public static List filterNotNull(Object[] array) {
        return ArrayOperations.filterNotNull(array);
    }

    public static Object firstOrNull(Object[] array) {
        return ArrayOperations.firstOrNull(array);
    }

    /**
     * Only a float[] overload is offered here, and the IndexRange comes straight from
     * ArrayOperations.
     */
    public static IndexRange indices(float[] array) {
        return ArrayOperations.indices(array);
    }

    public static int sum(int[] array) {
        return ArrayOperations.sum(array);
    }

    public static int getLastIndex(Object[] array) {
        return ArrayOperations.getLastIndex(array);
    }

    /**
     * IOException is declared because the target declares it. It is not caught here and reaches
     * the caller unchanged.
     */
    public static String joinToStringWithDefaults(byte[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Transformer transform, int mask, Object handler)
            throws IOException {
        return ArrayOperations.joinToStringWithDefaults(array, separator, prefix, postfix, limit, truncated, transform,
                mask, handler);
    }

    public static char first(char[] array) {
        return ArrayOperations.first(array);
    }

    public static Object singleOrNull(Object[] array) {
        return ArrayOperations.singleOrNull(array);
    }
}
