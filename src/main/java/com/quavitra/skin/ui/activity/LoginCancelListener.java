/*
 * Dismisses the login screen's loading dialog when that dialog is cancelled.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final ACT_Login activity;
	final LoadingDialog dialog;
	
	LoginCancelListener(ACT_Login act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
	
}
