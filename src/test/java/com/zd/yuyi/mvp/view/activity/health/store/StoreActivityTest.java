/*
 * Opens the store screen and checks its title, the page loaded into its WebView with JavaScript
 * on, and that the toolbar's back arrow finishes the activity.
 */
package com.zd.yuyi.mvp.view.activity.health.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.zd.yuyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Test
    public void showsTheShopPageAndTheBackArrowCloses() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("健康商城", toolbar.getTitle().toString());
        WebView page = activity.findViewById(R.id.store_page);
        // The shadow WebView records the last URL loaded, so no network is used.
        assertEquals("https://shop.example", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // The navigation icon is the toolbar's ImageButton child, so clicking it stands in for the
        // back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
