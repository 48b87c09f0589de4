/*
 * When the user cancels the upload's loading dialog, this listener only dismisses it; nothing here
 * reaches FileUploader, so the upload and UploadCallback are left running.
 */
package com.quavitra.skin.ui.fragment;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class UploadCancelListener implements DialogInterface.OnCancelListener {

    final MeFragment fragment;
    final LoadingDialog dialog;

    UploadCancelListener(MeFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
