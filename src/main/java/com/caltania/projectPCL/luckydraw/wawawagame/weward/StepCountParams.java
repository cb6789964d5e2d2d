/*
 * A String-to-String HashMap that starts with the single entry step_count = "1" and is passed as
 * the parameter map of the page-view analytics event. Each Map method taking Object is overridden
 * to reject keys or values that are not Strings before delegating, through a public typed helper,
 * to the plain HashMap behaviour. The view methods keySet, values, entrySet and size route through
 * helpers the same way.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.weward;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StepCountParams extends HashMap<String, String> {
    /**
     * Every new instance, and so every logged page view, carries step_count "1".
     */
    StepCountParams() {
        put("step_count", "1");
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    @Override
    public final int size() {
        return sizeOf();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A non-String key answers false without a lookup; null still reaches HashMap, which
        // allows a null key.
        if (key != null && !(key instanceof String)) {
            return false;
        }
        return containsKeyString((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value != null && !(value instanceof String)) {
            return false;
        }
        return containsValueString((String) value);
    }

    @Override
    public final String get(Object key) {
        if (key != null && !(key instanceof String)) {
            // Example: get(5) returns null at once, while get("step_count") on a fresh instance
            // returns "1".
            return null;
        }
        return getString((String) key);
    }

    @Override
    public final String getOrDefault(Object key, String defaultValue) {
        if (key != null && !(key instanceof String)) {
            return defaultValue;
        }
        return getOrDefaultString((String) key, defaultValue);
    }

    @Override
    public final String remove(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return removeString((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (key != null && !(key instanceof String)) {
            return false;
        }
        // Both checks must pass, so remove("step_count", 1) returns false and leaves the entry in
        // place.
        if (value != null && !(value instanceof String)) {
            return false;
        }
        return removeEntry((String) key, (String) value);
    }

    /**
     * The helpers below call the HashMap versions directly through super, so they never recurse
     * into the overrides above.
     */
    public boolean containsKeyString(String key) {
        return super.containsKey(key);
    }

    public boolean containsValueString(String value) {
        return super.containsValue(value);
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    public String getOrDefaultString(String key, String defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public Collection<String> getValues() {
        return super.values();
    }

    public String getString(String key) {
        return super.get(key);
    }

    public int sizeOf() {
        return super.size();
    }

    public String removeString(String key) {
        return super.remove(key);
    }

    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }
}
