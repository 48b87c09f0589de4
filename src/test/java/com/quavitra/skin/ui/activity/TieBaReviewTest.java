/*
 * Opens a post's detail screen the way the forum list does. setUp creates two users, signs in as
 * Ann, adds a post by Bob with two images and one reply, opens the forum list, taps the first post
 * and builds the review activity from the intent the list started. The tests check the header, the
 * photo grid, whether a reply goes to the post or to a user, empty input, and the refresh on
 * leaving. The reply helper types and sends a reply, then waits for the list to grow.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.model.ReviewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** A post and its replies, opened from the forum list. */
@RunWith(RobolectricTestRunner.class)
public class TieBaReviewTest {

    private BackendServer server;
    private ACT_TieBa tieba;
    /**
     * Kept so that a test can drive the rest of the lifecycle (pause, stop, destroy) later.
     */
    private ActivityController<ACT_TieBaReview> controller;
    private ACT_TieBaReview review;
    private ListView replies;

    private String user(String phone, String name) throws Exception {
        String id = TestBackend.register(server, phone, "secret").get("userId");
        TestBackend.post(server, "user/updateUserInfo.htm", "userId=" + id + "&userName=" + name);
        return id;
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        user("13800000001", "Ann");
        String bob = user("13800000002", "Bob");
        // Ann is the signed-in user, so every reply sent from the screen is hers.
        TestBackend.signIn(server.user("13800000001"));
        TestBackend.postWithImages(server, bob, "look", 2);
        // Aims at post id 1, which the test expects to be the post just created on this fresh
        // server.
        TestBackend.post(server, "tieba/addReply.htm", "tiebaId=1&userId=" + bob + "&content=nice");
        tieba = Robolectric.buildActivity(ACT_TieBa.class).setup().get();
        TestBackend.idleUntil(() -> tieba.adapter != null);
        // Position 1 is the first post; in this list the posts start after position 0.
        tieba.listView.performItemClick(null, 1, 1);
        // The review activity is built from the very intent the list started, so it gets the same
        // extras.
        controller = Robolectric.buildActivity(ACT_TieBaReview.class, shadowOf(tieba).getNextStartedActivity()).setup();
        review = controller.get();
        replies = review.findViewById(R.id.lv_act_tieba_review);
        // Replies load asynchronously; the adapter appears only once they arrive.
        TestBackend.idleUntil(() -> replies.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * count is the expected total after sending, and the item at count - 1 is the new reply, so
     * replies are appended at the end.
     */
    private ReviewItem reply(String text, int count) {
        ((EditText) review.findViewById(R.id.et_act_tieba_review_content)).setText(text);
        review.onCLick_Send(null);
        TestBackend.idleUntil(() -> replies.getAdapter().getCount() == count);
        return (ReviewItem) replies.getAdapter().getItem(count - 1);
    }

    @Test
    public void showsThePostAndRepliesToItOrToAUser() {
        assertEquals("Bob", ((TextView) review.findViewById(R.id.tv_act_tieba_review_name)).getText().toString());
        assertEquals("look", ((TextView) review.findViewById(R.id.tv_act_tieba_review_talk)).getText().toString());
        GridView photos = review.findViewById(R.id.gridview_act_tieba_review);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        ACT_PhotoDetail detail = Robolectric.buildActivity(ACT_PhotoDetail.class,
                shadowOf(review).getNextStartedActivity()).setup().get();
        // The pager labels the page as position plus one over the total, so a tap on photo 0 of 2
        // gives "1/2".
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.tv_photo_detail_number)).getText().toString());
        assertEquals(1, replies.getAdapter().getCount());

        // Type "0" marks a reply to the post itself.
        assertEquals("0", reply("thanks", 2).getType());
        // Tapping Bob's reply sets the hint to the reply prefix plus his name, and the next reply
        // then has type "1" with Ann as author and Bob as target.
        replies.performItemClick(null, 0, 0);
        EditText input = review.findViewById(R.id.et_act_tieba_review_content);
        assertEquals(review.getString(R.string.repley) + "Bob", input.getHint().toString());
        ReviewItem toBob = reply("agreed", 3);
        assertEquals("1", toBob.getType());
        assertEquals("Ann", toBob.getUserName());
        assertEquals("Bob", toBob.getTargetUserName());

        // Tapping position 1, Ann's own reply, clears the hint, so the next reply goes to the post
        // again.
        replies.performItemClick(null, 1, 1);
        assertEquals("", input.getHint().toString());
        assertEquals("0", reply("again", 4).getType());
    }

    @Test
    public void emptyTextToasts() {
        // Nothing is typed, so sending must stop at the empty-content check.
        review.onCLick_Send(null);
        assertEquals(review.getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingRefreshesTheList() {
        reply("thanks", 2);
        // Closing the review must make the list reload: the post then has two replies and the list
        // is back at the top, a change that runUntil waits for.
        controller.pause().stop().destroy();
        TestBackend.runUntil(() -> tieba.tieBas.get(0).getItems().size() == 2 && tieba.listView.getTop() == 0);
    }
}
