package com.quavitra.skin.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.FakeDevice;
import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.activity.ACT_Main;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Treatment by area and duration, the countdown and the energy level. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentTest {

    private final Set<Thread> earlierTimers = timerThreads();
    private FakeDevice device;
    private ActivityController<ACT_Main> controller;
    private ACT_Main main;
    private TreatmentFragment treatment;

    @Before
    public void setUp() {
        device = new FakeDevice();
        controller = Robolectric.buildActivity(ACT_Main.class).setup();
        main = controller.get();
        ((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_treatment)).performClick();
        FakeDevice.idle();
        treatment = (TreatmentFragment) main.getFragmentManager().findFragmentById(R.id.frame_content);
    }

    private TextView tap(int area) {
        GridView grid = (GridView) main.findViewById(R.id.gridivew_fragment_treatment);
        grid.setSelection(area);
        FakeDevice.idle();
        View cell = grid.getChildAt(area - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, area, area);
        return (TextView) cell.findViewById(R.id.tv_item_treatment);
    }

    /** Drags the duration wheel up by one row: 5 to 10 minutes, then 10 to 20. */
    private void pickNext(long seconds) {
        View picker = main.findViewById(R.id.pv_fragment_treatment);
        float y = 100 - (picker.getHeight() / 8f * 2.8f / 2 + 1);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 100 : y, 0));
        }
        TestBackend.idleUntil(() -> treatment.durationSeconds == seconds);
    }

    @Test
    public void eachAreaSendsItsCommandAndOnlyTheLastCountsDown() {
        device.advertiseAndConnect();
        pickNext(10 * 60);
        TextView face = tap(0);
        assertArrayEquals(new byte[]{'b'}, device.written());
        assertEquals(main.getResources().getColor(R.color.blue), face.getCurrentTextColor());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        pickNext(20 * 60);
        TextView neck = tap(2);
        assertArrayEquals(new byte[]{'e'}, device.written());
        assertEquals(main.getResources().getColor(android.R.color.darker_gray), face.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(541)); // past face's 600 s
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(main.getResources().getColor(R.color.blue), neck.getCurrentTextColor());

        tap(9); // blue light: not available, so neither sent nor counted down
        assertEquals(main.getString(R.string.not), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(658));
        assertEquals(main.getString(R.string.not), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("治疗完成", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getResources().getColor(android.R.color.darker_gray), neck.getCurrentTextColor());
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(t -> !t.getName().startsWith("Timer-"));
        return threads;
    }

    @Test
    public void leavingEndsTheCountdownAndThePickersThread() {
        device.advertiseAndConnect();
        tap(0);
        Set<Thread> picker = timerThreads();
        picker.removeAll(earlierTimers);
        assertEquals(1, picker.size());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertNull(ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> !picker.iterator().next().isAlive());
    }

    @Test
    public void notConnectedToastsAndSendsNothing() {
        tap(0);
        assertEquals(main.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        assertNull(device.written());
    }

    @Test
    public void energyStaysWithinZeroToFive() {
        View plus = main.findViewById(R.id.iv_fragment_treatment_plus);
        View reduce = main.findViewById(R.id.iv_fragment_treatment_reduce);
        View energy = main.findViewById(R.id.energyview);
        int height = energy.getMeasuredHeight();
        for (int i = 0; i < 3; i++) {
            plus.performClick(); // 3 -> 5, then held at 5
        }
        reduce.performClick();
        assertEquals(0.2 * height, (double) ReflectionHelpers.getField(energy, "fillY"), 1e-6);
        for (int i = 0; i < 5; i++) {
            reduce.performClick(); // 4 -> 0, then held at 0
        }
        plus.performClick();
        assertEquals(0.8 * height, (double) ReflectionHelpers.getField(energy, "fillY"), 1e-6);
    }
}
