/*
 * Gson factory that hands out a new ClassTypeAdapter for Class and its subtypes, and returns null
 * for any other type so that Gson moves on to its other factories.
 */
package com.caltania.projectPCL.common.serializer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ClassTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if(Class.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) new ClassTypeAdapter();
        }
        return null;

    }
}
