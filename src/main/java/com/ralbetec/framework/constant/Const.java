/*
 * init must run before any field is read; until then PLUGIN_NAMES and TD_APP_ID are null and the
 * booleans false. Missing meta-data counts as an empty bundle, so every setting then takes that
 * default.
 */
package com.ralbetec.framework.constant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's settings. init loads them from the application meta-data of the manifest, where each
 * one stands under its field's name; the plugins read them by name through
 * ReflectFrameworkConstUtil.
 */
public class Const {

    /** True when the launching intent carries launchFlag, i.e. another app started the game. */
    public static boolean LAUNCH_FLAG;

    /** The shared-preference key that is true while the game is paused. */
    public static final String GAME_IS_ON_PAUSE = "GAME_IS_ON_PAUSE";

    /** Class names of the plugins that Main loads, from the comma-separated PLUGIN_NAMES. */
    public static String[] PLUGIN_NAMES;

    public static boolean TV;
    public static boolean SCREEN_PROTRAIT;
    public static boolean ENABLE_UMENG;
    public static boolean ENABLE_TALKINGDATA;
    public static String TD_APP_ID;

    public static void init(Activity activity) {
        Bundle settings;
        try {
            // Without GET_META_DATA the metaData bundle comes back null.
            settings = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup stops start-up with an unchecked exception instead of carrying on
            // with defaults.
            throw new IllegalStateException(e);
        }
        if (settings == null) {
            settings = Bundle.EMPTY;
        }
        String names = settings.getString("PLUGIN_NAMES");
        // The pattern strips the spaces around each comma after trim: " a.B , c.D " gives [a.B,
        // c.D], while an empty value gives one empty name.
        PLUGIN_NAMES = names == null ? null : names.trim().split("\\s*,\\s*");
        // getBoolean gives false for a missing key or for a value of another type.
        TV = settings.getBoolean("TV");
        SCREEN_PROTRAIT = settings.getBoolean("SCREEN_PROTRAIT");
        ENABLE_UMENG = settings.getBoolean("ENABLE_UMENG");
        ENABLE_TALKINGDATA = settings.getBoolean("ENABLE_TALKINGDATA");
        TD_APP_ID = settings.getString("TD_APP_ID");
    }
}
