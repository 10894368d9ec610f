package com.miralix.baselibs.oknetwork.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miralix.baselibs.model.SearchTbModel;
import com.miralix.baselibs.oknetwork.SearchTBDeserializer;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GsonUtils {

    private static final Gson defaultGson = buildGson(true, false);
    private static final Gson exposeGson = buildGson(true, true);

    /**
     * 需要特殊格式化的，自行调用创建
     */
    public static final Gson createGson() {
        // Returns a new instance on every call, configured like defaultGson but not shared with
        // it.
        return buildGson(true, false);
    }

    /**
     * 核心Gson对象生成
     *
     * @param withSerializeNulls 是否将空对象序列化
     * @param expose             是否使用Expose处理对象
     */
    private static final Gson buildGson(boolean withSerializeNulls, boolean expose) {
        GsonBuilder builder = new GsonBuilder();
        //是否需要序列化空对象
        if (withSerializeNulls) {
            //null Object serialize!
            builder.serializeNulls();
        }
        builder.registerTypeAdapter(SearchTbModel.SmallImagesBean.class, new SearchTBDeserializer());
        //version control
        builder.setVersion(1.0);
        //formatted Json String
        builder.setPrettyPrinting();
        //with Expose, if your Pojo has @Expose Mark, then use this setting!!
        if (expose) {
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        return builder.create();
    }

    public static final Gson getGson() {
        return defaultGson;
    }

    public static final Gson getGson(boolean expose) {
        return expose ? exposeGson : defaultGson;
    }

    public static final String toJson(Object object) {
        // The one-argument form serializes with the expose instance, so fields lacking @Expose are
        // left out of the JSON.
        return toJson(object, true);
    }

    public static final String toJson(Object object, boolean expose) {
        return expose ? exposeGson.toJson(object) : defaultGson.toJson(object);
    }

    public static final <V> V fromJson(String json, Class<V> classOfT) {
        // Deserialization never uses the expose instance, so @Expose marks do not limit which
        // fields are read.
        return defaultGson.fromJson(json, classOfT);
    }

    public static final <V> V fromJson(String json, Type typeOfT) {
        return defaultGson.fromJson(json, typeOfT);
    }

    public static final <V> V fromJson(Reader reader, Class<V> classOfT) {
        return defaultGson.fromJson(reader, classOfT);
    }

    public static final <V> V fromJson(Reader reader, Type typeOfT) {
        return defaultGson.fromJson(reader, typeOfT);
    }

    public static HashMap<String, String> toMap(Object content, boolean expose) {
        // The flag chooses which fields count: with expose true, only @Expose-marked fields become
        // map entries.
        Gson gson = expose ? exposeGson : defaultGson;
        HashMap<String, String> params = new HashMap<String, String>();
        // A null content returns null, and so does a conversion failure caught below.
        if (content == null) {
            return null;
        }
        try {
            // getAsJsonObject throws when content does not serialize to a JSON object, such as a
            // string or list, and the catch then returns null.
            JsonObject obj = gson.toJsonTree(content).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> set = obj.entrySet();
            Iterator<Map.Entry<String, JsonElement>> iterator
                    = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                String key = entry.getKey();
                JsonElement jsonElement = entry.getValue();
                // Null-valued fields are dropped and other values become their string form; e.g.
                // {"a":1,"b":null,"c":"x"} gives a=1 and c=x.
                if (!jsonElement.isJsonNull()) {
                    // A nested object value makes getAsString throw, so the catch returns null for
                    // the whole map rather than a partial one.
                    params.put(key, jsonElement.getAsString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

}
