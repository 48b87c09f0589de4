/*
 * Exercises the sign-in screen against a freshly started backend replacement that holds one
 * registered user. Each test fills the phone and password inputs, calls the screen's login handler
 * directly, then waits on the looper for the asynchronous answer. A successful sign-in must store
 * the user in the skinSp prefs and open the main screen. Blank inputs must toast before any
 * request is made. A wrong password must toast the server's own message and leave the flag unset.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Sign in against the backend's replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    private ACT_Login login;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.register(server, "13800000001", "secret");
        // Built after registration so the user already exists when the first submit goes out.
        login = Robolectric.buildActivity(ACT_Login.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test gets a new server from setUp, so stopping this one frees its port.
        server.stop();
    }

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_act_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_act_login_password)).setText(password);
        login.onClick_Login(null);
    }

    @Test
    public void signInFillsPrefsAndOpensMain() {
        submit("13800000001", "secret");
        TestBackend.idleUntil(login::isFinishing);
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp");
        assertTrue(prefs.getBoolean("islogin"));
        assertEquals(server.user("13800000001").get("userId"), prefs.getString("userid"));
        assertEquals("13800000001", prefs.getString("mobilephone"));
        assertEquals(ACT_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsToast() {
        submit("", "secret");
        // The toast is checked without idling, which shows that validation runs before any request
        // is sent.
        assertEquals(login.getString(R.string.please_intpu_number), ShadowToast.getTextOfLatestToast());
        submit("13800000001", "");
        assertEquals(login.getString(R.string.please_intpu_password), ShadowToast.getTextOfLatestToast());
        // No activity was started, so neither blank case got past validation.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The expected message is taken from the server itself, so the test holds whatever text
        // the replacement sends for a wrong password.
        String message = new JSONObject(TestBackend.post(server, "user/login.htm",
                "mobilePhone=13800000001&password=wrong")).getString("resultMsg");
        submit("13800000001", "wrong");
        // Waiting on any toast is enough here, because nothing in this test toasted earlier.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertTrue(!new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp").getBoolean("islogin"));
    }
}
