/*
 * Lazy singleton over the private "sp_config" SharedPreferences file, storing strings and booleans
 * plus the token under "access_token".
 */
package com.melvitro.kang.ramtoplib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, token 存在固定的 key 下
 */
public class SpUtil {

    private static final String KEY_TOKEN = "access_token";
    private static SpUtil instance;

    private SpUtil() {
    }

    /**
     * 每次取当前 Application 的 SharedPreferences
     */
    private SharedPreferences sp() {
        // Fetched on each call, so the singleton holds no Context.
        return Utils.getApp().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so concurrent first calls create a single instance.
     */
    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, returning no result.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        // Keys never saved read as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void putToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    /**
     * Deletes the key, so getToken falls back to its default afterwards.
     */
    public void removeToken() {
        remove(KEY_TOKEN);
    }
}
