package app.core.collections;

import java.util.Map;

import markers.CollectionMarker;

/**
 * MapAccess.getValue returns this method's result instead of throwing for a missing key.
 */
interface MapWithDefault<K, V> extends Map<K, V>, CollectionMarker {
    V getOrImplicitDefault(K key);
}
