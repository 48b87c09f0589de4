/*
 * Volley error handler for the registration request of ACT_Regist; it dismisses the loading dialog
 * and then shows request_failure, the same steps LoginErrorListener takes for login.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class RegistErrorListener implements Response.ErrorListener {
    final ACT_Regist activity;
    final LoadingDialog dialog;

    RegistErrorListener(ACT_Regist act, LoadingDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
        ToastUtil.showToast(activity, R.string.request_failure);
    }
}
