/*
 * Same role as RegistCancelListener: when the ACT_Regist loading dialog is cancelled, onCancel
 * only dismisses it and leaves any pending request untouched.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class RegistDialogCancelListener implements DialogInterface.OnCancelListener {
    final ACT_Regist activity;
    final LoadingDialog progressDialog;

    RegistDialogCancelListener(ACT_Regist act, LoadingDialog progressDialog) {
        this.activity = act;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        progressDialog.dismiss();
    }
}
