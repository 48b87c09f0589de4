/*
 * Covers the forgotten-password and change-password screens against the backend replacement, with
 * one registered, signed-in user per test. Where a test needs the exact server message, it fetches
 * the answer directly through TestBackend.post. signsIn judges a password by the server's result
 * code. The change test takes one screen instance through blank fields, a wrong old password, a
 * stopped backend and finally a success.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** The forgotten password and the change of password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final String PHONE = "13700000003";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user is stored in the prefs as after a real sign-in, before any screen is built.
        TestBackend.signIn(TestBackend.register(server, PHONE, "old1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String message(String path, String form) throws Exception {
        return new JSONObject(TestBackend.post(server, path, form)).getString("resultMsg");
    }

    private boolean signsIn(String password) throws Exception {
        // A resultCode of 0000 counts as a successful sign-in, and any other answer as refused.
        return "0000".equals(new JSONObject(TestBackend.post(server, "user/login.htm",
                "mobilePhone=" + PHONE + "&password=" + password)).getString("resultCode"));
    }

    @Test
    public void forgottenPasswordSendsCodeThenResets() {
        ACT_ForgetPassword forget = Robolectric.buildActivity(ACT_ForgetPassword.class).setup().get();
        // The registration code is kept so the wait below can tell when a newly sent code has
        // replaced it.
        String registerCode = server.codeFor(PHONE);
        ((EditText) forget.findViewById(R.id.et_act_forget_password_phone)).setText(PHONE);
        forget.onClick_SendVerification(null);
        TestBackend.idleUntil(() -> !registerCode.equals(server.codeFor(PHONE)));
        // The send button stays disabled after sending, which shows that the resend wait has
        // begun.
        assertFalse(forget.findViewById(R.id.btn_act_forget_password_send).isEnabled());

        ((EditText) forget.findViewById(R.id.et_act_forget_password_verification)).setText(server.codeFor(PHONE));
        forget.onClick_ForgetPassword(null);
        TestBackend.idleUntil(forget::isFinishing);
        assertEquals("新密码已通过短信发送到您的手机", ShadowToast.getTextOfLatestToast());
        // The server generates the new password, so the test compares the one it printed with the
        // one it stored.
        assertEquals(server.lastPrintedPassword(PHONE), server.user(PHONE).get("password"));
    }

    @Test
    public void changePasswordShowsMessagesAndClosesOnSuccess() throws Exception {
        ACT_UpdatePassword update = Robolectric.buildActivity(ACT_UpdatePassword.class).setup().get();
        EditText oldInput = (EditText) update.findViewById(R.id.et_act_update_password_old_password);
        EditText newInput = (EditText) update.findViewById(R.id.et_act_update_password_new_password);
        // Both blank checks toast at once, with no idling, before anything is sent.
        update.onClick_Sure(null);
        assertEquals(update.getString(R.string.please_input_old_password), ShadowToast.getTextOfLatestToast());
        oldInput.setText("old1");
        update.onClick_Sure(null);
        assertEquals(update.getString(R.string.please_intpu_new_password), ShadowToast.getTextOfLatestToast());

        String userId = server.user(PHONE).get("userId");
        // Asks the server directly with a wrong old password to learn the message the screen is
        // expected to show.
        String wrongMessage = message("user/updatePassword.htm", "userId=" + userId + "&oldPassword=bad&newPassword=x");
        oldInput.setText("bad");
        newInput.setText("new2");
        // Resetting means the wait below ends only on this attempt's toast, not on the earlier
        // validation toast.
        ShadowToast.reset();
        update.onClick_Sure(null);
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(wrongMessage, ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        oldInput.setText("old1");
        // Starting and stopping a second server leaves the property pointing at a port nobody
        // listens on, while the test's own server keeps running for the last step.
        TestBackend.start().stop(); // the backend stopped: the dialog closes with a failure toast
        update.onClick_Sure(null);
        // The closing of the progress dialog marks the end of the failed request.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(update.getString(R.string.request_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        // Pointing the property back at the live server lets the same screen succeed on the next
        // tap.
        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        update.onClick_Sure(null);
        TestBackend.idleUntil(update::isFinishing);
        assertTrue(signsIn("new2"));
        // The old password must no longer work, which shows the password was replaced rather than
        // a second one added.
        assertFalse(signsIn("old1"));
    }
}
