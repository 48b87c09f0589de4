/*
 * Profile screen that shows the saved head image, nickname, location, gender and age from the
 * "skinSp" preferences and lets each be changed. Taps go through onClick to a picker activity or a
 * dialog. Picker results come back to onActivityResult by request code, which updates the view,
 * writes prefs and sends a signed updateUserInfo request. The head image goes from camera (code 1)
 * or gallery (code 0) to crop (code 2) and then to a file upload. The listener classes share the
 * dialog and prefs fields, and prefs exists only after onCreateView has run loadSavedInfo.
 */
package com.quavitra.skin.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.common.util.LoadingDialog;
import com.quavitra.skin.AppManager;
import com.quavitra.skin.R;
import com.quavitra.skin.util.BitmapFileUtils;
import com.quavitra.skin.util.FileUploader;
import com.quavitra.skin.util.ImageUtil;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.ui.activity.ACT_AgeSelect;
import com.quavitra.skin.ui.activity.ACT_LocationProvince;
import com.quavitra.skin.ui.activity.ACT_Login;
import com.quavitra.skin.ui.activity.ACT_ModifyNickName;
import com.quavitra.skin.ui.activity.ACT_UpdatePassword;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：我的
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Also used as the Volley request tag in updateUserInfo and as the log tag in
	 * ProfileUpdateListener.
	 */
	static final String TAG = MeFragment.class.getSimpleName();

	private LinearLayout nicknameLayout;
	private LinearLayout locationLayout;
	private LinearLayout genderLayout;
	private LinearLayout ageLayout;
	/**
	 * Package-private so that GenderClickListener can write "gender" and read "userid"; it is null
	 * until loadSavedInfo assigns it.
	 */
	PrefsHelper prefs;

	private TextView nicknameText;
	private TextView locationText;
	TextView genderText;
	private TextView ageText;
	private ImageView headImage;

	private Button quitButton;
	private Button modifyPasswordButton;
	private PostRequest profileRequest;
	/**
	 * cameraDir is the parent of cameraImageUri's file, so openCamera and openGallery create it
	 * before the camera or the crop writes image.jpg there.
	 */
	private static final File cameraDir = new File(BitmapFileUtils.getSdCardPath() + "/Camera");
	private static final String CAMERA_DIR = "/Camera";
	/**
	 * One fixed file serves as camera output, crop input and crop output, so each new photo or
	 * crop overwrites the previous one.
	 */
	private static Uri cameraImageUri = Uri.fromFile(new File(BitmapFileUtils.getSdCardPath() + CAMERA_DIR, "image.jpg"));
	/**
	 * One Dialog is reused by both the gender and the head dialogs; each show replaces its
	 * content, and the option listeners dismiss it.
	 */
	Dialog dialog;

	/**
	 * Must run before loadSavedInfo, which writes into these views; every clickable here is routed
	 * to this fragment's onClick and told apart by id.
	 */
	private void initViews(View view) {
		headImage = (ImageView) view.findViewById(R.id.iv_fragment_me_head);
		nicknameLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_me_nickname);
		locationLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_me_location);
		genderLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_me_gender);
		ageLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_me_age);

		headImage.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);

		nicknameText = (TextView) view.findViewById(R.id.tv_fragment_me_nick_name);
		locationText = (TextView) view.findViewById(R.id.tv_fragment_me_location);
		genderText = (TextView) view.findViewById(R.id.tv_fragment_me_gender);
		ageText = (TextView) view.findViewById(R.id.tv_fragment_me_age);

		quitButton = (Button) view.findViewById(R.id.btn_fragment_me_quit_login);
		quitButton.setOnClickListener(this);
		modifyPasswordButton = (Button) view.findViewById(R.id.btn_fragment_me_modify_password);
		modifyPasswordButton.setOnClickListener(this);
	}

	/**
	 * 描述：广播修改头像/昵称
	 */
	private void broadcastAction(String action) {
		// The intent carries only the action, no extras, and goes only to receivers registered
		// with LocalBroadcastManager in this app.
		Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

    /**
     * Each call replaces profileRequest and queues it under TAG. The response is only logged, so
     * the text and prefs that callers already changed stay as they are whatever the server
     * returns.
     */
    void updateUserInfo(Map params) {
        profileRequest = new PostRequest("http://203.0.113.10:8086/healthy/user/updateUserInfo.htm", params,
                new ProfileUpdateListener(this), new ProfileUpdateErrorListener(this));
        RequestManager.getInstance(getActivity()).add(profileRequest, TAG);
    }

	private void loadSavedInfo() {
		// prefs is assigned only here, so onActivityResult, logout and GenderClickListener depend
		// on onCreateView having reached this call.
		prefs = new PrefsHelper(getActivity(), "skinSp");
		String head = prefs.getString("head");
		// An empty value leaves the layout's default text; "head" holds the file path written by
		// onActivityResult case 2.
		if (!"".equals(head)) {
			Bitmap bitmap = BitmapFactory.decodeFile(head);
			headImage.setImageBitmap(bitmap);
		}

		String nickname = prefs.getString("nickname");
		if (!"".equals(nickname)) {
			nicknameText.setText(nickname);
		}

		String location = prefs.getString("location");
		if (!"".equals(location)) {
			locationText.setText(location);
		}

		String gender = prefs.getString("gender");
		// "0" shows female and "1" shows male, matching what GenderClickListener stores; "999" and
		// other values leave the text unchanged.
		if (gender != "" && !"999".equals(gender)) {
			if (gender.equals("0") || Integer.parseInt(gender) == 0) {
				genderText.setText(R.string.female);
			} else if (gender.equals("1") || Integer.parseInt(gender) == 1) {
				genderText.setText(R.string.male);
			}
		}

		String age = prefs.getString("age");
		if (age != "") {
			ageText.setText(age);
		}
	}

	/**
	 * 显示更换性别选择弹框
	 */
	private void showSexDialog() {
		// Created once because requestWindowFeature must be called before content is set; later
		// shows only swap the content view.
		if(dialog == null) {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Inflated anew on each show, so one shared listener is attached to fresh views and reads
		// the text of whichever option was tapped.
		View root = View.inflate(getActivity(), R.layout.dialog_sex_select, null);
		TextView female = (TextView) root.findViewById(R.id.sex_female_tv);
		TextView male = (TextView) root.findViewById(R.id.sex_male_tv);
        GenderClickListener genderChangeListener = new GenderClickListener(this);
		female.setOnClickListener(genderChangeListener);
		male.setOnClickListener(genderChangeListener);

		dialog.setContentView(root);
		dialog.show();
	}

	/**
	 * 显示更换头像选择弹框
	 */
	protected void showHeadSelectDialog() {
		if (dialog == null) {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		View root = View.inflate(getActivity(), R.layout.dialog_head_select, null);
		TextView camera = (TextView) root.findViewById(R.id.camera);
		TextView gallery = (TextView) root.findViewById(R.id.gallery_select);

		camera.setOnClickListener(new CameraClickListener(this));
		gallery.setOnClickListener(new GalleryClickListener(this));

		dialog.setContentView(root);
		dialog.show();
	}

    /**
     * The activity is started before the dialog is dismissed; the null check covers a dialog that
     * was never created.
     */
    final void onCameraClick() {
        openCamera();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    final void onGalleryClick() {
        openGallery();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

	public void cropImage(Uri uri, Uri outputUri, int width, int height) {
		// The cropped result comes back as request code 2, sized to the head ImageView's current
		// width and height.
		startActivityForResult(ImageUtil.cropIntent(uri, outputUri, width, height), 2);
	}

	/**
	 * 创建文件打开系统拍照
	 */
	public void openCamera() {
		// Without an SD card only a toast is shown. If mkdirs fails, the toast appears but the
		// capture still starts.
		if (BitmapFileUtils.hasSdCard()) {
			if (!cameraDir.exists()) {
				if (!cameraDir.mkdirs()) {
					Toast.makeText(getActivity(), R.string.create_file_failed, Toast.LENGTH_LONG).show();
				}
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getActivity(), R.string.not_sd_card, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 打开本地图库选择图片
	 */
	public void openGallery() {
		// No SD card check here, yet the directory is still made because the later crop writes its
		// output into it.
		if (!cameraDir.exists()) {
			if (!cameraDir.mkdirs()) {
				Toast.makeText(getActivity(), R.string.create_file_failed, Toast.LENGTH_LONG).show();
			}
		}
		// The picked image's Uri comes back in data under request code 0.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Results that are not OK, such as a cancelled picker, are ignored, so no view, pref or
		// request is changed.
		if (Activity.RESULT_OK == resultCode) {
			// 拍照或选择图片后弹出裁剪页面
			String userId = prefs.getString("userid");
			switch (requestCode) {
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					// Gallery path, code 0 then 2: the picked Uri is cropped into cameraImageUri,
					// and case 2 then reads it from there.
					cropImage(uri, cameraImageUri, headImage.getWidth(), headImage.getHeight());
				}
				break;
			case 1:
				// With EXTRA_OUTPUT set, the photo is already in cameraImageUri, so that Uri is
				// cropped in place and data is not used.
				cropImage(cameraImageUri, cameraImageUri, headImage.getWidth(), headImage.getHeight());
				break;
			case 2:
				// The cropped image is saved again at the path from newImagePath. That path, not
				// cameraImageUri, is what prefs, the displayed bitmap's later reload and the
				// upload use.
				Bitmap bitmap = ImageUtil.decodeBitmap(activity, cameraImageUri);
				String headPath = ImageUtil.newImagePath();
				BitmapFileUtils.saveBitmap(bitmap, headPath);
				prefs.put("head", headPath);
				Log.i(TAG, "imageUri : " + cameraImageUri.toString());
				headImage.setImageBitmap(bitmap);
				// 广播修改头像
				broadcastAction("com.quavitra.skin.ACTION_MODIFY_HEAD");
				// 还需将头像修改后的本地路径上传
				Map params = new HashMap();
				// The signed string lists the form fields as key=value joined by "&" in
				// alphabetical key order, with the key appended directly; the upload file is not
				// part of it.
				String sign = SignUtils.sign("source=ANDROID&userId=" + userId + "YOUR_SIGN_KEY");
				params.put("source", "ANDROID");
				params.put("userId", userId);
				params.put("sign", sign);
				Map files = new HashMap();
				files.put("uploadfile", new File(headPath));
				LoadingDialog loadingDialog = new LoadingDialog(getActivity());
				// Both UploadCancelListener and UploadCallback hold this loading dialog, so either
				// a user cancel or the server reply closes it.
				loadingDialog.show("正在上传", new UploadCancelListener(this, loadingDialog));
                try {
					FileUploader.upload("http://203.0.113.10:8086/healthy/user/updateUserPhoto.htm", params, files, new UploadCallback(this, loadingDialog));
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				if (data != null) {
					// Province "A" and city "B" give "AB" with no separator; that same string is
					// shown, stored under "location" and signed as address.
					String province = data.getStringExtra("provincename");
					String city = data.getStringExtra("cityname");
					locationText.setText(province + city);

					// 还需将地址文本内容保存至用户信息
					String address = province + city;
					prefs.put("location", address);
					Map addressParams = new HashMap();
					String addressSign = SignUtils.sign("address=" + address + "&source=ANDROID&userId=" + userId + "YOUR_SIGN_KEY");
					addressParams.put("address", address);
					addressParams.put("source", "ANDROID");
					addressParams.put("userId", userId);
					addressParams.put("sign", addressSign);
					updateUserInfo(addressParams);
				}
				break;
			case 5:
				String age = data.getStringExtra("age");
				ageText.setText(age);
				prefs.put("age", age);
				Map ageParams = new HashMap();
				String ageSign = SignUtils.sign("age=" + age + "&source=ANDROID&userId=" + userId + "YOUR_SIGN_KEY");
				ageParams.put("age", age);
				ageParams.put("source", "ANDROID");
				ageParams.put("userId", userId);
				ageParams.put("sign", ageSign);
				updateUserInfo(ageParams);
				break;
			case 6:
				// Signed as userName, which sorts after userId, unlike the other updates where the
				// changed field comes first.
				String nickname = data.getStringExtra("nickname");
				nicknameText.setText(nickname);
				prefs.put("nickname", nickname);
				// 广播修改昵称
				broadcastAction("com.quavitra.skin.ACTION_MODIFY_NICKNAME");
				// 还需将昵称修改至用户信息
				Map nicknameParams = new HashMap();
				String nicknameSign = SignUtils
						.sign("source=ANDROID&userId=" + userId + "&userName=" + nickname
								+ "YOUR_SIGN_KEY");
				nicknameParams.put("userName", nickname);
				nicknameParams.put("source", "ANDROID");
				nicknameParams.put("userId", userId);
				nicknameParams.put("sign", nicknameSign);
				updateUserInfo(nicknameParams);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The request codes started here (6 nickname, 4 location, 5 age) must match the cases in
		// onActivityResult.
		switch (v.getId()) {
		case R.id.iv_fragment_me_head:
			// 头像上传
			showHeadSelectDialog();
			break;
		case R.id.ll_fragment_me_nickname:
			// 昵称设置
			Intent intent = new Intent(getActivity(), ACT_ModifyNickName.class);
			intent.putExtra("nickname", nicknameText.getText().toString());
			startActivityForResult(intent, 6);
			break;
		case R.id.ll_fragment_me_location:
			// 城市选择
			startActivityForResult(new Intent(getActivity(), ACT_LocationProvince.class), 4);
			break;
		case R.id.ll_fragment_me_gender:
			// 性别选择
			showSexDialog();
			break;
		case R.id.ll_fragment_me_age:
			// 年龄选择
			startActivityForResult(new Intent(getActivity(), ACT_AgeSelect.class), 5);
			break;
		case R.id.btn_fragment_me_quit_login:
			// 退出登录
			AppManager.getInstance().finishAll();
			prefs.clear();
			ACT_Login.start(getActivity());
			break;
		case R.id.btn_fragment_me_modify_password:
			// 修改密码
			ACT_UpdatePassword.start(getActivity());
			break;
		default:
			break;
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = null;
        try {
            localView = inflater.inflate(R.layout.fragment_me, null);
            // initViews must precede loadSavedInfo, which fills the views it finds.
            initViews(localView);
            loadSavedInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localView;
    }

}
