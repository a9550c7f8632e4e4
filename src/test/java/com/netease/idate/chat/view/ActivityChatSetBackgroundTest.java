package com.netease.idate.chat.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.config.AppSettings;

import java.io.File;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Chat info, then background: a background from the server is downloaded and the chat keeps it. */
@RunWith(RobolectricTestRunner.class)
// The chat shows the chosen file through ImageView.setImageURI, which needs real image decoding.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityChatSetBackgroundTest {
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
    public void chosenBackgroundIsDownloadedAndKept() throws Exception {
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        String url = feed.server.store.saveFile(png, "image/png");
        JsonObject background = new JsonObject();
        background.addProperty("smallUrl", url);
        background.addProperty("bigUrl", url);
        feed.server.store.put("chatBackground", background);
        long bob = feed.user("Bob", 1);
        ChatScreens.received(feed, bob, "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");

        chat.findViewById(R.id.actionbar_btn_right).performClick();
        ActivitySessionSetting setting = Robolectric.buildActivity(ActivitySessionSetting.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        setting.findViewById(R.id.session_setting_background).performClick();
        Activity choose = Robolectric.buildActivity(ActivityChatSetBackground.class,
                shadowOf(setting).getNextStartedActivity()).setup().visible().get();
        GridView grid = (GridView) choose.findViewById(R.id.chat_set_bg_gridview);
        feed.waitFor(() -> grid.getChildCount() > 2);
        // Position 0 is the default background, the last one the phone's own picture.
        grid.getChildAt(1).performClick();
        feed.waitFor(() -> choose.isFinishing() && !AppSettings.getPrivateBackground(bob).isEmpty());

        assertTrue(choose.isFinishing());
        assertTrue(new File(AppSettings.getPrivateBackground(bob)).exists());
    }
}
