/*
 * Sits between a thread and the earlier default uncaught-exception handler: it logs, calls the
 * optional callback, then passes the same thread and exception on. The earlier handler is read
 * once in the constructor, so a default set after construction is never reached from here.
 */
package com.belletra.f3d.debug;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, tells the callback, then hands it on to the handler that was the
 * default before, so the process ends as it would have.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    public interface CallBack {
        void onUncaughtException(Context context, Throwable ex);
    }

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private CallBack mCallBack;

    public ExceptionHandler(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("f3d", "uncaught exception in " + thread.getName(), ex);
        // The callback may be absent; if it throws, the earlier handler is not called.
        if (mCallBack != null) {
            mCallBack.onUncaughtException(mContext, ex);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
