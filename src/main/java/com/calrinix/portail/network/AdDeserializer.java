/*
 * Gson JsonDeserializer for Ad; once it is registered with a Gson builder, Gson calls deserialize
 * with each Ad JSON element, its target type and the deserialization context.
 */
package com.calrinix.portail.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.calrinix.portail.model.Ad;

import java.lang.reflect.Type;

public class AdDeserializer implements JsonDeserializer<Ad> {

    @Override
    public Ad deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return null;
    }

}
