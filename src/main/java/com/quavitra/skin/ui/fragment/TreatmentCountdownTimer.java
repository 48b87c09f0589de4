/*
 * Counts down one treatment for TreatmentFragment. When time runs out it shows a long toast and
 * asks the fragment to restore the tapped item's normal look. On each tick it reads the fragment's
 * durationSeconds and compares the elapsed whole seconds against half of it and against 60.
 */
package com.quavitra.skin.ui.fragment;

import android.os.CountDownTimer;
import android.widget.Toast;

class TreatmentCountdownTimer extends CountDownTimer {

    final TreatmentFragment fragment;

    public TreatmentCountdownTimer(TreatmentFragment fragment,
                                   long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Toast.makeText(fragment.getActivity(), "治疗完成", Toast.LENGTH_LONG).show();
        // resetSelection changes the views only when the fragment's hasSelection is true. It
        // leaves selectedIndex and the command byte as they were.
        fragment.resetSelection();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.durationSeconds - millisUntilFinished / 1000 == fragment.durationSeconds / 2) {
        }

        if (fragment.durationSeconds - millisUntilFinished / 1000 == 60) {
        }
    }
}
