/*
 * Gson TypeAdapter that stores a Class as its binary name string and loads it back by name with
 * Class.forName. write delegates to writeClassName, and read reverses it.
 */
package com.caltania.projectPCL.common.serializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ClassTypeAdapter extends TypeAdapter<Class> {

    public ClassTypeAdapter() { }

    @Override
    public void write(JsonWriter out, Class value) throws IOException {
        writeClassName(out, value);
    }

    @Override
    public Class read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull before returning, otherwise the reader
        // would stay on it and the next read would fail.
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        else {
            try {
                return Class.forName(in.nextString());
            }
            catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
    }

    public void writeClassName(JsonWriter out, Class value) throws IOException {
        if(value == null)  {
            out.nullValue();
        }
        else {
            // getName gives names such as "java.lang.String" or "java.util.Map$Entry", which is
            // the form Class.forName accepts.
            out.value(value.getName());
        }
    }
}
