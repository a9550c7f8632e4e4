package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Store;

/** The owner picks a contact in the group's settings and confirms: the server invites that contact. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddGroupMemberTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
        // The picker and its selection are static and outlive its screen; the next test starts as a fresh app.
        GroupMemberSearchFragment.setSelectListener(null);
        SelectPeopleFragment.selectedUids = null;
    }

    @Test
    public void pickedContactIsInvited() throws Exception {
        long bob = feed.user("Bob", 1);
        Conversations.message(feed, bob, feed.me, 0);
        long group = Conversations.group(feed, "Hikers", 0, feed.me);
        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        ActivityAddGroupMember picker = Conversations.addMember(feed, settings);
        ListView list = ((PullListView) picker.findViewById(R.id.global_search_listview)).getRefreshableView();
        Conversations.tap(FeedServer.row(list, R.id.search_nick, "Bob"));
        Conversations.tap(picker.findViewById(R.id.search_btn));

        ShadowActivity done = shadowOf(picker);
        shadowOf(settings).receiveResult(picker.getIntent(), done.getResultCode(), done.getResultIntent());
        JsonArray invited = Store.idArray(feed.server.store.get("group", group), "invitedIds");
        feed.waitFor(() -> invited.size() > 0);
        assertEquals(1, invited.size());
        assertEquals(bob, invited.get(0).getAsLong());
    }
}
