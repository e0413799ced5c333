/*
 * Stand-in for the operator's billing SDK, which no registry serves. Billing answers unpaid (2)
 * at once; only a test's own call to setBillingResult gives another answer (1 paid, 3 cancelled).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

    private static final String TAG = "BillingStandIn";
    private static int sBillingResult = 2;

    public interface IPayCallback {
        void onResult(int resultCode, String index, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    /** For tests only: the answer that doBilling gives from now on. */
    public static void setBillingResult(int resultCode) {
        sBillingResult = resultCode;
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp " + activity.getClass().getSimpleName());
    }

    public static void doBilling(Context context, boolean isSMS, boolean isTimeBilling,
            String index, String channelID, IPayCallback callback) {
        Log.i(TAG, "doBilling " + index + " -> " + sBillingResult);
        // Calls the callback at once, on the calling thread, with the stored code and a null
        // object, and ignores isSMS, isTimeBilling and channelID; the real SDK shows its billing
        // flow first and answers later.
        callback.onResult(sBillingResult, index, null);
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    public static void viewMoreGames(Context context) {
        Log.i(TAG, "viewMoreGames: no game portal here");
    }

    public static boolean isMusicEnabled() {
        return true;
    }
}
