/*
 * Volley error handler for the login request of ACT_Regist: it closes the loading dialog first and
 * then toasts request_failure, so the dialog never stays up after a network or server error.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class LoginErrorListener implements Response.ErrorListener {
    final ACT_Regist activity;
    final LoadingDialog dialog;

    LoginErrorListener(ACT_Regist act, LoadingDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
        ToastUtil.showToast(activity, R.string.request_failure);
    }
}
