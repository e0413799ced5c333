/*
 * Build-wide settings; the debug window follows BuildConfig.DEBUG, so it is on in debug builds and
 * off in release ones.
 */
package com.evralix.carpk.config;

import com.evralix.carpk.BuildConfig;
import com.evralix.carpk.thridparty.report.Report;

public class AppConfig {
    /** The backend that Report sends to. */
    public static final String REPORT_SDK = Report.SDK_LOG;
    public static final boolean ENABLE_DEBUG_WINDOW = BuildConfig.DEBUG;
}
