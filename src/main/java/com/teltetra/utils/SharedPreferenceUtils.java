/*
 * Lazily created singleton that reads and writes values in named private preference files; the
 * Context and file name are passed on every call rather than stored. put chooses the stored type
 * from the value, so a key written with a number must be read with getLong and any other key with
 * getString. Reading a key with the wrong type throws ClassCastException.
 */
package com.teltetra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 为偏好文件名
 */
public class SharedPreferenceUtils {

    private static SharedPreferenceUtils instance;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized SharedPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtils();
        }
        return instance;
    }

    /** 没有该 key 时返回 "" */
    public String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** 没有该 key 时返回 0 */
    public long getLong(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /** Long/Integer 按 long 保存，null 保存为 ""，其他按字符串保存 */
    public void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Long || value instanceof Integer) {
            // An Integer is widened, so put(..., 5) reads back through getLong as 5L.
            editor.putLong(key, ((Number) value).longValue());
        } else {
            // Anything else is stored as its toString form, so Boolean true becomes "true".
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply updates memory immediately and writes to disk in the background, without reporting
        // a result.
        editor.apply();
    }
}
