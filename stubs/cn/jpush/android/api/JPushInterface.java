/* Stand-in for the push SDK: there is no push server here, so each call writes one log line. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
        Log.i("JPushStandIn", "setDebugMode " + debug);
    }

    public static void init(Context context) {
        // Only logs; the real init starts the push service.
        Log.i("JPushStandIn", "init " + context.getPackageName());
    }
}
