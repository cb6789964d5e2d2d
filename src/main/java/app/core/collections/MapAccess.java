/*
 * Looks up a key that must exist. A MapWithDefault supplies its own fallback, while any other map
 * throws NoSuchElementException for an absent key.
 */
package app.core.collections;

import java.util.Map;
import java.util.NoSuchElementException;

class MapAccess {
    public static final <K, V> V getValue(Map<K, ? extends V> map, K key) {
        if (map instanceof MapWithDefault) {
            return (V) ((MapWithDefault) map).getOrImplicitDefault(key);
        } else {
            V answer = map.get(key);
            // A null from get only counts as missing when containsKey also fails, so a key mapped
            // to null returns null.
            if (answer == null && !map.containsKey(key)) {
                throw new NoSuchElementException("Key " + key + " is missing in the map.");
            } else {
                return answer;
            }
        }
    }
}
