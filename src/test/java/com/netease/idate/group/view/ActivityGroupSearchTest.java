/*
 * Checks that a nick search started from a group's add-member picker lists only the stored users
 * the server matches. Two users are seeded, and the search for "Bob" goes through
 * ActivitySearchById to ActivityGroupSearch. Once a first row shows, the whole list must be
 * exactly Bobby. Teardown also clears the static picker listener and selection so the next test
 * starts with none.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivitySearchById;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching a nick from a group's contact picker lists the users the server finds under it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupSearchTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
        GroupMemberSearchFragment.setSelectListener(null);
        SelectPeopleFragment.selectedUids = null;
    }

    @Test
    public void foundUserIsListed() throws Exception {
        // Bobby holds the query Bob within a longer nick and Carl does not, so a part match is
        // expected to list him alone.
        feed.user("Bobby", 1);
        feed.user("Carl", 0);
        Conversations.group(feed, "Hikers", 0, feed.me);
        ActivityGroupChat settings = Conversations.settings(feed, Conversations.chatsTab(feed), "Hikers");
        ActivityAddGroupMember picker = Conversations.addMember(feed, settings);
        Finger.tap(picker.getActionBarView().getRightButton());
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        ((EditText) search.findViewById(R.id.input_user_id)).setText("Bob");
        Finger.tap(search.findViewById(R.id.btn_search));
        ActivityGroupSearch page = Robolectric.buildActivity(ActivityGroupSearch.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        ListView list = ((PullListView) page.findViewById(R.id.common_listview)).getRefreshableView();
        // Waits for any row, then compares the full list, so an extra match would fail.
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.search_nick).isEmpty());

        assertEquals(Collections.singletonList("Bobby"), FeedServer.rowTexts(list, R.id.search_nick));
    }
}
