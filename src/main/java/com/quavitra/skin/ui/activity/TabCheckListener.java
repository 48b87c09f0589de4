/*
 * Switches ACT_Main's content when a sliding-menu radio button is checked. Every branch that falls
 * through records the checked id in selectedTab.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;
import android.widget.RadioGroup;

import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ACT_Main activity;
	
	TabCheckListener(ACT_Main act){
		activity=act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i(ACT_Main.TAG, "onCheckedChanged()...");
		// Read once per change; it gates the tieba and me tabs.
		Boolean isLogin = activity.prefs.getBoolean("islogin");

		switch (checkedId) {
		case R.id.radiobutton_slidingmenu_home:
			activity.showFragment(0);
			activity.slidingMenu.toggle(true);
			break;
		case R.id.radiobutton_slidingmenu_detect:	
			
			activity.showFragment(1);
			activity.slidingMenu.toggle(true);
			break;
		case R.id.radiobutton_slidingmenu_treatment:
			activity.showFragment(2);
			activity.slidingMenu.toggle(true);
			break;
		case R.id.radiobutton_slidingmenu_tieba:
			if (isLogin){
				// check re-fires this listener for the previous tab, so the old fragment is shown
				// again before ACT_TieBa starts. The return keeps selectedTab unchanged.
				activity.tabGroup.check(activity.selectedTab);
				ACT_TieBa.start(activity);
			} else {
				ToastUtil.showToast(activity, R.string.not_login);
				return;
			}	
			return;
		case R.id.radiobutton_slidingmenu_me:
			if (isLogin){
				activity.showFragment(4);
				activity.slidingMenu.toggle(true);
			} else {
				ToastUtil.showToast(activity, R.string.not_login);
				// Returning here skips the update below, so selectedTab still names the last tab
				// that was allowed.
				return;
			}				
			break;
		}
		activity.selectedTab=checkedId;
	}

}
