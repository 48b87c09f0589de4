/*
 * Handles the server reply after ACT_TieBa uploads a new background image, closing the loading
 * dialog and toasting success or failure.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.StringResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUploadListener implements StringResponseListener {
    final ACT_TieBa activity;
    final LoadingDialog progressDialog;

    BackgroundUploadListener(ACT_TieBa act, LoadingDialog progressDialog) {
        this.activity = act;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        Log.i(ACT_TieBa.TAG, String.valueOf(response));
        // The dialog is dismissed before any check, so every outcome, including a null or
        // malformed reply, closes it.
        progressDialog.dismiss();
        try {
            if (response == null) {
                ToastUtil.showToast(activity, R.string.request_failure);
                return;
            }
            JSONObject obj = new JSONObject(response);
            String resultCode = obj.getString("resultCode");
            // Only resultCode 0000 counts as success; any other code, a missing key or invalid
            // JSON shows request_failure.
            if ("0000".equals(resultCode)) {
                ToastUtil.showToast(activity, R.string.modify_background_img_ok);
            } else {
                ToastUtil.showToast(activity, R.string.request_failure);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, R.string.request_failure);
        }
    }
}
