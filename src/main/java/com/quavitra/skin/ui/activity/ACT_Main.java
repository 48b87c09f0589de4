/*
 * Hosts the app's five main screens as fragments in one frame, switched from a radio group inside
 * a left sliding menu. showFragment builds each fragment on first use and afterwards only hides
 * and shows it, so each fragment instance is kept between switches. When the "islogin" flag is
 * set, the menu header shows the saved nickname and avatar. A local broadcast receiver, built with
 * this activity for the head and nickname change actions, is registered on every resume and
 * removed on destroy. onTypeSelected lets a listener jump straight to the detect or treatment tab.
 */
package com.quavitra.skin.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.util.ImageDownloader;
import com.common.util.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quavitra.skin.R;
import com.quavitra.skin.util.DeviceManager;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.ui.fragment.DetectFragment;
import com.quavitra.skin.ui.fragment.HomeFragment;
import com.quavitra.skin.ui.fragment.MeFragment;
import com.quavitra.skin.ui.fragment.OnTypeSelectedListener;
import com.quavitra.skin.ui.fragment.TiebaFragment;
import com.quavitra.skin.ui.fragment.TreatmentFragment;

public class ACT_Main extends BaseActivity implements View.OnClickListener, OnTypeSelectedListener {

	static final String TAG = ACT_Main.class.getSimpleName();
	PrefsHelper prefs;
	/**
	 * Time of the last back press that showed the exit hint; it stays zero until the first press.
	 */
	private long lastBackTime;
	private Fragment homeFragment;
	private Fragment detectFragment;
	private Fragment treatmentFragment;
	private Fragment tiebaFragment;
	private Fragment meFragment;
	RadioButton homeRadio;
	RadioButton detectRadio;
	RadioButton treatmentRadio;
	private FragmentManager fragmentManager;
	private DeviceManager deviceManager;
	SlidingMenu slidingMenu;
	ImageView headImage;
	TextView nameText;
	RadioGroup tabGroup;
	int selectedTab;
	private BroadcastReceiver headReceiver = new HeadNicknameReceiver(this);

