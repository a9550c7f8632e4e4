package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a group chat: the named group is stored on the server and its conversation opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // Signing in loads the user config (the group limit among it), as LoginCallback does.
        ConfigManager.getInstance().loadUserConfig();
        feed.waitFor(() -> ConfigManager.getInstance().getUserInfoConfig() != null);
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void namedGroupIsCreatedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityGroupChat page = Robolectric.buildActivity(ActivityGroupChat.class,
                new Intent(app, ActivityGroupChat.class)).setup().get();
        feed.settle();
        ((EditText) page.findViewById(R.id.groupchat_name_edittext)).setText("Hikers");
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.groupchat_create).performClick();
        feed.waitFor(() -> !feed.server.store.where("group", g -> true).isEmpty()
                && shadowOf(app).peekNextStartedActivity() != null);

        List<JsonObject> groups = feed.server.store.where("group", g -> true);
        assertEquals(1, groups.size());
        assertEquals("Hikers", groups.get(0).get("name").getAsString());
        assertEquals(ActivitySession.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
