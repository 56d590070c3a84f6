package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's bridge from Java to Lua; no Lua VM is rebuilt here. Each
 * call is printed and kept in CALLS, so that a run can see what would have reached Lua.
 */
public class Cocos2dxLuaJavaBridge {

    public static final List<String> CALLS = new ArrayList<String>();

    /**
     * Calls the Lua function that Lua handed to Java as luaFunctionId.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("function#" + luaFunctionId + "(" + value + ")");
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record(luaFunctionName + "(" + value + ")");
    }

    private static synchronized int record(String call) {
        System.out.println("[Lua] " + call);
        CALLS.add(call);
        // Always returns 0, whereas the engine's bridge returns the value the Lua function gave
        // back.
        return 0;
    }
}
