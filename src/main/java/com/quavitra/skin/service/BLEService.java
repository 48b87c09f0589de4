/*
 * A bound Android service that owns one GATT connection to a peripheral and turns its
 * notifications into in-app broadcasts. Clients bind through LocalBinder, call initialize to get
 * the adapter, then call connect with a device address. After that, BLEGattCallback updates
 * connectionState, triggers discovery and enableNotifications, and passes each notification to
 * handleNotification, which decodes the first byte into a reading and broadcasts it.
 * writeDataToPeripheral and readCharacteristic work on the stored bluetoothGatt, so they depend on
 * an earlier connect, and unbinding closes the connection.
 */
package com.quavitra.skin.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.quavitra.skin.util.BleUtils;

/**
 * 用于蓝牙数据交互的服务
 */
public class BLEService extends Service {

    /**
     * Log tag, also used by BLEGattCallback.
     */
    static final String TAG = BLEService.class.getSimpleName();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address given to the most recent connect that created a gatt; connect compares against it to
     * decide whether the existing gatt can be reconnected.
     */
    private String bluetoothAddress;
    /**
     * Package-private so the callback can start discovery on it; it is null until connect runs and
     * again after closeGatt.
     */
    BluetoothGatt bluetoothGatt;
    /**
     * Holds a BluetoothProfile state constant; connect and the callback write it, and isConnected
     * reads it.
     */
    int connectionState;
    private LocalBinder binder;

