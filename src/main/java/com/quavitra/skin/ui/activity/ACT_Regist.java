package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.common.net.ParamsRequest;
import com.common.net.RequestManager;
import com.common.ui.LoadingDialog;
import com.common.ui.ToastUtils;
import com.quavitra.skin.R;
import com.quavitra.skin.util.PreferenceHelper;
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.util.VerifyCountDown;

import java.util.HashMap;
import java.util.Map;

public class ACT_Regist extends BaseActivity {

	public static final String TAG = ACT_Regist.class.getSimpleName();

	private EditText phoneInput;
	private EditText passwordInput;
	private EditText codeInput;
	private Button sendCodeButton;

	private ParamsRequest registerRequest;
	private ParamsRequest sendCodeRequest;
	private ParamsRequest loginRequest;
	PreferenceHelper prefs;

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_Regist.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);

		initViews();
	}

	private void initViews() {
		sendCodeButton = (Button) findViewById(R.id.btn_act_regist_send);
		phoneInput = (EditText) findViewById(R.id.et_act_regist_phone);
		passwordInput = (EditText) findViewById(R.id.et_act_regist_password);
		codeInput = (EditText) findViewById(R.id.et_activity_regist_verification);
		prefs = new PreferenceHelper(this, "skinSp");
	}

	public void onClick_Regist(View view) {
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String code = codeInput.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, R.string.phone_not_null);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show(this, R.string.user_password_not_null);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtils.show(this, R.string.identifiying_not_null);
		} else {
			String paramStr = "code=" + code + "&mobilePhone=" + phone + "&password=" + password
					+ "&source=ANDROIDYOUR_SIGN_KEY";
			String sign = SignUtils.sign(paramStr);
			Map params = new HashMap();
			params.put("mobilePhone", phone);
			params.put("password", password);
			params.put("code", code);
			params.put("source", "ANDROID");
			params.put("sign", sign);
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.show("正在注册", new RegisterDialogListener(this, dialog));
			registerRequest = new ParamsRequest("http://203.0.113.10:8086/healthy/user/register.htm", params,
					new RegisterResponseListener(this, dialog), new RegisterErrorListener(this));
			RequestManager.getInstance(this).add(registerRequest, TAG);
		}
	}

	public void onClick_SendVerification(View view) {
		String phone = phoneInput.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		} else {
			String paramStr = "mobilePhone=" + phone + "&source=ANDROIDYOUR_SIGN_KEY";
			String sign = SignUtils.sign(paramStr);
			Map params = new HashMap();
			params.put("mobilePhone", phone);
			params.put("source", "ANDROID");
			params.put("sign", sign);
			sendCodeRequest = new ParamsRequest("http://203.0.113.10:8086/healthy/user/getRegisterCode.htm", params,
					new SendCodeResponseListener(this), new SendCodeErrorListener(this));
			RequestManager.getInstance(this).add(sendCodeRequest, TAG);
			new VerifyCountDown(60000, 1000, sendCodeButton).start();
		}
	}

	public void login() {
		String mobilePhone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String paramStr = "mobilePhone=" + mobilePhone + "&password=" + password + "&source=ANDROIDYOUR_SIGN_KEY";
		String sign = SignUtils.sign(paramStr);
		Map params = new HashMap();
		params.put("mobilePhone", mobilePhone);
		params.put("password", password);
		params.put("source", "ANDROID");
		params.put("sign", sign);

		LoadingDialog dialog = new LoadingDialog(this);
		dialog.show("正在登陆", new LoginDialogListener(this, dialog));

		loginRequest = new ParamsRequest("http://203.0.113.10:8086/healthy/user/login.htm", params,
				new LoginResponseListener(this, dialog), new LoginErrorListener(this));
		RequestManager.getInstance(this).add(loginRequest, TAG);
	}
}
