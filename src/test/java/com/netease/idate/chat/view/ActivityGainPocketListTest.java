/*
 * Builds a group with Bob as owner and Bob and the signed-in user Ann as members, a 100-coin red
 * pocket from Bob for at most two catchers, and a group message (type 11) that points at the
 * pocket through extraId. The test opens the group chat from home, taps the pocket bubble, taps
 * catch in the dialog that appears, and waits for the chat to start ActivityGainPocketList. The
 * list must show Ann among the catchers, Bob as the sender, and 50 as the amount shown.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A red pocket that Bob sent in a group: Ann catches her share and the gain list shows her among the catchers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGainPocketListTest {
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
    public void caughtPocketListsTheCatcher() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject group = new JsonObject();
        group.addProperty("name", "Hikers");
        group.addProperty("owner", bob);
        JsonArray members = new JsonArray();
        members.add(bob);
        members.add(feed.me);
        group.add("memberIds", members);
        feed.server.store.put("group", group);
        // The store assigns the id on put, so it is read only afterwards.
        long gid = group.get("id").getAsLong();
        JsonObject pocket = new JsonObject();
        // The pocket embeds Bob's short user record rather than his bare id.
        pocket.add("sender", feed.server.store.small(bob));
        pocket.addProperty("joinLimit", 2);
        pocket.addProperty("totalCoins", 100);
        feed.server.store.put("pocket", pocket);
        JsonObject message = new JsonObject();
        message.addProperty("sender", bob);
        message.addProperty("groupId", gid);
        // For this group message both groupId and receiver carry the group's id.
        message.addProperty("receiver", gid);
        message.addProperty("chatType", 1);
        message.addProperty("type", 11);
        message.addProperty("extraId", pocket.get("id").getAsLong());
        message.addProperty("time", System.currentTimeMillis() - 60000);
        message.addProperty("status", 1);
        feed.server.store.put("message", message);

        ActivitySession chat = ChatScreens.chatFromHome(feed, "Hikers");
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(list, R.id.pockte_bg) != null);
        Finger.tap(FeedServer.find(list, R.id.pockte_bg));
        // Waits both for a dialog to exist and for its catch button to be present before the
        // dialog is read.
        feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.catch_pocket) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.catch_pocket));
        // Catching ends with the chat starting the gain list; peek checks for the intent without
        // taking it, so it can be taken below.
        feed.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);

        ActivityGainPocketList page = Robolectric.buildActivity(ActivityGainPocketList.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        ListView gained = (ListView) ((PullListView) page.findViewById(R.id.pockte_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(gained, R.id.gain_list_nick, "Ann") != null);
        assertNotNull(FeedServer.row(gained, R.id.gain_list_nick, "Ann"));
        assertEquals("Bob", ((TextView) FeedServer.find(gained, R.id.pockte_list_nick)).getText().toString());
        // 100 total coins over a join limit of 2 gives the 50 expected in the amount field.
        assertEquals("50", ((TextView) FeedServer.find(gained, R.id.pocketlist_golod)).getText().toString());
    }
}
