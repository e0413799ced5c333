/*
 * Converts between numeric pay codes and zero-padded billing index strings, for example 7 to "007"
 * and "007" back to 7.
 */
package com.evralix.jidi;

import java.util.Locale;

/** Billing indexes: code 1 is "001". */
public class CarPayInfo {

    public static String getPayStringByCode(int code) {
        return String.format(Locale.US, "%03d", code);
    }

    public static int getPaycodeByString(String billingIndex) {
        return Integer.parseInt(billingIndex);
    }
}
