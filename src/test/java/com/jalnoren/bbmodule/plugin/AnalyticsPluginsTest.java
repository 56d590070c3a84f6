/*
 * Each test builds Main through its whole start-up with Robolectric, then compares the ordered
 * calls that MobclickAgent and TCAgent recorded in their SENT lists. setUp clears both lists
 * before the activity is built, so the start-up calls are part of every expected list.
 */
package com.jalnoren.bbmodule.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData;
import com.jalnoren.bbmodule.plugin.umeng.PluginUmeng;
import com.ralbetec.framework.constant.Const;
import com.ralbetec.jalnoren.song4.Main;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The Umeng and TalkingData plugins as Main loads them from its settings, seen through what the
 * SDK stand-ins were given.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginsTest {

    private ActivityController<Main> main;

    @Before
    public void setUp() {
        MobclickAgent.SENT.clear();
        TCAgent.SENT.clear();
        // setup runs create, start and resume, which gives the first onResume in each expected
        // list.
        main = Robolectric.buildActivity(Main.class).setup();
    }

    @Test
    public void umengSetsUpFollowsPauseAndResumeAndCountsDurations() {
        PluginUmeng umeng = (PluginUmeng) main.get().getPlugin(PluginUmeng.class.getName());
        // This pause and resume give the onPause and the second onResume entries.
        main.pause().resume();
        // Each duration call records a count event before its value event: 30 gives onEvent
        // gameNum, then onEventValue gameDuration {} 30.
        umeng.gameDuration(30);
        umeng.videoDuration(12);

        // Main loads each plugin twice: once as it adds it, once as it configures them all.
        assertEquals(Arrays.asList("setDebugMode true", "setChannel " + Build.BRAND,
                "setDebugMode true", "setChannel " + Build.BRAND, "onResume", "onPause", "onResume",
                "onEvent gameNum", "onEventValue gameDuration {} 30",
                "onEvent videoNum", "onEventValue videoDuration {} 12"), MobclickAgent.SENT);
    }

    @Test
    public void talkingDataStartsWithTheAppIdFollowsPauseAndResumeAndSendsEvents() {
        PluginTalkingData talkingData = (PluginTalkingData) main.get().getPlugin(PluginTalkingData.class.getName());
        main.pause().resume();
        talkingData.sendEventTD("level", "won");

        // The expected init line is built from Const.TD_APP_ID, which Main read from the manifest
        // during setup.
        String init = "init " + Const.TD_APP_ID + " " + Build.BRAND;
        assertEquals("A1B2C3D4E5F60718293A4B5C6D7E8F90", Const.TD_APP_ID);
        assertEquals(Arrays.asList(init, init, "onResume", "onPause", "onResume", "onEvent level won"), TCAgent.SENT);
    }

    @Test
    public void withTheSwitchesOffPauseAndResumeReachNeitherSdk() {
        // Cleared again so that only the calls made after the switches are turned off are counted.
        MobclickAgent.SENT.clear();
        TCAgent.SENT.clear();
        // The plugins were loaded with the switches as the manifest set them, so the test expects
        // pause and resume to check the switches each time they are called.
        Const.ENABLE_UMENG = false;
        Const.ENABLE_TALKINGDATA = false;

        main.pause().resume();

        assertEquals(Arrays.asList(), MobclickAgent.SENT);
        assertEquals(Arrays.asList(), TCAgent.SENT);
    }
}
