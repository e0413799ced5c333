/*
 * enable posts a runnable to a Handler on the calling thread's looper, so it must be called on the
 * UI thread. Each run updates the label and reposts itself one second later until the activity is
 * finishing; cls only names the label.
 */
package com.evralix.carpk.debug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

/** A small text over the activity with the heap in use and its limit, refreshed each second. */
public class MemProfilingWindow {

    public static void enable(final Activity activity, final Class<?> cls) {
        final TextView text = new TextView(activity);
        text.setTextColor(Color.YELLOW);
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is added on the first run only, since later runs find it already has a
                // parent.
                if (text.getParent() == null) {
                    activity.addContentView(text, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                Runtime rt = Runtime.getRuntime();
                // Used heap is total minus free, shown in whole MiB: 25,165,824 bytes shows as
                // 24M.
                text.setText(cls.getSimpleName() + " " + (rt.totalMemory() - rt.freeMemory()) / 1048576
                        + "M/" + rt.maxMemory() / 1048576 + "M");
                if (!activity.isFinishing()) {
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }
}
