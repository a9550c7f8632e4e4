package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.Store;

/** The task screen's badge and week-task tabs list the tasks the server hands out, with no error tip; a finished task's reward is claimed. */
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
    public void listsTasksOnceWithTheWeeksTimeLeft() throws Exception {
        feed.server.store.put("task", Store.obj("taskId", 1, "name", "Chat three times", "rewardName", "Coins",
                "reward", "10", "progressTitle", "Chats", "progress", 3, "targetCount", 3, "status", 2));
        ActivityFemaleTask screen = SettingScreens.fromMe(feed, R.id.pcenter_badge_task, ActivityFemaleTask.class).get();
        final ListView badges = (ListView) screen.findViewById(R.id.femalebadge_listview);
        feed.waitFor(() -> !FeedServer.rowTexts(badges, R.id.femalebadge_title).isEmpty());
        assertFalse(tip(badges).isShown());
        Finger.tap(screen.findViewById(R.id.femaletask_tab_weektask));
        feed.settle();
        final ListView list = (ListView) screen.findViewById(R.id.weektask_listview);
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.weektask_title).isEmpty());
        // A reload would list this one too: the tab loads once and counts down the week's days, hours and minutes.
        feed.server.store.put("task", Store.obj("taskId", 2, "name", "Send a gift"));
        feed.settle();

        assertEquals(Collections.singletonList("Chat three times"), FeedServer.rowTexts(list, R.id.weektask_title));
        assertFalse(tip(list).isShown());
        assertTrue(((TextView) screen.findViewById(R.id.weektask_timer)).getText().toString().matches(".*\\d.*"));

        // The finished task's reward is claimed: its tip shows, then the reloaded tab has it claimed.
        Callable<TextView> link = () -> (TextView) FeedServer.row(list, R.id.weektask_title, "Chat three times").findViewById(R.id.weektask_link);
        Finger.tap(link.call());
        Callable<String> tip = () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        feed.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "10 Coins".equals(tip.call()));
        assertEquals("10 Coins", tip.call());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.weektask_title).size() == 2);
        assertEquals(screen.getString(R.string.rec_week_task_status_3), link.call().getText().toString());
    }

    /** The tab's error tip, a sibling of its list (both tabs' tips share one id). */
    private static View tip(ListView list) {
        return ((View) list.getParent()).findViewById(R.id.empty_tip);
    }
}
