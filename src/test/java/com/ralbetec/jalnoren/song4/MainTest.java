/*
 * Robolectric tests that launch Main and check its screen layout, plugin loading, pause and resume
 * effects, key forwarding, activity-result delivery, finishing and asset copying. A shadow stands
 * in for CallNative and logs each native game call into a static list. The Lua bridge logs into
 * Cocos2dxLuaJavaBridge.CALLS, and setUp empties both lists so calls from one test never reach the
 * next. Tests that change application meta-data through settings() must do so before
 * buildActivity, since Main reads it when it is created.
 */
package com.ralbetec.jalnoren.song4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.sound.PluginSound;
import com.jalnoren.bbmodule.plugin.sound.util.MediaPlayerUtil;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.framework.constant.Const;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With the mdpi qualifier one dp is one pixel, so the screen is 1280x720 pixels and the layout
 * assertions can compare exact pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = MainTest.ShadowCallNative.class)
public class MainTest {

    /** Records the calls into the native library, which do nothing under Robolectric. */
    @Implements(CallNative.class)
    public static class ShadowCallNative {
        /**
         * Static so the shadow's static methods can reach it; entries are in call order, which the
         * tests compare whole.
         */
        static final List<String> calls = new ArrayList<String>();

        @Implementation
        protected static void gamePause() {
            calls.add("gamePause");
        }

        @Implementation
        protected static void gameResume() {
            calls.add("gameResume");
        }

        @Implementation
        protected static void setGlobalFromOtherApp() {
            calls.add("setGlobalFromOtherApp");
        }
    }

    @Before
    public void setUp() {
        ShadowCallNative.calls.clear();
        Cocos2dxLuaJavaBridge.CALLS.clear();
        // Any data source the sound plugin sets is accepted as media lasting 1234 ms with no
        // preparation delay, so players can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1234, 0));
    }

    /** The application meta-data that Const.init reads when Main is created. */
    private static Bundle settings() {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the application's live package info, so values put here are what Main sees;
        // Robolectric gives each test a fresh application.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    /** The frames and the game view, in screen order. */
    private static ViewGroup screen(Main main) {
        // The content view's first child is the layout Main set, whose children are the frames and
        // the game view.
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int frameColour(View frame) {
        // Samples one pixel of the frame's bitmap, enough to tell the single-colour frame assets
        // apart.
        return ((BitmapDrawable) ((ImageView) frame).getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static boolean paused(Main main) {
        // A missing key reads as not paused.
        return PreferenceManager.getDefaultSharedPreferences(main).getBoolean(Const.GAME_IS_ON_PAUSE, false);
    }

    @Test
    public void launchFramesTheScaledGameViewAndLoadsThePlugins() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        ViewGroup root = screen(main);
        assertEquals(3, root.getChildCount());
        View left = root.getChildAt(0), game = root.getChildAt(1), right = root.getChildAt(2);
        // The game keeps a 3:2 shape and fills the 720 height, so it is 1080 wide; the 1280 - 1080
        // = 200 spare pixels split into two 100-wide frames, and the right one starts at 100 +
        // 1080 = 1180.
        assertEquals(Arrays.asList(100, 720, 0), Arrays.asList(left.getWidth(), left.getHeight(), left.getLeft()));
        assertEquals(Arrays.asList(1080, 720, 100), Arrays.asList(game.getWidth(), game.getHeight(), game.getLeft()));
        assertEquals(Arrays.asList(100, 720, 1180), Arrays.asList(right.getWidth(), right.getHeight(), right.getLeft()));
        // The frames are the assets Main set: frame_left.png is green, frame_right.png blue.
        assertEquals(0xFF2E7D32, frameColour(left));
        assertEquals(0xFF1565C0, frameColour(right));

        // Compared as arrays, so getPlugins must keep the order of Const.PLUGIN_NAMES.
        assertArrayEquals(Const.PLUGIN_NAMES, main.getPlugins().keySet().toArray());
        assertEquals(5, main.getPlugins().size());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, main.getVolumeControlStream());
        // A plain launch makes exactly one native call, gameResume.
        assertEquals(Arrays.asList("gameResume"), ShadowCallNative.calls);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void inPortraitTheFramesStandAboveAndBelow() {
        // Must be set before the activity is built; the key is used as spelled.
        settings().putBoolean("SCREEN_PROTRAIT", true);

        Main main = Robolectric.buildActivity(Main.class).setup().get();

        ViewGroup root = screen(main);
        View top = root.getChildAt(0), game = root.getChildAt(1), bottom = root.getChildAt(2);
        // The landscape numbers turned round: the 1080-high game sits between 100-high frames at 0
        // and 1180.
        assertEquals(Arrays.asList(720, 100, 0), Arrays.asList(top.getWidth(), top.getHeight(), top.getTop()));
        assertEquals(Arrays.asList(720, 1080, 100), Arrays.asList(game.getWidth(), game.getHeight(), game.getTop()));
        assertEquals(Arrays.asList(720, 100, 1180), Arrays.asList(bottom.getWidth(), bottom.getHeight(), bottom.getTop()));
        assertEquals(0xFFC62828, frameColour(top));
        assertEquals(0xFFEF6C00, frameColour(bottom));
    }

    @Test
    public void aPluginThatCannotBeMadeIsSkipped() {
        // The list is comma-separated with a space after the comma; the first class cannot be
        // loaded, yet launch must still succeed with only the second plugin.
        settings().putString("PLUGIN_NAMES",
                        "com.jalnoren.bbmodule.plugin.NoSuchPlugin, com.jalnoren.bbmodule.plugin.tv.PluginTV");

        Main main = Robolectric.buildActivity(Main.class).setup().get();

        assertEquals(Arrays.asList("com.jalnoren.bbmodule.plugin.tv.PluginTV"),
                new ArrayList<String>(main.getPlugins().keySet()));
    }

    @Test
    public void pauseAndResumeFlagTheGameAndReachThePlugins() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        ((PluginSound) main.getPlugin(PluginSound.class.getName())).playSound("frame/frame_top.png", true);
        // The first sound played is expected under key 0 of the shared player map.
        MediaPlayer player = MediaPlayerUtil.playerHashMap.get(0);

        // Pausing must set the flag and stop the player, and resuming must clear the flag and
        // restart it.
        controller.pause();
        assertTrue(paused(main));
        assertFalse(player.isPlaying());
        controller.resume();
        assertFalse(paused(main));
        assertTrue(player.isPlaying());
        // One gameResume comes from launch; the pause and resume add the other two.
        assertEquals(Arrays.asList("gameResume", "gamePause", "gameResume"), ShadowCallNative.calls);
    }

    @Test
    public void aLaunchFromAnotherAppResumesThroughSetGlobalFromOtherApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("launchFlag", true);
        // With launchFlag set, each resume calls setGlobalFromOtherApp where gameResume would be
        // called, while pausing still calls gamePause.
        Robolectric.buildActivity(Main.class, intent).setup().pause().resume();

        assertEquals(Arrays.asList("setGlobalFromOtherApp", "gamePause", "setGlobalFromOtherApp"),
                ShadowCallNative.calls);
    }

    @Test
    public void keysReachLuaButTheVolumeKeysDoNot() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // BACK is key code 4 and DPAD_CENTER is 23, the numbers ending the expected Lua calls; the
        // volume keys must produce no Lua call at all.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }

        assertEquals(Arrays.asList(
                "game_global_event_handler(GLOBAL_EVENT_KEY_DOWN4)", "game_global_event_handler(GLOBAL_EVENT_KEY_UP4)",
                "game_global_event_handler(GLOBAL_EVENT_KEY_DOWN23)", "game_global_event_handler(GLOBAL_EVENT_KEY_UP23)"),
                Cocos2dxLuaJavaBridge.CALLS);
    }

