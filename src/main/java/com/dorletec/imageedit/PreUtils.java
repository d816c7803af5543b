/*
 * Reads and writes ints, longs and strings in one private preferences file named "config", which
 * the tests also open directly to set the app's state.
 */
package com.dorletec.imageedit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置: 一个SharedPreferences文件
 */
public class PreUtils {

    /**
     * The tests open the same "config" name, so renaming this file breaks them.
     */
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }
}
