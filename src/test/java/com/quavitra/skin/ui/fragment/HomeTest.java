package com.quavitra.skin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.FakeDevice;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.activity.ACT_Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the home screen's device state and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private FakeDevice device;
    private ACT_Main main;
    private TextView state;

    @Before
    public void setUp() {
        device = new FakeDevice();
        main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        device.advertiseAndConnect();
        state = (TextView) main.findViewById(R.id.connect_state);
    }

    private String state() {
        return state.getText().toString();
    }

    @Test
    public void stateFollowsTheLinkAndTappingFailedReconnects() {
        assertEquals(main.getString(R.string.connect_succ), state());
        device.disconnect();
        assertEquals(main.getString(R.string.connect_fail), state());
        assertTrue(shadowOf(device.gatt).isClosed());

        state.performClick();
        assertEquals(main.getString(R.string.connectting), state());
        device.advertiseAndConnect();
        assertEquals(main.getString(R.string.connect_succ), state());
    }

    @Test
    public void detectAndTreatmentButtonsSwitchTabs() {
        main.findViewById(R.id.btn_detect).performClick();
        FakeDevice.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_detect)).isChecked());
        assertTrue(main.findViewById(R.id.radiogroup_fragment_detect).isShown());

        main.findViewById(R.id.btn_treatment).performClick();
        FakeDevice.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_treatment)).isChecked());
        assertTrue(main.findViewById(R.id.gridivew_fragment_treatment).isShown());
        assertFalse(main.findViewById(R.id.radiogroup_fragment_detect).isShown());
    }
}
