/*
 * Opens one web page inside a WebView with JavaScript enabled, and routes its navigation through
 * CommodityWebViewClient. The hardware back key steps back through the page history first. The
 * on-screen back button always closes the screen.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.quavitra.skin.R;

public class ACT_RecommendCommodity extends BaseActivity {


	private WebView webView;

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_RecommendCommodity.class);
		context.startActivity(intent);
	}

	public void onClick_Back(View view) {
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_commdity);

		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_act_recommend_commdity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://shop.example/?qq-pf-to=pcqq.c2c");
		webView.setWebViewClient(new CommodityWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed only when the WebView has history; otherwise super handles the key as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		}
		return handled || super.onKeyDown(keyCode, event);
	}
}
