/*
 * Base for Gson deserializers that unwrap an object held under a single key. It keeps a Gson
 * instance that subclasses use to parse the inner value, and offers a helper that returns the
 * object's first entry.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.Set;

public abstract class BaseDeserializer<T> implements JsonDeserializer<T> {

    private Gson gson;

    public BaseDeserializer(Gson gson) {
        this.gson = gson;
    }

    protected Gson getGson() {
        return gson;
    }

    public Map.Entry<String, JsonElement> getFirstKeyValue(JsonElement json) throws JsonParseException {
        if (json.isJsonObject()) {
            Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
            if (!entries.isEmpty() && entries.iterator().hasNext()) {
                return entries.iterator().next();

            }
        }
        // Returned for an element that is not an object, or for an object with no entries.
        return null;
    }

}
