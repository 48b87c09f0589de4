/*
 * Broadcast receiver that refreshes ACT_Main's head image or nickname when it is told that one of
 * them was modified.
 */
package com.quavitra.skin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class HeadNicknameReceiver extends BroadcastReceiver {
	final ACT_Main activity;
	
	HeadNicknameReceiver(ACT_Main act){
		activity=act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        // Both branches reload from stored preferences, not from the intent. The head image is
        // decoded from the file path under "head", and the nickname is read from "nickname"; any
        // other action does nothing.
        if (action.equals("com.quavitra.skin.ACTION_MODIFY_HEAD")) {
        	Bitmap bm = BitmapFactory.decodeFile(activity.prefs.getString("head"));
    		activity.headImage.setImageBitmap(bm);
        } else if ("com.quavitra.skin.ACTION_MODIFY_NICKNAME".equals(action)){
        	String nickname = activity.prefs.getString("nickname");
    		activity.nameText.setText(nickname);
        }
		
	}
	
}
