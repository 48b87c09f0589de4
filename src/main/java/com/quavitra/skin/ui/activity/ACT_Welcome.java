/*
 * Shows the welcome layout and, 10 ms after creation, runs WelcomeRedirect through a Handler on
 * the main thread. startSplash creates sp before posting, so the runnable, which holds this
 * activity, finds it set when it runs.
 */
package com.quavitra.skin.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.quavitra.skin.R;
import com.quavitra.skin.util.PrefsHelper;

public class ACT_Welcome extends BaseActivity {

    PrefsHelper sp;
    private Handler handler;
    private Runnable jumpRunnable = new WelcomeRedirect(this);

    private void startSplash(){
        sp = new PrefsHelper(this, "skinSp");
        handler = new Handler();
        handler.postDelayed(jumpRunnable, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        startSplash();
    }

}
