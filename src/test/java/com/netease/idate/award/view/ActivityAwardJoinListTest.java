package com.netease.idate.award.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.Store;

/**
 * The owner of an award opens its join list from the details page (its text in home's awards tab) and names a joiner
 * the winner or removes one; once there is a winner, the list marks the winner.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardJoinListTest {
    private FeedServer feed;
    private ActivityController<ActivityAwardJoinList> controller;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        // The list registers on the app's event bus until its view is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        feed.stop();
    }

    @Test
    public void ownerChoosesTheWinner() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject award = joinedBy(bob);
        ListView list = joinList(R.id.award_joiner_list);
        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.join_list_nick));

        confirm(list, R.id.join_list_set_winner);
        feed.waitFor(() -> Store.longValue(award, "winnerId") == bob);

        assertEquals(bob, Store.longValue(award, "winnerId"));
    }

    @Test
    public void ownerRemovesAJoiner() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject award = joinedBy(bob);
        confirm(joinList(R.id.award_joiner_list), R.id.join_list_remove_joiner);
        feed.waitFor(() -> Store.idArray(award, "joinIds").size() == 0);
        assertEquals(0, Store.idArray(award, "joinIds").size());
    }

    @Test
    public void theWinnerIsMarkedInTheJoinList() throws Exception {
        long bob = feed.user("Bob", 1);
        joinedBy(bob).addProperty("winnerId", bob);
        ListView list = joinList(R.id.award_winner_container);
        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.join_list_nick));
        assertTrue(FeedServer.find(list, R.id.join_list_winner_flag) != null);
    }

    /** The signed-in user's award "Sing for me", which that user joined. */
    private JsonObject joinedBy(long uid) {
        JsonObject award = feed.server.store.put("award", Store.obj("uid", feed.me, "content", "Sing for me",
                "giftId", 1, "type", 0, "status", 0, "time", System.currentTimeMillis()));
        Store.idArray(award, "joinIds").add(uid);
        return award;
    }

    /** The join list that the view with the id in the award's details header opens, once it lists its joiners. */
    private ListView joinList(int link) throws Exception {
        ActivityAwardDetails details = AwardScreens.details(feed, "Sing for me");
        final ListView comments = ((PullListView) details.findViewById(R.id.comment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(comments, link) != null);
        Finger.tap(FeedServer.find(comments, link));

        controller = Robolectric.buildActivity(ActivityAwardJoinList.class, shadowOf(details).getNextStartedActivity()).setup();
        final ListView list = ((PullListView) controller.get().findViewById(R.id.join_listview)).getRefreshableView();
        // The screen asks for the first page twice on opening, and the later answer replaces the rows.
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.join_list_nick).isEmpty() && feed.requestsDone());
        return list;
    }

    /** Checks the first joiner, taps the operation with the id and confirms it. */
    private void confirm(ListView list, int operation) {
        Finger.tap(controller.get().getActionBarView().getRightButton());
        Finger.tap(FeedServer.find(list, R.id.join_list_checkbox));
        Finger.tap(controller.get().findViewById(operation));
        Finger.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
