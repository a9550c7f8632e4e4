package com.netease.engagement.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;

import com.netease.date.R;
import com.netease.idate.chat.image.ActivityChatImage;
import com.netease.idate.dynamic.FeedServer;

import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat picture viewer fills its loading ring as the picture downloads and hides it once shown. */
@RunWith(RobolectricTestRunner.class)
public class CircleProgressTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void loadingRingHidesWhenThePictureArrives() throws Exception {
        String url = feed.server.store.saveFile(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="), "image/png");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityChatImage.launch(chat, url, false, 0, 0, feed.me, 2L, new Rect(0, 0, 10, 10), 1, 100);
        final Activity viewer = Robolectric.buildActivity(ActivityChatImage.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        final CircleProgress ring = (CircleProgress) viewer.findViewById(R.id.progressbar);

        feed.waitFor(() -> ring.getProgress() == 100 && !ring.isShown());
        assertEquals(100, ring.getProgress());
        assertFalse(ring.isShown());
    }
}
