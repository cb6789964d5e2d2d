package com.valdenix.hcesdk.zenvefen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

// Analytics parameters for the confirm step of the line burn flow.
public final class ParamsMap extends HashMap {
    /**
     * Pre-fills three entries, so a new map already has size 3. step_count holds the string "2",
     * not a number.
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
    public final boolean containsKey(Object obj) {
        // Non-String keys answer false without a lookup. A null key is still passed on, and
        // HashMap accepts null keys.
        if ((obj instanceof String) || obj == null) {
            return hasKey((String) obj);
        }
        return false;
    }

    public boolean hasValue(String str) {
        return super.containsValue(str);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if ((obj instanceof String) || obj == null) {
            return hasValue((String) obj);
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

    public String getValue(String str) {
        return (String) super.get(str);
    }

    @Override
    public final Object get(Object obj) {
        // Non-String keys return null. getValue casts the stored value, so a non-String value put
        // through put raises ClassCastException.
        if ((obj instanceof String) || obj == null) {
            return getValue((String) obj);
        }
        return null;
    }

    public String getOrDefaultValue(String str, String str2) {
        return (String) super.getOrDefault(str, str2);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A non-String key returns the default. A String key with a non-String default fails on
        // the cast.
        if ((obj instanceof String) || obj == null) {
            return getOrDefaultValue((String) obj, (String) obj2);
        }
        return obj2;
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
        // size, keySet, values and entrySet only delegate to HashMap.
        return sizeOf();
    }

    public Collection valueList() {
        return super.values();
    }

    @Override
    public final Collection values() {
        return valueList();
    }

    public String removeKey(String str) {
        return (String) super.remove(str);
    }

    public boolean removeEntry(String str, String str2) {
        return super.remove(str, str2);
    }

    @Override
    public final Object remove(Object obj) {
        if ((obj instanceof String) || obj == null) {
            return removeKey((String) obj);
        }
        return null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Removes only when the key and value are each a String or null. Any other type returns
        // false and leaves the map unchanged.
        if (!(obj instanceof String) && obj != null) {
            return false;
        }
        if ((obj2 instanceof String) || obj2 == null) {
            return removeEntry((String) obj, (String) obj2);
        }
        return false;
    }
}
