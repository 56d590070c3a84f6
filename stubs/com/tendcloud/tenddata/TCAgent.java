package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TalkingData analytics SDK's agent; nothing is sent to an analytics server. Each
 * call is printed and kept in SENT, so that a run can see what would have been sent.
 */
public class TCAgent {

    public static final List<String> SENT = new ArrayList<String>();

    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        record("onEvent " + eventId + " " + eventLabel);
    }

    private static synchronized void record(String call) {
        System.out.println("[TalkingData] " + call);
        SENT.add(call);
    }
}
