package com.valdenix.hcesdk.extras;

import com.valdenix.hcesdk.E8.g;
import com.valdenix.hcesdk.E8.m;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    public static final Companion COMPANION = new Companion(null);
    private final Map<Key, Object> extras = new LinkedHashMap();

    public interface Key {
    }

    public static final class Companion {
        public Companion(g marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final class Empty extends CreationExtras {
        public static final Empty EMPTY = new Empty();

        private Empty() {
        }

        public Object get(Key key) {
            m.f(key, "key");
            return null;
        }
    }

    public abstract Object get(Key key);

    public final Map getExtras() {
        return this.extras;
    }

    public boolean equals(Object other) {
        return (other instanceof CreationExtras) && m.b(this.extras, ((CreationExtras) other).extras);
    }

    public int hashCode() {
        return this.extras.hashCode();
    }

    public String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
