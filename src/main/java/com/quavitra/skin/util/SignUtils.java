/*
 * Hashes text to an MD5 hex string, reusing BleUtils for the hex conversion.
 */
package com.quavitra.skin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /** The MD5 digest of the UTF-8 text, as lower-case hex. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return BleUtils.bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