    void handleNotification(byte[] value, BluetoothGatt gatt) {
        String valueStr;
        Intent intent;
        if (value == null || gatt == null) {
            return;
        }
        float f;
        // Only the first byte of the payload is decoded, and any further bytes are ignored.
        valueStr = BleUtils.byteToHex(value[0]);
        // A first byte of 0x01 is broadcast as the int 0 rather than as a reading, while the other
        // branch puts a float extra, so a receiver has to read whichever type arrives.
        if (valueStr.equals("01")) {
            intent = new Intent("com.quavitra.skin.service.ACTION_DATA_AVAILABLE");
            intent.putExtra("com.quavitra.skin.service.EXTRA_DATA", 0);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            //十六进制原始值除以10后加15
            f = Integer.parseInt(valueStr, 16);
            // Example: first byte 0x7B parses to 123, dividing by 10 gives 12.3, and adding 15
            // gives 27.3; the next line multiplies by 10, rounds to 273 and divides back to keep
            // one decimal.
            f = f / 10;
            f = (float) Math.round((f + 15) * 10) / 10;//保留一位小数
            if (f > 99.9) {
                f = 99.9f;
            }
            Log.i(TAG, "tmp " + f);
            intent = new Intent("com.quavitra.skin.service.ACTION_DATA_AVAILABLE");
            intent.putExtra("com.quavitra.skin.service.EXTRA_DATA", f);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Sends an extra-less intent through LocalBroadcastManager, so it reaches only receivers
     * registered in this app; the callback uses it for connection and discovery events.
     */
    void broadcastAction(final String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /**
     * Setting the field to null makes the next connect build a new gatt instead of reusing the
     * closed one; when nothing is open the call does nothing.
     */
    public void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Notifications need two steps. setCharacteristicNotification only enables local delivery of
     * callbacks, and the peripheral starts sending only after the Client Characteristic
     * Configuration descriptor has been written with ENABLE_NOTIFICATION_VALUE. Each step logs and
     * gives up on failure, with no retry.
     */
    protected void enableNotifications(BluetoothGatt gatt) {
        // Enable notifications
        BluetoothGattService localService;
        BluetoothGattCharacteristic readCharacteristic;
        BluetoothGattDescriptor descriptor;
        if ((localService = gatt.getService(BleUtils.SERVICE_UUID)) == null) {
            Log.i(TAG, " readDataUUID(), There is not right service.");
            return;
        }
        Log.i(TAG, " readDataUUID(), service UUID:" + localService.getUuid().toString());
        readCharacteristic = localService.getCharacteristic(BleUtils.NOTIFY_UUID);
        if (readCharacteristic == null) {
            return;
        }
        if (!gatt.setCharacteristicNotification(readCharacteristic, true)) {
            Log.i(TAG, " readDataUUID(), gatt.setCharacteristicNotification error.");
            return;
        }
        descriptor = readCharacteristic.getDescriptor(BleUtils.CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            Log.i(TAG, "readDataUUID(), get CLIENT_CHARACTERISTIC_CONFIG descriptor null");
            return;
        }
        if (!descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            Log.i(TAG, "readDataUUID(), setValue  for descripter  error");
            return;
        }
        // writeDescriptor only queues the write, so a true result does not yet mean the peripheral
        // accepted it.
        if (!gatt.writeDescriptor(descriptor)) {
            Log.i(TAG, "readDataUUID(), writeDescriptor error");
        }

    }

    /**
     * Sends the bytes to the WRITE_UUID characteristic of the stored gatt, returning silently if
     * the service or characteristic is absent; the write result is only logged, and its completion
     * goes to onCharacteristicWrite, which adds nothing.
     */
    public void writeDataToPeripheral(byte[] data) {
        BluetoothGattService localService;

        boolean result;
        Log.i(TAG, "writeDataToPeripheral(), str is " + BleUtils.bytesToHex(data));
        if ((localService = bluetoothGatt.getService(BleUtils.SERVICE_UUID)) == null) {
            Log.i(TAG, "writeDataToBracelet(), There is not right service.");
            return;
        }
        BluetoothGattCharacteristic characteristic = localService.getCharacteristic(BleUtils.WRITE_UUID);
        if (characteristic == null) {
            return;
        }
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            Log.i(TAG, "writeDataToBracelet(), gatt.setCharacteristicNotification false.");
            return;
        }
        result = characteristic.setValue(data);
        Log.i(TAG, "writeDataToBracelet(), descriptor.setValue result is :" + result);
        if (!result) {
            return;
        }
        result = bluetoothGatt.writeCharacteristic(characteristic);
        Log.i(TAG, "writeDataToBracelet(), gatt.writeCharacteristic result is :" + result);

    }

    /**
     * A true result means a connection attempt was started, not that the link is up; the real
     * connection is reported later through the ACTION_GATT_CONNECTED broadcast. initialize must
     * succeed first, or the null adapter makes this return false.
     */
    public boolean connect(final String address) {

        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // 地址相同且已有连接时重用
        if (bluetoothAddress != null && address.equals(bluetoothAddress)
                && bluetoothGatt != null) {
            // Reconnecting the existing gatt avoids opening a second client, and the state becomes
            // connecting only when that reconnect is accepted.
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        // getRemoteDevice throws IllegalArgumentException on a malformed address instead of
        // returning null.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(
                address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // Any earlier gatt, for instance one for another address, is closed before being replaced,
        // so the service holds at most one client.
        closeGatt();
        // autoConnect is false, which makes this a direct connection attempt; all events go to the
        // single callback created in the constructor.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        bluetoothAddress = address;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    /**
     * The manager is fetched once and cached, while the adapter is re-read on every call; the
     * method returns false when either is unavailable.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(
                    BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Requests a read of the notify characteristic; the result arrives in onCharacteristicRead,
     * which only logs it, so the value is never broadcast.
     */
    public void readCharacteristic() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        BluetoothGattService localService;
        if ((localService = bluetoothGatt.getService(BleUtils.SERVICE_UUID)) == null) {
            Log.i(TAG, " readDataUUID(), There is not right service.");
            return;
        }
        Log.i(TAG, " readDataUUID(), service UUID:" + localService.getUuid().toString());
        BluetoothGattCharacteristic characteristic = localService.getCharacteristic(BleUtils.NOTIFY_UUID);
        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * The binder and the callback are built once per service instance and both keep a reference to
     * it; the state starts as disconnected.
     */
    public BLEService() {
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        this.binder = new LocalBinder(this);
        this.gattCallback = new BLEGattCallback(this);
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Assigned in the constructor and reused by every connectGatt call.
     */
    private BluetoothGattCallback gattCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The connection is closed whenever clients unbind, so a client that binds again must call
        // connect again.
        closeGatt();
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
