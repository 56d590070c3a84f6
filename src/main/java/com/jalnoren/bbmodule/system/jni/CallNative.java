/*
 * Each method is a JNI entry point; calling one before the native library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.jalnoren.bbmodule.system.jni;

/**
 * Calls into the game's native library, loaded by Main.
 */
public class CallNative {

    public static native void gamePause();

    public static native void gameResume();

    /**
     * Tells the game that another app started it.
     */
    public static native void setGlobalFromOtherApp();
}
