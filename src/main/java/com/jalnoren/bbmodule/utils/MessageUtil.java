/*
 * Failures are only logged, under this class's simple name, and are never thrown.
 */
package com.jalnoren.bbmodule.utils;

import android.util.Log;

import java.util.Map;

public class MessageUtil {

    private static final String TAG = MessageUtil.class.getSimpleName();

    /**
     * Reports a plugin call that failed: the plugin class, the method and its parameters.
     */
    public static void error(String className, String methodName, Map<String, String> params) {
        // The map prints through its toString, for example {soundName=x}, and a null map prints as
        // null.
        Log.e(TAG, className + "." + methodName + " failed, parameters " + params);
    }
}
