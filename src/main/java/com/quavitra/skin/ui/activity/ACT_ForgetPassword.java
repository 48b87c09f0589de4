/*
 * Handles the forgotten-password screen with two server calls: one asks for a verification code
 * for the entered phone, the other submits the phone and the code. Both calls build a signature
 * over the same values they post, put the parameters in a map and queue a PostRequest on the
 * shared RequestManager under TAG. The submit flow shows a LoadingDialog that its cancel, success
 * and failure listeners all receive. The send flow starts a countdown on the send button.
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
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.util.VerifyCountDown;

import java.util.HashMap;
import java.util.Map;

public class ACT_ForgetPassword extends BaseActivity {

	/**
	 * Tag under which both the send-code request and the reset request are added to
	 * RequestManager.
	 */
	public static final String TAG = ACT_ForgetPassword.class.getSimpleName();
	private Button sendButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private PostRequest sendCodeRequest, resetRequest;

	private void initViews() {
		sendButton = (Button) findViewById(R.id.btn_act_forget_password_send);
		phoneEdit = (EditText) findViewById(R.id.et_act_forget_password_phone);
		codeEdit = (EditText) findViewById(R.id.et_act_forget_password_verification);
	}

	public static void start(Context context) {

		Intent intent = new Intent(context, ACT_ForgetPassword.class);
		context.startActivity(intent);
	}

	public void onClick_ForgetPassword(View v) {

		// 获取数据
		String mobilePhone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();

		// The phone is checked before the code, so when both are empty only the phone message is
		// shown.
		if (TextUtils.isEmpty(mobilePhone)) {

			ToastUtil.showLong(ACT_ForgetPassword.this,R.string.phone_not_null);
		} else if (TextUtils.isEmpty(code)) {

			ToastUtil.showLong(ACT_ForgetPassword.this,R.string.identifiying_not_null);
		} else {

			// The signed text lists the keys alphabetically as key=value pairs joined by &, and
			// the suffix follows the source value with no separator. It must use exactly the
			// values put in the map below, so that the sign is computed over what is actually
			// posted.
			String params = "code=" + code + "&" + "mobilePhone=" + mobilePhone
					+ "&" + "source=ANDROID" + "YOUR_SIGN_SALT";
			String sign = SignUtils.sign(params);

			// 请求
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mobilePhone", mobilePhone);
			paramsMap.put("code", code);
			paramsMap.put("source", "ANDROID");
			paramsMap.put("sign", sign);

			// The same dialog is handed to the cancel listener and to both response listeners, so
			// each of them holds it once the request is queued.
			final LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.show("正在提交", new ForgetPasswordCancelListener(this,loadingDialog));

			String URL = "http://203.0.113.10:8086/healthy/user/forgetPassword.htm";
			resetRequest = new PostRequest(URL, paramsMap, new ForgetPasswordResponseHandler(this,loadingDialog), new ForgetPasswordFailListener(this,loadingDialog));
			RequestManager.getInstance(this).add(resetRequest, TAG);
		}
	}

	public void onClick_SendVerification(View v) {

		// 获取数据
		String mobilePhone = phoneEdit.getText().toString();

		// Only the phone is required here. Unlike the submit flow, this message is a literal
		// string rather than a resource.
		if (TextUtils.isEmpty(mobilePhone)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
		} else {
			// Same signing pattern as the submit flow, but without the code: mobilePhone and
			// source in alphabetical order, then the suffix.
			String params = "mobilePhone=" + mobilePhone + "&"
					+ "source=ANDROID" + "YOUR_SIGN_SALT";

			String sign = SignUtils.sign(params);

			// 请求
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("mobilePhone", mobilePhone);
			paramsMap.put("source", "ANDROID");
			paramsMap.put("sign", sign);

			String URL = "http://203.0.113.10:8086/healthy/user/forgetPassword.htm";
			sendCodeRequest = new PostRequest(URL, paramsMap, new ForgetPasswordLogListener(this),
					new ForgetPasswordErrorListener(this));
			RequestManager.getInstance(this).add(sendCodeRequest, TAG);

			// Reached only when the phone is non-empty and the request has been queued.
			// VerifyCountDown gets a 60000 ms span, 1000 ms ticks and the send button.
			new VerifyCountDown(60000,1000,sendButton).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initViews();
	}
}
