/*
 * Main is the game's entry activity. onCreate initializes Const first, then sets the asset frames
 * and reads the launch flag before the framework's own onCreate, and afterwards registers with the
 * JNI bridge, creates the plugins and keeps the screen on. Each lifecycle callback records the
 * pause state in shared preferences, passes the event to every plugin in the framework's plugin
 * map, and then notifies the native game. Key presses other than volume keys are sent to a Lua
 * global handler on the GL thread. copyAssets is a static helper that writes one asset to a file.
 */
package com.ralbetec.jalnoren.song4;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.bbmodule.system.jni.LuaCaller;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.utils.ReflectUtil;
import com.jalnoren.bbmodule.utils.SharedPreUtil;
import com.ralbetec.framework.activity.FrameworkActivity;
import com.ralbetec.framework.activity.PluginFrameworkActivity;
import com.ralbetec.framework.constant.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 游戏的入口Activity
 */
public class Main extends PluginFrameworkActivity {
    private static final String TAG = Main.class.getSimpleName();
    private AudioManager audioManager;
    static {
        // Runs once, when the class is first initialized and so before onCreate; it loads the
        // native library named game.
        System.loadLibrary("game");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化Const,这个需要放在所有需要引用到Const的方法和业务的最前面.
        Const.init(this);
        // Runs before super.onCreate, so the frame images and Const.LAUNCH_FLAG are already set
        // when the framework's onCreate runs.
        handleCreateBefore();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. In order, it sets up PlatformSystem and LuaCaller, creates
        // the plugins, adds window flags, calls load on the plugins and routes volume keys.
        handleCreateAfter();
    }

    public void onBtnClick(View v) {
    }

    /**
     * 加载游戏Frame
     */
    private void loadGameFrames() {
        setTopFrame("frame/frame_top.png", FrameworkActivity.FrameType.ASSERT);
        setLeftFrame("frame/frame_left.png", FrameworkActivity.FrameType.ASSERT);
        setRightFrame("frame/frame_right.png", FrameworkActivity.FrameType.ASSERT);
        setBottomFrame("frame/frame_bottom.png", FrameworkActivity.FrameType.ASSERT);
    }

    /**
     * 调用Activity创建的准备动作
     */
    private void handleCreateBefore() {
        loadGameFrames();
        handleLaunchFlag();
    }

    /**
     * 获取启动方式Flag;
     */
    private void handleLaunchFlag() {
        // Defaults to false when the intent has no launchFlag extra. The value is kept in the
        // static Const field, and onResume reads it on every resume.
        Const.LAUNCH_FLAG = getIntent().getBooleanExtra("launchFlag", false);
    }

    /**
     * 调用Activity创建的完成动作
     */
    private void handleCreateAfter() {
        loadInjection();
        loadPlugins();
        configActivityFlags();
        configPlugins();
        registerVolumeControlStream();
    }

