/*
 * Dismisses ACT_UpdatePassword's loading dialog when that dialog is cancelled.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class UpdatePasswordCancelListener implements DialogInterface.OnCancelListener {
	final ACT_UpdatePassword activity;
	final LoadingDialog dialog;
	
	UpdatePasswordCancelListener(ACT_UpdatePassword act,LoadingDialog d){
		activity=act;
		dialog=d;		
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
	
}
