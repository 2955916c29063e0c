/*
 * Gson deserializer reading a JSON number of epoch milliseconds as a Date; deserialize only
 * delegates to deserializeDate. A value that is not a JSON primitive makes getAsJsonPrimitive
 * throw.
 */
package com.bm.yyzj.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer {

    public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeDate(json, typeOfT, context);
    }
}
