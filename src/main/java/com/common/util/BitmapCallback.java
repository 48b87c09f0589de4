/*
 * The single callback ImageDownloader uses to return a decoded bitmap.
 */
package com.common.util;

import android.graphics.Bitmap;

/**
 * Receives a downloaded bitmap on the main thread.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