	/**
	 * Hides every fragment built so far. Fragments that were never created are still null and are
	 * skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (detectFragment != null) {
			transaction.hide(detectFragment);
			Log.i(TAG, "fragmentDetect hihe");
		}
		if (treatmentFragment != null) {
			transaction.hide(treatmentFragment);
		}
		if (tiebaFragment != null) {
			transaction.hide(tiebaFragment);
		}
		if (meFragment != null) {
			transaction.hide(meFragment);
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, ACT_Main.class);
		context.startActivity(intent);
	}

	private void registerHeadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quavitra.skin.ACTION_MODIFY_HEAD");
		intentFilter.addAction("com.quavitra.skin.ACTION_MODIFY_NICKNAME");
		// Unregistering first keeps a single registration, because onResume runs every time the
		// activity returns to the front.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(headReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(headReceiver, intentFilter);
	}

	private RadioGroup.OnCheckedChangeListener tabChangeListener = new TabCheckListener(this);

	/**
	 * which runs from 0 to 4 for home, detect, treatment, tieba and me; any other value hides
	 * everything and shows nothing. For example, the first showFragment(2) adds a new
	 * TreatmentFragment to frame_content and shows it, and later calls only show it again.
	 */
	final void showFragment(int which) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// 先隐藏掉所有Fragment
		hideFragments(fragmentTransaction);
		switch (which) {
		case 0:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				fragmentTransaction.add(R.id.frame_content, homeFragment);
			}
			fragmentTransaction.show(homeFragment);
			break;
		case 1:
			if (detectFragment == null) {
				detectFragment = new DetectFragment();
				fragmentTransaction.add(R.id.frame_content, detectFragment);
			}
			fragmentTransaction.show(detectFragment);
			break;
		case 2:
			if (treatmentFragment == null) {
				treatmentFragment = new TreatmentFragment();
				fragmentTransaction.add(R.id.frame_content, treatmentFragment);
			}
			fragmentTransaction.show(treatmentFragment);
			break;
		case 3:
			if (tiebaFragment == null) {
				tiebaFragment = new TiebaFragment();
				fragmentTransaction.add(R.id.frame_content, tiebaFragment);
			}
			fragmentTransaction.show(tiebaFragment);
			break;
		case 4:
			if (meFragment == null) {
				meFragment = new MeFragment();
				fragmentTransaction
						.add(R.id.frame_content, meFragment);
			}
			fragmentTransaction.show(meFragment);
			break;
		}
		fragmentTransaction.commit();
	}

	private void initViews() {
		initSlidingMenu();
		headImage = (ImageView) findViewById(R.id.iv_slidingmenu_head);
		tabGroup = (RadioGroup) findViewById(R.id.radiogroup_slidingmenu);
		tabGroup.setOnCheckedChangeListener(tabChangeListener);

		nameText = (TextView) findViewById(R.id.tv_slidingmenu_name);
		nameText.setOnClickListener(this);

		homeRadio = (RadioButton) findViewById(R.id.radiobutton_slidingmenu_home);
		detectRadio = (RadioButton) findViewById(R.id.radiobutton_slidingmenu_detect);
		treatmentRadio = (RadioButton) findViewById(R.id.radiobutton_slidingmenu_treatment);
	}

	private void initData() {
		deviceManager = DeviceManager.getInstance(this);
		// fragmentManager is assigned before the home tab is checked below. Checking fires the tab
		// listener set in initViews, and any showFragment call reached from that listener needs
		// the manager.
		fragmentManager = getFragmentManager();
		prefs = new PrefsHelper(this, "skinSp");
		tabGroup.check(homeRadio.getId());

		boolean isLogin = prefs.getBoolean("islogin");
		if (isLogin) {

			String nickname = prefs.getString("nickname");
			// An empty saved nickname falls back to a placeholder string resource.
			if (!nickname.equals("")) {

				nameText.setText(nickname);
			} else {
				nameText.setText(R.string.not_setting_nickname);
			}

			// Once the user is logged in, tapping the name no longer reaches onClick and the login
			// screen.
			nameText.setClickable(false);

			String headPath = prefs.getString("head");
			// A local head path wins. Only when it is empty is the saved network address
			// downloaded, with HeadImageCallback receiving the result.
			if (!headPath.equals("")) {

				Bitmap bitmap = BitmapFactory.decodeFile(headPath);
				headImage.setImageBitmap(bitmap);

			} else {

				String netHeadPath = prefs.getString("netHead");
				if (!netHeadPath.equals("")) {

					try {

						ImageDownloader.download(netHeadPath, new HeadImageCallback(
								this));

					} catch (Exception e) {
						// A failure to start the download is only printed, so the header keeps its
						// default image.
						e.printStackTrace();
					}

				}
			}
		}
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// 设置阴影的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置滑动菜单的阴影图
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 设置滑动菜单视图的留边宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动菜单的渐入渐出度
		slidingMenu.setFadeDegree(0.35f);
		// 设置滑动菜单依附在Activity 上
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置布局
		slidingMenu.setMenu(R.layout.slidingmenu);
	}

	/**
	 * Type 1 checks the detect tab and any other value checks the treatment tab. The check goes
	 * through the tab listener, and toggle(false) then toggles the menu without animation.
	 */
	@Override
	public void onTypeSelected(int type) {

		if (type == 1) {

			detectRadio.setChecked(true);
		} else {
			treatmentRadio.setChecked(true);
		}
		slidingMenu.toggle(false);
	}

	@Override
	public void onBackPressed() {
		// Two presses within 1000 ms exit. For example, a press at time t shows the hint and
		// stores t; a press at t+800 passes the check and finishes; a press at t+1500 shows the
		// hint again and resets the stored time.
		if (System.currentTimeMillis() - lastBackTime <= 1000) {
			finish();
			super.onBackPressed();
		} else {
			ToastUtil.showToast(ACT_Main.this, R.string.main_toast_second_exit);
			lastBackTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_slidingmenu_name:
			// Reachable only while logged out, because initData turns off clicks on the name after
			// login.
			ACT_Login.start(ACT_Main.this);
			break;
		default:
			break;
		}
	}

	public void onClick_Menu(View v) {
		slidingMenu.toggle(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration made in onResume and releases the DeviceManager
		// obtained in initData.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(headReceiver);
		deviceManager.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerHeadReceiver();
	}
}
