/*
 * Stores an 8 by 8 PNG through the server's file store and sets its URL as both of Bob's portrait
 * fields. It opens his page from home and taps the portrait. It checks that the started intent
 * carries the URL, then follows that intent into the full-size screen. It waits for the progress
 * bar to go and checks that the shown image is not the load-failure drawable, so a failed download
 * fails the test.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the portrait of a man's page (from his row on home) opens his portrait full size. */
@RunWith(RobolectricTestRunner.class)
public class ActivityProfileExploreTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void portraitOpensFullSize() throws Exception {
        long bob = feed.user("Bob", 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A tiny but valid PNG is enough; it only has to decode, so the screen does not fall back
        // to the failure icon.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = feed.server.store.saveFile(png.toByteArray(), "image/png");
        // Both portrait fields get the same URL, so the intent extra and the loaded image are
        // checked against one value.
        feed.server.store.user(bob).addProperty("portraitUrl", url);
        feed.server.store.user(bob).addProperty("portraitUrl192", url);
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        final TextView nick = (TextView) page.findViewById(R.id.user_nick);
        feed.waitFor(() -> "Bob".contentEquals(nick.getText()));

        Finger.tap(page.findViewById(R.id.profile));
        // Peeking keeps the started intent in place, so the next line can still take it.
        feed.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent explore = shadowOf(page).getNextStartedActivity();
        assertEquals(url, explore.getStringExtra("portrait_url_192"));
        ActivityProfileExplore screen = Robolectric.buildActivity(ActivityProfileExplore.class, explore).setup().get();
        final View progress = screen.findViewById(R.id.progress_bar);
        feed.waitFor(() -> progress.getVisibility() == View.GONE);

        assertEquals(View.GONE, progress.getVisibility());
        // Compares the resource id each drawable was created from; a bitmap downloaded from the
        // server was not created from icon_photo_loaded_fail.
        assertNotEquals(shadowOf(screen.getResources().getDrawable(R.drawable.icon_photo_loaded_fail)).getCreatedFromResId(),
                shadowOf(((ImageView) screen.findViewById(R.id.portrait_192)).getDrawable()).getCreatedFromResId());
    }
}
