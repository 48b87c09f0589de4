/*
 * Handles the server reply to the head image upload started in MeFragment.onActivityResult: it
 * closes the loading dialog and shows a success or failure toast.
 */
package com.quavitra.skin.ui.fragment;

import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.StringResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements StringResponseListener {


    final MeFragment fragment;
    final LoadingDialog dialog;
    UploadCallback(MeFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed first so that the loading dialog closes on every outcome, including a null or
        // unparsable reply.
        dialog.dismiss();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String resultCode = json.getString("resultCode");
                // Only resultCode "0000" counts as success. A missing resultCode makes getString
                // throw JSONException, which also ends in the failure toast.
                if ("0000".equals(resultCode)) {
                    // 上传新头像成功
                    ToastUtil.showToast(fragment.getActivity(), R.string.modify_head_img_ok);
                } else {
                    ToastUtil.showToast(fragment.getActivity(), R.string.modify_head_img_fail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(fragment.getActivity(), R.string.modify_head_img_fail);
            }
        } else {
            ToastUtil.showToast(fragment.getActivity(), R.string.modify_head_img_fail);
        }
    }
}
