/*
 * Shows a daily featured profile: a head image, a name and a set of numeric values plotted on a
 * BitmapWidget. onCreate binds the views, fetches the shared image loader, queues a signed request
 * and sets the widget's x and y coordinates from resource arrays. Once starInfo has been filled
 * from the response, bindInfo loads the head image, sets the name and feeds each value into the
 * widget by index.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.StarInfo;
import com.quavitra.skin.ui.widget.BitmapWidget;
import com.quavitra.skin.util.DensityUtils;
import com.quavitra.skin.util.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACT_StarToday extends BaseActivity {

	static final String TAG = ACT_StarToday.class.getSimpleName();

	private BitmapWidget starWidget;
	private TextView nameText;
	ImageView headImage;

	StarInfo starInfo;
	private ImageLoader imageLoader;

	private PostRequest todayRequest;

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_StarToday.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_today);

		initViews();
		loadData();
	}

	private void initViews() {
		starWidget = (BitmapWidget) findViewById(R.id.bitmap_widget);
		headImage = (ImageView) findViewById(R.id.iv_act_star_today_head);
		nameText = (TextView) findViewById(R.id.tv_act_star_today_name);
	}

	public void onClick_Back(View view) {
		finish();
	}

	private void loadData() {
		// The loader must be set before the request goes out, because bindInfo uses it when the
		// response is bound.
		imageLoader = RequestManager.getInstance(this).getImageLoader();
		requestTodayStar();
        // The request above is only queued, so these coordinates are in place before any response
        // reaches bindInfo.
        starWidget.setX(getResources().getStringArray(R.array.star_today_x));
		starWidget.setY(getResources().getStringArray(R.array.star_today_y));
	}

	/**
	 * 从服务器请求今日之星的数据
	 */
	private void requestTodayStar() {
		String paramStr = "source=ANDROIDYOUR_SIGN_KEY";
		String sign = SignUtils.sign(paramStr);
		Map params = new HashMap();
		params.put("source", "ANDROID");
		params.put("sign", sign);
		todayRequest = new PostRequest("http://203.0.113.10:8086/healthy/data/getTodayStar.htm", params, new StarTodayResponseHandler(this), new StarTodayErrorListener(this));
		RequestManager.getInstance(this).add(todayRequest, TAG);
	}

	/**
	 * 绑定拿到手的数据
	 */
	final void bindInfo() {
		// 160 dp converted to pixels, for example 320 px at a density of 2. It is used as both the
		// maximum width and the maximum height of the head image.
		int headSize = DensityUtils.dp2px(this, 160);
		imageLoader.get(starInfo.getTitle(), new StarTodayImageListener(this), headSize, headSize);
		nameText.setText(starInfo.getDescription());

		// Each item must be a numeric string. Item i becomes widget value i, so "72" at index 0
		// sets the first value to 72. A non-numeric item throws NumberFormatException.
		List values = starInfo.getItems();
		for (int  i = 0; i < values.size(); i++) {
			starWidget.updateValue(i, Integer.parseInt((String) values.get(i)));
		}
	}
}
