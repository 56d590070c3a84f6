/*
 * apply updates memory at once and writes the file in the background, so a disk error is never
 * reported to the caller.
 */
package com.jalnoren.bbmodule.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreUtil {

    /**
     * Keeps the value under the key in the app's default shared preferences.
     */
    public static void setValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
