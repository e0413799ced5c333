/*
 * Sends one "崩溃" event through Report, whose description maps "异常" to the exception's toString
 * text, that is, its class name and message.
 */
package com.evralix.carpk.main;

import android.content.Context;

import com.belletra.f3d.debug.ExceptionHandler;
import com.evralix.carpk.thridparty.report.Event;
import com.evralix.carpk.thridparty.report.Report;

/** Reports a crash before ExceptionHandler hands it on. */
public class UncaughtExceptionCallBack implements ExceptionHandler.CallBack {

    @Override
    public void onUncaughtException(Context context, Throwable ex) {
        Report.event.onEvent(context, "崩溃", Event.create("异常", String.valueOf(ex)));
    }
}
