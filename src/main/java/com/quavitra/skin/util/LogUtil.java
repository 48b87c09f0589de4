/*
 * Writes info-level log lines tagged with the given class's simple name.
 */
package com.quavitra.skin.util;

import android.util.Log;

public class LogUtil {

    public static void log(Class<?> cls, String message) {
        Log.i(cls.getSimpleName(), message);
    }
}
