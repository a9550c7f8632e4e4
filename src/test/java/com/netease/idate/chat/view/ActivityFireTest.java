package com.netease.idate.chat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.util.PDEEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a burn-after-reading picture fetches its address from the server before showing it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFireTest {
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
    public void firePictureAddressIsFetched() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject stored = new JsonObject();
        stored.addProperty("sender", bob);
        stored.addProperty("receiver", feed.me);
        String url = feed.server.store.saveFile(new byte[] {1, 2, 3}, "image/jpeg");
        // The protocol carries media urls PDE-encoded.
        stored.addProperty("mediaUrl", PDEEngine.encode(url));
        long msgId = feed.server.store.put("message", stored).get("id").getAsLong();
        MessageInfo message = new MessageInfo();
        message.setMsgId(msgId);
        message.setSender(bob);
        message.setReceiver(feed.me);
        message.setChatType(0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityFire.startTimedFire(host, message, 0);
        ActivityFire page = Robolectric.buildActivity(ActivityFire.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ImageFragment shown = (ImageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.activity_fire_container_id);
        feed.waitFor(() -> shown.localPath != null);

        assertEquals(url, shown.localPath);
    }
}
