package com.quavitra.skin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.FakeDevice;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.activity.ACT_Main;
import com.quavitra.skin.ui.activity.ACT_RecommendCommodity;
import com.quavitra.skin.ui.activity.ACT_StarToday;
import com.quavitra.skin.ui.activity.ACT_TieBa;
import com.quavitra.skin.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's device state, its buttons and its entries. */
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

    @Test
    public void entriesOpenTheirScreensOnlyWhenSignedIn() {
        int[] entries = {R.id.rl_fragment_home_star_today, R.id.rl_fragment_home_fornm, R.id.rl_fragment_home_shopping};
        for (int entry : entries) {
            ShadowToast.reset();
            main.findViewById(entry).performClick();
            assertEquals(main.getString(R.string.not_login), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        new PrefsHelper(main, "skinSp").put("islogin", true);
        Class<?>[] screens = {ACT_StarToday.class, ACT_TieBa.class, ACT_RecommendCommodity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
