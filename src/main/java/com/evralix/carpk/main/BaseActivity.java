/*
 * Base class that the game's screens extend. It runs the payment, statistics and analytics setup
 * once per process, keeps analytics and reporting in step with each screen's pause and resume, and
 * turns billing results into short toasts. When a screen is recreated after the process was
 * killed, it sends the user back to MainActivity and ends the process. Subclasses supply handlers
 * for the next, store and back buttons, and may override hasAppProcessDie to turn off that restart
 * check.
 */
package com.evralix.carpk.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.game.pay.changeg.GameInterface;
import com.game.stat.GameStatAgent;
import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.WLog;
import com.umeng.analytics.game.UMGameAgent;
import com.evralix.carpk.config.AppConfig;
import com.evralix.carpk.report.ReportHelper;
import com.evralix.carpk.thridparty.report.Report;
import com.evralix.jidi.CarPayInfo;

@SuppressLint("Registered")
public abstract class BaseActivity extends Activity implements GameInterface.IPayCallback {

    /**
     * Both flags are static, so every subclass shares them and the one-time setup they guard runs
     * once per process, not once per screen.
     */
    private static boolean mHasInited = false;
    private static boolean isGameInterfaceInitialized = false;

    abstract public void next(View v);

    abstract public void store(View v);

    abstract public void back(View v);

    /**
     * MainActivity.mProcessLive is a static that MainActivity sets in onCreate. A fresh process
     * starts it at false, so a screen that the system restores directly, without MainActivity,
     * reports the process as dead.
     */
    protected boolean hasAppProcessDie() {
        return !MainActivity.mProcessLive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WLog.d("activity onCreate");
        // The payment, statistics and analytics SDKs are set up with whichever activity is created
        // first, and never again in the same process.
        if (!isGameInterfaceInitialized) {
            GameInterface.initializeApp(this);
            GameStatAgent.setMainActivity(this);
            UMGameAgent.init(this);
            isGameInterfaceInitialized = true;
        }
        ReportHelper.setActivityName(this);
        // On the dead-process path, the code opens MainActivity, finishes this screen and ends the
        // process before any reporting or crash-handler setup can run.
        if (hasAppProcessDie()) {
            WLog.d2("process was killed by system! jump to MainActivity!");
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
            System.exit(0);
            WLog.d("after exit");
        } else {
            initReport();
            if (!mHasInited) {
                initExceptionhandler(getApplicationContext());
                mHasInited = true;
            }
        }
    }

    private void initReport() {
        String partnerId = "YOUR_PARTNER_ID";
        String appId = "YOUR_APP_ID";
        Report.init(this, AppConfig.REPORT_SDK, appId, partnerId);
    }

    /**
     * Installs a process-wide handler for uncaught exceptions on every thread, bound to the
     * application context rather than to a single screen.
     */
    public static void initExceptionhandler(Context context) {
        ExceptionHandler hd = new ExceptionHandler(context);
        hd.setCallBack(new UncaughtExceptionCallBack());
        Thread.setDefaultUncaughtExceptionHandler(hd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WLog.d("activity onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        WLog.d("activity onPause");
        UMGameAgent.onPause(this);
        ReportHelper.playPause();
        Report.base.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WLog.d("activity onResume");
        UMGameAgent.onResume(this);
        ReportHelper.setActivityName(this);
        Report.base.onResume(this);
        ReportHelper.playBegin();
        Report.account.register(this);
        WLog.d("set LV: " + ReportHelper.getPlayerLv());
        Report.account.setLv(ReportHelper.getPlayerLv());
    }

    @Override
    protected void onStop() {
        super.onStop();
        WLog.d("activity onStop");
    }

    @Override
    public void onResult(int resultCode, String billingIndex, Object obj) {
        String result = "";
        // 1: success, 2: failed, 3: cancelled
        if (resultCode == 1) {
            switch (CarPayInfo.getPaycodeByString(billingIndex)) {
                default:
                    break;
            }

        } else if (resultCode == 2) {
            result = "订购失败！";
        } else if (resultCode == 3) {
            result = "订购取消！";
        }

        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
