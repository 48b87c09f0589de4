/*
 * Builds and sends a multipart/form-data POST by hand on a new thread. run calls post, which
 * writes each text part, then each file part with its bytes, then the closing boundary, and reads
 * the body only on HTTP 200. The result is stored in the response field. Delivery then hands it to
 * the listener through a main-looper handler. IO failures give null.
 */
package com.quavitra.skin.util;

import android.os.Handler;
import android.os.Looper;

import com.common.net.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data off the main thread; the listener gets the
 * answer body, or null on failure, on the main thread.
 */
public class FileUploader implements Runnable {

    /**
     * The separator between parts. No field value or file content may contain a line that starts
     * with -- and this string, or the server would split the body there.
     */
    private static final String BOUNDARY = "----SkinFormBoundary7MA4YWxk";

    private final String url;
    private final Map<String, String> params;
    private final Map<String, File> files;
    private final StringResponseListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the upload thread just before Delivery is posted; Delivery reads it on the main
     * thread.
     */
    private String response;

    private FileUploader(String url, Map<String, String> params, Map<String, File> files, StringResponseListener listener) {
        this.url = url;
        this.params = params;
        this.files = files;
        this.listener = listener;
    }

    public static void upload(String url, Map<String, String> params, Map<String, File> files,
                              StringResponseListener listener) throws IOException {
        new Thread(new FileUploader(url, params, files, listener)).start();
    }

    @Override
    public void run() {
        // post turns IO failures into null, so those failures still reach the listener.
        response = post();
        handler.post(new Delivery());
    }

    private String post() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(RequestManager.rewrite(url)).openConnection();
            // setDoOutput makes the connection send a request body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each text part is a boundary line, a Content-Disposition naming the field, a
                // blank line, the value, then CRLF. Example: the key a with the value 1 gives
                // --BOUNDARY, name="a", an empty line, 1.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // File parts also carry the file's own name as filename and a generic binary type.
                // The server sees the map key as the field name and the File name as the upload
                // name.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                copy(new FileInputStream(file.getValue()), out);
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The -- after the boundary marks the end of the multipart body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            // Closing the stream ends the request body; getResponseCode then waits for the
            // server's status.
            out.close();
            // Any status other than 200, including other 2xx codes, counts as failure and gives
            // null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection.getInputStream(), body);
            // The body is decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.log(FileUploader.class, "upload failed: " + e);
            return null;
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // copy closes its input but not its output, so the caller keeps ownership of out.
        in.close();
    }

    /**
     * Runs on the main thread through the handler and gives the listener the stored response, or
     * null.
     */
    class Delivery implements Runnable {
        @Override
        public void run() {
            listener.onResponse(response);
        }
    }
}
