/*
 * Drives the intimacy list against a FeedServer from the friends' dynamics screen, whose right
 * action-bar button starts it. One stored message between Bob and me is the only link the test
 * sets up, and the list must then name Bob alone. Edit mode, selecting Bob, delete and the
 * dialog's confirm follow in that order. The result is read back from my private store record,
 * whose hiddenFriends array must hold Bob's id.
 */
package com.netease.idate.dynamic.intimacy;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.friendsdynamic.view.ActivityFriendsDynamic;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.server.Store;

/** Intimacy, opened from the friends' dynamics: my friends are listed; hiding a selected friend's dynamics is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class IntimacyListActivityTest {
    /**
     * A new server for each test: start builds it and stop closes it, so no stored rows carry over
     * between tests.
     */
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
    public void hidesTheSelectedFriend() throws Exception {
        // The returned id is the message's sender here and the value that hiddenFriends must hold
        // at the end.
        final long bob = feed.user("Bob", 1);
        feed.server.store.put("message", Store.obj("sender", bob, "receiver", feed.me, "msgContent", "hi"));
        ActivityFriendsDynamic friends = CircleScreens.friendsDynamic(feed);
        Finger.tap(friends.findViewById(R.id.actionbar_btn_right));
        // Robolectric only records the intent the button started, so the test builds the intimacy
        // list from it.
        IntimacyListActivity screen = Robolectric.buildActivity(IntimacyListActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().visible().get();
        final ListView rows = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();
        // Rows appear only after the list loads, so asserting before this condition holds could
        // see an empty list.
        feed.waitFor(() -> !FeedServer.rowTexts(rows, R.id.rank_nickname).isEmpty());
        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(rows, R.id.rank_nickname));

        // Each tap needs the screen left by the one before: edit mode shows the selection marks,
        // the mark enables delete, and delete opens the dialog.
        Finger.tap(screen.findViewById(R.id.mCustomActionBarView).findViewById(R.id.actionbar_btn_right));
        Finger.tap(FeedServer.find(rows, R.id.mImageViewSelectable));
        Finger.tap(screen.findViewById(R.id.mTextViewDelete));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action));
        // has comes first because Gson's getAsJsonArray returns null for an absent member, and
        // size would then throw.
        feed.waitFor(() -> feed.server.store.priv(feed.me).has("hiddenFriends")
                && feed.server.store.priv(feed.me).getAsJsonArray("hiddenFriends").size() > 0);

        // The condition only proves the array is not empty, so its first element is the one
        // compared.
        assertEquals(bob, feed.server.store.priv(feed.me).getAsJsonArray("hiddenFriends").get(0).getAsLong());
    }
}
