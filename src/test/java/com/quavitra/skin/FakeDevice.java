/*
 * Simulates a BLE moisture meter for Robolectric tests by building one GATT service with a notify
 * characteristic and a write characteristic, turning the shadow adapter on, and answering the
 * app's bind with a real BLEService. Tests construct it before the app binds, call
 * advertiseAndConnect once the app scans, then drive readings through measure and inspect commands
 * through written. The gatt field stays null until advertiseAndConnect runs, so disconnect and
 * measure need that call first; only written handles its absence. Every action ends by idling the
 * main looper, so the app's callbacks have run before the test asserts.
 */
package com.quavitra.skin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.quavitra.skin.service.BLEService;
import com.quavitra.skin.util.BleUtils;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The moisture meter's stand-in: answers the app's scan and feeds its GATT callback as the device would. */
public final class FakeDevice {

    private static final String ADDRESS = "00:11:22:33:44:55";
    public final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleUtils.NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleUtils.WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattService service = new BluetoothGattService(BleUtils.SERVICE_UUID, 0);
    public final BluetoothAdapter adapter;
    public BluetoothGatt gatt;

    /** Bluetooth on and the real BLEService ready to bind; make it before the app binds. */
    public FakeDevice() {
        // The library keeps one broadcast manager a process: earlier tests' screens would still hear the device.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Attached so that the app finds a CLIENT_CONFIG_UUID descriptor on the notify
        // characteristic when it looks one up.
        notify.addDescriptor(new BluetoothGattDescriptor(BleUtils.CLIENT_CONFIG_UUID, 0));
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        Application app = RuntimeEnvironment.getApplication();
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Any bindService call for BLEService's component receives the binder of the instance set
        // up here, so the app runs real service code.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class),
                Robolectric.setupService(BLEService.class).onBind(null));
    }

    /** Answers the running scan, then accepts the connection and serves the service. */
    public void advertiseAndConnect() {
        // Idling first lets the app's pending work register its LE scan before the single scan
        // callback is fetched.
        idle();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT in the list is the one most recently opened on this device, which is the
        // connection made in answer to the scan.
        gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(service);
        // Notifications are allowed on both characteristics, so whichever one the app subscribes
        // to succeeds.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).allowCharacteristicNotification(write);
        shadowOf(gatt).notifyConnection(ADDRESS);
        idle();
    }

    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        idle();
    }

    /** A notification on NOTIFY_UUID carrying one byte. */
    public void measure(int b) {
        notify.setValue(new byte[]{(byte) b});
        // The value is set before the callback runs so that the characteristic passed in already
        // carries it; for example, measure(200) delivers the byte 0xC8.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        idle();
    }

    /** The bytes the app last wrote to the device, or null. */
    public byte[] written() {
        return gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
