/*
 * Dismisses the post-sending screen's loading dialog when that dialog is cancelled.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class SendCancelListener implements DialogInterface.OnCancelListener {
	final ACT_TiebaSend activity;
	final LoadingDialog dialog;
	
	SendCancelListener(ACT_TiebaSend act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
	
}
