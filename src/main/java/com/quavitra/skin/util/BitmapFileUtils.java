/*
 * Checks whether external storage is mounted, gives its root path and writes bitmaps there as
 * JPEG. Callers check hasSdCard before building paths from getSdCardPath.
 */
package com.quavitra.skin.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG file at path, creating its folder. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The result of mkdirs is ignored. If the folder can't be made, opening the stream below
        // throws, and that failure is only logged.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 of 100 gives smaller files at a slight loss of detail; any transparency
            // is lost, since JPEG has no alpha.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            LogUtil.log(BitmapFileUtils.class, "save failed: " + e);
        }
    }
}
