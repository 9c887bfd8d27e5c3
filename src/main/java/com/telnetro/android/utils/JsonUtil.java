package com.telnetro.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 的 JSON 转换
 */
public class JsonUtil {

    private static final Gson mGson = new Gson();

    /**
     * JSON 转对象；null、空串或不合法的 JSON 返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON 转泛型对象，例如 new TypeToken<List<TgtInfo>>(){}.getType()
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }
}
