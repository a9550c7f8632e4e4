/*
 * Drives an award's details page through its screens against a fresh feed server for each test.
 * Each test stores an award by another user, then opens its details through the awards tab of home
 * via AwardScreens. The first test taps join and waits for the signed-in user's id in the award's
 * joinIds. The second replies to a stored comment, reopens the page and checks that the reply is
 * labelled as answering that sender. The third recreates the page from saved state and checks that
 * its header still shows the same award.
 */
package com.netease.idate.award.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.server.Store;

/**
 * Joining another user's award from its details page (its text in home's awards tab) records the join on the server;
 * a reply to a comment there shows, once the page is opened again, as one to that comment's sender; made again from
 * its saved state (as when the system ended the app behind it), the page stays on its award.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardDetailsTest {
    /**
     * A new server per test, stopped afterwards, so each test's stored awards and comments start
     * empty.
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
    public void joinIsStored() throws Exception {
        // The award belongs to another user, because the join control is there for someone else's
        // award.
        long bob = feed.user("Bob", 1);
        JsonObject award = feed.server.store.put("award", Store.obj("uid", bob, "content", "Sing for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        ActivityAwardDetails page = AwardScreens.details(feed, "Sing for me");
        final View join = page.findViewById(R.id.award_operations_fixed).findViewById(R.id.award_participate_container);
        // The join control is set up only after the award loads; tapping before it is shown with a
        // listener would not reach the server.
        feed.waitFor(() -> join.isShown() && join.hasOnClickListeners());

        Finger.tap(join);
        // The server updates joinIds when the join request is handled, so the store is the place
        // to check.
        feed.waitFor(() -> Store.contains(Store.idArray(award, "joinIds"), feed.me));

        assertTrue(Store.contains(Store.idArray(award, "joinIds"), feed.me));
    }

    @Test
    public void aReplyShowsWhomItAnswers() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject award = feed.server.store.put("award", Store.obj("uid", bob, "content", "Sing for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        // aid points the comment at the award just stored, so the details page lists it.
        feed.server.store.put("awardComment", Store.obj("aid", award.get("id"), "awarder", bob, "content", "Who sings?",
                "sender", bob, "senderNick", "Bob", "time", System.currentTimeMillis()));
        ActivityAwardDetails page = AwardScreens.details(feed, "Sing for me");
        final ListView comments = ((PullListView) page.findViewById(R.id.comment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(comments, R.id.comment_content, "Who sings?") != null);
        // Tapping the comment's layout makes the next message a reply to that comment's sender,
        // not a plain comment.
        Finger.tap(FeedServer.row(comments, R.id.comment_content, "Who sings?").findViewById(R.id.comment_layout));
        ((EditText) page.findViewById(R.id.comment_send_edit)).setText("Me!");
        Finger.tap(page.findViewById(R.id.comment_send));
        // A second row in the store means the reply reached the server.
        feed.waitFor(() -> feed.server.store.table("awardComment").size() == 2);

        // Opened again, the details show the reply from the server as one to Bob.
        page = AwardScreens.details(feed, "Sing for me");
        final ListView again = ((PullListView) page.findViewById(R.id.comment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(again, R.id.comment_content).size() == 2);
        // The original comment's text does not start with the receiver label, so the first row
        // must be the reply, carrying the label followed by the name of the comment's sender.
        assertTrue(FeedServer.rowTexts(again, R.id.comment_content).get(0).startsWith(page.getString(R.string.receiver) + "Bob"));
    }

    @Test
    public void restoredPageShowsTheSameAward() throws Exception {
        long bob = feed.user("Bob", 1);
        feed.server.store.put("award", Store.obj("uid", bob, "content", "Sing for me", "giftId", 1,
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        // Keeps the controller so the activity can be torn down and rebuilt below.
        ActivityController<ActivityAwardDetails> screen = AwardScreens.detailsScreen(feed, "Sing for me");

        // Recreate destroys the activity and builds a new one from its saved instance state, as
        // after the system ends the app.
        screen.recreate();
        final ListView comments = ((PullListView) screen.get().findViewById(R.id.comment_listview)).getRefreshableView();
        // The list's header row carries the award text; waiting for it means the rebuilt page
        // loaded an award.
        feed.waitFor(() -> FeedServer.rowTexts(comments, R.id.moretextview_content_id).contains("Sing for me"));
        // A single matching row shows the page loaded only the original award.
        assertEquals(Collections.singletonList("Sing for me"), FeedServer.rowTexts(comments, R.id.moretextview_content_id));
    }
}
