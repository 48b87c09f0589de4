/*
 * Closes the ACT_Regist loading dialog when it is cancelled; onCancel only dismisses it and leaves
 * any request that is in flight untouched.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class RegistCancelListener implements DialogInterface.OnCancelListener {
    final ACT_Regist activity;
    final LoadingDialog progressDialog;

    RegistCancelListener(ACT_Regist act, LoadingDialog progressDialog) {
        this.activity = act;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        progressDialog.dismiss();
    }
}
