/*
 * A lazily created singleton that owns one Payment and the table of buyable items by name: three
 * items priced in gold per ten, and two bought with money under pay code 6 that each give
 * 6,000,000 gold.
 */
package com.evralix.carpk.pay;

import com.evralix.carpk.payitem.PayItem;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {
    private static PaymentManager sInstance;

    private final Payment mPayment = new Payment();
    private final Map<String, PayItem> mItems = new HashMap<String, PayItem>();

    private PaymentManager() {
        mItems.put("SpeedUp", new PayItem(1000, 0, 0));
        mItems.put("Missile", new PayItem(1500, 0, 0));
        mItems.put("Mine", new PayItem(1200, 0, 0));
        mItems.put("Gold4Yuan", new PayItem(0, 6000000, 6));
        mItems.put("Gold", new PayItem(0, 6000000, 6));
    }

    public static PaymentManager getInstance() {
        if (sInstance == null) {
            sInstance = new PaymentManager();
        }
        return sInstance;
    }

    public Payment getPayment() {
        return mPayment;
    }

    /** The item of that name, null for an unknown one. */
    public PayItem getPayItem(String name) {
        // Names must match exactly, as HashMap keys.
        return mItems.get(name);
    }
}
