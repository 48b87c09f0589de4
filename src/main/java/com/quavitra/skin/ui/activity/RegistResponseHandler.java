/*
 * Handles the JSON registration reply for ACT_Regist: it dismisses the loading dialog, then on
 * resultCode 0000 toasts regist_ok and calls the activity's login, otherwise toasts the server's
 * resultMsg.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegistResponseHandler implements Response.Listener {
    final ACT_Regist activity;
    final LoadingDialog progressDialog;

    RegistResponseHandler(ACT_Regist act, LoadingDialog progressDialog) {
        this.activity = act;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        progressDialog.dismiss();
        Log.i(ACT_Regist.TAG, jsonObject.toString());
        try {
            // resultMsg is read before the code check, so a reply without it skips both branches;
            // JSON errors are only printed, with no toast.
            String resultCode = jsonObject.getString("resultCode");
            String resultMsg = jsonObject.getString("resultMsg");
            if (resultCode.equals("0000")) {
                ToastUtil.showToast(activity, R.string.regist_ok);
                activity.login();
            } else {
                ToastUtil.showToast(activity, resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
