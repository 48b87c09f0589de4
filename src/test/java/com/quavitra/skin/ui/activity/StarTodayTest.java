/*
 * Seeds a fresh server with two users and their measurements, uploads a photo for one of them,
 * then opens the star-of-today screen. The test checks that this user is the one shown, with the
 * head image, the name and one bar per measured value. The user helper registers, names and posts
 * each value in turn.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.view.BitmapsView;
import com.quavitra.skin.util.FileUploader;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

/** Today's star from two users' measurements: head, name and one bar per value. */
@RunWith(RobolectricTestRunner.class)
public class StarTodayTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the new user's id; each value goes up in order as its own addData request.
     */
    private String user(String phone, String name, int... values) throws Exception {
        String id = TestBackend.register(server, phone, "pw").get("userId");
        TestBackend.post(server, "user/updateUserInfo.htm", "userId=" + id + "&userName=" + name);
        for (int v : values) {
            TestBackend.post(server, "data/addData.htm", "userId=" + id + "&mobilePhone=" + phone + "&data=" + v);
        }
        return id;
    }

    @Test
    public void showsTheStarsHeadNameAndBars() throws Exception {
        String star = user("13800000001", "Lily", 40, 70);
        user("13800000002", "Rose", 55);
        String[] photo = new String[1];
        // The callback stores the response body in a one-element array so the lambda can write to
        // it, and the wait below ends when it arrives.
        FileUploader.upload("http://203.0.113.10:8086/healthy/user/updateUserPhoto.htm", Collections.singletonMap("userId", star),
                Collections.singletonMap("uploadfile", new File("stubs/server/goods.png")), body -> photo[0] = body);
        TestBackend.idleUntil(() -> photo[0] != null);

        ACT_StarToday screen = Robolectric.buildActivity(ACT_StarToday.class).setup().get();
        ImageView head = screen.findViewById(R.id.iv_act_star_today_head);
        // The first drawable is kept so the test can tell when the screen has replaced it with the
        // downloaded photo.
        Drawable placeholder = head.getDrawable();
        TestBackend.runUntil(() -> head.getDrawable() != placeholder);
        assertEquals("Lily", ((TextView) screen.findViewById(R.id.tv_act_star_today_name)).getText().toString());
        // 40 and 70 under the top label 100%
        Map<Integer, Float> bars = ReflectionHelpers.getField(screen.findViewById(R.id.add_bitmap_view), "values");
        // Map equality compares only the entries, so the type of the view's private values map
        // does not matter; keys are bar indexes in posting order, and Rose's 55 is absent, so only
        // the star's own measurements become bars.
        assertEquals(new TreeMap<>(Map.of(0, 0.4f, 1, 0.7f)), bars);
    }
}
