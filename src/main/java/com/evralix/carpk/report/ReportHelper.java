/*
 * Keeps the current screen's name and application context, set by setActivityName, plus a start
 * time set by playBegin; playPause reports the seconds between that start and now. Both setters
 * must have run first, or the event goes out with null values or a time counted from 0.
 */
package com.evralix.carpk.report;

import android.app.Activity;
import android.content.Context;

import com.evralix.carpk.thridparty.report.Event;
import com.evralix.carpk.thridparty.report.Report;
import com.evralix.carpk.view2d.init2d.PlayerInfo;

public class ReportHelper {
    public static boolean isNewPlayer = false;
    public static boolean isFirstRace = false;

    private static Context sContext;
    private static String sActivityName;
    private static long sPlayBegin;

    public static void setActivityName(Activity activity) {
        sContext = activity.getApplicationContext();
        sActivityName = activity.getClass().getSimpleName();
    }

    public static void playBegin() {
        sPlayBegin = System.currentTimeMillis();
    }

    /** Reports the seconds played on the current screen since playBegin. */
    public static void playPause() {
        // Whole seconds, truncated: 95,400 ms gives 95.
        long seconds = (System.currentTimeMillis() - sPlayBegin) / 1000;
        Report.event.onEvent(sContext, "游戏时长", Event.create(sActivityName, String.valueOf(seconds)));
    }

    /** 1 plus the number of strengthened cars. */
    public static int getPlayerLv() {
        // Two strengthened cars give level 3.
        return 1 + PlayerInfo.streng.size();
    }
}
