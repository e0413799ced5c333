/*
 * Translates a game billing index into the charge SDK's index through a fixed table, starts SDK
 * billing, and reports the result under the caller's original index. The table is built on the
 * first call and kept in a static map for later calls.
 */
package com.game.pay.changeg;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ChangeGPay {
	private static final String TAG = "ChangeGPay Purchase";
	private static Map<String, String> mCodeInfo = null;

	public static void doBilling(Context context, boolean isSMS,
			boolean isTimeBilling, final String billingIndex, String channelID,
			final cn.cmgame.billing.api.GameInterface.IPayCallback callback) {
		if (null == mCodeInfo) {
			mCodeInfo = new HashMap<String, String>();
			mCodeInfo.put("001", "001");
			mCodeInfo.put("002", "002");
			mCodeInfo.put("003", "003");
			mCodeInfo.put("011", "004");
			mCodeInfo.put("012", "005");
			mCodeInfo.put("013", "006");
			mCodeInfo.put("007", "007");
			mCodeInfo.put("014", "008");
			mCodeInfo.put("015", "009");
			mCodeInfo.put("010", "010");
		}

		// An index missing from the table, such as "004", gives null here, so the call only logs
		// and returns; billing is not started and the callback is never invoked.
		final String newIndex = mCodeInfo.get(billingIndex);
		if (null == newIndex) {
			Log.d(TAG, "param error!!!!!! billingIndex:" + billingIndex);
			return;
		}

		cn.cmgame.billing.api.GameInterface.doBilling(context, isSMS,
				isTimeBilling, newIndex, channelID,
				new cn.cmgame.billing.api.GameInterface.IPayCallback() {

					@Override
					public void onResult(int code, String arg1, Object obj) {
						// The SDK's own index in arg1 is dropped, so a purchase started as "011"
						// is reported as "011", not "004".
						callback.onResult(code, billingIndex, obj);
					}

				});

	}

}
