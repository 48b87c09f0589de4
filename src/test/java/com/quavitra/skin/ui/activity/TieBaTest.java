/*
 * Exercises the forum list against a fresh server per test, with Ann registered and signed in. The
 * tests cover paging, opening posts, likes from the row popup, picking, cropping, uploading and
 * downloading the background, pull-to-refresh, the review broadcast, row recycling and the photo
 * pager. seed numbers posts in creation order, open builds the activity and waits for its first
 * page, scrollToEnd fakes reaching the last rows, row lays out the list and returns the first post
 * row, and pull drags the refresh layout down. Several tests stop the backend and then restore the
 * skin.backend property to reach this server again.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavitra.skin.MediaScanStandIn;
import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.model.TieBaInfo;
import com.quavitra.skin.ui.receiver.TieBaAdapter;
import com.quavitra.skin.ui.view.ItemView;
import com.quavitra.skin.util.FileUploader;
import com.quavitra.skin.util.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;
import uk.co.senab.photoview.PhotoView;

/** The forum list; the photo pager its rows open. */
@RunWith(RobolectricTestRunner.class)
public class TieBaTest {

    private BackendServer server;
    private String me;
    private PrefsHelper prefs;
    private ACT_TieBa tieba;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Registers this provider class under MediaStore's authority so the screen's MediaStore
        // calls resolve under Robolectric.
        Robolectric.setupContentProvider(MediaScanStandIn.class, MediaStore.AUTHORITY);
        me = TestBackend.register(server, "13800000001", "secret").get("userId");
        TestBackend.post(server, "user/updateUserInfo.htm", "userId=" + me + "&userName=Ann");
        // signIn returns the preferences the screen reads; they are kept to check the saved
        // background path.
        prefs = TestBackend.signIn(server.user("13800000001"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void seed(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // The content number is the server's post count before each add, so posts are named
            // post0, post1, and so on in creation order.
            TestBackend.post(server, "tieba/addTieba.htm", "userId=" + me + "&content=post" + server.posts().size());
        }
    }

    private ACT_TieBa open() {
        ACT_TieBa list = Robolectric.buildActivity(ACT_TieBa.class).setup().get();
        // The first page loads asynchronously, and the adapter is set only once it arrives.
        TestBackend.idleUntil(() -> list.adapter != null);
        return list;
    }

    private void scrollToEnd() {
        AbsListView.OnScrollListener l = shadowOf(tieba.listView).getOnScrollListener();
        int total = tieba.listView.getAdapter().getCount();
        // Calls the listener directly: first a visible window made of the last five of total
        // items, then the idle state, as if the user had scrolled to the end; total is the
        // ListView adapter's count, which includes any header and footer.
        l.onScroll(tieba.listView, total - 5, 5, total);
        l.onScrollStateChanged(tieba.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private ItemView row() {
        // populateItems makes the shadow lay out the child views; child 1 is the first post row,
        // the same position the taps use.
        shadowOf(tieba.listView).populateItems();
        return (ItemView) tieba.listView.getChildAt(1);
    }

    /**
     * Opens the row's more button, then clicks the given button inside the latest popup window.
     */
    private void popupButton(int id) {
        row().findViewById(R.id.iv_item_fragment_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private int openedPost() {
        Intent next = shadowOf(tieba).getNextStartedActivity();
        assertEquals(ACT_TieBaReview.class.getName(), next.getComponent().getClassName());
        // Returns the count field of the opened post's TieBaInfo; the tests below show that
        // position 20 gives 1 and the first row gives 20, so the list runs newest first.
        return ((TieBaInfo) next.getSerializableExtra("tieba_info")).getCount();
    }

    @Test
    public void pagesOfTwentyThenNoMore() throws Exception {
        // With 21 posts, the first page holds 20 and scrolling to the end loads the 21st, which is
        // post0, the oldest.
        seed(21);
        tieba = open();
        assertEquals(20, tieba.adapter.getCount());
        scrollToEnd();
        TestBackend.idleUntil(() -> tieba.adapter.getCount() == 21);
        assertEquals("post0", tieba.tieBas.get(20).getSubtitle());
        // A second scroll past the end finds no more posts: a toast appears and the footer is
        // removed.
        scrollToEnd();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tieba.getString(R.string.not_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tieba.listView.getFooterViewsCount());
        // Pulling resets the list to its first page of 20 at the top, and paging then works again.
        pull();
        TestBackend.runUntil(() -> tieba.adapter.getCount() == 20 && tieba.listView.getTop() == 0);
        scrollToEnd();
        TestBackend.idleUntil(() -> tieba.adapter.getCount() == 21);
    }

    @Test
    public void rowTapAndCommentButtonOpenThePostButNotTheFooter() throws Exception {
        seed(20);
        tieba = open();
        // Position 20 is the last post and position 21 the footer; a tap on the footer starts
        // nothing.
        tieba.listView.performItemClick(null, 20, 20);
        assertEquals(1, openedPost());
        tieba.listView.performItemClick(null, 21, 21);
        assertNull(shadowOf(tieba).getNextStartedActivity());
        popupButton(R.id.iv_popupwindow_review);
        assertEquals(20, openedPost());
    }

    @Test
    public void likeAddsTheUserToAPostNobodyLikedThenRemovesIt() throws Exception {
        seed(1);
        tieba = open();
        // The row shows Ann's name with the liked text at once, before the server confirms; the
        // wait then checks the server's tag list, printed as a list of maps.
        popupButton(R.id.iv_popupwindow_like);
        TextView likes = row().findViewById(R.id.tv_item_tieba_like_name);
        assertEquals("Ann " + tieba.getString(R.string.fell_like), likes.getText().toString());
        TestBackend.idleUntil(() -> server.posts().get(0).get("tags").toString().equals("[{name=Ann}]"));
        // A second like removes Ann, which hides the label and empties the tags.
        popupButton(R.id.iv_popupwindow_like);
        assertEquals(View.GONE, row().findViewById(R.id.tv_item_tieba_like_name).getVisibility());
        TestBackend.idleUntil(() -> server.posts().get(0).get("tags").toString().equals("[]"));
    }

    private Intent pick(int choice) {
        tieba.bgImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Taps the background image, picks the given option in the chooser dialog and returns the
        // intent started for a result.
        return shadowOf(tieba).getNextStartedActivityForResult().intent;
    }

    private static boolean showsBitmap(ImageView view) {
        // The tests treat a BitmapDrawable as a loaded picture.
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void backgroundIsCroppedSavedUploadedAndLaterDownloaded() throws Exception {
        seed(1);
        tieba = open();
        Intent camera = pick(R.id.camera);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result has no data, so the screen must start the crop on the EXTRA_OUTPUT Uri
        // it gave the camera.
        shadowOf(tieba).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(tieba).getNextStartedActivityForResult().intent.getData());

        Intent gallery = pick(R.id.gallery_select);
        Uri picked = Uri.fromFile(TestBackend.imageFile(new File(tieba.getCacheDir(), "picked.jpg")));
        shadowOf(tieba).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(tieba).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // Writes an image at the crop's output path so that the crop result has a file to read.
        TestBackend.imageFile(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        TestBackend.start().stop(); // the backend stopped: the dialog closes with a failure toast
        shadowOf(tieba).receiveResult(crop, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(tieba.getString(R.string.request_failure), ShadowToast.getTextOfLatestToast());
        System.setProperty("skin.backend", "http://127.0.0.1:" + server.port());
        // The same crop result, now sent with the backend reachable: the bitmap shows at once, the
        // local path is stored, and the success toast follows once the upload completes.
        shadowOf(tieba).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(showsBitmap(tieba.bgImage));
        assertTrue(new File(prefs.getString("tieba_bg_path")).isFile());
        TestBackend.idleUntil(() -> tieba.getString(R.string.modify_background_img_ok).equals(ShadowToast.getTextOfLatestToast()));

        // Clears the local path and sets the remote name the server stored, so a new list must
        // download the image and save its path again.
        prefs.put("tieba_bg_path", "");
        prefs.put("tieba_bg", server.user("13800000001").get("backgroundImage"));
        ACT_TieBa again = open();
        TestBackend.idleUntil(() -> showsBitmap(again.bgImage));
        assertTrue(new File(prefs.getString("tieba_bg_path")).isFile());
    }

    private void touch(int action, float y) {
        // One event at x 100 and the given y, with downTime 0 and eventTime now.
        tieba.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    private void pull() {
        touch(MotionEvent.ACTION_DOWN, 10);
        // The drag goes from y 10 to 810 in 50-pixel steps, 17 moves in all, and is 800 pixels
        // long.
        for (int y = 10; y <= 810; y += 50) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, 810);
    }

    @Test
    public void pullAndANewPostsResultRefreshTheList() throws Exception {
        seed(1);
        tieba = open();
        // A post added after the list opened appears only after a refresh.
        seed(1);
        pull();
        TestBackend.runUntil(() -> tieba.adapter.getCount() == 2 && tieba.listView.getTop() == 0);

        // The camera button opens the send screen for a result; an OK result makes the list reload
        // and put the newest post, post2, first.
        tieba.onClick_Camera(null);
        Intent send = shadowOf(tieba).getNextStartedActivityForResult().intent;
        assertEquals(ACT_TiebaSend.class.getName(), send.getComponent().getClassName());
        seed(1);
        shadowOf(tieba).receiveResult(send, Activity.RESULT_OK, new Intent());
        TestBackend.runUntil(() -> tieba.adapter.getCount() == 3 && tieba.listView.getTop() == 0);
        assertEquals("post2", row().<TextView>findViewById(R.id.tv_item_fragment_talk).getText().toString());
    }

    @Test
    public void anEmptyRefreshEndsAndAReviewRefreshesOnlyTheOpenForum() {
        // A list that has already been destroyed, used to check that the broadcast reaches only
        // the open one.
        ACT_TieBa closed = Robolectric.buildActivity(ACT_TieBa.class).setup().pause().stop().destroy().get();
        tieba = Robolectric.buildActivity(ACT_TieBa.class).setup().get();
        // With no posts, the progress bar hiding is the sign that the first load has ended.
        TestBackend.idleUntil(() -> tieba.progressBar.getVisibility() == View.GONE); // no posts
        pull();
        assertTrue(tieba.isRefreshing);
        // An empty refresh must still clear both the screen's flag and the layout's spinner.
        TestBackend.runUntil(() -> !tieba.isRefreshing && !tieba.refreshLayout.isRefreshing());

        // as a post's screen does when it closes
        LocalBroadcastManager.getInstance(tieba).sendBroadcast(new Intent("com.quavitra.skin.ACTION_REVIEW"));
        // LocalBroadcastManager delivers through a main-thread handler, so running one task
        // delivers the broadcast.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(tieba.isRefreshing);
        assertFalse(closed.isRefreshing);
    }

    private static Bitmap avatar(View row) {
        ImageView head = row.findViewById(R.id.iv_item_fragment_head);
        // Returns the row's head bitmap, or null while none is shown.
        return showsBitmap(head) ? ((BitmapDrawable) head.getDrawable()).getBitmap() : null;
    }

    @Test
    public void aRecycledRowKeepsNoAvatarOfItsEarlierPost() throws Exception {
        String[] photo = new String[1];
        FileUploader.upload("http://203.0.113.10:8086/healthy/user/updateUserPhoto.htm", Map.of("userId", me),
                Map.of("uploadfile", new File("stubs/server/goods.png")), body -> photo[0] = body);
        TestBackend.idleUntil(() -> photo[0] != null);
        seed(1);
        String other = TestBackend.register(server, "13800000002", "pw").get("userId");
        TestBackend.post(server, "tieba/addTieba.htm", "userId=" + other + "&content=no photo");
        Gson gson = new Gson();
        List<TieBaInfo> posts = new ArrayList<>();
        // A Gson round trip turns each server post map into a TieBaInfo so the adapter can be fed
        // directly.
        for (Map<String, Object> post : server.posts()) {
            posts.add(gson.fromJson(gson.toJson(post), TieBaInfo.class));
        }
        TieBaAdapter adapter = new TieBaAdapter(RuntimeEnvironment.getApplication(), posts);
        View recycled = adapter.getView(1, null, null); // my post: its avatar is loading
        adapter.getView(0, recycled, null); // rebound to the post whose author has no photo
        // A fresh view for the same post proves that the avatar does load; once it has, the
        // recycled view, now bound to the post with no photo, must still show no bitmap.
        View fresh = adapter.getView(1, null, null);
        TestBackend.runUntil(() -> avatar(fresh) != null);
        assertNull(avatar(recycled));
    }

    @Test
    public void aRowsPhotoOpensThePagerThatCountsPagesAndClosesOnATap() throws Exception {
        TestBackend.postWithImages(server, me, "look", 3);
        tieba = open();
        // Tapping the second of three photos opens the pager labelled "2/3", and moving to item 2
        // changes it to "3/3".
        row().<GridView>findViewById(R.id.gridview_item_tieba).performItemClick(null, 1, 1);
        ACT_PhotoDetail detail = Robolectric.buildActivity(ACT_PhotoDetail.class,
                shadowOf(tieba).getNextStartedActivity()).setup().get();
        TextView number = detail.findViewById(R.id.tv_photo_detail_number);
        assertEquals("2/3", number.getText().toString());
        // The label becomes visible only after some time, so runUntil waits for it.
        TestBackend.runUntil(() -> number.getVisibility() == View.VISIBLE);
        detail.viewPager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        PhotoView page = (PhotoView) detail.viewPager.getChildAt(0);
        // A tap on a page closes the pager.
        page.getOnPhotoTapListener().onPhotoTap(page, 0.5f, 0.5f);
        assertTrue(detail.isFinishing());
    }
}
