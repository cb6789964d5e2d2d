/*
 * A named option with a default value, whose identity comes only from the key string, so equality
 * and hashing ignore both value and updater. Options uses it as a map key and falls back to
 * getValue when nothing is set. updateDiskCacheKey hands the UTF-8 key bytes, the current value
 * and the digest to the Updater. The shared empty updater leaves the digest untouched, so options
 * built without one add nothing to a cache key.
 */
package com.valdenix.hcesdk.cache;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option {

    private final String key;
    private final Updater updater;
    private final Object value;
    /**
     * Filled on first use. It is volatile so a written array is seen by other threads, and a race
     * only repeats the same encoding.
     */
    private volatile byte[] keyBytes;

    private Option(String key, Object value, Updater updater) {
        // Empty keys are refused here, so every Option has a non-empty key to compare and hash.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static Option of(String key, Object value, Updater updater) {
        return new Option(key, value, updater);
    }

    private static Updater getEmptyUpdater() {
        return EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key2.CHARSET);
        }

        return keyBytes;
    }

    public static Option ofKey(String key) {
        return new Option(key, null, getEmptyUpdater());
    }

    public static Option of(String key, Object value) {
        return new Option(key, value, getEmptyUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option other = (Option)obj;
            // Only the key is compared. Options named "a" with different defaults or updaters are
            // equal, so a map keeps just one entry for them.
            return key.equals(other.key);
        } else {
            return false;
        }
    }

    public void updateDiskCacheKey(Object value, MessageDigest digest) {
        // The value comes from the caller, not the field, so Options can feed in the value
        // actually set rather than the default.
        updater.update(getKeyBytes(), value, digest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }

    public interface Updater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    private static final Updater EMPTY_UPDATER = new Updater() {
        @Override
        public void update(byte[] keyBytes, Object value,
                                  MessageDigest messageDigest) {
            // Do nothing.
        }
    };

}
