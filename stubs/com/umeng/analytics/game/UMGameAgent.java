/* Stand-in for the analytics SDK: there is no analytics server here, so each call writes one log line. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i("UMGameAgentStandIn", "init " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        // Only logs; the real call starts session timing for statistics.
        Log.i("UMGameAgentStandIn", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("UMGameAgentStandIn", "onPause " + context.getClass().getSimpleName());
    }
}
