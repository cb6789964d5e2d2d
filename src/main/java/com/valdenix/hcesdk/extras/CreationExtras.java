/*
 * Abstract keyed bag of extra objects backed by an insertion-ordered map. Equality, hash code and
 * string form all come from that map. Subclasses supply get: Empty always answers null, while the
 * mutable subclass reads and writes the map.
 */
package com.valdenix.hcesdk.extras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    public static final Companion COMPANION = new Companion(null);
    /**
     * A LinkedHashMap keeps toString in insertion order; subclasses reach it through getExtras.
     */
    private final Map<Key, Object> extras = new LinkedHashMap();

    public interface Key {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class Empty extends CreationExtras {
        public static final Empty EMPTY = new Empty();

        private Empty() {
        }

        /**
         * Rejects a null key, then answers null for every key.
         */
        public Object get(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public abstract Object get(Key key);

    /**
     * Returns the backing map itself, so changes made through it change this instance and its
     * equality.
     */
    public final Map getExtras() {
        return this.extras;
    }

    public boolean equals(Object other) {
        return (other instanceof CreationExtras) && Intrinsics.areEqual(this.extras, ((CreationExtras) other).extras);
    }

    public int hashCode() {
        return this.extras.hashCode();
    }

    public String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
