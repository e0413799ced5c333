/* Stand-in for the statistics SDK: there is no statistics server here, so each call writes one log line. */
package com.game.stat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameStatAgent {

    public static void init(Context context) {
        Log.i("GameStatStandIn", "init " + context.getPackageName());
    }

    public static void setMainActivity(Activity activity) {
        Log.i("GameStatStandIn", "setMainActivity " + activity.getClass().getSimpleName());
    }

    public static void paySucessStat(String billingIndex) {
        Log.i("GameStatStandIn", "paySucessStat " + billingIndex);
    }
}
