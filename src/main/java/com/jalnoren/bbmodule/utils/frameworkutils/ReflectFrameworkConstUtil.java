/*
 * Every read looks up Const and the field again; any failure, such as a missing class or field, is
 * logged and turned into null.
 */
package com.jalnoren.bbmodule.utils.frameworkutils;

import android.util.Log;

/**
 * Reads the game's settings, the static fields of the framework's Const, by name. The plugins
 * reach Const by reflection, so they build without the framework.
 */
public class ReflectFrameworkConstUtil {

    private static final String TAG = ReflectFrameworkConstUtil.class.getSimpleName();
    private static final String CONST_CLASS = "com.ralbetec.framework.constant.Const";

    /**
     * Const's static String of that name, or null when there is none.
     */
    public static String getStaticPropertyS_S(String name) {
        // A field that exists but holds something other than a String throws ClassCastException
        // here instead of returning null.
        return (String) getStaticProperty(name);
    }

    /**
     * Const's static boolean of that name, or false when there is none.
     */
    public static boolean getStaticPropertyB_S(String name) {
        // Only Boolean.TRUE matches, so a missing field, a null and a value that isn't a boolean
        // all give false.
        return Boolean.TRUE.equals(getStaticProperty(name));
    }

    private static Object getStaticProperty(String name) {
        try {
            return Class.forName(CONST_CLASS).getField(name).get(null);
        } catch (Exception e) {
            Log.e(TAG, "Const." + name + " can't be read", e);
            return null;
        }
    }
}
