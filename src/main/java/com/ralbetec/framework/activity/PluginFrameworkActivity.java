/*
 * LinkedHashMap keeps the load order when getPlugins is walked; putting the same name again
 * replaces the plugin but keeps its first place.
 */
package com.ralbetec.framework.activity;

import com.jalnoren.bbmodule.plugin.base.Plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the loaded plugins by class name, in the order they were loaded.
 */
public abstract class PluginFrameworkActivity extends FrameworkActivity {

    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

    public Map<String, Plugin> getPlugins() {
        return plugins;
    }

    public Plugin getPlugin(String pluginName) {
        // Gives null for a name that was never put into the map.
        return plugins.get(pluginName);
    }
}
