/*
 * Timer task that posts an empty message on each tick, so the picker's settling work runs on the
 * handler's thread.
 */
package com.quavitra.skin.ui.view;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTask extends TimerTask {

    final PickerView picker;
    Handler handler;

    public ScrollTask(PickerView picker, Handler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }

}
