package com.netease.idate.award.view;

import static org.junit.Assert.assertEquals;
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

/** The owner of an award opens its join list from the details page (its text in home's awards tab) and names a joiner the winner. */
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
        JsonObject award = feed.server.store.put("award", Store.obj("uid", feed.me, "content", "Sing for me",
                "giftId", 1, "type", 0, "status", 0, "time", System.currentTimeMillis()));
        Store.idArray(award, "joinIds").add(bob);
        ActivityAwardDetails details = AwardScreens.details(feed, "Sing for me");
        final ListView comments = ((PullListView) details.findViewById(R.id.comment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(comments, R.id.award_joiner_list) != null);
        FeedServer.find(comments, R.id.award_joiner_list).performClick();

        controller = Robolectric.buildActivity(ActivityAwardJoinList.class, shadowOf(details).getNextStartedActivity()).setup();
        ActivityAwardJoinList screen = controller.get();
        final ListView list = ((PullListView) screen.findViewById(R.id.join_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.join_list_nick).isEmpty());
        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.join_list_nick));

        screen.getActionBarView().getRightButton().performClick();
        FeedServer.find(list, R.id.join_list_checkbox).performClick();
        screen.findViewById(R.id.join_list_set_winner).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        feed.waitFor(() -> Store.l(award, "winnerId") == bob);

        assertEquals(bob, Store.l(award, "winnerId"));
    }
}
