/*
 * Wraps one key and value in a new HashMap on each call, the form Report.event.onEvent takes as
 * its description.
 */
package com.evralix.carpk.thridparty.report;

import java.util.HashMap;
import java.util.Map;

public class Event {

    /** A report's description of one key and value. */
    public static Map<String, Object> create(String key, String value) {
        Map<String, Object> desc = new HashMap<String, Object>();
        desc.put(key, value);
        return desc;
    }
}
