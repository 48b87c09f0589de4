/*
 * Constants and hex helpers for the BLE device. DeviceManager scans by SERVICE_UUID and sends the
 * detect command bytes. The hex helpers turn raw bytes into readable text.
 */
package com.quavitra.skin.util;

import java.util.UUID;

/**
 * The device's GATT layout and command bytes.
 */
public class BleUtils {

    /**
     * Used as the scan filter in DeviceManager.connect.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** The standard Client Characteristic Configuration descriptor. */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Starts and stops moisture detection; the treatments use the letters a to u. */
    public static final byte DETECT_START = 'x';
    public static final byte DETECT_STOP = 'y';

    public static String byteToHex(byte b) {
        // Masking with 0xff maps a negative byte to 0..255, so -1 prints as ff rather than as a
        // sign-extended value.
        return String.format("%02x", b & 0xff);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase digits per byte, with no separator: {0x0a, 0xff} gives 0aff.
            builder.append(byteToHex(b));
        }
        return builder.toString();
    }
}
