/*
 * Sends a password change for the stored user id as a signed POST. onClick_Sure checks both
 * fields, builds the parameter map and its sign, shows a loading dialog and queues the request
 * through RequestManager. UpdatePasswordResponseHandler, UpdatePasswordErrorListener and
 * UpdatePasswordCancelListener all receive that same dialog along with the activity.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class ACT_UpdatePassword extends BaseActivity {

    static final String TAG = ACT_UpdatePassword.class.getSimpleName();
    private EditText oldPasswordInput;
    private EditText newPasswordInput;

    public static void start(Context c){
        c.startActivity(new Intent(c, ACT_UpdatePassword.class));
    }

    private PostRequest request;
    private PrefsHelper sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initViews();
    }

    private void initViews() {
        oldPasswordInput = (EditText) findViewById(R.id.et_act_update_password_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_act_update_password_new_password);
        sp = new PrefsHelper(this, "skinSp");
    }

    public void onClick_Sure(View view) {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        // Each empty field stops with its own toast before any request is built; the old password
        // is checked first.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(this, R.string.please_input_old_password);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(this, R.string.please_intpu_new_password);
            return;
        }
        final String userId = sp.getString("userid");
        // The sign covers newPassword, oldPassword, source and userId in that order plus a fixed
        // suffix, so the map entries below must carry exactly these values.
        String paramStr = "newPassword=" + newPassword + "&oldPassword=" + oldPassword + "&source=ANDROID&userId=" + userId + "YOUR_SIGN_SALT";
        String sign = SignUtils.sign(paramStr);
        Map params = new HashMap();
        params.put("newPassword", newPassword);
        params.put("oldPassword", oldPassword);
        params.put("source", "ANDROID");
        params.put("userId", userId);
        params.put("sign", sign);
        final LoadingDialog progressDialog = new LoadingDialog(this);
        progressDialog.show("正在提交", new UpdatePasswordCancelListener(this, progressDialog));
        request = new PostRequest("http://203.0.113.10:8086/healthy/user/updatePassword.htm", params,
                new UpdatePasswordResponseHandler(this, progressDialog), new UpdatePasswordErrorListener(this, progressDialog));
        // Queued under TAG, the class simple name, so every request from this screen shares one
        // tag.
        RequestManager.getInstance(this).add(request, TAG);
    }

}
