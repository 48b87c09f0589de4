/*
 * Handles each ScrollTask tick on the handler's thread by moving scrollOffset 2 px toward zero.
 * Within 2 px it snaps to zero, stops the task, reports the selection and redraws.
 */
package com.quavitra.skin.ui.view;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {

    final PickerView picker;

    PickerHandler(PickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(picker.scrollOffset) < 2) {
            picker.scrollOffset = 0;
            if (picker.scrollTask != null) {

                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            picker.scrollOffset -= (picker.scrollOffset / Math.abs(picker.scrollOffset)) * 2;
        }
        picker.invalidate();
    }
}
