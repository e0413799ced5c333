/*
 * Holds the screen width and height in pixels and the display density, copied once by init from
 * the display metrics; they stay 0 until init runs and do not follow a later rotation.
 */
package com.evralix.carpk.constant;

import android.content.Context;
import android.util.DisplayMetrics;

public class Constant {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float DENSITY;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        DENSITY = dm.density;
    }
}
