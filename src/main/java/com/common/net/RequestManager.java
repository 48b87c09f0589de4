/*
 * Holds one Volley queue and one ImageLoader for the application context. Every request on the
 * queue goes through BackendRewriter, so its URL is remapped by rewrite before the connection
 * opens. ImageDownloader and FileUploader call rewrite too, so all traffic follows the same
 * property. getInstance builds a new manager when it is called with a different application
 * context.
 */
package com.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and image loader per application. The system property "skin.backend", unset
 * on a phone, points every backend address at another server (see {@link #rewrite(String)}).
 */
public class RequestManager {

    /**
     * The prefix that rewrite matches; only URLs that begin with exactly this string are remapped.
     */
    private static final String BACKEND = "http://203.0.113.10:8086";
    private static RequestManager instance;

    private final Context context;
    private final RequestQueue queue;
    private final ImageLoader imageLoader;

    private RequestManager(Context context) {
        this.context = context;
        // Because the rewriter is passed into the stack, every request on this queue has its URL
        // put through rewrite.
        queue = Volley.newRequestQueue(context, new HurlStack(new BackendRewriter()));
        // Decoded images are cached in memory by URL and shared by every caller of getImageLoader.
        imageLoader = new ImageLoader(queue, new BitmapCache());
    }

    public static synchronized RequestManager getInstance(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new RequestManager(app);
        }
        return instance;
    }

    public void add(Request<?> request, Object tag) {
        // The tag is set before the request is queued, so the queue can later match the request by
        // it.
        request.setTag(tag);
        queue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Maps a backend URL onto the server named by the "skin.backend" property, when it is set. */
    public static String rewrite(String url) {
        String backend = System.getProperty("skin.backend");
        if (backend == null || url == null || !url.startsWith(BACKEND)) {
            return url;
        }
        // Only the prefix is swapped and the path is kept. Example: with the property "B" and the
        // URL BACKEND + "/user/login", the result is "B/user/login".
        return backend + url.substring(BACKEND.length());
    }

    static class BackendRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            return rewrite(originalUrl);
        }
    }

    /**
     * sizeOf counts bytes, so the limit is 4 * 1024 * 1024 bytes of pixel data; the least recently
     * used bitmaps are evicted first.
     */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            super(4 * 1024 * 1024);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
