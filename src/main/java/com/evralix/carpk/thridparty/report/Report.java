/*
 * Groups reports into base, account, mission and event objects held in static fields, so callers
 * write Report.base.onResume(activity) and the like. Every method ends in send, which logs one
 * info line under the tag "Report", prefixed with the backend name in brackets.
 */
package com.evralix.carpk.thridparty.report;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Game reports. This build has one backend, SDK_LOG, which writes each report to the log; no
 * analytics server is reached.
 */
public class Report {
    public static final String SDK_LOG = "log";

    public static final Base base = new Base();
    public static final Account account = new Account();
    public static final Mission mission = new Mission();
    public static final Events event = new Events();

    /**
     * Holds SDK_LOG until init replaces it; every line after that carries the name init was given.
     */
    private static String sSdk = SDK_LOG;

    public static void init(Activity activity, String sdk, String appId, String partnerId) {
        sSdk = sdk;
        // appId and partnerId appear only in this log line.
        send("init " + activity.getClass().getSimpleName() + " app " + appId + " partner " + partnerId);
    }

    private static void send(String report) {
        Log.i("Report", "[" + sSdk + "] " + report);
    }

    public static class Base {
        public void onResume(Activity activity) {
            send("resume " + activity.getClass().getSimpleName());
        }

        public void onPause(Activity activity) {
            send("pause " + activity.getClass().getSimpleName());
        }
    }

    public static class Account {
        public void register(Activity activity) {
            send("register " + activity.getPackageName());
        }

        public void setLv(int lv) {
            send("level " + lv);
        }
    }

    public static class Mission {
        public void onBegin(String mission) {
            send("mission begin " + mission);
        }

        public void onCompleted(String mission) {
            send("mission completed " + mission);
        }
    }

    public static class Events {
        public void onEvent(Context context, String id, Map<String, Object> desc) {
            // The map prints through its toString, as {key=value}.
            send("event " + id + " " + desc);
        }
    }
}
