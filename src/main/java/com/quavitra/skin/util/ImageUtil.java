/*
 * Wraps the system gallery, camera and crop activities and the decoding of their results. Each
 * open call starts an activity for a result under its request code, and the caller's
 * onActivityResult receives the answer. The Uri returned by openGallery or openCamera is a new
 * file under a skin folder on external storage, used as the target for the crop or the camera.
 * compress then limits the decoded bitmap's size.
 */
package com.quavitra.skin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks, takes, crops and reads photos. Request codes: 0 gallery, 1 camera, 2 crop.
 */
public class ImageUtil {

    /**
     * The largest length in pixels allowed for the longer side in compress.
     */
    private static final int MAX_SIDE = 1024;

    /** A new file path for a saved image. */
    public static String newImagePath() {
        // The nanoTime stamp gives each call its own file name, so saved images don't overwrite
        // one another.
        return BitmapFileUtils.getSdCardPath() + "/skin/IMG_" + System.nanoTime() + ".jpg";
    }

    /** Opens the gallery; returns the file Uri that a later crop writes to. */
    public static Uri openGallery(Activity activity) {
        // ACTION_PICK with an image type opens the gallery. The chosen image's content Uri comes
        // back in the result data under code 0.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
        // The gallery writes nothing to this Uri; it only reserves a path for a later crop to
        // write into.
        return newImageUri();
    }

    /** Opens the camera, which writes its photo to the returned file Uri. */
    public static Uri openCamera(Activity activity) {
        Uri uri = newImageUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to the file instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 1);
        return uri;
    }

    /** Asks the system to crop uri to width x height into outputUri. */
    public static void cropImage(Activity activity, Uri uri, Uri outputUri, int width, int height) {
        activity.startActivityForResult(cropIntent(uri, outputUri, width, height), 2);
    }

    /** The system's crop of uri to width x height, written into outputUri. */
    public static Intent cropIntent(Uri uri, Uri outputUri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect and output extras both use width and height, so the crop frame keeps the same
        // ratio as the final size.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // With return-data false, the bitmap is kept out of the result Intent; callers read the
        // image back from outputUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /** The image behind uri, or null when it can't be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it can't decode, and this method passes that null
            // on.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtil.log(ImageUtil.class, "unreadable image " + uri + ": " + e);
            return null;
        }
    }

    /** Scales the bitmap down so that its longer side is at most 1024 pixels. */
    public static Bitmap compress(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            // A bitmap already within the limit comes back as the same object, not a copy.
            return bitmap;
        }
        // Both sides scale by MAX_SIDE / side in integer math: 3000x2000 becomes 1024x682, since
        // 2000*1024/3000 = 682.67 is truncated.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                bitmap.getHeight() * MAX_SIDE / side, true);
    }

    private static Uri newImageUri() {
        File file = new File(newImagePath());
        // Only the folder is made here; the file itself is created by whatever later writes to the
        // Uri.
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }
}
