/*
 * Both calls post work to the GL thread and return at once, so the Lua function runs later, after
 * the caller has moved on.
 */
package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Calls the Lua functions that Lua handed to Java by handle, on the engine's GL thread, where the
 * Lua state lives.
 */
public class LuaCaller {

    /** The game's activity; Main registers itself here. */
    public static Cocos2dxActivity activity;

    /**
     * activity must be set first or this throws NullPointerException; the parameters are final so
     * that the Runnable can capture them.
     */
    public static void callLuaFunctionV_IS(final int luaFunction, final String value) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, value);
            }
        });
    }

    /**
     * The bridge passes a string with every call; an empty one stands for none.
     */
    public static void callLuaFunctionV_I(int luaFunction) {
        callLuaFunctionV_IS(luaFunction, "");
    }
}
