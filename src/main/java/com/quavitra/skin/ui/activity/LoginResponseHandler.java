/*
 * Handles the JSON login reply for ACT_Regist. On resultCode 0000 it parses the user object,
 * copies its fields into the activity's prefs, opens ACT_Main and finishes the registration
 * screen; other codes show the server's resultMsg. The userid and tieba_bg keys written here are
 * the ones other screens read later.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements Response.Listener {
    final ACT_Regist activity;
    final LoadingDialog progressDialog;

    LoginResponseHandler(ACT_Regist act, LoadingDialog progressDialog) {
        this.activity = act;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject, so the request must deliver a JSON object.
        handleLoginResponse((JSONObject) response);
    }

    public void handleLoginResponse(JSONObject jsonObject) {
        progressDialog.dismiss();
        Log.i(ACT_Regist.TAG, jsonObject.toString());
        try {
            // All three top-level keys are read before the code is checked, so a reply lacking
            // object or resultMsg goes to the catch and toasts request_failure whatever its code.
            String resultCode = jsonObject.getString("resultCode");
            String object = jsonObject.getString("object");
            String resultMsg = jsonObject.getString("resultMsg");
            if (resultCode.equals("0000")) {
                // object holds the user as a JSON string that is parsed again here; every listed
                // field is read before anything is stored, so one missing field sends the whole
                // login to the catch with no prefs written.
                JSONObject user = new JSONObject(object);
                String userName = user.getString("userName");
                String gender = user.getString("gender");
                String age = user.getString("age");
                String address = user.getString("address");
                String photo = user.getString("photo");
                String userId = user.getString("userId");
                String mobilePhone = user.getString("mobilePhone");
                String backgroundImage = user.getString("backgroundImage");
                activity.prefs.put("nickname", userName);
                activity.prefs.put("gender", gender);
                activity.prefs.put("nickname", userName);
                activity.prefs.put("location", address);
                activity.prefs.put("age", age);
                activity.prefs.put("netHead", photo);
                activity.prefs.put("userid", userId);
                activity.prefs.put("mobilephone", mobilePhone);
                activity.prefs.put("islogin", true);
                activity.prefs.put("tieba_bg", backgroundImage);
                ToastUtil.showToast(activity, R.string.login_ok);
                // Prefs are written before ACT_Main starts, so the next screen can read them.
                ACT_Main.start(activity);
                activity.finish();
            } else {
                ToastUtil.showToast(activity, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.request_failure);
        }
    }
}
