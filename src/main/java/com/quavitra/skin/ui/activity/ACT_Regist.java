/*
 * Registers a new user with a phone number, a password and an SMS verification code, and can log
 * in with the same phone and password. Each request builds a signature from a fixed-order query
 * string and posts the same values plus that signature. Requests go through the shared
 * RequestManager, tagged with this class name, and separate listener classes receive the results.
 * Register and login show a LoadingDialog, and the same dialog is passed to the cancel, success
 * and error listeners. Asking for a code also starts a 60-second countdown on the send button.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.PrefsHelper;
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

	/**
	 * Each field holds only the most recent request of its kind, and a new tap overwrites it.
	 */
	private PostRequest registerRequest;
	private PostRequest sendCodeRequest;
	private PostRequest loginRequest;
	PrefsHelper prefs;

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
		prefs = new PrefsHelper(this, "skinSp");
	}

	public void onClick_Regist(View view) {
		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		String code = codeInput.getText().toString();

		// Fields are checked in the order phone, password, code. Only the first empty one is
		// reported, and nothing is sent.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, R.string.phone_not_null);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, R.string.user_password_not_null);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this, R.string.identifiying_not_null);
		} else {
			// The signed string lists the keys alphabetically and joins the key suffix directly to
			// the source value. It must carry exactly the values put into params below, or the
			// signature will not match them.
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
			// The same dialog instance is shared by the cancel listener and both response
			// listeners.
			dialog.show("正在注册", new RegistDialogCancelListener(this, dialog));
			registerRequest = new PostRequest("http://203.0.113.10:8086/healthy/user/register.htm", params,
					new RegistResponseHandler(this, dialog), new RegistErrorListener(this, dialog));
			RequestManager.getInstance(this).add(registerRequest, TAG);
		}
	}

	public void onClick_SendVerification(View view) {
		String phone = phoneInput.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		} else {
			// Only mobilePhone and source are signed here, again in alphabetical key order.
			String paramStr = "mobilePhone=" + phone + "&source=ANDROIDYOUR_SIGN_KEY";
			String sign = SignUtils.sign(paramStr);
			Map params = new HashMap();
			params.put("mobilePhone", phone);
			params.put("source", "ANDROID");
			params.put("sign", sign);
			sendCodeRequest = new PostRequest("http://203.0.113.10:8086/healthy/user/getRegisterCode.htm", params,
					new RegistResponseLogger(this), new RegistFailureListener(this));
			RequestManager.getInstance(this).add(sendCodeRequest, TAG);
			// Counts down 60000 ms in 1000 ms ticks, giving 60 updates on the button. It starts as
			// soon as the request is queued, whatever the server later answers.
			new VerifyCountDown(60000, 1000, sendCodeButton).start();
		}
	}

	/**
	 * Reads the phone and password straight from the registration inputs. They are signed the same
	 * way, with the keys mobilePhone, password and source in alphabetical order.
	 */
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
		dialog.show("正在登陆", new RegistCancelListener(this, dialog));

		loginRequest = new PostRequest("http://203.0.113.10:8086/healthy/user/login.htm", params,
				new LoginResponseHandler(this, dialog), new LoginErrorListener(this, dialog));
		RequestManager.getInstance(this).add(loginRequest, TAG);
	}
}
