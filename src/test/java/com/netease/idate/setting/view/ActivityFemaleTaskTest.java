package com.netease.idate.setting.view;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** Opened on the week-task tab, the task screen lists the tasks the server hands out. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFemaleTaskTest {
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
    public void listsWeekTasks() throws Exception {
        feed.server.store.put("task", Store.obj("taskId", 1, "name", "Chat three times", "rewardName", "Coins",
                "reward", "10", "progressTitle", "Chats", "progress", 1, "targetCount", 3, "status", 0));
        ActivityFemaleTask screen = SettingScreens.fromMe(feed, R.id.pcenter_badge_task, ActivityFemaleTask.class).get();
        screen.findViewById(R.id.femaletask_tab_weektask).performClick();
        feed.settle();
        final ListView list = (ListView) screen.findViewById(R.id.weektask_listview);
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.weektask_title).isEmpty());

        assertEquals(Collections.singletonList("Chat three times"), FeedServer.rowTexts(list, R.id.weektask_title));
    }

    @Test
    public void weekTabLoadsOnceAndShowsTimeLeft() throws Exception {
        feed.server.store.put("task", Store.obj("taskId", 1, "name", "Chat three times"));
        ActivityFemaleTask screen = SettingScreens.fromMe(feed, R.id.pcenter_badge_task, ActivityFemaleTask.class).get();
        screen.findViewById(R.id.femaletask_tab_weektask).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.weektask_listview);
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.weektask_title).isEmpty());
        // A reload would list this one too.
        feed.server.store.put("task", Store.obj("taskId", 2, "name", "Send a gift"));
        feed.settle();

        assertEquals(Collections.singletonList("Chat three times"), FeedServer.rowTexts(list, R.id.weektask_title));
        // Days, hours and minutes left; none when the week is taken as over.
        org.junit.Assert.assertTrue(((android.widget.TextView) screen.findViewById(R.id.weektask_timer)).getText()
                .toString().matches(".*\\d.*"));
    }
}
