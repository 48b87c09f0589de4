/*
 * Handles the forgotten-password reply. It dismisses the loading dialog, logs the JSON, shows the
 * server's resultMsg, and closes the screen only on success.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordResponseHandler implements Response.Listener {
	final ACT_ForgetPassword activity;
	final LoadingDialog dialog;
	
	ForgetPasswordResponseHandler(ACT_ForgetPassword act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onResponse(Object obj) {
		handleResponse((JSONObject)obj);
	}
	
	public void handleResponse(JSONObject jsonObject){
		dialog.dismiss();
		Log.i(ACT_ForgetPassword.TAG, jsonObject.toString());
		try {
			String resultCode = jsonObject.getString("resultCode");
			String resultMsg = jsonObject.getString("resultMsg");
			// Result code "0000" counts as success: the message is shown and the screen finishes.
			// Any other code shows the same message field and leaves the screen open.
			if (resultCode.equals("0000")){
					ToastUtil.showToast(activity, resultMsg);
					activity.finish();
			} else {
				ToastUtil.showToast(activity, resultMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
}
