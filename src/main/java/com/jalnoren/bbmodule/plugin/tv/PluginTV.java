/*
 * A placeholder TV plugin in which every lifecycle method is empty and only the activity is kept.
 */
package com.jalnoren.bbmodule.plugin.tv;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.bbmodule.plugin.base.Plugin;

/**
 * TV插件
 */
public class PluginTV extends Plugin {

    protected Activity activity;

    public PluginTV() {
    }

    public PluginTV(Activity activity) {
        setActivity(activity);
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Writes the field declared here, which hides the inherited activity. The one-argument
     * constructor sets it through this method rather than through the base constructor.
     */
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
