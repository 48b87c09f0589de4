package com.quavitra.skin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quavitra.skin.FakeDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DeviceManager and BLEService find, link and talk to the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    private static final String P = "com.quavitra.skin.service.ACTION_";
    private final List<String> heard = new ArrayList<>();
    private FakeDevice device;
    private DeviceManager manager;

    @Before
    public void setUp() {
        device = new FakeDevice();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"GATT_CONNECTED", "GATT_SERVICES_DISCOVERED", "GATT_DISCONNECTED", "DATA_AVAILABLE"}) {
            filter.addAction(P + a);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                float value = intent.getFloatExtra("com.quavitra.skin.service.EXTRA_DATA", 0);
                heard.add(intent.getAction().substring(P.length()) + (value == 0 ? "" : " " + value));
            }
        }, filter);
        manager = DeviceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.connect(); // asked before the service is bound, as the home screen does
        device.advertiseAndConnect();
    }

    @Test
    public void scanConnectNotifySendAndDisconnect() {
        assertTrue(manager.isConnected());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                device.notify.getDescriptor(BleUtils.CLIENT_CONFIG_UUID).getValue());
        device.measure(0xC8);
        manager.send(new byte[]{'b'});
        assertArrayEquals(new byte[]{'b'}, device.written());
        device.disconnect();
        assertFalse(manager.isConnected());
        assertEquals(List.of("GATT_CONNECTED", "GATT_SERVICES_DISCOVERED", "DATA_AVAILABLE 35.0", "GATT_DISCONNECTED"), heard);
    }

    @Test
    public void firstByteIsReadUnsignedAndOneMeansNone() {
        device.measure(0x01);
        device.measure(0xFF);
        device.measure(0x9B);
        assertEquals(List.of("DATA_AVAILABLE", "DATA_AVAILABLE 40.5", "DATA_AVAILABLE 30.5"), heard.subList(2, 5));
    }
}
