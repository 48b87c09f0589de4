/*
 * Shows a paged product list beneath a three-page banner. initViews inflates the header, which
 * holds the banner pager and its three indicator dots, and a loading footer; initData wires the
 * adapters and listeners and then requests the first page. loadGoods sets loading, advances page
 * and posts a signed request. MallDataResponseHandler, MallErrorListener and the scroll listener
 * all receive this activity, so they share its loading, reachedBottom, hasMore, goodsList and page
 * fields. MallHandler holds the activity only through a WeakReference.
 */
package com.quavitra.skin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.ui.model.BannerItem;
import com.quavitra.skin.ui.receiver.BannerAdapter;
import com.quavitra.skin.ui.receiver.MallAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACT_Mall extends BaseActivity {

	ProgressBar progressBar;
	ListView listView;
	MallAdapter adapter;
	ViewPager bannerPager;
	List bannerItems = new ArrayList();
	private LinearLayout headerView;
	LinearLayout footerView;
	boolean loading, reachedBottom;
	MallHandler handler = new MallHandler(new WeakReference<>(this));
	/**
	 * Fixed at three slots, matching the three indicator views found in the header and the three
	 * banner entries.
	 */
	private ImageView[] indicators = new ImageView[3];
	List goodsList = new ArrayList();
	private PrefsHelper prefs;
	boolean hasMore = true;
	static final String TAG = ACT_Mall.class.getSimpleName();
	/**
	 * page starts at -1 because loadGoods increments it before use, so the first request asks for
	 * page 0.
	 */
	int page = -1, pageSize = 20;
	private PostRequest goodsRequest;
	private AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(
			this);
	private AbsListView.OnScrollListener scrollListener = new MallScrollListener(
			this);
	private ViewPager.OnPageChangeListener pageChangeListener = new MallPageChangeListener(this);

	/**
	 * Highlights the dot at position and resets the other two; a position outside 0 to 2 leaves
	 * all three unhighlighted.
	 */
	final void selectIndicator(int position) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == position) {
				indicators[i].setImageResource(R.drawable.ic_shop_point);
			} else {
				indicators[i]
						.setImageResource(R.drawable.ic_shop_point_nomal);
			}
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_act_mall);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		footerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.listview_loading_view, null);
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_mall_head, null);
		bannerPager = (ViewPager) this.headerView
				.findViewById(R.id.viewpager_act_mall);
		indicators[0] = (ImageView) this.headerView
				.findViewById(R.id.iv_act_mall_indicator1);
		indicators[1] = (ImageView) this.headerView
				.findViewById(R.id.iv_act_mall_indicator2);
		indicators[2] = (ImageView) this.headerView
				.findViewById(R.id.iv_act_mall_indicator3);
	}

	private void initData() {
		prefs = new PrefsHelper(this, "skinSp");

		// Each of the three banner entries carries a drawable id converted to a string.
		bannerItems.add(new BannerItem(String.valueOf(R.drawable.mall_head)));
		bannerItems.add(new BannerItem(String.valueOf(R.drawable.mall_head)));
		bannerItems.add(new BannerItem(String.valueOf(R.drawable.mall_head)));

		BannerAdapter bannerAdapter = new BannerAdapter(this, bannerItems);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(pageChangeListener);
		// Queues message 1 for MallHandler after 3000 ms.
		handler.sendEmptyMessageDelayed(1, 3000);

		adapter = new MallAdapter(this, goodsList);
		// The header and footer are added before setAdapter, which older ListView versions
		// require. Because the header is list position 0, item click positions are one ahead of
		// goodsList indices.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		setupBanner();

		// The first page is requested only after the adapter and scroll listener are in place.
		loadGoods();
	}

	private void setupBanner() {
	}

	final void loadGoods() {

		this.loading = true;
		// With pageSize 20, the first call uses page 0 and startNum 0, the second uses page 1 and
		// startNum 20, and the third uses startNum 40.
		this.page++;

		// 获取数据并拼接
		String userId = prefs.getString("userid");
		String mobilePhone = prefs.getString("mobilephone");

		// The keys are in alphabetical order, and the suffix follows userId with no separator.
		// startNum is page * pageSize both here and in the posted map, so the sign matches what is
		// sent.
		String params = "mobilePhone=" + mobilePhone + "&" + "showCount="
				+ pageSize + "&" + "source=ANDROID" + "&" + "startNum="
				+ page * pageSize + "&" + "userId=" + userId + "YOUR_SIGN_SALT";

		// 调用签名类
		String sign = SignUtils.sign(params);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("startNum", page * pageSize + "");
		paramsMap.put("showCount", pageSize + "");
		paramsMap.put("userId", userId);
		paramsMap.put("mobilePhone", mobilePhone);
		paramsMap.put("source", "ANDROID");
		paramsMap.put("sign", sign);

		// 请求数据
		String URL = "http://203.0.113.10:8086/healthy/goods/getGoodsList.htm";
		goodsRequest = new PostRequest(URL, paramsMap,
				new MallDataResponseHandler(this), new MallErrorListener(this));
		RequestManager.getInstance(this).add(goodsRequest, TAG);
	}

	public void onClick_Back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		initViews();
		initData();
	}
}
