/*
 * Subclasses must supply load and unload; pause, resume and onActivityResult do nothing unless
 * overridden, so a plugin overrides only the hooks it needs.
 */
package com.jalnoren.bbmodule.plugin.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The base of every plugin that Main loads from Const.PLUGIN_NAMES. Main follows its own
 * lifecycle with load, pause, resume, onActivityResult and unload; Lua calls the plugin's other
 * public methods.
 */
public abstract class Plugin {

    protected Activity activity;

    /**
     * Leaves activity null, so setActivity must run before any method that uses it.
     */
    public Plugin() {
    }

    public Plugin(Activity activity) {
        this.activity = activity;
    }

    public abstract void load();

    public abstract void unload();

    public void pause() {
    }

    public void resume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
