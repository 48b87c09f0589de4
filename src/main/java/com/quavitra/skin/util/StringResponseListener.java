/*
 * Single-method callback through which an upload hands back its body.
 */
package com.quavitra.skin.util;

/**
 * Receives an upload's answer body on the main thread, or null when the upload failed.
 */
public interface StringResponseListener {
    void onResponse(String response);
}
