/*
 * Static entry point for map helpers. Each method forwards to MapFactory or MapOperations and
 * returns that result as is, using raw Map and HashMap types.
 */
package app.core.collections;

import java.util.HashMap;
import java.util.Map;

import tuples.Pair;

public final class Maps extends MapsBase {
    public static int mapCapacity(int expectedSize) {
        return MapFactory.mapCapacity(expectedSize);
    }

    /**
     * A call with exactly one Pair resolves to this fixed-arity overload rather than the varargs
     * one below, because Java tries non-varargs candidates first.
     */
    public static Map mapOf(Pair pair) {
        return MapFactory.mapOf(pair);
    }

    public static Map emptyMap() {
        return MapOperations.emptyMap();
    }

    public static Object getValue(Map map, Object key) {
        return MapOperations.getValue(map, key);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapOperations.hashMapOf(pairs);
    }

    public static Map mapOf(Pair... pairs) {
        return MapOperations.mapOf(pairs);
    }

    public static Map plus(Map map, Map other) {
        return MapOperations.plus(map, other);
    }

    public static Map toMap(Iterable pairs) {
        return MapOperations.toMap(pairs);
    }

    public static Map toMutableMap(Map map) {
        return MapOperations.toMutableMap(map);
    }

    public static Map optimizeReadOnlyMap(Map map) {
        return MapOperations.optimizeReadOnlyMap(map);
    }
}
