/*
 * Writable extras that copy the entries of a starting map or instance and then read and write
 * their own map; the no-argument constructor starts with no entries.
 */
package com.valdenix.hcesdk.extras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        this(initialExtras.getExtras());
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
    }

    /**
     * Replaces any earlier value for the same key; a null value is stored, so get returns null
     * both for a missing key and for a null entry.
     */
    public final void set(Key key, Object t) {
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, t);
    }

    @Override // com.valdenix.hcesdk.extras.CreationExtras
    public Object get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getExtras().get(key);
    }

    public MutableCreationExtras(Map<Key, Object> initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // putAll copies the entries, so later changes to the source map do not reach this
        // instance.
        getExtras().putAll(initialExtras);
    }

    public MutableCreationExtras(CreationExtras initialExtras, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 1 of the mask is set, the given extras are ignored in favor of Empty.EMPTY, so
        // the copy starts with no entries.
        this((i & 1) != 0 ? Empty.EMPTY : initialExtras);
    }

    public MutableCreationExtras() {
        this((CreationExtras) null, 1, (DefaultConstructorMarker) null);
    }
}
