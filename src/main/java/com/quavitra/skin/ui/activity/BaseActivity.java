/*
 * Base screen for the app's activities. It logs each lifecycle callback, locks portrait
 * orientation and hides the title bar. It also keeps the activity registered with AppManager from
 * onCreate until onDestroy.
 */
package com.quavitra.skin.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.quavitra.skin.AppManager;
import com.quavitra.skin.util.LogUtil;

public abstract class BaseActivity extends Activity {
	private boolean noTitle=true;
	/**
	 * Set to 0 in onResume, 2 in onPause, 1 in onStop and 3 in onDestroy; it reads 0 by default
	 * before any of them runs.
	 */
	public int state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(getClass(),"---------onCreat ");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature only works before content is set, so subclasses must call
		// super.onCreate before setContentView.
		if (noTitle)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		state=3;
		LogUtil.log(getClass(),"---------onDestroy ");
		AppManager.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		state=2;
		LogUtil.log(getClass(),"---------onPause ");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.log(getClass(),"---------onRestart ");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		state=0;
		LogUtil.log(getClass(),"---------onResume ");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.log(getClass(),"---------onStart ");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		state=1;
		LogUtil.log(getClass(),"---------onStop ");
	}
}
