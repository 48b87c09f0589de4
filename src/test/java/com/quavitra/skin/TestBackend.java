/*
 * Shared helpers for tests that talk to the backend replacement. They start it and publish its
 * address in skin.backend, post forms to it directly, register and sign in users, and seed posts
 * with images. They also wait on Robolectric's paused main looper. The waits poll in real time
 * because server work runs on other threads, while app callbacks run only when a test idles the
 * looper. signIn takes the fields that register returns, so registration comes first.
 */
package com.quavitra.skin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.quavitra.skin.util.FileUploader;
import com.quavitra.skin.util.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.server.BackendServer;

/** Starts the backend's replacement for a test and points the app at it; waits on the main looper. */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        // Set before any screen is built, so the app's requests reach this server.
        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Posts a form straight to the replacement, as another client would, and returns the answer. */
    public static String post(BackendServer server, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/healthy/" + path)
                .openConnection();
        // Enabling output makes the form the request body, and writing to it turns the connection
        // into a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Registers a user at the replacement and returns its stored fields. */
    public static Map<String, String> register(BackendServer server, String phone, String password) throws IOException {
        post(server, "user/getRegisterCode.htm", "mobilePhone=" + phone);
        // The code is read back from the server after it has been requested, so registration
        // succeeds without any outside delivery.
        post(server, "user/register.htm", "mobilePhone=" + phone + "&password=" + password + "&code=" + server.codeFor(phone));
        return server.user(phone);
    }

    /** Stores the user in the prefs as a sign-in does. */
    public static PrefsHelper signIn(Map<String, String> user) {
        // Keys differ from the server's field names (userId is stored as userid); these are the
        // keys the tests read back.
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), "skinSp");
        prefs.put("userid", user.get("userId"));
        prefs.put("nickname", user.get("userName"));
        prefs.put("mobilephone", user.get("mobilePhone"));
        prefs.put("islogin", true);
        return prefs;
    }

    /** Runs the main looper, at least once, until the condition holds, for 15 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep lets server and worker threads progress between idles; at 20 ms a
                // round, about 750 rounds fit in 15 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * As idleUntil, with the clock moving 10 ms a step until the condition holds and nothing is due:
     * for scroll animations (which spin idle()) and Volley's delayed image deliveries.
     */
    public static void runUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() || !looper.isIdle()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            // At most 20 tasks run per step, so a task that keeps reposting itself, such as an
            // animation frame, cannot stall the loop before the clock advances.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // Advancing the shadow clock makes delayed messages due; for example, a delivery
            // posted 100 ms ahead runs after ten steps.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Writes a small real JPEG file, as a camera, gallery or cropper would leave it. */
    public static File imageFile(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed at JPEG quality 90 gives a real, decodable image
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Adds a forum post with n images as the user, by a multipart POST to the replacement. */
    public static void postWithImages(BackendServer server, String userId, String text, int n) throws IOException {
        Map<String, File> files = new HashMap<>();
        for (int i = 0; i < n; i++) {
            // Parts are named uploadfile0, uploadfile1 and so on, one per image, and each is
            // backed by its own file in the cache directory.
            files.put("uploadfile" + i, imageFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "seed" + i + ".jpg")));
        }
        // A one-element array lets the lambda record the answer for idleUntil to watch. A failed
        // upload delivers null, which leaves the wait to fail after 15 s.
        String[] answer = {null};
        FileUploader.upload("http://127.0.0.1:" + server.port() + "/healthy/tieba/addTieba.htm",
                Map.of("userId", userId, "content", text), files, body -> answer[0] = body);
        idleUntil(() -> answer[0] != null);
    }
}
