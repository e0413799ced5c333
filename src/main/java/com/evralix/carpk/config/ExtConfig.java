/*
 * Reads the exchange table once into a static Properties. init must run before getExchangeGold; if
 * the file cannot be read, the table stays empty and every code gives 0.
 */
package com.evralix.carpk.config;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** assets/ext_config.properties: each exchange code and the gold it gives. */
public class ExtConfig {
    private static final Properties sConfig = new Properties();

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("ext_config.properties");
            sConfig.load(in);
            in.close();
        } catch (IOException e) {
            WLog.d2("ext_config.properties not read: " + e);
        }
    }

    /** The gold that an exchange code gives, 0 for a code that is not listed. */
    public static int getExchangeGold(String code) {
        // A code listed with 500 gives 500; a listed value that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(sConfig.getProperty(code, "0"));
    }
}
