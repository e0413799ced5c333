/*
 * Shows a one-button message saying the purchase succeeded; the button only closes it.
 */
package com.evralix.carpk.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class MyDialogSuccessNotice {

    public static void success_dialog(Context context) {
        new AlertDialog.Builder(context).setMessage("购买成功！").setPositiveButton("确定", null).show();
    }
}
