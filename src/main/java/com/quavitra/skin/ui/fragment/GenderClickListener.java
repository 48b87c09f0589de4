/*
 * Handles a tap on either option of the gender dialog. It shows the tapped text, stores "1" or "0"
 * under "gender" and sends a signed updateUserInfo request. Then it dismisses the dialog that
 * MeFragment shares between its dialogs.
 */
package com.quavitra.skin.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

class GenderClickListener implements View.OnClickListener {

	final MeFragment fragment;

    GenderClickListener(MeFragment meFragment) {
		this.fragment = meFragment;
	}

	@Override
	public void onClick(View v) {
		TextView female = (TextView) v;
		String str = female.getText().toString();
		fragment.genderText.setText(str);

		final String sex;
		// Any text other than the male string becomes "0", which is how one listener serves both
		// options; loadSavedInfo maps "0" and "1" back to these strings.
		if (str.equals(fragment.getString(R.string.male))) {
			sex = "1";
		} else {
			sex = "0";
		}
		fragment.prefs.put("gender", sex);
		// 还需将性别修改至用户信息
		Map map = new HashMap();
		String userId = fragment.prefs.getString("userid");
		String sign = SignUtils.sign("sex=" + sex + "&source=ANDROID&userId=" + userId
				+ "YOUR_SIGN_KEY");
		map.put("sex", sex);
		map.put("source", "ANDROID");
		map.put("userId", userId);
		map.put("sign", sign);
		fragment.updateUserInfo(map);
		fragment.dialog.dismiss();
	}
}
