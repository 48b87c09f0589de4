/*
 * Drives the registration screen against a backend server that setUp starts fresh for each test
 * and tearDown stops. The tests cover the code button's countdown, registration followed by the
 * automatic sign-in, field validation, a wrong code, and requests that fail because the backend is
 * gone. sendCode is the shared first step: it fills the phone field, calls the send handler and
 * waits until the server holds a code for that number. Later steps read that code back from the
 * server instead of guessing it.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Register with a code, then the automatic sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    /**
     * The one number every test registers; the server lookups codeFor and user are keyed on it.
     */
    private static final String PHONE = "13900000002";
    private BackendServer server;
    private ACT_Regist regist;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // setup() runs create, start and resume, so views can be looked up and handlers called
        // straight away.
        regist = Robolectric.buildActivity(ACT_Regist.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text directly on the EditText with the given id rather than sending key events.
     */
    private void type(int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }

    private void sendCode() {
        type(R.id.et_act_regist_phone, PHONE);
        regist.onClick_SendVerification(null);
        // Without this wait, codeFor could still be null when a test types the code in.
        TestBackend.idleUntil(() -> server.codeFor(PHONE) != null);
    }

    @Test
    public void registerCountsDownThenSignsIn() {
        Button send = (Button) regist.findViewById(R.id.btn_act_regist_send);
        // The first label is kept so the test can check that the countdown restores it.
        CharSequence label = send.getText();
        sendCode();
        assertFalse(send.isEnabled());
        // While counting down, the label ends in "s", so it shows a seconds count instead of the
        // first label.
        assertTrue(send.getText().toString().endsWith("s"));
        // Moving the main looper's clock on by 61 seconds must be enough for the countdown to end
        // and give the button back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(label, send.getText());

        type(R.id.et_act_regist_password, "pass1");
        type(R.id.et_activity_regist_verification, server.codeFor(PHONE));
        regist.onClick_Regist(null);
        // The screen finishes only after registration and then sign-in have both succeeded, so
        // this one wait covers both requests.
        TestBackend.idleUntil(regist::isFinishing);
        assertEquals("pass1", server.user(PHONE).get("password"));
        // The login flag is read from the "skinSp" preferences, which the screen must have written
        // by now.
        assertTrue(new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp").getBoolean("islogin"));
        assertEquals(ACT_Main.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRegisterOrSignInClosesTheDialogWithAMessage() throws Exception {
        sendCode();
        type(R.id.et_act_regist_password, "pass1");
        type(R.id.et_activity_regist_verification, server.codeFor(PHONE));
        // Read once so that the later lambda can compare against it.
        String failure = regist.getString(R.string.request_failure);
        TestBackend.start().stop(); // the backend stopped
        regist.onClick_Regist(null);
        // The progress dialog closing marks the end of the failed request.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(failure, ShadowToast.getTextOfLatestToast());

        // Points the skin.backend property back at this test's server so that the retry reaches
        // it.
        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        // Cleared so that the wait below is met only by a toast from this attempt.
        ShadowToast.reset();
        regist.onClick_Regist(null);
        // Polls the server from the test thread without idling the main looper, so the backend can
        // be stopped once the user exists but before the screen runs its follow-up sign-in.
        while (server.user(PHONE) == null) {
            Thread.sleep(10);
        }
        TestBackend.start().stop(); // registered, then the backend stops before the sign-in
        TestBackend.idleUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in after a successful registration must still close the dialog and keep
        // the screen open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void emptyFieldsToast() {
        // Validation runs in a fixed order (phone, then password, then code), and each message
        // appears only once the field before it is filled.
        regist.onClick_Regist(null);
        assertEquals(regist.getString(R.string.phone_not_null), ShadowToast.getTextOfLatestToast());
        type(R.id.et_act_regist_phone, PHONE);
        regist.onClick_Regist(null);
        assertEquals(regist.getString(R.string.user_password_not_null), ShadowToast.getTextOfLatestToast());
        type(R.id.et_act_regist_password, "pass1");
        regist.onClick_Regist(null);
        assertEquals(regist.getString(R.string.identifiying_not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        sendCode();
        // Picks a code that cannot match the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        String wrong = server.codeFor(PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.et_act_regist_password, "pass1");
        type(R.id.et_activity_regist_verification, wrong);
        // Sends the same wrong code straight to the server to learn its exact resultMsg, so the
        // expected text is not hard-coded here.
        String message = new JSONObject(TestBackend.post(server, "user/register.htm",
                "mobilePhone=" + PHONE + "&password=pass1&code=" + wrong)).getString("resultMsg");
        ShadowToast.reset();
        regist.onClick_Regist(null);
        // The reset above makes sure the wait is met only by the toast this request produces.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A rejected code must leave no user on the server, and the screen must stay open.
        assertEquals(null, server.user(PHONE));
        assertFalse(regist.isFinishing());
    }
}
