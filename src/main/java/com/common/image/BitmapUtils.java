/*
 * Decodes an image file at reduced memory cost in two passes: a bounds-only pass reads the size, a
 * loop picks the sample, and a second pass decodes the pixels.
 */
package com.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** Decodes the file at path, sampled down by powers of two to about width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving again still leaves both sides at or above the target.
        // Example: a 4000x3000 file and a 1000x1000 target give sample 2, because 4000/4 and
        // 3000/4 would drop the height to 750. The result is 2000x1500.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
