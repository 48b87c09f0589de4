/*
 * Drives the new-post screen for a signed-in user on a fresh server. Photos are added through the
 * grid's last cell, which opens a chooser; a gallery or camera result each add one cell, and a
 * photo cell opens the big photo screen. Sending with the backend stopped leaves the screen open;
 * after the skin.backend property is restored, sending finishes with RESULT_OK and the post on the
 * server holds the text and both photos.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.quavitra.skin.MediaScanStandIn;
import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import uk.co.senab.photoview.PhotoView;

/** A new post with text and photos; the big photo its cells open. */
@RunWith(RobolectricTestRunner.class)
public class TiebaSendTest {

    private BackendServer server;
    private ACT_TiebaSend send;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Robolectric.setupContentProvider(MediaScanStandIn.class, MediaStore.AUTHORITY);
        // register returns the user map that signIn takes.
        TestBackend.signIn(TestBackend.register(server, "13800000001", "secret"));
        send = Robolectric.buildActivity(ACT_TiebaSend.class).setup().get();
        grid = send.findViewById(R.id.gridview_act_tieba_send);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent addPhoto(int choice) {
        // The last cell is the add cell, so its position is count - 1.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return shadowOf(send).getNextStartedActivityForResult().intent;
    }

    @Test
    public void textAndPhotosGoUpAsANewPost() throws Exception {
        Intent gallery = addPhoto(R.id.gallery_select);
        // Creates an image at that path and returns the file, which the gallery result points to.
        File picked = TestBackend.imageFile(new File(send.getCacheDir(), "picked.jpg"));
        shadowOf(send).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent camera = addPhoto(R.id.camera);
        // The camera result carries no data, so the screen reads the file it named in
        // EXTRA_OUTPUT, and the test writes one there first.
        TestBackend.imageFile(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        // Two photos plus the add cell make 3.
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        Intent big = shadowOf(send).getNextStartedActivity();
        assertEquals(ACT_BigPhoto.class.getName(), big.getComponent().getClassName());
        ACT_BigPhoto photo = Robolectric.buildActivity(ACT_BigPhoto.class, big).setup().get();
        PhotoView view = photo.findViewById(R.id.iv_photo);
        // The big photo shows a decoded bitmap from the picked file rather than a placeholder.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        view.getOnPhotoTapListener().onPhotoTap(view, 0.5f, 0.5f);
        assertTrue(photo.isFinishing());

        ((EditText) send.findViewById(R.id.et_act_tieba_send)).setText("my skin today");
        TestBackend.start().stop(); // the backend stopped: the upload fails, the screen stays
        send.onClick_Send(null);
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed upload closes the dialog but keeps the screen and its input.
        assertFalse(send.isFinishing());

        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        send.onClick_Send(null);
        TestBackend.idleUntil(send::isFinishing);
        // RESULT_OK is the result the forum list reacts to by reloading.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals(send.getString(R.string.send_ok), ShadowToast.getTextOfLatestToast());
        Map<String, Object> post = server.posts().get(0);
        assertEquals("my skin today", post.get("subtitle"));
        // Both photos went up as banners; the add cell is not among them.
        assertEquals(2, ((List<?>) post.get("banners")).size());
    }

    @Test
    public void emptyTextToasts() {
        // An empty text is refused before anything is sent, and the screen stays open.
        send.onClick_Send(null);
        assertEquals(send.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }
}
