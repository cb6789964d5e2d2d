/*
 * Gson adapter that writes Boolean values as the flag strings "Y" and "N" and reads them back
 * through StringFlags.isYes.
 */
package com.caltania.projectPCL.common.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdenix.hcesdk.util.StringFlags;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean>  {

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return booleanToJson(src, typeOfSrc, context);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The element must be readable as a string, since getAsString is called on it directly,
        // and StringFlags.isYes alone decides the resulting value.
        return StringFlags.isYes(json.getAsString());
    }

    public JsonElement booleanToJson(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // true writes "Y" and false writes "N". src is unboxed here, so it must be non-null.
        return new JsonPrimitive(src ? "Y" : "N");
    }

}
