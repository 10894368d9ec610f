/*
 * Wraps the JSON arguments of a bridge call and reads them without throwing: each getter catches
 * JSONException, prints it and returns a fallback instead. Object and array reads give null on a
 * missing or mistyped key, and string reads give an empty string. getMap flattens a nested object
 * into string values, and the success and error callback ids are read from fixed keys of the same
 * object.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parameters {

    private JSONObject mJSONObject;

    /**
     * The object is stored as given; every getter dereferences it, so a null here fails on first
     * use.
     */
    public Parameters(JSONObject object) {
        mJSONObject = object;
    }

    public String getErrorCallback() {
        return getString("errorCallbackId");
    }

    public JSONArray getJSONArray(String key) {
        JSONArray array = null;
        try {
            array = mJSONObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public JSONObject getJSONObject(String key) {
        JSONObject object = null;
        try {
            object = mJSONObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getJsonString() {
        return mJSONObject.toString();
    }

    /**
     * Returns null when the key holds no object; otherwise it holds one entry per key, each value
     * read through getString, with an empty string kept for any value that getString rejects.
     */
    public Map getMap(String key) {
        JSONObject parmeters = getJSONObject(key);
        if (null == parmeters) {
            return null;
        }
        Map params = new HashMap(parmeters.length());
        Iterator it = parmeters.keys();
        while (it.hasNext()) {
            String k = (String) it.next();
            String v = "";
            try {
                v = parmeters.getString(k);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put(k, v);
        }

        return params;
    }

    public String getString(String key) {
        String value = "";
        try {
            value = mJSONObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getSuccessCallback() {
        return getString("successCallbackId");
    }

}
