/*
 * Gson adapter that writes a Date through DateFormatsKt.formatDate and reads it with
 * DateFormatsKt.parseDate. Values round-trip only if parseDate accepts what formatDate produces.
 */
package com.caltania.projectPCL.common.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdenix.hcesdk.util.DateFormatsKt;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date>  {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return dateToJson(src, typeOfSrc, context);
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The element is read as a string, and parseDate alone decides how malformed text is
        // handled.
        return DateFormatsKt.parseDate(json.getAsString());
    }

    public JsonElement dateToJson(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // DateTimeSerializer handles the same Date type with the date-time format pair, so how
        // each is registered with Gson decides which one applies.
        return new JsonPrimitive(DateFormatsKt.formatDate(src));
    }
}
