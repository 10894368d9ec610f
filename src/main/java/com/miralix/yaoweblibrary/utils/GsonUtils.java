/*
 * Central Gson setup: two shared instances are built once by buildGson. Both write nulls,
 * pretty-print and honour @Since only up to version 1.0, and one of them also drops every field
 * that lacks @Expose. The toJson overloads default to the Expose-only instance while every
 * fromJson overload reads with the plain one, so by default a field without @Expose is read but
 * not written. fromJsonWeb builds a separate Gson on each call to read a CommonJsBean whose type
 * argument is chosen at run time.
 */
package com.miralix.yaoweblibrary.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.miralix.yaoweblibrary.bean.CommonJsBean;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonUtils {

    private static final Gson PLAIN_GSON = buildGson(true, false);

    private static final Gson EXPOSE_GSON = buildGson(true, true);

    /**
     * Returns a fresh instance with the same settings as PLAIN_GSON instead of the shared one.
     */
    public final static Gson createGson() {
        return buildGson(true, false);
    }

    private final static Gson buildGson(boolean serializeNulls, boolean excludesFieldsWithoutExpose) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        // Fields or classes marked @Since with a version above 1.0 are skipped in both directions.
        builder.setVersion(1.0d);
        builder.setPrettyPrinting();
        if (excludesFieldsWithoutExpose) {
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        return builder.create();
    }

    public final static Gson getGson() {
        return PLAIN_GSON;
    }

    public final static Gson getGson(boolean showExposeOnly) {
        return showExposeOnly ? EXPOSE_GSON : PLAIN_GSON;
    }

    public final static String toJson(Object obj) {
        // The default is true, so plain toJson writes only @Expose fields.
        return toJson(obj, true);
    }

    public final static String toJson(Object obj, boolean showExposeOnly) {
        return showExposeOnly ? EXPOSE_GSON.toJson(obj) : PLAIN_GSON.toJson(obj);
    }

    public final static <V> V fromJson(String json, Class<V> clz) {
        return PLAIN_GSON.fromJson(json, clz);
    }

    public final static <V> V fromJson(String json, Type type) {
        return PLAIN_GSON.fromJson(json, type);
    }

    public static final <V> V fromJson(Reader reader, Class<V> clz) {
        return PLAIN_GSON.fromJson(reader, clz);
    }

    public static final <V> V fromJson(Reader reader, Type type) {
        return PLAIN_GSON.fromJson(reader, type);
    }

    /**
     * Returns null for a null obj, for a value that is not a JSON object, or when a member is a
     * nested object, because getAsString throws. Null members are left out. Example:
     * {"a":1,"b":null} gives {a="1"}.
     */
    public static HashMap<String, String> toMap(Object obj, boolean showExposeOnly) {
        Gson gson = (showExposeOnly) ? EXPOSE_GSON : PLAIN_GSON;
        HashMap<String, String> map = new HashMap<String, String>();
        if (obj == null)
            return null;
        try {
            JsonElement element = gson.toJsonTree(obj);
            JsonObject jsonObject = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if (!value.isJsonNull())
                    map.put(key, value.getAsString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return map;
    }


    public static CommonJsBean fromJsonWeb(String result, Class<?> clz) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.serializeSpecialFloatingPointValues();
        // IgnoreStrategy is registered for serialization only, so @Ignore fields are left out when
        // writing and still read when parsing.
        builder.addSerializationExclusionStrategy(new IgnoreStrategy());
        builder.addSerializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose expose = f.getAnnotation(Expose.class);
                if (expose != null)
                    return !expose.serialize();
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        }).addDeserializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // A Gson without excludeFieldsWithoutExposeAnnotation ignores @Expose, so this
                // strategy is what makes @Expose(deserialize = false) skip a field while fields
                // without @Expose are still read.
                Expose expose = f.getAnnotation(Expose.class);
                if (expose != null)
                    return !expose.deserialize();
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        });


        // Example: clz Foo gives CommonJsBean<Foo>, so the bean's generic members are read as Foo
        // instead of generic maps.
        ParameterizedType type = newParameterizedType(CommonJsBean.class, clz);
        Gson gson = builder.create();
        return gson.fromJson(result, type);
    }


    static ParameterizedType newParameterizedType(final Class rawType,
                                                  final Type... typeArguments) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                // A null owner marks CommonJsBean as a top-level type.
                return null;
            }
        };
    }

}
