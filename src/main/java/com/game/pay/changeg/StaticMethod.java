/*
 * Supplies helpers; getExternalStorageDirectory returns a File for the folder ddz2 under the
 * external storage root, and it does not create that folder.
 */
package com.game.pay.changeg;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StaticMethod {
	private static final String TAG = "StaticMethod Purchase";

	public static void doBilling(Context context,  boolean isSMS, boolean isTimeBilling,
			String billingIndex, String channelID,
			cn.cmgame.billing.api.GameInterface.IPayCallback callback) {

	}
	public static File getExternalStorageDirectory() {		
		final String rootPath = new StringBuilder().append(Environment
				.getExternalStorageDirectory().getAbsolutePath()).append(
				"/ddz2").toString();
		return new File(rootPath);
	}
}
