/*
 * Receives Bluetooth LE GATT events and forwards them to the BLEService that created it. A
 * successful connection updates the service's connection state, broadcasts the change and starts
 * service discovery. Successful discovery broadcasts again and asks the service to subscribe to
 * notifications, and each notification payload is then handed to the service for decoding. The
 * events therefore arrive in a fixed order: connect, then discovery, then notification enabling,
 * then incoming data.
 */
package com.quavitra.skin.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.quavitra.skin.util.BleUtils;

/**
 * 蓝牙数据处理类
 */
class BLEGattCallback extends BluetoothGattCallback {

    /**
     * Back-reference to the owning service; this callback writes its package-private
     * connectionState and uses its bluetoothGatt and helper methods.
     */
    final BLEService service;

    BLEGattCallback(BLEService service) {
        this.service = service;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.i(BLEService.TAG, "onCharacteristicChanged().");
        byte[] data = characteristic.getValue();
        // A notification with a null value is dropped without reaching the service.
        if (data != null) {
            Log.i(BLEService.TAG, "onCharacteristicChanged(), str is " + BleUtils.bytesToHex(data));
            service.handleNotification(data, gatt);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.i(BLEService.TAG, "onCharacteristicRead().");
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected and disconnected states are handled; intermediate states such as
        // connecting change nothing and broadcast nothing.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.broadcastAction("com.quavitra.skin.service.ACTION_GATT_CONNECTED");
            Log.i(BLEService.TAG, "Connected to GATT server.");
            // Discovery is started on the service's stored gatt and its boolean result is only
            // logged; onServicesDiscovered reports the outcome later.
            Log.i(BLEService.TAG, "Attempting to start service discovery:"
                    + service.bluetoothGatt.discoverServices());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            Log.i(BLEService.TAG, "Disconnected from GATT server.");
            service.broadcastAction("com.quavitra.skin.service.ACTION_GATT_DISCONNECTED");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Notifications can only be enabled after discovery succeeds, because getService finds
        // nothing before the service table is known; a failed status is only logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastAction("com.quavitra.skin.service.ACTION_GATT_SERVICES_DISCOVERED");
            service.enableNotifications(gatt);
        } else {
            Log.w(BLEService.TAG, "onServicesDiscovered received: " + status);
        }
    }
}
