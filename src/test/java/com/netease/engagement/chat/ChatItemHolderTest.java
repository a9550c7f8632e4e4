/*
 * Drives the home screen's chat tab against a FeedServer that each test creates in start and stops
 * in stop. chatList stores one message from a user named Bob to the signed-in user, builds the
 * home activity, taps the chat tab and waits for a row with Bob's nickname. Two tests build on
 * that list: one checks the row's text and the tap into ActivitySession, the other deletes the
 * chat from the long-press menu. The group test builds its list through the Conversations helpers
 * instead. clickTagged searches a dialog's view tree depth-first and presses the first view that
 * carries the given tag and has a click listener.
 */
package com.netease.engagement.chat;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.Conversations;
import com.netease.idate.home.view.ActivityHome;
import com.netease.util.PDEEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The chat tab: a row shows the other user and the last message; a tap opens the conversation, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class ChatItemHolderTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        // JUnit runs @After methods whether the test passed or failed, so the server is stopped
        // either way.
        feed.stop();
    }

    /** Bob's message is on the server; the chat tab of the home screen lists it. */
    private ListView chatList() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject message = new JsonObject();
        message.addProperty("sender", bob);
        message.addProperty("receiver", feed.me);
        message.addProperty("type", 0);
        message.addProperty("chatType", 0);
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("status", 1);
        message.addProperty("ver", 1);
        // msgContent is stored in PDEEngine's encoded form, but the first test expects the row to
        // show the plain text, so the list has to display the content decoded.
        message.addProperty("msgContent", PDEEngine.encode("See you at six"));
        feed.server.store.put("message", message);

        Application app = RuntimeEnvironment.getApplication();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                new Intent(app, ActivityHome.class)).setup().get();
        Finger.tap(home.getChatTabView());
        feed.settle();
        ListView list = (ListView) ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        // Callers can assume Bob's row is present once this returns, because waitFor is given the
        // condition that a row whose chat_item_nick text is Bob exists.
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, "Bob") != null);
        return list;
    }

    @Test
    public void rowShowsLastMessageAndOpensTheConversation() throws Exception {
        ListView list = chatList();
        View row = FeedServer.row(list, R.id.chat_item_nick, "Bob");
        assertNotNull(row);
        // Only one conversation is stored, so index 0 of the chat_item_content texts is Bob's row.
        assertEquals("See you at six", FeedServer.rowTexts(list, R.id.chat_item_content).get(0));
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes getNextStartedActivity return the activity started by the row tap
        // rather than one queued while the home screen was being set up.
        shadowOf(app).clearNextStartedActivities();
        Finger.tap(row);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySession.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void deletedChatLeavesTheList() throws Exception {
        ListView list = chatList();
        Finger.longPress(FeedServer.row(list, R.id.chat_item_nick, "Bob"));
        // The second entry of the long-press menu deletes the chat.
        clickTagged(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), 1);
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, "Bob") == null);

        assertNull(FeedServer.row(list, R.id.chat_item_nick, "Bob"));
        // The key is "deletedu" followed by Bob's id, which is looked up again from the user table
        // by nickname. For example, if Bob's id were 5, the key checked would be deletedu5.
        assertTrue(feed.server.store.priv(feed.me).has("deletedu" + feed.server.store.where("user",
                u -> "Bob".equals(u.get("nick").getAsString())).get(0).get("id").getAsLong()));
    }

    @Test
    public void leftGroupIsLeftOnTheServer() throws Exception {
        // The return value is the group id; the final assertion needs it to build the deletedg
        // key.
        long group = Conversations.group(feed, "Hikers", 1, feed.user("Bob", 1), feed.me);
        ActivityHome home = Conversations.chatsTab(feed);
        ListView list = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, "Hikers") != null);
        Finger.longPress(FeedServer.row(list, R.id.chat_item_nick, "Hikers"));
        // The leave dialog's confirm button carries the tag -1.
        clickTagged(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1);
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, "Hikers") == null);

        // Leaving has to record "deletedg" plus the group id in the user's private store, for
        // example deletedg12 for group 12.
        assertTrue(feed.server.store.priv(feed.me).has("deletedg" + group));
    }

    /**
     * The search is depth-first, and the first match stops it, with true passed back up through
     * the recursion. A view whose tag matches but has no click listener is skipped. Because the
     * tag is an Object, passing 1 autoboxes it to an Integer, and Integer.equals matches only a
     * view tagged with an Integer 1, not one tagged with the String "1". The method returns false
     * when nothing matches.
     */
    private static boolean clickTagged(View view, Object tag) {
        if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
            Finger.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickTagged(((ViewGroup) view).getChildAt(i), tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
