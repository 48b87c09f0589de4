package com.quavitra.skin.ui.fragment;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * Ticks once per second for the chosen duration. On finish it shows a toast and restores the
 * highlighted grid item.
 */
class TreatmentCountdownTimer extends CountDownTimer {

    final TreatmentFragment outer;

    public TreatmentCountdownTimer(TreatmentFragment outer,
                                   long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        Toast.makeText(outer.getActivity(), "治疗完成", Toast.LENGTH_LONG).show();
        outer.resetSelection();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed seconds. For example, a 300 s run with 150000 ms left gives 150, the halfway
        // point.
        if (outer.durationSeconds - millisUntilFinished / 1000 == outer.durationSeconds / 2) {
        }

        if (outer.durationSeconds - millisUntilFinished / 1000 == 60) {
        }
    }
}
