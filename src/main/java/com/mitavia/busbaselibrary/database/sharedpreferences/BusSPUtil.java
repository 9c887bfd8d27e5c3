/*
 * Keeps one shared wrapper over the private "bus" preferences file, stores any object as Gson JSON
 * text under a key, and reads it back into a given class.
 */
package com.mitavia.busbaselibrary.database.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 公交模块的偏好设置（文件 "bus"）：对象以 Gson 的 JSON 存取
 */
public class BusSPUtil {
    private static BusSPUtil sInstance;
    private final Context mAppContext;
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private BusSPUtil(Context context) {
        mAppContext = context.getApplicationContext();
        mPreferences = mAppContext.getSharedPreferences("bus", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent callers get one instance; the check compares the application
     * context by identity and builds a new wrapper when it differs.
     */
    public static synchronized BusSPUtil getInstance(Context context) {
        // 应用重建（进程内换了 Application）时跟着换
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new BusSPUtil(context);
        }
        return sInstance;
    }

    public void putObject(String key, Object object) {
        // A null object writes a null string, which Android treats as removing the key, so a later
        // getObject returns null; apply saves to disk in the background.
        mPreferences.edit().putString(key, object == null ? null : mGson.toJson(object)).apply();
    }

    /**
     * 没有存过或存的内容解析不了时为 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
