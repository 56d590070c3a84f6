/*
 * init keeps the activity in one static field, and each later call replaces the earlier one.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;

/**
 * The platform side that the game's native code talks to; it works through the activity given to
 * init.
 */
public class PlatformSystem {

    private static Activity activity;

    public static void init(Activity activity) {
        PlatformSystem.activity = activity;
    }
}
