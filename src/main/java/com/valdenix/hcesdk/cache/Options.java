/*
 * Holds option values keyed by Option in an ArrayMap and serves as a Key2. updateDiskCacheKey
 * walks the entries and lets each Option write itself and its value into the digest. get returns a
 * set value or else the Option's default. set and remove return this so calls can be chained.
 */
package com.valdenix.hcesdk.cache;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

public final class Options implements Key2 {
    private final SimpleArrayMap map = new ArrayMap();

    private static void updateOption(Option option, Object value, MessageDigest messageDigest) {
        option.updateDiskCacheKey(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < map.size(); i++) {
            Option option = (Option)map.keyAt(i);
            updateOption(option, map.valueAt(i), messageDigest);
        }

    }

    public Object get(Option option) {
        // containsKey is checked instead of testing get for null, so a value explicitly set to
        // null is returned as null rather than replaced by the default.
        return map.containsKey(option) ? map.get(option) : option.getValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options overwrite any existing values under equal keys.
        map.putAll(options.map);
    }

    public Options remove(Option option) {
        map.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return map.equals(other.map);
        }
        return false;
    }

    public Options set(Option option, Object value) {
        map.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + map
                + '}';
    }
}
