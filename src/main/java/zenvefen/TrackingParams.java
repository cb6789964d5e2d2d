/*
 * Holds fixed analytics parameters for the confirmation step in a map that starts with three
 * String entries: type, step name and step count. The overrides of remove, containsKey,
 * containsValue, get and getOrDefault accept only String or null arguments and answer any other
 * type with a fixed fallback. Accepted arguments go to public typed helpers, which call the
 * HashMap methods. size, keySet, values and entrySet likewise forward to those helpers.
 */
package zenvefen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TrackingParams extends HashMap {
    /**
     * Package-private, so only code in this package, such as the fragment's onResume, creates
     * instances.
     */
    TrackingParams() {
        put("type", "dac");  // dial a check
        put("step_name", "confirm");
        put("step_count", "2");
    }

    @Override
    public final Object remove(Object key) {
        // A non-String key returns null without touching the map; a null key still reaches the
        // map.
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return removeValue((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both arguments must be String or null; anything else returns false and removes nothing.
        if (key != null && !(key instanceof String)) {
            return false;
        }
        if (value != null && !(value instanceof String)) {
            return false;
        }
        return removeEntry((String) key, (String) value);
    }

    public boolean hasKey(String key) {
        return super.containsKey(key);
    }

    public boolean hasValue(String value) {
        return super.containsValue(value);
    }

    @Override
    public final boolean containsKey(Object key) {
        // Non-String keys report absent rather than being looked up.
        if (key != null && !(key instanceof String)) {
            return false;
        }
        return hasKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value != null && !(value instanceof String)) {
            return false;
        }
        return hasValue((String) value);
    }

    public String getValue(String key) {
        return (String) super.get(key);
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    @Override
    public final Object get(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return getValue((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key returns the default unchanged; for a String key, the cast needs
        // defaultValue to be a String or null.
        if (key != null && !(key instanceof String)) {
            return defaultValue;
        }
        return getValueOrDefault((String) key, (String) defaultValue);
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return (String) super.getOrDefault(key, defaultValue);
    }

    public int getSize() {
        return super.size();
    }

    public Collection<String> getValues() {
        return super.values();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    public String removeValue(String key) {
        return (String) super.remove(key);
    }

    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }
}
