/*
 * Gson deserializer that reads the "string" member of a JSON object into a
 * SearchTbModel.SmallImagesBean. That member may hold a single string or an array of strings, and
 * the bean's setString receives either a String or a List<String> to match.
 */
package com.miralix.baselibs.oknetwork;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.miralix.baselibs.model.SearchTbModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchTBDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The object must contain a "string" member, because the isJsonArray check below is called
        // on it directly.
        JsonElement jobject = jsonElement.getAsJsonObject().get("string");
        SearchTbModel.SmallImagesBean smallImagesBean = new SearchTbModel.SmallImagesBean();
        if (!jobject.isJsonArray()) {
            smallImagesBean.setString(jsonElement.getAsJsonObject().get("string").getAsString());
        } else {
            List<String> stringList = new ArrayList<>();
            // Each array element is read with getAsString, so an element that is not a primitive
            // makes Gson throw.
            for (int i = 0; i < jobject.getAsJsonArray().size(); i++) {
                stringList.add(jobject.getAsJsonArray().get(i).getAsString());
            }
            smallImagesBean.setString(stringList);
        }
        return smallImagesBean;
    }
}
