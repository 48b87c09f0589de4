/*
 * Checks the shop screen's WebView: the first URL it loads, how its client handles a link, and
 * what the back key does. Robolectric's WebView shadow records the loads and the go-back calls.
 */
package com.quavitra.skin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.quavitra.skin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The shop's page loads in the WebView; back steps back in its history, else leaves. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    /**
     * Sends both halves of a back press through dispatchKeyEvent, the same sequence a real key
     * press produces.
     */
    private static void back(ACT_RecommendCommodity shop) {
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheShopAndBackStepsBackInIt() {
        ACT_RecommendCommodity shop = Robolectric.buildActivity(ACT_RecommendCommodity.class).setup().get();
        WebView web = shop.findViewById(R.id.webview_act_recommend_commdity);
        ShadowWebView page = shadowOf(web);
        assertEquals("https://shop.example/?qq-pf-to=pcqq.c2c", page.getLastLoadedUrl());
        // Returning true means the client handled the link itself, and the next assertion shows it
        // loaded that link in the same WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item/7"));
        assertEquals("https://shop.example/item/7", page.getLastLoadedUrl());
        // The shadow's canGoBack answer decides the path: when true, back steps through the
        // history and the screen stays; when false, the go-back count stays at 1 and the activity
        // finishes.
        page.setCanGoBack(true);
        back(shop);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(shop.isFinishing());
        page.setCanGoBack(false);
        back(shop);
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(shop.isFinishing());
    }
}
