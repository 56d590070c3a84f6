package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's settings; the channel is recorded with MobclickAgent's
 * calls.
 */
public class AnalyticsConfig {

    public static void setChannel(String channel) {
        MobclickAgent.record("setChannel " + channel);
    }
}
