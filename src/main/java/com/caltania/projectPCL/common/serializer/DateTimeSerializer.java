/*
 * Gson adapter that writes a Date through DateFormatsKt.formatDateTime and reads it back with
 * DateFormatsKt.parseDateTime. Values round-trip only if parseDateTime accepts what formatDateTime
 * produces.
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

public class DateTimeSerializer implements JsonSerializer<Date>, JsonDeserializer<Date>  {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return dateTimeToJson(src, typeOfSrc, context);
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Text goes straight to parseDateTime, so a string written by DateSerializer is not
        // guaranteed to parse here.
        return DateFormatsKt.parseDateTime(json.getAsString());
    }

    public JsonElement dateTimeToJson(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // This class shares the Date type with DateSerializer, so registration with Gson decides
        // which format a field uses.
        return new JsonPrimitive(DateFormatsKt.formatDateTime(src));
    }
}
