/*
 * Wraps one ProgressDialog built for the given context. show can be called again with a new
 * message and a new cancel listener. dismiss does nothing when the dialog isn't showing.
 */
package com.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A cancelable progress dialog with a message.
 */
public class LoadingDialog {

    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
    }

    public void show(String message, DialogInterface.OnCancelListener cancelListener) {
        dialog.setMessage(message);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
