/*
 * Fills a HashMap with three string entries describing the line burn confirm step, which onResume
 * passes to analytics. Each standard lookup, removal and view method is overridden to route
 * through a String-typed twin that delegates to HashMap. Keys or values that are neither String
 * nor null get a fixed answer (false, null or the caller's default) without touching the map.
 */
package com.valdenix.hcesdk.zenvefen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

// Analytics parameters for the confirm step of the line burn flow.
public final class ParamsMap extends HashMap {
    /**
     * The constructor is package-private, so only code in this package creates instances. Every
     * preset value is a String, including step_count "2", which keeps the String casts in getValue
     * and removeKey valid for these entries.
     */
    ParamsMap() {
        put("type", "lineburn");
        put("step_name", "confirm");
        put("step_count", "2");
    }

    public boolean hasKey(String key) {
        return super.containsKey(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A null key passes this check and reaches HashMap, which allows one null key; any other
        // non-String key returns false without a lookup.
        if ((key instanceof String) || key == null) {
            return hasKey((String) key);
        }
        return false;
    }

    public boolean hasValue(String value) {
        return super.containsValue(value);
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is looked up as well, while any non-String value returns false.
        if ((value instanceof String) || value == null) {
            return hasValue((String) value);
        }
        return false;
    }

    public Set entries() {
        return super.entrySet();
    }

    @Override
    public final Set entrySet() {
        return entries();
    }

    public String getValue(String key) {
        return (String) super.get(key);
    }

    @Override
    public final Object get(Object key) {
        // Any non-String, non-null key yields null, the same result as a missing key.
        if ((key instanceof String) || key == null) {
            return getValue((String) key);
        }
        return null;
    }

    public String getOrDefaultValue(String key, String defaultValue) {
        return (String) super.getOrDefault(key, defaultValue);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // With a String or null key, the default must itself be a String or null, because it is
        // cast before the lookup.
        if ((key instanceof String) || key == null) {
            return getOrDefaultValue((String) key, (String) defaultValue);
        }
        // Any other key type skips the map and returns the caller's default unchanged.
        return defaultValue;
    }

    public Set keys() {
        return super.keySet();
    }

    @Override
    public final Set keySet() {
        return keys();
    }

    public int sizeOf() {
        return super.size();
    }

    @Override
    public final int size() {
        return sizeOf();
    }

    public Collection valueList() {
        return super.values();
    }

    @Override
    public final Collection values() {
        return valueList();
    }

    public String removeKey(String key) {
        return (String) super.remove(key);
    }

    /**
     * Removes the entry only when the key is currently mapped to an equal value, and reports
     * whether it did.
     */
    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }

    @Override
    public final Object remove(Object key) {
        // Any other key type removes nothing and returns null.
        if ((key instanceof String) || key == null) {
            return removeKey((String) key);
        }
        return null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // The key and the value must each be a String or null; otherwise this returns false and
        // leaves the map unchanged.
        if (!(key instanceof String) && key != null) {
            return false;
        }
        if ((value instanceof String) || value == null) {
            return removeEntry((String) key, (String) value);
        }
        return false;
    }
}
