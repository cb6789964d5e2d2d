/*
 * Builds a String-to-String HashMap that starts with one "offer_category" entry, read from the
 * category menu item at a given position in a fragment's category list. Each public Map method
 * that takes Object checks the argument's type and forwards to a String-typed method, which calls
 * the HashMap implementation. The view and size methods forward through getter methods in the same
 * way.
 */
package com.caltania.projectPCL.offer_platform;

import com.caltania.projectPCL.offer_platform.models.OfferCategoryMenu;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class CategoryParamsMap extends HashMap<String, String> {

    /**
     * position must select an element that is an OfferCategoryMenu, or the cast throws
     * ClassCastException.
     */
    CategoryParamsMap(OfferPlatformFragment4 fragment, int position) {
        put("offer_category", ((OfferCategoryMenu) fragment.getCategories().get(position)).getCategory());
    }

    public final String remove(Object key) {
        // A null key passes the check and reaches HashMap, which permits a null key; a key of any
        // other non-String type leaves the map untouched and yields null.
        if (key != null ? key instanceof String : true) return removeString((String) key);
        return null;
    }

    public final boolean remove(Object key, Object value) {
        // Both key and value must be null or String, so remove(1, "x") returns false without a
        // lookup.
        if (key != null ? key instanceof String : true)
            if (value != null ? value instanceof String : true)
                return removeEntry((String) key, (String) value);
        return false;
    }

    public final boolean containsKey(Object key) {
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
        if (key != null ? key instanceof String : true) return getString((String) key);
        return null;
    }

    public final String getOrDefault(Object key, String defaultValue) {
        // A non-String key returns defaultValue directly, so getOrDefault(5, "d") gives "d"
        // whatever the map holds.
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
        return getSize();
    }

    public final Collection<String> values() {
        return getValues();
    }

    public Set<Entry<String, String>> getEntries() {
        // Returns HashMap's own entry view, so later changes to the map show through it.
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
