/*
 * Static helpers for the 2D screens: one checks whether an app-private file exists, and one
 * replaces a container's contents with a single white number label.
 */
package com.evralix.carpk.view2d.util;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class Util {

    /** Whether the app's private file of that name exists. */
    public static boolean isFileExist(String name, Context context) {
        // getFileStreamPath resolves the name inside the app's private files directory without
        // creating anything, so this only checks existence.
        return context.getFileStreamPath(name).exists();
    }

    /** Clears the group and shows num in it. */
    public static void showNum(ViewGroup group, Context context, int num, int style) {
        // Removing the old children first leaves exactly one TextView, so repeated calls replace
        // the number instead of stacking labels.
        group.removeAllViews();
        TextView text = new TextView(context);
        text.setText(String.valueOf(num));
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        group.addView(text);
    }
}
