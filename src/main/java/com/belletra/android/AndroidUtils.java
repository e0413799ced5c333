/*
 * Builds a launcher shortcut to the calling activity and broadcasts it: an inner intent that
 * starts the activity, carried inside an install-shortcut broadcast along with the label text and
 * the icon resource.
 */
package com.belletra.android;

import android.app.Activity;
import android.content.Intent;

public class AndroidUtils {

    /** Asks the launcher to put a shortcut to the calling activity on the desktop. */
    public static void addShortcutToDesktop(Activity activity, int nameRes, int iconRes) {
        // MAIN with LAUNCHER makes the shortcut start the activity the way its launcher icon does.
        Intent launch = new Intent(activity, activity.getClass());
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
    }
}
