/*
 * Stand-in for Tencent MMKV. The real MMKV is native Android code that can't load on the JVM host,
 * so this small key-value store keeps the called members on the app's SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences preferences;

    public static String initialize(Context context) {
        preferences = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (preferences == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV();
    }

    public boolean decodeBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * The returned object is an editor that has already been committed, unlike MMKV, whose remove
     * returns the MMKV itself.
     */
    public SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = preferences.edit().remove(key);
        editor.commit();
        return editor;
    }
}
