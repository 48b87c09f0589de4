/*
 * Runs a CountDownTimer over a button. Each tick disables the button and shows whole seconds left,
 * and the finish restores the label captured at construction.
 */
package com.quavitra.skin.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Shows the seconds left on a disabled button, then gives the button back its text.
 */
public class VerifyCountDown extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public VerifyCountDown(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured before the first tick overwrites it, so onFinish can put the original label
        // back.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 4999 ms left shows as 4s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
