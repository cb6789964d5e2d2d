/*
 * Gson adapter for BigDecimal. serialize passes the value through bigDecimalToJson, and
 * deserialize turns the element's string form back into a number.
 */
package com.caltania.projectPCL.common.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 *
 * Reads and writes BigDecimal values as JSON strings; a missing or empty value reads as zero
 */
public class BigDecimalDeserializer implements JsonDeserializer<BigDecimal>, JsonSerializer<BigDecimal> {

    @Override
    public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
        return bigDecimalToJson(src, typeOfSrc, context);
    }

    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A null element or "" gives 0. Other text is parsed as it is, so "12.50" keeps scale 2
        // and non-numeric text such as "abc" throws NumberFormatException.
        if(json == null || json.getAsString().equals("")){
            return new BigDecimal("0");
        }else{
            return new BigDecimal(json.getAsString());
        }
    }

    public JsonElement bigDecimalToJson(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
        // toString can use exponent notation: new BigDecimal("1E+3") is written as "1E+3", and the
        // BigDecimal(String) parse in deserialize reads that back as an equal value.
        return new JsonPrimitive(src.toString());
    }
}
