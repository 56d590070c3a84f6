/*
 * Connects the plugin lifecycle to Umeng analytics. load turns on debug mode and uses the device
 * brand as the channel. pause and resume report session state only while the ENABLE_UMENG flag
 * reads true, and the page, feedback and event hooks do nothing. gameDuration and videoDuration
 * each log one count event and one value event for the given time.
 */
package com.jalnoren.bbmodule.plugin.umeng;

import android.app.Activity;
import android.os.Build;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng Plugin 管理
 */
public class PluginUmeng extends Plugin {

    public PluginUmeng() {
    }

    public PluginUmeng(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        //开启调试模式
        MobclickAgent.setDebugMode(true);

        //设置渠道
        AnalyticsConfig.setChannel(Build.BRAND);

    }

    @Override
    public void unload() {
    }

    @Override
    public void pause() {
        // The flag is read again on every call, so a change takes effect at the next pause or
        // resume. The base pause runs either way.
        boolean enable = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_UMENG");
        if (enable) {
            //Umeng 跟踪session状态
            MobclickAgent.onPause(activity);
        }
        super.pause();
    }

    @Override
    public void resume() {
        boolean enable = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_UMENG");
        if (enable) {
            //Umeng 跟踪session状态
            MobclickAgent.onResume(activity);
        }
        super.resume();
    }

    /**
     * Umeng 开启反馈模式，暂为空实现
     */
    public void openFeedBack() {
    }

    /**
     * Umeng 开始页面跟踪，暂为空实现
     */
    public void trackBeginUMeng(String name) {
    }

    /**
     * Umeng 结束页面跟踪，暂为空实现
     */
    public void trackEndUMeng(String name) {
    }

    /**
     * Umeng 发送事件，暂为空实现
     */
    public void sendEventUMeng(String eventName, String eventDescription) {
    }

    /**
     * 开关启动的时长统计，统计游戏的启动的总次数 和启动总时长
     */
    public void gameDuration(Integer time) {
        // A null time prints as null and then throws NullPointerException when it is unboxed for
        // onEventValue, after gameNum has already been sent.
        System.out.println(time);

        //统计游戏的启动的总次数
        MobclickAgent.onEvent(activity, "gameNum");

        //上面的方法相当统计数量，下面的方法统计是具体的数值
        Map<String, String> attributes = new HashMap<String, String>();
        //统计总时长
        MobclickAgent.onEventValue(activity, "gameDuration", attributes, time);

    }

    /**
     * 开关启动的时长统计，统计视频的启动的总次数 和启动总时长
     */
    public void videoDuration(Integer time) {
        // Follows the same steps as gameDuration, with the video event names. The attributes stay
        // empty, so the value is recorded with no extra fields.
        System.out.println(time);

        //统计视频的启动的总次数
        MobclickAgent.onEvent(activity, "videoNum");

        //上面的方法相当统计数量，下面的方法统计是具体的数值
        Map<String, String> attributes = new HashMap<String, String>();
        //统计总时长
        MobclickAgent.onEventValue(activity, "videoDuration", attributes, time);
    }
}
