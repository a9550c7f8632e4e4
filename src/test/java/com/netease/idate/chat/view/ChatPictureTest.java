package com.netease.idate.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.ChatItemUserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More, then picture: the picture chosen in the album is sent and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureTest {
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
    public void albumPictureIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "hill.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        ChatItemUserInfo bob = new ChatItemUserInfo();
        bob.setUid(feed.user("Bob", 1));
        ActivitySession.start(app, bob);
        ActivitySession chat = Robolectric.buildActivity(ActivitySession.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        feed.settle();

        chat.findViewById(R.id.send_button_more).performClick();
        feed.settle();
        GridView more = (GridView) chat.findViewById(R.id.more_view);
        View pictureItem = more.getAdapter().getView(0, null, more);
        more.performItemClick(pictureItem, 0, 0);
        Intent album = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        feed.waitFor(() -> !feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).isEmpty());

        List<JsonObject> sent = feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).get("type").getAsInt());
        assertTrue(sent.get(0).has("mediaUrl"));
    }
}
