/*
 * Converts JSON text to plain Java collections, and a map back to JSON text. convertJsonValue,
 * jsonArrayToList and jsonObjectToMap call one another recursively, so nested arrays become Lists
 * and nested objects become HashMaps at every depth. Other values, including org.json's NULL
 * marker, are kept as they are. The parse entry points log failures and return null instead of
 * throwing.
 */
package com.evrera.pay.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyJson {

    private static final String TAG = MyJson.class.getSimpleName();

    private MyJson() {
    }

    private static Object convertJsonValue(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            value = jsonArrayToList((JSONArray) value);
        } else if (value instanceof JSONObject) {
            value = jsonObjectToMap((JSONObject) value);
        }
        return value;
    }

    /**
     * @param array {@link JSONArray}
     */
    private static List jsonArrayToList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convertJsonValue(array.get(i)));
        }
        return list;
    }

    /**
     * @param object {@link JSONObject}
     */
    private static Map jsonObjectToMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        // The result is a HashMap, so the iteration order of its keys is not defined.
        @SuppressWarnings("unchecked") Iterator<String> keys = object.keys();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            map.put(key, convertJsonValue(object.get(key)));
        }
        return map;
    }

    public static List jsonToList(String jsonString) {
        List list = null;
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            // Text that is not a JSON array makes the constructor throw, so the method returns
            // null.
            list = jsonArrayToList(new JSONArray(tokener));
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(),e);
        }
        return list;
    }

    /**
     * Json to map.
     *
     * @param jsonString Json string
     * @return map
     */
    public static Map jsonToMap(String jsonString) {
        Map map = null;
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            // Text that is not a JSON object makes the constructor throw, so the method returns
            // null.
            map = jsonObjectToMap(new JSONObject(tokener));
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(),e);
        }
        return map;
    }

    public static String mapToString(Map map) {
        String result = null;
        JSONObject json = new JSONObject();
        try {
            if (map != null) {
                for (Object obj : map.entrySet()) {
                    @SuppressWarnings("all")
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
                    // 使用putOpt(), 如果传null, json会忽略key,保证json正确.
                    json.putOpt(entry.getKey(), entry.getValue());
                }
            }
            // A null map still gives "{}". Any exception while copying, such as a key that is not
            // a String, makes the method return null.
            result = json.toString();
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(),e);
        }
        return result;
    }

}
