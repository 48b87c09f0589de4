/*
 * Drives a manual start of the app under Robolectric. It starts the backend replacement and points
 * the app at it through the skin.backend system property, then runs the launcher hand-over from
 * StartTest. It builds whichever activity that hand-over asked for and prints the screen's class
 * and its visible texts.
 */
package com.quavitra.skin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/**
 * Not part of the suite (its name matches no test pattern): the README's start command. Starts the
 * backend's replacement, opens the app from its launcher intent, follows the hand-over and prints
 * the screen reached: its activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port the server actually listens on is read back through port(), so the property
        // names the live address.
        BackendServer server = BackendServer.start(0);
        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        Intent next = StartTest.launch();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // Hidden views and their whole subtree are skipped, because isShown is false when the view
        // or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty fields print their hint in brackets, so an unfilled input still shows what it
            // is for.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
