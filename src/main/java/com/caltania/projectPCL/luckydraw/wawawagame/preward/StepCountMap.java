/*
 * Holds the parameter map sent with analytics events: a raw HashMap that starts with one
 * "step_count" → "2" entry. Each Object-typed Map override first checks that the key (and the
 * value or default, where one is passed) is null or a String. It then hands off to a String-typed
 * public method that calls the HashMap superclass. A key of any other type gets null, false or the
 * given default back, and the map is not touched.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StepCountMap extends HashMap {
    /**
     * Package-private, so only this package creates instances; every new map holds exactly one
     * entry, so getCount returns 1 until it is changed.
     */
    StepCountMap() {
        put("step_count", "2");
    }

    @Override
    public final Object remove(Object obj) {
        // Example: remove(5) fails the type check and returns null without touching the map; a
        // null key passes the check, because casting null to String succeeds.
        return obj == null || obj instanceof String ? removeKey((String) obj) : null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // All three conditions must hold, so remove("step_count", 2) returns false and keeps the
        // entry even though the key exists.
        return (obj == null || obj instanceof String) && (obj2 == null || obj2 instanceof String) && removeEntry((String) obj, (String) obj2);
    }

    public boolean hasKey(String str) {
        return super.containsKey(str);
    }

    public boolean hasValue(String str) {
        return super.containsValue(str);
    }

    @Override
    public final boolean containsKey(Object obj) {
        return (obj == null || obj instanceof String) && hasKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return (obj == null || obj instanceof String) && hasValue((String) obj);
    }

    public String findString(String str) {
        return (String) super.get((Object) str);
    }

    @Override
    public final Set entrySet() {
        return getEntries();
    }

    /**
     * Returns the superclass's live entry view, so removing through it also removes from this map.
     */
    public Set<Map.Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    @Override
    public final Object get(Object obj) {
        if (obj == null || obj instanceof String) {
            return findString((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // With a non-String key the caller's default comes back unchanged; with a String key the
        // default is cast to String, so it must be a String or null.
        return obj == null || obj instanceof String ? findOrDefault((String) obj, (String) obj2) : obj2;
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public String findOrDefault(String str, String str2) {
        return (String) super.getOrDefault(str, str2);
    }

    public int getCount() {
        return super.size();
    }

    public Collection<String> getValueCollection() {
        return super.values();
    }

    @Override
    public final Set keySet() {
        return getKeys();
    }

    public String removeKey(String str) {
        return (String) super.remove((Object) str);
    }

    public boolean removeEntry(String str, String str2) {
        return super.remove((Object) str, (Object) str2);
    }

    @Override
    public final int size() {
        return getCount();
    }

    @Override
    public final Collection values() {
        return getValueCollection();
    }
}
