/*
 * Dismisses ACT_TieBa's loading dialog when that dialog is cancelled.
 */
package com.quavitra.skin.ui.activity;

import android.content.DialogInterface;

import com.common.util.LoadingDialog;

class TieBaCancelListener implements DialogInterface.OnCancelListener {
	final ACT_TieBa activity;
	final LoadingDialog dialog;
	
	TieBaCancelListener(ACT_TieBa act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.dismiss();
	}
	
}
