/*
 * Tests the main screen's sliding menu. open writes the login flag and a nickname to skinSp before
 * building ACT_Main, so the screen finds them while it is created. shown clicks a tab's radio
 * button and returns a visible fragment of the expected type, or null. The tests cover the three
 * open tabs, the two tabs and the name label that need a signed-in user, a profile head downloaded
 * from the backend into a local file, and the exit that takes two back presses.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.fragment.DetectFragment;
import com.quavitra.skin.ui.fragment.HomeFragment;
import com.quavitra.skin.ui.fragment.MeFragment;
import com.quavitra.skin.ui.fragment.TreatmentFragment;
import com.quavitra.skin.util.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** The sliding menu's tabs, the login gate, the name and the double back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ACT_Main open(boolean signedIn) {
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp");
        prefs.put("islogin", signedIn);
        prefs.put("nickname", "小美");
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        // Idling delivers whatever the screen posted while being set up, so each test starts from
        // a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Fragment shown(ACT_Main main, int radioId, Class<? extends Fragment> type) {
        ((RadioButton) main.findViewById(radioId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            // isVisible filters out fragments that are added but hidden, so only the fragment
            // actually on show counts.
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragments() {
        ACT_Main main = open(false);
        assertTrue(shown(main, R.id.radiobutton_slidingmenu_detect, DetectFragment.class) != null);
        assertTrue(shown(main, R.id.radiobutton_slidingmenu_treatment, TreatmentFragment.class) != null);
        assertTrue(shown(main, R.id.radiobutton_slidingmenu_home, HomeFragment.class) != null);
    }

    @Test
    public void tiebaAndMeNeedTheLoginFlag() {
        ACT_Main main = open(false);
        // Without the flag, the Me tab brings up no MeFragment and toasts instead.
        assertEquals(null, shown(main, R.id.radiobutton_slidingmenu_me, MeFragment.class));
        assertEquals(main.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        // Resetting means the next assertion proves the Tieba tab toasted on its own, rather than
        // reading the Me tab's earlier toast.
        ShadowToast.reset();
        ((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_tieba)).performClick();
        assertEquals(main.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // While signed out, the name label is the way in: tapping it opens sign-in.
        main.findViewById(R.id.tv_slidingmenu_name).performClick();
        assertEquals(ACT_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInShowsNameDownloadedHeadAndProfile() {
        BackendServer server = TestBackend.start();
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp");
        // Stored before open so the screen finds a remote head address while it starts and fetches
        // that file from the replacement.
        prefs.put("netHead", "http://127.0.0.1:" + server.port() + "/healthy/files/goods.png");
        ACT_Main main = open(true);
        assertEquals("小美", ((TextView) main.findViewById(R.id.tv_slidingmenu_name)).getText().toString());
        // The head key receives a local path once the download is saved, and that is the condition
        // waited for.
        TestBackend.idleUntil(() -> !prefs.getString("head").isEmpty());
        assertTrue(new File(prefs.getString("head")).isFile());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_slidingmenu_head)).getDrawable());
        assertTrue(shown(main, R.id.radiobutton_slidingmenu_me, MeFragment.class) != null);
        // Repeated twice to show that each time Tieba opens its own activity, the checked tab
        // returns to Me instead of staying on Tieba.
        for (int i = 0; i < 2; i++) {
            ((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_tieba)).performClick();
            assertEquals(ACT_TieBa.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // tabGroup is read straight off the activity, so it has to stay reachable from this
            // package.
            assertEquals(R.id.radiobutton_slidingmenu_me, main.tabGroup.getCheckedRadioButtonId());
        }
        server.stop();
    }

    @Test
    public void backTwiceWithinASecondExits() {
        ACT_Main main = open(false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.main_toast_second_exit), ShadowToast.getTextOfLatestToast());
        // The shadow clock is not advanced between the two presses, so the second one arrives with
        // no time passed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
