/*
 * Builds a String-to-String HashMap that starts with "offer_category" set to the fixed value "D".
 * Its public Map methods check argument types and forward to String-typed methods that call
 * HashMap, as in the category map.
 */
package com.caltania.projectPCL.offer_platform;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class DisclaimerParamsMap extends HashMap<String, String> {

    DisclaimerParamsMap() {
        // The entry is added at construction, so a fresh map's size() is 1 until callers add or
        // remove keys.
        put("offer_category", "D");
    }

    public final String remove(Object key) {
        // A null key reaches HashMap.remove; a key of another type returns null and leaves the map
        // unchanged.
        if (key != null ? key instanceof String : true) return removeString((String) key);
        return null;
    }

    public final boolean remove(Object key, Object value) {
        if (key != null ? key instanceof String : true)
            if (value != null ? value instanceof String : true)
                return removeEntry((String) key, (String) value);
        return false;
    }

    public final boolean containsKey(Object key) {
        // A non-String key reports false without querying the map; a null key is looked up, so
        // containsKey(null) is true once a null key has been put.
        if (key != null ? key instanceof String : true) return containsKeyString((String) key);
        return false;
    }

    public final boolean containsValue(Object value) {
        if (value != null ? value instanceof String : true)
            return containsValueString((String) value);
        return false;
    }

    public final Set<Entry<String, String>> entrySet() {
        return getEntries();
    }

    public final String get(Object key) {
        // get(Integer) returns null, the same result as an absent key or a key mapped to null, so
        // callers cannot tell these cases apart from the return value.
        if (key != null ? key instanceof String : true) return getString((String) key);
        return null;
    }

    public final String getOrDefault(Object key, String defaultValue) {
        if (key != null ? key instanceof String : true)
            return getOrDefaultString((String) key, defaultValue);
        return defaultValue;
    }

    public final Set<String> keySet() {
        return getKeys();
    }

    public String removeString(String key) {
        return super.remove(key);
    }

    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }

    public boolean containsKeyString(String key) {
        return super.containsKey(key);
    }

    public boolean containsValueString(String value) {
        return super.containsValue(value);
    }

    public String getString(String key) {
        return super.get(key);
    }

    public String getOrDefaultString(String key, String defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public final int size() {
        // Reads HashMap's entry count through getSize().
        return getSize();
    }

    public final Collection<String> values() {
        return getValues();
    }

    public Set<Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public int getSize() {
        return super.size();
    }

    public Collection<String> getValues() {
        return super.values();
    }

}
