// Stand-in for the closed "mdx" framework's reply parser base class and its JSON helpers.
package com.mdx.mobile.json;

import com.mdx.mobile.log.MLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonData {
    public abstract void build(JSONObject json) throws Exception;

    /** The value as text; "" when missing or JSON null. */
    public static String getJsonString(JSONObject json, String key) {
        Object v = json.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    /** Adds new type(item) for each object of the array json[key]; anything but an array adds nothing. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getJsonArray(JSONObject json, String key, Class<?> type, List list) {
        JSONArray items = json.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            try {
                list.add(type.getConstructor(JSONObject.class).newInstance(items.getJSONObject(i)));
            } catch (Exception e) {
                MLog.D(e);
            }
        }
    }
}
