package com.quavitra.skin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.StringResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class SendResponseListener implements StringResponseListener {
	final ACT_TiebaSend activity;
	final LoadingDialog dialog;
	
	SendResponseListener(ACT_TiebaSend act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onResponse(String obj) {
		Log.i(ACT_TiebaSend.TAG, String.valueOf(obj));
		// The dialog is dismissed before parsing, so a malformed body cannot leave it on screen.
		dialog.dismiss();
		// A failed upload hands null: the screen stays open.
		if (obj == null) return;
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String responseCode = jsonObject.getString("resultCode");
			// Only "0000" finishes with RESULT_OK; any other code leaves the screen
			// open with no message.
			if (responseCode.equals("0000")){
					ToastUtil.showToast(activity, R.string.send_ok);
					activity.setResult(Activity.RESULT_OK,new Intent());
					activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
