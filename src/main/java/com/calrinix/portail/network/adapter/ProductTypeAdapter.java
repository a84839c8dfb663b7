/*
 * Maps ProductType to a single JSON string and back with Gson: writing emits the type's API
 * string, and reading tests each enum constant in declaration order.
 */
package com.calrinix.portail.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrinix.portail.model.ProductType;

import java.io.IOException;

public class ProductTypeAdapter extends TypeAdapter<ProductType> {

    @Override
    public void write(JsonWriter out, ProductType value) throws IOException {
        out.value(value.getApiString());
    }

    @Override
    public ProductType read(JsonReader in) throws IOException {
        String apiString = in.nextString();
        for (ProductType type : ProductType.values()) {
            if (type.isThisCategory(apiString))
                return type;
        }
        // A string that no constant accepts becomes MULTI instead of failing the parse.
        return ProductType.MULTI;
    }
}
