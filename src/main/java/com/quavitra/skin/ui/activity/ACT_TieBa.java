/*
 * Lists forum posts in pages of 20 with pull-to-refresh. The user can replace the header
 * background with a cropped camera or gallery image, which is saved locally and uploaded. The
 * camera button opens a posting screen, and a successful return from it triggers a refresh. Paging
 * state (pageIndex, pageSize, hasMore and the loading flags) is shared with the scroll, refresh
 * and response listener classes. The background change runs as a chain of activity results keyed
 * by request code, with the target Uri carried in imageUri between steps. A local receiver for the
 * review action that ACT_TieBaReview broadcasts on close is registered at start and removed in
 * onDestroy.
 */
package com.quavitra.skin.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.common.util.LoadingDialog;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.TieBaInfo;
import com.quavitra.skin.ui.receiver.TieBaAdapter;
import com.quavitra.skin.util.BitmapFileUtils;
import com.quavitra.skin.util.ImageUtil;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.ScreenUtils;
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.util.FileUploader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACT_TieBa extends BaseActivity implements View.OnClickListener {

	public static final String TAG = ACT_TieBa.class.getSimpleName();


	ListView listView;
	LinearLayout headerView;
	LinearLayout loadingView;
	ProgressBar progressBar;
	private ImageView headImage;
	ImageView bgImage;
	PtrClassicFrameLayout refreshLayout;
	
	TieBaAdapter adapter;

	List<TieBaInfo> tieBas = new ArrayList<TieBaInfo>();
	/**
	 * Starts at -1 because loadTieBaList increments before use, so the first request asks for page
	 * 0.
	 */
	int pageIndex = -1;
	int pageSize = 20;
	boolean hasMore = true;
	boolean isLoading;
	boolean isRefreshing;
	boolean isLoadingMore;

	PrefsHelper prefs;

	private ImageLoader imageLoader;
	private PostRequest listRequest;
	private BroadcastReceiver reviewReceiver = new ReviewBroadcastReceiver(this);
	private Dialog headDialog;
	private Uri imageUri;

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_TieBa.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba);

		initViews();
		loadUserInfo();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_act_tieba);
		progressBar = (ProgressBar) findViewById(R.id.pb_act_tieba);
		// Inflated with no parent; neither the header nor the loading view is attached to the list
		// here.
		headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_tieba_head, null);
		headImage = (ImageView) headerView.findViewById(R.id.iv_act_tieba_head_head);
		bgImage = (ImageView) headerView.findViewById(R.id.iv_act_tieba_bg);
		bgImage.setOnClickListener(this);

		loadingView = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_loading_view, null);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);

		prefs = new PrefsHelper(this, "skinSp");
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled pick, crop or post changes nothing.
		if (Activity.RESULT_OK == resultCode) {
			int winWidth = ScreenUtils.getScreenWidth(this);
			switch (requestCode) {
				// Gallery pick: the image Uri in data is cropped into imageUri, at screen width by
				// the background's current height.
				case 0:
					if (data != null) {
						ImageUtil.cropImage(this, data.getData(), imageUri, winWidth, bgImage.getHeight());
					}
					break;
				// Camera shot: the image already written to imageUri is cropped onto itself at the
				// same size.
				case 1:
					ImageUtil.cropImage(this, imageUri, imageUri, winWidth, bgImage.getHeight());
					break;
				// Crop result: the image is decoded from imageUri, saved under a new path,
				// remembered under "tieba_bg_path", shown, then uploaded.
				case 2:
					//保存剪切结果
					Bitmap bitmap = ImageUtil.decodeBitmap(this, imageUri);
					String fileName = ImageUtil.newImagePath();
					BitmapFileUtils.saveBitmap(bitmap, fileName);
					prefs.put("tieba_bg_path", fileName);
					Log.i(ACT_TieBa.TAG, "imageUri : " + imageUri.toString());
					bgImage.setImageBitmap(bitmap);

					uploadBackground(fileName);
					break;
				// Code 3 is the one onClick_Camera uses for ACT_TiebaSend, so a successful post
				// reloads the list.
				case 3:
					//上传成功 刷新
					refreshLayout.autoRefresh();
			}
		}
	}

	final void onGalleryClick() {
		// The returned Uri is kept for the crop and decode steps that onActivityResult performs
		// later.
		imageUri = ImageUtil.openGallery(this);
		if (headDialog != null) {
			headDialog.dismiss();
		}
	}

	final void onCameraClick() {
		imageUri = ImageUtil.openCamera(this);
		if (headDialog != null) {
			headDialog.dismiss();
		}
	}

	protected void showHeadDialog() {
		// The dialog is created once, and the no-title feature is requested only then, because
		// Android requires it before any content is set. The content view is re-inflated on every
		// show.
		if (headDialog == null) {
			headDialog = new Dialog(this);
			headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		View view = View.inflate(this, R.layout.dialog_head_select, null);
		TextView cameraText = (TextView) view.findViewById(R.id.camera);
		TextView gallerySelectText = (TextView) view.findViewById(R.id.gallery_select);
		cameraText.setOnClickListener(new TieBaCameraClickListener(this));
		gallerySelectText.setOnClickListener(new TieBaGalleryClickListener(this));
		headDialog.setContentView(view);
		headDialog.show();
	}

	private void uploadBackground(String fileName) {
		String userId = prefs.getString("userid");
		Map params = new HashMap();
		// Keys source then userId, in alphabetical order, with the key suffix appended directly to
		// the last value.
		String paramStr = "source=ANDROID&userId=" + userId + "YOUR_SIGN_KEY";
		String sign = SignUtils.sign(paramStr);
		params.put("source", "ANDROID");
		params.put("userId", userId);
		params.put("sign", sign);

		Map fileParams = new HashMap();
		File file = new File(fileName);
		// The saved background file is sent under the part name "uploadfile".
		fileParams.put("uploadfile", file);

		LoadingDialog dialog = new LoadingDialog(this);
		dialog.show("正在上传", new TieBaCancelListener(this, dialog));
		// An IOException from starting the upload is only printed.
		try {
			FileUploader.upload("http://203.0.113.10:8086/healthy/user/updateBackGround.htm", params, fileParams,
					new BackgroundUploadListener(this, dialog));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queues the first page request before the rest of the setup. The stored head image is decoded
	 * only when a non-empty path is saved under "head".
	 */
	private void loadUserInfo() {
		loadTieBaList();
		String path = prefs.getString("head");
		if (!"".equals(path)) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			headImage.setImageBitmap(bitmap);
		}
		setupRefresh();
		imageLoader = RequestManager.getInstance(this).getImageLoader();
		registerReviewReceiver();
	}

	/**
	 * Listens only through LocalBroadcastManager, so it receives the action sent in-process by
	 * ACT_TieBaReview.onDestroy.
	 */
	private void registerReviewReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavitra.skin.ACTION_REVIEW");
		LocalBroadcastManager.getInstance(this).registerReceiver(reviewReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReviewReceiver, so the receiver is removed when the activity is
		// destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reviewReceiver);
	}

	private void setupRefresh() {
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new TieBaRefreshHandler(this));
	}

	/**
	 * 从服务器上加载贴吧列表
	 */
	final void loadTieBaList() {
		// Marks a load in progress before the request is queued.
		isLoading = true;
		pageIndex += 1;  // 默认是第0页
		// On the third call pageIndex is 2, so startNum is 2 * 20 = 40 and showCount is 20. The
		// signed string lists showCount, source and startNum alphabetically.
		String paramStr = "showCount=" + pageSize + "&source=ANDROID&startNum=" + pageIndex * pageSize + "YOUR_SIGN_KEY";
		String sign = SignUtils.sign(paramStr);
		Map params = new HashMap();
		params.put("showCount", pageSize + "");
		params.put("startNum", pageIndex * pageSize + "");
		params.put("source", "ANDROID");
		params.put("sign", sign);
		listRequest = new PostRequest("http://203.0.113.10:8086/healthy/tieba/getTiebaList.htm", params, new TieBaListResponseHandler(this), new TieBaErrorListener(this));
		RequestManager.getInstance(this).add(listRequest, TAG);
	}

	public void onClick_Back(View view) {
		finish();
	}

	/**
	 * Request code 3 links the posting screen's result to the refresh branch in onActivityResult.
	 */
	public void onClick_Camera(View view) {
		Intent intent = new Intent(this, ACT_TiebaSend.class);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_act_tieba_bg:  // 更换背景
				showHeadDialog();
				break;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new TieBaItemClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new TieBaScrollListener(this);
}
