/*
 * Prepares the reply input when a row in the reply list is tapped, then shows the keyboard.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.ReviewItem;

class TieBaReviewItemClickListener implements AdapterView.OnItemClickListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewItemClickListener(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		ReviewItem clickedItem=activity.replies.get(pos);
		// userId is a String parsed on each tap. Tapping your own reply clears the hint and
		// targets the post itself. Tapping someone else's reply sets the hint to the reply prefix
		// plus their name and stores their replyId and userId as the target.
		if (clickedItem.getUserId()==Integer.parseInt(activity.userId)){
			activity.contentInput.setHint("");
			activity.isReplyToTieBa=true;
		} else {
			activity.contentInput.setHint(activity.getResources().getString(R.string.repley)+clickedItem.getUserName());
			activity.replyId=clickedItem.getReplyId();
			activity.targetUserId=clickedItem.getUserId();
			activity.isReplyToTieBa=false;
		}
		activity.showKeyboard();
	}
	
}
