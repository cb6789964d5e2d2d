package com.caltania.projectPCL.offer_platform;

import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Analytics parameters holding the promotion's offer_category
public final class PromotionParamsMap extends HashMap<String, String> {

    // Constructor
    PromotionParamsMap(CustomerPromotion promotion0) {
        // Put the promotion category into the HashMap with key "offer_category"
        put("offer_category", promotion0.getPromotionCategory());
    }

    // Method to remove a string key from the map
    @Override
    public final String remove(Object key) {
        // Only String or null keys reach HashMap. Any other key type returns null without touching
        // the map.
        if (key != null ? key instanceof String : true) return removeString((String) key);
        return null;
    }

    // Method to remove a string key-value pair from the map
    @Override
    public final boolean remove(Object key, Object value) {
        // Both key and value must be String or null. Otherwise nothing is removed and false is
        // returned.
        if (key != null ? key instanceof String : true)
            if (value != null ? value instanceof String : true)
                return removeEntry((String) key, (String) value);
        return false;
    }

    // Default methods from the Map interface
    @Override
    public final boolean containsKey(Object key) {
        if (key != null ? key instanceof String : true) return containsKeyString((String) key);
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value != null ? value instanceof String : true)
            return containsValueString((String) value);
        return false;
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        // These overrides only forward to HashMap and keep every entry point typed to String keys
        // and values.
        return getEntries();
    }

    @Override
    public final String get(Object key) {
        if (key != null ? key instanceof String : true) return getString((String) key);
        return null;
    }

    @Override
    public final String getOrDefault(Object key, String defaultValue) {
        // A key of another type returns defaultValue without a lookup.
        if (key != null ? key instanceof String : true)
            return getOrDefaultString((String) key, defaultValue);
        return defaultValue;
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    // Method to remove a string key from the map
    public String removeString(String key) {
        return super.remove(key);
    }

    // Method to remove a string key-value pair from the map
    public boolean removeEntry(String key, String value) {
        return super.remove(key, value);
    }

    // Method to check if the map contains a string key
    public boolean containsKeyString(String key) {
        return super.containsKey(key);
    }

    // Method to check if the map contains a string value
    public boolean containsValueString(String value) {
        return super.containsValue(value);
    }

    // Method to get a string value from the map
    public String getString(String key) {
        return super.get(key);
    }

    // Method to get or default a string value from the map
    public String getOrDefaultString(String key, String defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }

    // Method to get the entries of the map
    public Set<Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    // Method to get the keys of the map
    public Set<String> getKeys() {
        return super.keySet();
    }

    // Method to get the size of the map
    public int getSize() {
        return super.size();
    }

    // Method to get the values of the map
    public Collection<String> getValues() {
        return super.values();
    }

}
