/*
 * One-shot countdown that clears DetectFragment's maxValue when it finishes, so the next nonzero
 * reading becomes a new peak and is shown and uploaded. DataReceiver starts it when a reading
 * fails to beat the peak; the ticks do nothing.
 */
package com.quavitra.skin.ui.fragment;

import android.os.CountDownTimer;
import android.util.Log;

class SkinCountDownTimer extends CountDownTimer {
    final DetectFragment fragment;

    public SkinCountDownTimer(DetectFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.maxValue = 0;
        Log.i(DetectFragment.TAG, "max=0");
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
