// Stand-in for the base library com.xapp: GsonUtils converts objects to and from JSON with Gson.
package com.xapp.utils.json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    /** Parses json as type; null for null, empty or blank text. */
    public static <T> T toObject(String json, Type type) {
        if (json == null || TextUtils.isEmpty(json.trim())) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String fromObjectToJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }
}