    @Test
    public void anActivityResultReachesEveryPluginEvenPastOneThatThrows() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        final List<String> results = new ArrayList<String>();
        // Put before "recording", so with the map's kept order the throwing plugin is reached
        // first and the loop must go on past its exception.
        main.getPlugins().put("failing", new Plugin() {
            public void load() {
            }

            public void unload() {
            }

            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                throw new IllegalStateException("result refused");
            }
        });
        main.getPlugins().put("recording", new Plugin() {
            public void load() {
            }

            public void unload() {
            }

            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add(requestCode + " " + resultCode + " " + data.getAction());
            }
        });

        // A resultCode of -1 is Activity.RESULT_OK.
        main.onActivityResult(3, -1, new Intent("done"));

        assertEquals(Arrays.asList("3 -1 done"), results);
    }

    @Test
    public void finishClearsThePauseFlagAndUnloadsThePlugins() {
        // Paused before finish, so the pause flag is known to be set when finish runs.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup().pause();
        Main main = controller.get();
        ((PluginSound) main.getPlugin(PluginSound.class.getName())).playSound("frame/frame_top.png", false);
        MediaPlayer player = MediaPlayerUtil.playerHashMap.get(0);
        assertTrue(paused(main));

        // Finish must clear the pause flag, empty the player map and release each player, which
        // leaves it in the END state.
        main.finish();

        assertFalse(paused(main));
        assertTrue(main.isFinishing());
        assertTrue(MediaPlayerUtil.playerHashMap.isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void copyAssetsCopiesOneAssetIntoANewFolderAndPrintsAMissingOne() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The folders a/b do not exist yet, so copyAssets has to create them.
        File dir = new File(Files.createTempDirectory("copy").toFile(), "a/b");

        Main.copyAssets("frame/frame_left.png", dir.getPath(), "left.png");
        // A missing asset must neither throw out of copyAssets nor leave a file behind.
        Main.copyAssets("frame/no_such.png", dir.getPath(), "missing.png");

        ByteArrayOutputStream asset = new ByteArrayOutputStream();
        try (InputStream in = main.getAssets().open("frame/frame_left.png")) {
            for (int b = in.read(); b >= 0; b = in.read()) {
                asset.write(b);
            }
        }
        assertArrayEquals(asset.toByteArray(), Files.readAllBytes(new File(dir, "left.png").toPath()));
        assertFalse(new File(dir, "missing.png").exists());
    }
}
