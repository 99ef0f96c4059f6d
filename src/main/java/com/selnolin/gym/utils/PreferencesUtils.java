package com.selnolin.gym.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings (user id, coordinates, flags between screens).
 */
public class PreferencesUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("gym", Context.MODE_PRIVATE);
    }

    // An unset key answers "", as the callers that pass a default pass.
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
