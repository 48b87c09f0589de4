/*
 * A process-wide bridge between the app and BLEService. The constructor starts an asynchronous
 * bind. connect records that a connection is wanted and scans by the service UUID once the service
 * and the adapter both exist. onServiceConnected repeats that request if binding finished late.
 * The first scan result stops the scan and is handed to the service by address. release undoes all
 * of this and clears the singleton, so the next getInstance binds again.
 */
package com.quavitra.skin.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quavitra.skin.service.BLEService;
import com.quavitra.skin.service.LocalBinder;

import java.util.UUID;

/**
 * Binds BLEService, finds the device by the service it advertises, connects to it and sends it
 * commands.
 */
public class DeviceManager implements ServiceConnection, BluetoothAdapter.LeScanCallback {

    private static DeviceManager instance;

    private final Context context;
    private BLEService service;
    /**
     * Set by connect and cleared by the first scan hit. It lets a connect made before binding
     * finishes take effect in onServiceConnected.
     */
    private boolean connectWanted;

    private DeviceManager(Context context) {
        this.context = context;
        // service stays null until onServiceConnected runs, so commands sent before then are
        // dropped.
        context.bindService(new Intent(context, BLEService.class), this, Context.BIND_AUTO_CREATE);
    }

    public static synchronized DeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DeviceManager(app);
        }
        return instance;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type is ignored, and service stays null.
        if (binder instanceof LocalBinder) {
            service = ((LocalBinder) binder).getService();
            // initialize runs every time the service connects, before any pending connect.
            service.initialize();
            if (connectWanted) {
                connect();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, isConnected is false and send drops its data until onServiceConnected runs
        // again.
        service = null;
    }

    /** Scans for the device; the first one found is connected. Waits for the service if needed. */
    public void connect() {
        connectWanted = true;
        BluetoothAdapter adapter = adapter();
        // With no bound service or no adapter, nothing is scanned now. connectWanted stays true,
        // so onServiceConnected tries again.
        if (service != null && adapter != null) {
            adapter.startLeScan(new UUID[]{BleUtils.SERVICE_UUID}, this);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Stopping at the first result means only the first matching device seen is connected.
        adapter().stopLeScan(this);
        connectWanted = false;
        if (service != null) {
            service.connect(device.getAddress());
        }
    }

    public void close() {
        if (service != null) {
            service.closeGatt();
        }
    }

    public boolean isConnected() {
        return service != null && service.isConnected();
    }

    public void send(byte[] data) {
        // Data is dropped silently when there is no connection; the caller gets no signal.
        if (isConnected()) {
            service.writeDataToPeripheral(data);
        }
    }

    public void startDetect() {
        send(new byte[]{BleUtils.DETECT_START});
    }

    public void stopDetect() {
        send(new byte[]{BleUtils.DETECT_STOP});
    }

    /** Stops scanning, closes the link and unbinds the service. */
    public void release() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
        close();
        // unbindService throws IllegalArgumentException if this connection isn't bound, so release
        // must run at most once per bind.
        context.unbindService(this);
        service = null;
        // The singleton is cleared under the same class lock that getInstance uses, and only while
        // it is still this manager, so a newer manager is kept.
        synchronized (DeviceManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
