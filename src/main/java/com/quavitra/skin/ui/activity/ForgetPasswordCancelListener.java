/*
 * Dismisses the forgotten-password screen's loading dialog when that dialog is cancelled, so the
 * dialog is closed through its own cancel path.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class ForgetPasswordCancelListener implements DialogInterface.OnCancelListener {
	final ACT_ForgetPassword activity;
	final LoadingDialog dialog;
	
	ForgetPasswordCancelListener(ACT_ForgetPassword act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
	
}
