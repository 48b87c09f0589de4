/*
 * Receives a new head image for ACT_Main and shows it. It writes the image to a fresh image file
 * and stores that path under the "head" preference, which HeadNicknameReceiver later decodes.
 */
package com.quavitra.skin.ui.activity;

import android.graphics.Bitmap;

import com.common.util.BitmapCallback;
import com.quavitra.skin.util.BitmapFileUtils;
import com.quavitra.skin.util.ImageUtil;

class HeadImageCallback implements BitmapCallback {
	final ACT_Main activity;
	
	HeadImageCallback(ACT_Main act){
		activity=act;
	}

	@Override
	public void onBitmap(Bitmap bm) {
		activity.headImage.setImageBitmap(bm);
		String headPath = ImageUtil.newImagePath();
		BitmapFileUtils.saveBitmap(bm,headPath);
		activity.prefs.put("head", headPath);
	}
	
}
