package com.valdenix.hcesdk.json;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/** JSON names for Gson: a field's FieldAlias value, else its own name. */
public enum FieldAliasNaming implements FieldNamingStrategy {
    INSTANCE;

    @Override
    public String translateName(Field f) {
        FieldAlias alias = f.getAnnotation(FieldAlias.class);
        return alias != null ? alias.value() : f.getName();
    }
}
