package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's agent; nothing is sent to an analytics server. Each call
 * is printed and kept in SENT, so that a run can see what would have been sent.
 */
public class MobclickAgent {

    public static final List<String> SENT = new ArrayList<String>();

    public static void setDebugMode(boolean debugMode) {
        record("setDebugMode " + debugMode);
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        record("onEventValue " + eventId + " " + attributes + " " + value);
    }

    static synchronized void record(String call) {
        System.out.println("[Umeng] " + call);
        SENT.add(call);
    }
}
