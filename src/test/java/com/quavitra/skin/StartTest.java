/*
 * Checks where the launcher activity hands over. It builds the package's launch activity, lets its
 * delay pass and reads the intent it started. The expected target is sign-in when the stored
 * islogin flag is absent, and main when it is set.
 */
package com.quavitra.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavitra.skin.ui.activity.ACT_Login;
import com.quavitra.skin.ui.activity.ACT_Main;
import com.quavitra.skin.util.PrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher hands over by the stored login flag. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Intent launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavitra.skin");
        Activity welcome = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Advancing the looper 50 ms runs the launcher's delayed hand-over; the assertion below
        // fails if the launcher has not finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(welcome.isFinishing());
        // Returns the first activity the launcher started, which StartApp also uses to build and
        // print that screen.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withoutLoginFlagOpensSignIn() throws Exception {
        assertEquals(ACT_Login.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withLoginFlagOpensMain() throws Exception {
        // Written to the same prefs file and key the app reads, and before the launch, so the
        // launcher sees the flag while deciding.
        new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp").put("islogin", true);
        assertEquals(ACT_Main.class.getName(), launch().getComponent().getClassName());
    }
}
