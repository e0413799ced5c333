/*
 * Builder turns a gift map into an AlertDialog whose message lists each item with a positive
 * count, one per line, and whose single positive button runs the listener passed to
 * setGiftGetButton.
 */
package com.evralix.carpk.view2d.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

/** A gift's items, the counts of "item1" to "item4", and a 领取 button. */
public class MyDialogGiftNotice {

    public static class Builder {
        private static final String[] ITEM_NAMES = {"加速", "导弹", "地雷", "礼品"};

        private final Context mContext;
        private final HashMap<String, Integer> mGift;
        private DialogInterface.OnClickListener mGetListener;

        public Builder(Context context, HashMap<String, Integer> gift) {
            mContext = context;
            mGift = gift;
        }

        public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
            mGetListener = listener;
            return this;
        }

        public Dialog create() {
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < ITEM_NAMES.length; i++) {
                // Key "item1" maps to ITEM_NAMES[0] and so on up to "item4": a gift {item1=2,
                // item3=1} gives "加速 ×2" and "地雷 ×1". Missing and non-positive counts are left
                // out, so a gift with none shows an empty message.
                Integer count = mGift.get("item" + (i + 1));
                if (count != null && count > 0) {
                    items.append(ITEM_NAMES[i]).append(" ×").append(count).append('\n');
                }
            }
            return new AlertDialog.Builder(mContext)
                    .setTitle("礼包")
                    .setMessage(items)
                    .setPositiveButton("领取", mGetListener)
                    .create();
        }
    }
}
