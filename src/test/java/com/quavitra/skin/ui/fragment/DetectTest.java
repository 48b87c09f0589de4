package com.quavitra.skin.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.FakeDevice;
import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.activity.ACT_Main;
import com.quavitra.skin.util.BleUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

/** Moisture detection by face, eye or body, shown and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DetectTest {

    private static final String PHONE = "13800000008";
    private BackendServer server;
    private FakeDevice device;
    private ACT_Main main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(TestBackend.register(server, PHONE, "secret"));
        device = new FakeDevice();
        main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        choose(R.id.radiobutton_slidingmenu_detect);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void choose(int id) {
        ((RadioButton) main.findViewById(id)).performClick();
        FakeDevice.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void assertShows(String percent, int state, int type, int tips) {
        assertEquals(Arrays.asList(percent, main.getString(state), main.getString(type), main.getString(tips)),
                Arrays.asList(text(R.id.tv_fragment_detect_percent), text(R.id.tv_fragment_detect_state),
                        text(R.id.tv_fragment_detect_type), text(R.id.tv_fragment_detect_tips)));
    }

    /** Waits for the uploads, so none is still on its way when the next test's server starts. */
    private void assertUploaded(String... values) {
        TestBackend.idleUntil(() -> server.measurements(PHONE).size() >= values.length);
        assertEquals(Arrays.asList(values), server.measurements(PHONE));
    }

    @Test
    public void faceDetectionShowsAndUploadsEachHigherValue() {
        device.advertiseAndConnect();
        choose(R.id.radiobutton_face);
        assertArrayEquals(new byte[]{BleUtils.DETECT_START}, device.written());

        device.measure(0xC8); // 35.0 %
        assertShows("35.0%", R.string.nomal, R.string.belle, R.string.face_nomal);
        assertEquals(126, (int) ReflectionHelpers.getField(main.findViewById(R.id.percentview), "sweepAngle"));
        assertUploaded("35");
        device.measure(0x64); // 25.0 %, lower: kept out
        device.measure(0xFA); // 40.0 %
        assertShows("40.0%", R.string.moist, R.string.girl, R.string.face_moist);
        assertUploaded("35", "40");
    }

    @Test
    public void eyeAndBodyHaveTheirOwnThresholds() {
        device.advertiseAndConnect();
        choose(R.id.radiobutton_eye);
        device.measure(0xC8);
        assertShows("35.0%", R.string.dry, R.string.aunt, R.string.eye_dry);
        choose(R.id.radiobutton_body);
        device.measure(0xC8);
        assertShows("35.0%", R.string.nomal, R.string.belle, R.string.eye_nomal);
        assertUploaded("35", "35");
    }

    @Test
    public void notConnectedToastsAndSendsNothing() {
        choose(R.id.radiobutton_face);
        assertEquals(main.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        assertNull(device.written());
    }
}
