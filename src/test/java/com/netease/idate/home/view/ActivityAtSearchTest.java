package com.netease.idate.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.ActivityGroupSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The @ search from the best-CP application: search by id, tap the user found, and the name comes back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAtSearchTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aUserFoundByIdIsTheOneMentioned() throws Exception {
        long bea = backend.user("Bea", 1);
        ActivityApplyForTheBestCP apply = Robolectric.buildActivity(ActivityApplyForTheBestCP.class).setup().get();
        apply.findViewById(R.id.add_nick).performClick();
        Intent toAt = started();
        ActivityAtSearch at = Robolectric.buildActivity(ActivityAtSearch.class, toAt).setup().get();
        at.findViewById(R.id.actionbar_btn_right).performClick();
        Intent toId = started();
        ActivitySearchById byId = Robolectric.buildActivity(ActivitySearchById.class, toId).setup().get();
        ((EditText) byId.findViewById(R.id.input_user_id)).setText(String.valueOf(bea));
        byId.findViewById(R.id.btn_search).performClick();
        Intent toResults = started();
        ActivityGroupSearch results = Robolectric.buildActivity(ActivityGroupSearch.class, toResults).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.search_nick).isEmpty());
        FeedServer.row(rows, R.id.search_nick, "Bea").performClick();

        // Each screen hands the chosen user back to the one that opened it.
        shadowOf(byId).receiveResult(toResults, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        shadowOf(at).receiveResult(toId, shadowOf(byId).getResultCode(), shadowOf(byId).getResultIntent());
        shadowOf(apply).receiveResult(toAt, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals("Bea", ((EditText) apply.findViewById(R.id.cp_nick)).getText().toString());
    }
}
