/*
 * Fetches one image per call, each on its own new thread. download starts the thread; run opens
 * the rewritten URL, decodes the stream and posts the bitmap to the main-thread handler. There is
 * no thread pool and no limit, so each call costs one thread.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.net.RequestManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and hands the bitmap to the callback on the main thread;
 * a failed download calls nothing.
 */
public class ImageDownloader implements Runnable {

    private final String url;
    private final BitmapCallback callback;
    /**
     * The handler is bound to the main looper, so the callback runs on the UI thread whichever
     * thread built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageDownloader(String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public static void download(String url, BitmapCallback callback) {
        new Thread(new ImageDownloader(url, callback)).start();
    }

    @Override
    public void run() {
        try {
            // The URL goes through RequestManager.rewrite, so downloads follow the same backend
            // property as Volley requests.
            InputStream in = new URL(RequestManager.rewrite(url)).openStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it can't decode; then nothing is posted, the same
            // as when the download fails.
            if (bitmap != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmap(bitmap);
                    }
                });
            }
        } catch (IOException e) {
            Log.w("ImageDownloader", "download failed: " + url, e);
        }
    }
}
