/*
 * Its Builder only passes its arguments to MyDialogGiftNotice.Builder and adds no fields or
 * methods of its own.
 */
package com.evralix.carpk.view2d.dialog;

import android.content.Context;

import java.util.HashMap;

/** The newbie-guide gift, shown as MyDialogGiftNotice shows a gift. */
public class MyDialogNewbieGuide {

    public static class Builder extends MyDialogGiftNotice.Builder {

        public Builder(Context context, HashMap<String, Integer> gift) {
            super(context, gift);
        }
    }
}
