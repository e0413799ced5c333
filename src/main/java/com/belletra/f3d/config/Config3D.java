/*
 * WLog.d reads this on every call, so flipping it takes effect at once.
 */
package com.belletra.f3d.config;

public class Config3D {
    /** Turns WLog.d on. */
    public static boolean debug = false;
}
