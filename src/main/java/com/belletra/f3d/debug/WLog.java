/*
 * Writes debug-level lines under the tag "f3d": d checks Config3D.debug on every call, while d2
 * writes regardless.
 */
package com.belletra.f3d.debug;

import android.util.Log;

import com.belletra.f3d.config.Config3D;

public class WLog {
    private static final String TAG = "f3d";

    /** Logs only while Config3D.debug is on. */
    public static void d(String msg) {
        if (Config3D.debug) {
            Log.d(TAG, msg);
        }
    }

    /** Logs always. */
    public static void d2(String msg) {
        Log.d(TAG, msg);
    }
}
