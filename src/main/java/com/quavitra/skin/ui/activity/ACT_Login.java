/*
 * Signs in with phone and password. onClick_Login checks both fields, signs the values and queues
 * a PostRequest on RequestManager while a LoadingDialog is shown. The dialog goes to the cancel
 * listener and to both the response and error handlers, which take over once the request is
 * queued. The other buttons open the forgotten-password and registration screens through their
 * static start methods.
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

public class ACT_Login extends BaseActivity {

    public static final String TAG = ACT_Login.class.getSimpleName();
    private EditText phoneEdit;
    private EditText passwordEdit;
    private PostRequest loginRequest;
    PrefsHelper prefs;

    private void initViews () {
        phoneEdit = (EditText) findViewById(R.id.et_act_login_phone);
        passwordEdit = (EditText) findViewById(R.id.et_act_login_password);
        // Opens the "skinSp" preferences file, the same one ACT_Main and ACT_Mall read.
        prefs = new PrefsHelper(this,"skinSp");
    }

    public static void start(Context context) {

        Intent intent = new Intent(context,ACT_Login.class);
        context.startActivity(intent);
    }

    public void onClick_ForgetPassword(View v) {

        ACT_ForgetPassword.start(ACT_Login.this);
    }

    public void onClick_Login(View v) {

        // 获取数据
        String mobilePhone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // The phone is checked before the password, so when both are empty only the phone message
        // is shown.
        if (TextUtils.isEmpty(mobilePhone)) {

            ToastUtil.showLong(ACT_Login.this,R.string.please_intpu_number);
        } else if (TextUtils.isEmpty(password)) {

            ToastUtil.showLong(ACT_Login.this,R.string.please_intpu_password);
        } else {

            // 提取特征签名
            String params = "mobilePhone="+ mobilePhone +"&"+"password="+ password +"&"+"source=ANDROID" + "YOUR_SIGN_SALT";
            String sign = SignUtils.sign(params);

            // 请求
            Map<String,String> paramsMap = new HashMap<String, String>();
            paramsMap.put("mobilePhone",mobilePhone);
            paramsMap.put("password",password);
            paramsMap.put("source","ANDROID");
            paramsMap.put("sign",sign);

            // One dialog instance is shared by the cancel listener, the response handler and the
            // error listener.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show("正在登陆", new LoginCancelListener(this,loadingDialog));

            String URL = "http://203.0.113.10:8086/healthy/user/login.htm";
            loginRequest = new PostRequest(URL,paramsMap,new LoginScreenResponseHandler(this,loadingDialog),new LoginScreenErrorListener(this,loadingDialog));
            RequestManager.getInstance(this).add(loginRequest, TAG);
        }
    }

    public void onClick_Regist(View v) {

        ACT_Regist.start(ACT_Login.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }
}
