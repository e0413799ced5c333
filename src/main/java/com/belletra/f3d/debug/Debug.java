/*
 * Times named spans: startProfiling stores System.nanoTime under the name, and endProfiling
 * removes it and logs whole milliseconds through WLog.d, so output appears only while
 * Config3D.debug is on.
 */
package com.belletra.f3d.debug;

import java.util.HashMap;
import java.util.Map;

public class Debug {
    private static final Map<String, Long> sStarts = new HashMap<String, Long>();

    public static void startProfiling(String name) {
        sStarts.put(name, System.nanoTime());
    }

    public static void endProfiling(String name) {
        Long start = sStarts.remove(name);
        // An end with no matching start logs nothing; 2,700,000 ns logs "2 ms".
        if (start != null) {
            WLog.d(name + ": " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
