/*
 * Walks the add-member flow of a group the current user owns, from its settings through the
 * picker, the id search and its result list, back to confirm. Each screen is built by hand from
 * the intent the previous one started, and the picker's result is handed to the settings screen
 * with receiveResult. The test then reads invitedIds from the server store and waits for the
 * settings' not-joined row to show 2.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivitySearchById;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Store;

/**
 * The owner picks a contact and a user found by id in the group's settings and confirms: the server invites both,
 * and the settings' not-joined row counts them.
 */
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
    public void pickedContactAndFoundUserAreInvited() throws Exception {
        // Only Bob has a conversation with the current user; Carl is reached through the id search
        // alone.
        long bob = feed.user("Bob", 1);
        long carl = feed.user("Carl", 0);
        Conversations.message(feed, bob, feed.me, 0);
        // The group starts with the current user as its only listed member.
        long group = Conversations.group(feed, "Hikers", 0, feed.me);
        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        ActivityAddGroupMember picker = Conversations.addMember(feed, settings);
        ListView list = ((PullListView) picker.findViewById(R.id.global_search_listview)).getRefreshableView();
        Finger.tap(FeedServer.row(list, R.id.search_nick, "Bob"));
        // Carl, found by his id from the picker's search.
        Finger.tap(picker.getActionBarView().getRightButton());
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        ((EditText) search.findViewById(R.id.input_user_id)).setText(String.valueOf(carl));
        Finger.tap(search.findViewById(R.id.btn_search));
        ActivityGroupSearch found = Robolectric.buildActivity(ActivityGroupSearch.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        ListView foundList = ((PullListView) found.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(foundList, R.id.search_nick, "Carl") != null);
        // The found screen is neither finished nor read for a result, so picking Carl must reach
        // the picker without one.
        Finger.tap(FeedServer.row(foundList, R.id.search_nick, "Carl"));
        Button confirm = (Button) picker.findViewById(R.id.search_btn);
        assertEquals(picker.getString(R.string.confirm), confirm.getText().toString());
        Finger.tap(confirm);

        ShadowActivity done = shadowOf(picker);
        // The settings screen started the picker, so its result goes there, with the picker's own
        // intent as the request.
        shadowOf(settings).receiveResult(picker.getIntent(), done.getResultCode(), done.getResultIntent());
        JsonArray invited = Store.idArray(feed.server.store.get("group", group), "invitedIds");
        TextView notJoined = (TextView) settings.findViewById(R.id.groupchat_setting_unjoin).findViewById(R.id.tag_content);
        // Built from the same format resource with 2, so the check follows whatever wording the
        // resource has.
        String two = settings.getString(R.string.groupchat_setting_unjoin_count, 2);
        feed.waitFor(() -> two.equals(notJoined.getText().toString()));
        // Invites are kept in picking order: Bob first, then Carl.
        assertEquals(Arrays.asList(bob, carl), Arrays.asList(invited.get(0).getAsLong(), invited.get(1).getAsLong()));
        assertEquals(two, notJoined.getText().toString());
        // The last toast must be the string_449675922 resource.
        assertEquals(settings.getString(R.string.string_449675922), FeedServer.toast());
    }
}
