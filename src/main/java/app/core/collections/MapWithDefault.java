/*
 * Map that MapAccess.getValue asks for a fallback value instead of throwing on a missing key.
 */
package app.core.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

interface MapWithDefault<K, V> extends Map<K, V>, KMappedMarker {
    V getOrImplicitDefault(K key);
}
