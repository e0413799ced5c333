/*
 * An immutable record of one store item: its gold price per ten, the gold it grants and its
 * billing code. PaymentManager builds the table and Payment reads the pay code.
 */
package com.evralix.carpk.payitem;

public class PayItem {
    private final int mPriceGold;
    private final int mGiveGold;
    private final int mPayCode;

    /**
     * @param priceGold the gold that ten of the item cost
     * @param giveGold the gold the item gives
     * @param payCode the billing code of an item bought with money, 0 for none
     */
    public PayItem(int priceGold, int giveGold, int payCode) {
        mPriceGold = priceGold;
        mGiveGold = giveGold;
        mPayCode = payCode;
    }

    public int getPriceGold() {
        return mPriceGold;
    }

    public int getGiveGold() {
        return mGiveGold;
    }

    public int getPayCode() {
        return mPayCode;
    }
}
