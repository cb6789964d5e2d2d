package com.valdenix.hcesdk.extras;

import com.valdenix.hcesdk.E8.g;
import com.valdenix.hcesdk.E8.m;

import java.util.Map;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        this(initialExtras.getExtras());
        m.f(initialExtras, "initialExtras");
    }

    public final void set(Key key, Object t) {
        m.f(key, "key");
        getExtras().put(key, t);
    }

    @Override // com.valdenix.hcesdk.extras.CreationExtras
    public Object get(Key key) {
        m.f(key, "key");
        return getExtras().get(key);
    }

    public MutableCreationExtras(Map<Key, Object> initialExtras) {
        super();
        m.f(initialExtras, "initialExtras");
        getExtras().putAll(initialExtras);
    }

    public MutableCreationExtras(CreationExtras initialExtras, int i, g defaultConstructorMarker) {
        this((i & 1) != 0 ? Empty.EMPTY : initialExtras);
    }

    public MutableCreationExtras() {
        this((CreationExtras) null, 1, (g) null);
    }
}