    /**
     * 设置VolumeControlStream
     */
    private void registerVolumeControlStream(){
        // While this activity is in front, the hardware volume keys change the music stream. The
        // key handlers below do not forward those keys to Lua.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void finish() {
        // Clears the pause flag before the plugins are unloaded and the activity closes.
        SharedPreUtil.setValue(this, Const.GAME_IS_ON_PAUSE, false);
        // 结束的时候删除插件
        unloadPlugins();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag again here, because onDestroy can run without finish having been called.
        SharedPreUtil.setValue(this, Const.GAME_IS_ON_PAUSE, false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Order on pause is: the framework first, then the stored flag, then the plugins, and last
        // the native game.
        SharedPreUtil.setValue(this, Const.GAME_IS_ON_PAUSE, true);
        // 暂停的时候调用插件的暂停方法
        pausePlugins();
        CallNative.gamePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the plugins are resumed before the native side is told.
        SharedPreUtil.setValue(this, Const.GAME_IS_ON_PAUSE, false);
        // 恢复的时候调用插件的恢复方法
        resumePlugins();

        // When the activity was started with launchFlag true, every resume calls
        // setGlobalFromOtherApp instead of gameResume. The flag is only assigned in
        // handleLaunchFlag.
        if(Const.LAUNCH_FLAG){
            CallNative.setGlobalFromOtherApp();
        } else {
            CallNative.gameResume();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to every plugin in the map. An exception from one plugin is printed,
        // and the loop goes on to the next.
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            for (String pluginName : plugins.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }

    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {
        // The volume keys are not sent to Lua and stay with the system, which adjusts the music
        // stream.
        if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP){
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The event string is a fixed prefix followed by the numeric key code. For
                    // example, the back key (code 4) gives "GLOBAL_EVENT_KEY_UP4". It is posted
                    // with runOnGLThread so the Lua call is made on the GL thread.
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_UP" + keyCode);
                }
            });
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP){
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Same scheme as key up. The back key sends "GLOBAL_EVENT_KEY_DOWN4".
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler", "GLOBAL_EVENT_KEY_DOWN" + keyCode);
                }
            });
        }
        // The key is also passed to the framework, so default handling still takes place.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * 加载插件
     */
    private void loadPlugins() {
        // 获取全部插件名称
        String[] pluginNames = Const.PLUGIN_NAMES;
        // A null or empty Const.PLUGIN_NAMES array loads no plugins.
        if (ArrayUtils.isNotEmpty(pluginNames)) {
            // 如果存在需要加载的插件
            Plugin plugin;
            for (String pluginName : pluginNames) {
                try {
                    // Each name is passed to ReflectUtil.newInstance and the result is cast to
                    // Plugin. If creation, the cast, setActivity or load fails, the exception is
                    // caught. That entry is then left out of the map and the loop moves on.
                    plugin = (Plugin) ReflectUtil.newInstance(pluginName);
                    // 设置当前的activity
                    plugin.setActivity(this);
                    // 插件加载方法
                    plugin.load();
                    // 将插件加入插件容器中
                    getPlugins().put(pluginName, plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin add fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    /**
     * 删除插件
     */
    private void unloadPlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            // Calls unload on each plugin in the map and prints any failure per plugin.
            for (String pluginName : plugins.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.unload();
                    getPlugins().remove(plugin);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    /**
     * 配置插件
     */
    private void configPlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            // Runs after configActivityFlags and calls load on every plugin that loadPlugins put
            // into the map.
            for (String pluginName : plugins.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin unload fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    /**
     * 暂停插件
     */
    private void pausePlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            // Calls pause on each plugin in turn. A plugin that throws does not stop the others.
            for (String pluginName : plugins.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin pause fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    /**
     * 恢复插件
     */
    private void resumePlugins() {
        Map<String, Plugin> plugins = getPlugins();
        if (!plugins.isEmpty()) {
            // Calls resume on each plugin in turn, with the same per-plugin error handling.
            for (String pluginName : plugins.keySet()) {
                try {
                    Plugin plugin = getPlugin(pluginName);
                    plugin.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[Static]Plugin resume fail!" + " Plugin Name is [" + pluginName + "]!");
                }
            }
        }
    }

    /**
     * 加载注册
     */
    private void loadInjection() {
        // 初始化Jni通讯对象
        PlatformSystem.init(this);
        // 注册Activity对象
        LuaCaller.activity = this;
    }

    /**
     * 设置Activity Flags
     */
    private void configActivityFlags() {
        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Copies one asset byte for byte to copyToDir/fileName. I/O errors are printed, not thrown, so
     * a caller cannot tell that a copy failed.
     */
    public static void copyAssets(String assetPath, String copyToDir, String fileName) {
        InputStream input = null;
        OutputStream output = null;
        try {
            File workingPath = new File(copyToDir);
            // if this directory does not exists, make one.
            if (!workingPath.exists()) {
                // A failure here is only logged. The FileOutputStream below then throws, and the
                // catch block prints that error.
                if (!workingPath.mkdirs()) {
                    Log.e("--CopyAssets--", "cannot create directory.");
                }
            }

            // getContext is a static accessor, so this helper needs the activity to have been
            // created first.
            input = getContext().getResources().getAssets().open(assetPath);
            File copiedFile = new File(workingPath, fileName);
            // A FileOutputStream created without the append flag replaces any existing file with
            // the same name.
            output = new FileOutputStream(copiedFile);
            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop. Data moves in chunks of up to
            // 1024 bytes, so a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try block, so an error closing the input still lets
            // the output be closed.
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
