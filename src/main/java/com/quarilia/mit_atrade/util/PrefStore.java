/*
 * Keeps strings and flags in one private SharedPreferences file whose name is given at
 * construction. getValue, put, save and setValue only forward to getString or putString, so every
 * string read and write goes through those two.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p/>
 * 按名称存取SharedPreferences中的字符串和开关
 */
public final class PrefStore {

    private SharedPreferences preferences;

    public PrefStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 未保存为null
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // commit() writes to storage before it returns, so a read that comes later sees the value.
        // Its boolean result is not checked.
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void save(String key, String value) {
        putString(key, value);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    /**
     * 未保存为false
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Removing the key makes getString return null and getBoolean return false again.
     */
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
