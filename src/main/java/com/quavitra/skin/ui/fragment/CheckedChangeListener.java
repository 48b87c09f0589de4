/*
 * Reacts to the detect screen's radio buttons by setting the fragment's detectType to 1 for face,
 * 2 for eye and 3 for body, and clearing maxValue so the next reading starts a new peak. It then
 * starts detection on the device only when connected and the type really changed, otherwise it
 * warns with a toast. It writes lastType every time, and the fragment resets it to -1 on resume so
 * that the first pick after resume always counts as a change.
 */
package com.quavitra.skin.ui.fragment;

import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quavitra.skin.R;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DetectFragment fragment;

    CheckedChangeListener(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves detectType, and maxValue, unchanged.
        switch (checkedId) {
            case R.id.radiobutton_face:
                fragment.detectType = 1;
                Log.i(DetectFragment.TAG, "type face");
                fragment.maxValue = 0;
                break;
            case R.id.radiobutton_eye:
                fragment.detectType = 2;
                fragment.maxValue = 0;
                break;
            case R.id.radiobutton_body:
                fragment.detectType = 3;
                fragment.maxValue = 0;
                break;
        }
        if (fragment.deviceManager.isConnected()) {
            // Type 0 means nothing chosen yet, so it never triggers a start.
            if (fragment.lastType != fragment.detectType && fragment.detectType != 0) {
                fragment.deviceManager.startDetect();
            }
        } else {
            Toast.makeText(fragment.getActivity(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
        }
        // Recorded even when disconnected, so picking the same type again after connecting does
        // not start detection.
        fragment.lastType = fragment.detectType;
    }
}
