/*
 * Both methods look up LuaCaller and the method by name on each call and invoke it statically; any
 * failure is logged, not thrown, so Lua then gets no callback.
 */
package com.jalnoren.bbmodule.utils.frameworkutils;

import android.util.Log;

/**
 * Calls a Lua function, by the handle Lua gave for it, through the framework's LuaCaller, which
 * the plugins reach by reflection.
 */
public class ReflectLuaCallerUtil {

    private static final String TAG = ReflectLuaCallerUtil.class.getSimpleName();
    private static final String LUA_CALLER_CLASS = "com.jalnoren.bbmodule.system.jni.LuaCaller";

    public static void callLuaFunctionV_IS(int luaFunction, String value) {
        // The types must match LuaCaller's signature exactly, primitive int included, or getMethod
        // finds nothing.
        call("callLuaFunctionV_IS", new Class<?>[]{int.class, String.class}, luaFunction, value);
    }

    public static void callLuaFunctionV_I(int luaFunction) {
        call("callLuaFunctionV_I", new Class<?>[]{int.class}, luaFunction);
    }

    private static void call(String methodName, Class<?>[] types, Object... args) {
        try {
            // Passing null as the target works only because both LuaCaller methods are static.
            Class.forName(LUA_CALLER_CLASS).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            Log.e(TAG, "LuaCaller." + methodName + " failed", e);
        }
    }
}
