package com.jalnoren.bbmodule.plugin.talkingdata;

import android.app.Activity;
import android.os.Build;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * TD Plugin Talking Data 管理
 */
public class PluginTalkingData extends Plugin {

    public PluginTalkingData() {
    }

    public PluginTalkingData(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        //Talking Data的appid
        String tdAppId = ReflectFrameworkConstUtil.getStaticPropertyS_S("TD_APP_ID");
        // The device brand is the channel argument. Init runs whether or not ENABLE_TALKINGDATA is
        // set.
        //初始化Talking Data
        TCAgent.init(activity, tdAppId, Build.BRAND);
    }

    @Override
    public void unload() {
    }

    @Override
    public void pause() {
        // The flag is read again on every call, so a change takes effect at the next pause or
        // resume.
        boolean enable = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA");
        if (enable) {
            //Talking Data 暂停
            TCAgent.onPause(activity);
        }
        super.pause();
    }

    @Override
    public void resume() {
        boolean enable = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA");
        if (enable) {
            //Talking Data 恢复
            TCAgent.onResume(activity);
        }
        super.resume();
    }

    /**
     * TalkingData 开始页面跟踪，暂为空实现
     */
    public void trackBeginTD(String name) {
    }

    /**
     * TalkingData 结束页面跟踪，暂为空实现
     */
    public void trackEndTD(String name) {
    }

    /**
     * TalkingData 发送事件
     */
    public void sendEventTD(String eventName, String eventDescription) {
        // Not gated by ENABLE_TALKINGDATA, unlike pause and resume.
        TCAgent.onEvent(activity, eventName, eventDescription);
    }

}
