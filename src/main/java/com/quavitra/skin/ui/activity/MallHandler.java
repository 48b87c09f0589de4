/*
 * Auto-advances a banner pager by counting pages and re-posting message 1 every 3000 ms through
 * the activity's handler. The activity is held only weakly, so a collected activity makes every
 * message a no-op. Message 3 starts or restarts the cycle, and message 4 syncs the counter to a
 * page given in arg1. Every handled message first drops any pending message 1, so at most one
 * advance is ever queued.
 */
package com.quavitra.skin.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/*package */ class MallHandler extends Handler{

    /**
     * Index last shown by this handler; it only grows on message 1 and is reset only by message 4.
     */
    private int currentPage = 0;

    private WeakReference activityRef;

    protected MallHandler(WeakReference activityRef){
        this.activityRef = activityRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d(ACT_Mall.TAG, "receive message " + msg.what);
        // May be null once the activity is collected, in which case the message is ignored
        // entirely.
        ACT_Mall mall = (ACT_Mall)activityRef.get();
        if(mall != null) {
            // Clearing the queued advance first keeps one timer chain alive; any other message
            // number, and message 4 itself, therefore leaves auto-advance stopped.
            if (mall.handler.hasMessages(1)) {
                mall.handler.removeMessages(1);
            }
            switch (msg.what) {
                case 1:
                    currentPage++;
                    mall.bannerPager.setCurrentItem(currentPage);
                    mall.handler.sendEmptyMessageDelayed(1, 3000);
                    break;
                case 3:
                    mall.handler.sendEmptyMessageDelayed(1, 3000);
                    break;
                case 4:
                    // For example, arg1 = 5 makes the next message 1 show page 6.
                    currentPage = msg.arg1;
                    break;
            }
        }
    }
}
