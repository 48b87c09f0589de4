/*
 * Tests the mall screen against the backend replacement. The list's first row is a banner header
 * and, while more goods may exist, its last row is a loading footer, so the counts below add one
 * for each. Paging is driven by calling the list's own scroll listener as if the user had reached
 * the end. Other tests check that the banner turns on a three-second timer with exactly one
 * indicator lit, that a failed request is reported, and that a row opens the detail screen.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

/** The mall's goods paged on scrolling, its turning banner, and a good's detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private BackendServer server;
    private ACT_Mall mall;
    private ListView list;

    @Before
    public void setUp() {
        server = TestBackend.start();
        mall = Robolectric.buildActivity(ACT_Mall.class).setup().get();
        list = mall.findViewById(R.id.lv_act_mall);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void scrollToTheEnd() {
        // The listener is read from AbsListView's private field, so the screen's own paging logic
        // runs without a real scroll gesture.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reports the last four rows as visible; for example, with 22 rows the first visible
        // position is 18, so the window reaches the final item.
        listener.onScroll(list, list.getCount() - 4, 4, list.getCount());
        // The idle state is reported after the position, in the same order in which a real scroll
        // ends.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesGoodsOnScrollingToTheEndUntilNoMore() {
        // header + goods + loading footer; goods.txt holds 27 goods, 20 a page
        TestBackend.idleUntil(() -> list.getCount() == 1 + 20 + 1);
        assertEquals(View.GONE, mall.findViewById(R.id.progressBar).getVisibility());
        // Position 1 is the first good, because the header holds position 0.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("补水保湿面膜", text(row, R.id.tv_item_mall_title));
        assertEquals("面部护理", text(row, R.id.tv_item_mall_type));
        assertEquals("¥ 89.00", text(row, R.id.tv_item_mall_price));
        scrollToTheEnd();
        // With 27 goods, the second page brings 7; the footer still counts until a later scroll
        // finds nothing more.
        TestBackend.idleUntil(() -> list.getCount() == 1 + 27 + 1);
        scrollToTheEnd();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mall.getString(R.string.not_more_data), ShadowToast.getTextOfLatestToast());
        // Once no more data is reported the footer is gone, leaving the header plus 27 rows.
        assertEquals(1 + 27, list.getCount());
    }

    @Test
    public void failedRequestToasts() {
        // The server is stopped before the screen is rebuilt, so the screen's first request meets
        // a closed port.
        server.stop();
        mall = Robolectric.buildActivity(ACT_Mall.class).setup().get();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mall.getString(R.string.request_failure), ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden on failure just as it is on success.
        assertEquals(View.GONE, mall.findViewById(R.id.progressBar).getVisibility());
    }

    private int selectedIndicator() {
        int[] ids = {R.id.iv_act_mall_indicator1, R.id.iv_act_mall_indicator2, R.id.iv_act_mall_indicator3};
        int selected = -1;
        for (int i = 0; i < ids.length; i++) {
            Drawable d = ((ImageView) list.findViewById(ids[i])).getDrawable();
            // Only one indicator may show the selected dot, and the inner assertion fails if a
            // second one does; the result is -1 if none does.
            if (shadowOf(d).getCreatedFromResId() == R.drawable.ic_shop_point) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void bannerTurnsEveryThreeSecondsWithItsIndicators() {
        ViewPager pager = list.findViewById(R.id.viewpager_act_mall);
        // Page 0 starts out selected.
        assertEquals(0, selectedIndicator());
        for (int page = 1; page <= 4; page++) {
            // Three seconds of looper time is one banner turn, so each round expects exactly one
            // page more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
            // The pager index keeps rising while the lit indicator wraps over three; for example,
            // page 4 lights indicator 1.
            assertEquals(page % 3, selectedIndicator());
            // the frames a device draws while the page slides in; the pager settles and turns again 3 s later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
            list.draw(canvas);
            list.draw(canvas);
        }
    }

    @Test
    public void tapOnAGoodOpensItsDetail() {
        TestBackend.idleUntil(() -> list.getCount() > 2);
        // Position 2 is the second good because of the header; the id argument is not checked by
        // this test.
        list.performItemClick(null, 2, 1);
        Intent intent = shadowOf(mall).getNextStartedActivity();
        // The detail screen is built from the captured intent, so it receives exactly the extras
        // the mall sent.
        Activity_ProductDetail detail = Robolectric.buildActivity(Activity_ProductDetail.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("玻尿酸精华液", text(screen, R.id.tv_act_product_detail_title));
        assertEquals("59.00", text(screen, R.id.tv_act_product_detail_price));
        assertEquals("款号 : QS-002", text(screen, R.id.tv_act_product_detail_type));
        assertEquals("商品描述 : 小分子玻尿酸，迅速渗透，锁住水分", text(screen, R.id.tv_act_product_detail_desc));
        assertEquals("产地 : 上海", text(screen, R.id.tv_act_product_detail_location));
        assertEquals("功效 : 保湿锁水", text(screen, R.id.tv_act_product_detail_effect));
        ImageView image = detail.findViewById(R.id.iv_act_prodect_detail_head);
        // runUntil is used rather than idleUntil because the picture arrives through delayed
        // deliveries that need the clock to move; the wait ends when the placeholder has been
        // replaced.
        TestBackend.runUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_shop_desc_img);
    }
}
