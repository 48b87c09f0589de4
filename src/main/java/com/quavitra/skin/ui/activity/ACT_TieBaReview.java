/*
 * Shows one forum post passed in the intent as "tieba_info", loads its replies from the server,
 * and lets the user reply either to the post or to a chosen reply. The post's fields fill the
 * header views directly, and requestTieBa fetches the replies, which parseReplies maps into
 * ReviewItem objects through Gson. isReplyToTieBa chooses which endpoint onCLick_Send uses;
 * replyId and targetUserId matter only on the reply-to-user path. Closing the screen broadcasts
 * the review action that ACT_TieBa listens for.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.ReviewItem;
import com.quavitra.skin.ui.model.TieBaInfo;
import com.quavitra.skin.ui.receiver.ReviewAdapter;
import com.quavitra.skin.ui.receiver.ThumbnailAdapter;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACT_TieBaReview extends BaseActivity {

	static final String TAG = ACT_TieBaReview.class.getSimpleName();

	private ListView replyList;
	ReviewAdapter replyAdapter;

	private GridView imageGrid;
	private TextView nameText;
	ImageView headImage;
	private TextView talkText;
	private TextView timeText;
	private ImageView moreButton;
	EditText contentInput;

	int avatarSize;
	ImageLoader imageLoader;

	private int pageIndex = 0;
	private int pageSize = 50;
	private int tieBaId;

	List<ReviewItem> replies = new ArrayList<ReviewItem>();
	Gson gson = new Gson();

	private PrefsHelper prefs;
	String userId;

	/**
	 * Read only when isReplyToTieBa is false, together with targetUserId.
	 */
	int replyId;  //回复某个人的id  
	int targetUserId;

	boolean isReplyToTieBa = true;

	private PostRequest tieBaRequest;
	private PostRequest replyRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_review);

		initViews();
		loadTieBaInfo();
	}

	private void initViews() {
		replyList = (ListView) findViewById(R.id.lv_act_tieba_review);
		replyList.setOnItemClickListener(itemClickListener);
		headImage = (ImageView) findViewById(R.id.iv_act_tieba_review_head);
		nameText = (TextView) findViewById(R.id.tv_act_tieba_review_name);
		talkText = (TextView) findViewById(R.id.tv_act_tieba_review_talk);
		timeText = (TextView) findViewById(R.id.tv_act_tieba_review_time);
		imageGrid = (GridView) findViewById(R.id.gridview_act_tieba_review);
		moreButton = (ImageView) findViewById(R.id.iv_act_tieba_review_more);
		contentInput = (EditText) findViewById(R.id.et_act_tieba_review_content);
	}

	public void onClick_Back(View view) {
		finish();
	}

	private void loadTieBaInfo() {
		prefs = new PrefsHelper(this, "skinSp");
		userId = prefs.getString("userid");

		imageLoader = RequestManager.getInstance(this).getImageLoader();
		Intent intent = getIntent();
		// The extra must be present, because every header field and the post id are read from it.
		TieBaInfo tieBaInfo = (TieBaInfo) intent.getSerializableExtra("tieba_info");
		nameText.setText(tieBaInfo.getUrl());
		talkText.setText(tieBaInfo.getSubtitle());
		timeText.setText(tieBaInfo.getTitle());
		imageLoader.get(tieBaInfo.getDate(), new TieBaReviewImageListener(this), avatarSize, avatarSize);

		ArrayList images = (ArrayList) tieBaInfo.getBanners();
		ThumbnailAdapter gridAdapter = new ThumbnailAdapter(this, images);
		imageGrid.setAdapter(gridAdapter);
		imageGrid.setOnItemClickListener(new PhotoGridClickListener(this, images));
		// This value is the post id sent by requestTieBa and by every reply to the post.
		tieBaId = tieBaInfo.getCount();

		//拿帖子相关数据
		requestTieBa();
	}

	/**
	 * 从服务器拿帖子相关的数据
	 */
	private void requestTieBa() {
		// Keys source then tiebaId, in alphabetical order, with the key suffix appended directly.
		String paramStr = "source=ANDROID&tiebaId=" + tieBaId + "YOUR_SIGN_KEY";
		String sign = SignUtils.sign(paramStr);
		Map params = new HashMap();
		params.put("tiebaId", tieBaId + "");
		params.put("source", "ANDROID");
		params.put("sign", sign);
		tieBaRequest = new PostRequest("http://203.0.113.10:8086/healthy/tieba/getTiebaById.htm", params, new TieBaReviewResponseHandler(this), new TieBaReviewErrorListener(this));
		RequestManager.getInstance(this).add(tieBaRequest, TAG);
	}

	/**
	 * 解析读回来的数据
	 */
	final void parseReplies(JSONObject response) {
		try {
			// A totalCount of zero or less leaves both the replies list and the adapter untouched.
			int count = response.getInt("totalCount");
			if (count > 0) {
				String code = response.getString("resultCode");
				// The list is cleared before the result code is checked. A positive count with a
				// code other than "0000" therefore shows an empty list.
				replies.clear();
				if (code.equals("0000")) {
					JSONObject replyObject = response.optJSONObject("object");
					JSONArray replyArray = replyObject.getJSONArray("replyList");
					// Each element is turned back into JSON text and mapped by Gson onto
					// ReviewItem; three elements give three rows.
					for (int i = 0; i < replyArray.length(); i++) {
						JSONObject reviewObject = replyArray.getJSONObject(i);
						ReviewItem review = gson.fromJson(reviewObject.toString(), ReviewItem.class);
						replies.add(review);
					}
				}
				// The adapter is created once around this same replies list, so later calls only
				// refill the list and notify.
				if (replyAdapter == null) {
					replyAdapter = new ReviewAdapter(this, replies);
					replyList.setAdapter(replyAdapter);
				} else {
					replyAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			// A JSONException stops parsing and is only printed, so the replies list may be left
			// partly filled.
			e.printStackTrace();
		}
	}

	/**
	 * 显示软键盘
	 */
	final void showKeyboard() {
		// The input is made focusable and given focus first, because showSoftInput acts on the
		// focused view.
		contentInput.setFocusable(true);
		contentInput.setFocusableInTouchMode(true);
		contentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentInput, 0);
	}

	/**
	 * 响应点击更多的事件
	 */
	public void onClick_More(View view) {
		showKeyboard();
		// Switches the target back to the post itself and clears any hint that was set for
		// replying to a user.
		isReplyToTieBa = true;
		contentInput.setHint("");
	}

	/**
	 * 响应发送回复的事件
	 */
	public void onCLick_Send(View view) {
		String url;
		Map params = new HashMap();

		String content = contentInput.getText().toString();
		if (TextUtils.isEmpty(content)) {

			ToastUtil.showToast(this, R.string.content_not_null);

		} else {

			// The text is already captured in content, so clearing the box here does not change
			// what is sent.
			contentInput.setText("");
			if (isReplyToTieBa) {
				url = "http://203.0.113.10:8086/healthy/tieba/addReply.htm";
				// Signed keys in alphabetical order: content, source, tiebaId, userId.
				String paramStr = "content=" + content + "&source=ANDROID&tiebaId=" + tieBaId + "&userId=" + userId + "YOUR_SIGN_KEY";
				String sign = SignUtils.sign(paramStr);

				params.put("content", content);
				params.put("tiebaId", tieBaId + "");
				params.put("userId", userId);
				params.put("source", "ANDROID");
				params.put("sign", sign);

			} else {
				url = "http://203.0.113.10:8086/healthy/tieba/addReplyUser.htm";
				// Same scheme with content, replyId, source, targetUserId and userId.
				// isReplyToTieBa is not reset after sending.
				String paramStr = "content=" + content + "&replyId=" + replyId
						+ "&source=ANDROID&targetUserId=" + targetUserId + "&userId=" + userId + "YOUR_SIGN_KEY";
				String sign = SignUtils.sign(paramStr);

				params.put("content", content);
				params.put("replyId", replyId + "");
				params.put("targetUserId", targetUserId + "");
				params.put("userId", userId);
				params.put("source", "ANDROID");
				params.put("sign", sign);
			}

			replyRequest = new PostRequest(url, params, new TieBaReviewDataHandler(this), new TieBaReviewFailListener(this));
			RequestManager.getInstance(this).add(replyRequest, TAG);

			// The keyboard is hidden right after the request is queued; nothing here waits for the
			// response.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new TieBaReviewItemClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Notifies ACT_TieBa's receiver that this screen closed, whether or not a reply was sent.
		Intent intent = new Intent("com.quavitra.skin.ACTION_REVIEW");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
