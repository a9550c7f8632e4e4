/*
 * Creates a group from the chats tab and follows it to its settings. The create button in the chat
 * list opens ActivityGroupChat, where a name is typed, a system portrait is chosen through a
 * dialog and a popup pager, and create is tapped. The test then checks the one stored group's name
 * and portrait URL. It builds the started ActivitySession and, from its action-bar button, the new
 * group's settings. Each screen is built by hand from the intent the previous one started.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating a group chat from the chats tab: the named group, with the system portrait picked, is stored on the server,
 * its conversation opens and its settings show it not upgraded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatTest {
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
    public void namedGroupIsCreatedAndOpened() throws Exception {
        // The chats tab shows its list, and the list's create button, once there is a conversation.
        Conversations.message(feed, feed.user("Bob", 1), feed.me, 0);
        ActivityHome home = Conversations.chatsTab(feed);
        ListView chats = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        // The button sits among the list's rows, so it is searched for there and waited for while
        // the list loads.
        feed.waitFor(() -> FeedServer.find(chats, R.id.create_group_btn) != null);
        Finger.tap(FeedServer.find(chats, R.id.create_group_btn));
        // peek leaves the intent in place for the getNextStartedActivity call below.
        feed.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityGroupChat page = Robolectric.buildActivity(ActivityGroupChat.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        ((EditText) page.findViewById(R.id.groupchat_name_edittext)).setText("Hikers");
        // Its portrait menu's second entry shows the system portraits; the first is taken.
        Finger.tap(page.findViewById(R.id.groupchat_headview));
        // findViewWithTag matches by equals, so the entry must carry the boxed Integer 1.
        TextView system = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list).findViewWithTag(1);
        assertEquals("Choose a system portrait", system.getText().toString());
        Finger.tap(system);
        // The portraits live in the application's latest popup window, not in the activity's
        // views.
        ViewPager pager = (ViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sysportrait_pager);
        feed.waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() > 0);
        GridView portraits = (GridView) pager.getChildAt(0);
        Finger.tap(portraits.getChildAt(0));
        Finger.tap(page.findViewById(R.id.groupchat_create));
        // A started activity marks the end of create, before the store is read.
        feed.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        // An always-true filter returns every group; exactly one must exist.
        List<JsonObject> groups = feed.server.store.where("group", g -> true);
        assertEquals(1, groups.size());
        assertEquals("Hikers", groups.get(0).get("name").getAsString());
        // Compared as JsonElement with the url of the first stored system portrait, which the test
        // takes to be the first cell tapped.
        assertEquals(feed.server.store.table("sysPortrait").values().iterator().next().get("url"), groups.get(0).get("portraitUrl"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivitySession.class.getName(), opened.getComponent().getClassName());
        // The conversation's group button: the new group's settings show it not upgraded (upgrading is paid).
        ActivitySession chat = Robolectric.buildActivity(ActivitySession.class, opened).setup().visible().get();
        feed.settle();
        Finger.tap(chat.getActionBarView().getRightButton());
        ActivityGroupChat settings = Robolectric.buildActivity(ActivityGroupChat.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        View upgrade = settings.findViewById(R.id.groupchat_setting_upgrade);
        assertTrue(upgrade.isShown());
        // With the row shown, an empty tag text is the not-upgraded state checked here.
        assertEquals("", ((TextView) upgrade.findViewById(R.id.tag_content)).getText().toString());
    }
}
