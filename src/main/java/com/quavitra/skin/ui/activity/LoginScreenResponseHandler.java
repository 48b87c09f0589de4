/*
 * The success side of the login request. handleLogin closes the dialog and checks resultCode. On
 * "0000" it copies the user fields from the nested object string into the activity's prefs, opens
 * the main screen and finishes login. Any other code shows the server's resultMsg. A malformed
 * reply shows the generic failure toast.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

import org.json.JSONException;
import org.json.JSONObject;

class LoginScreenResponseHandler implements Response.Listener {
	final ACT_Login activity;
	final LoadingDialog dialog;
	
	LoginScreenResponseHandler(ACT_Login act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	@Override
	public void onResponse(Object obj) {
		// The raw Listener type hands over an Object; the cast throws ClassCastException if the
		// request delivers anything other than a JSONObject.
		handleLogin((JSONObject) obj);
	}
	
	public void handleLogin(JSONObject jsonObject){
		// The dialog is closed first, so it goes away on every path, including the JSON failure
		// below.
		dialog.dismiss();
		Log.i(ACT_Login.TAG, jsonObject.toString());
		try {
			String responseCode = jsonObject.getString("resultCode");
			// All three fields are read before branching, so if any is missing, only the failure
			// toast is shown.
			String object = jsonObject.getString("object");
			String resultMsg = jsonObject.getString("resultMsg");
			// The code is compared as a string, so only the exact text 0000 counts as success.
			if (responseCode.equals("0000")){
					// "object" holds a nested JSON string. A missing user field aborts before any
					// pref is written, so islogin stays unset.
					JSONObject user = new JSONObject(object);
					String nickname = user.getString("userName");
					String gender = user.getString("gender");
					String age = user.getString("age");
					String location = user.getString("address");
					String head = user.getString("photo");
					String userid = user.getString("userId");
					String mobilephone = user.getString("mobilePhone");
					String tiebaBg = user.getString("backgroundImage");			
					activity.prefs.put("nickname",nickname);
					activity.prefs.put("gender",gender);
					activity.prefs.put("nickname",nickname);
					activity.prefs.put("location",location);
					activity.prefs.put("age",age);
					// The server photo is stored as netHead, apart from the local "head" path.
					activity.prefs.put("netHead",head);
					activity.prefs.put("userid",userid);
					activity.prefs.put("mobilephone",mobilephone);
					// WelcomeRedirect and the tab listener read this flag to allow access.
					activity.prefs.put("islogin",true);
					activity.prefs.put("tieba_bg",tiebaBg);
					ToastUtil.showToast(activity, R.string.login_ok);
					// The main screen starts before this activity finishes, so pressing back from
					// it does not return to login.
					ACT_Main.start(activity);
					activity.finish();				
			} else {
				// The server's message is shown as it is, even when empty.
				ToastUtil.showToast(activity, resultMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, R.string.request_failure);
		}
	}	
}
