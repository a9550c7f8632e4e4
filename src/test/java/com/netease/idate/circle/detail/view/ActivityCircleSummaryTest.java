/*
 * Drives the circle summary flow across three activities: the circle screen opens the summary
 * through its right action-bar button, and the summary opens the editor. Robolectric only records
 * each started intent, so the test builds the next activity from it by hand. Results travel back
 * the same way, passed on with receiveResult. The test then checks both the circle object the
 * server stored and what each screen shows once the result arrives. A second test rebuilds the
 * summary and the editor from saved state before using them, as a rotation would.
 */
package com.netease.idate.circle.detail.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.server.Store;

/** My circle's summary (its screen's right button) shows it; its edit screen saves a new summary on the server, which the summary and then the circle's header show. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCircleSummaryTest {
    /**
     * Made fresh for each test by start and stopped by stop, so each test begins with its own
     * server store, signed-in user and cleared app singletons.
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

    /** The signed-in user's own circle, which she follows. */
    private JsonObject painters() {
        // The returned object is the one the tests read again after saving, to see the description
        // the server stored; ownerId and followerIds both hold the signed-in user's id.
        return feed.server.store.put("circle", Store.obj("name", "Painters", "description", "oil",
                "ownerId", feed.me, "ownerName", "Ann", "topicType", 1, "status", 0,
                "followerIds", Store.tree(Collections.singletonList(feed.me))));
    }

    @Test
    public void editedSummaryIsKept() throws Exception {
        final JsonObject circle = painters();
        ActivityCircleDynamicList screen = CircleScreens.circle(feed, "Painters");
        Finger.tap(screen.findViewById(R.id.actionbar_btn_right));
        // Robolectric records the started intent instead of launching it; it is kept in a variable
        // because receiveResult later needs this same intent to route the summary's result back to
        // the circle screen.
        Intent summaryIntent = shadowOf(screen).getNextStartedActivity();
        final ActivityCircleSummary summary = Robolectric.buildActivity(ActivityCircleSummary.class, summaryIntent).setup().get();
        final TextView name = (TextView) summary.findViewById(R.id.mTextViewCircleName);
        // waitFor returns quietly after 30 s even if the name never loads, so the assertion below
        // is what fails the test.
        feed.waitFor(() -> "Painters".equals(name.getText().toString()));
        assertEquals("oil", ((TextView) summary.findViewById(R.id.mTextViewCircleSummary)).getText().toString());

        Finger.tap(summary.findViewById(R.id.mTextViewEditSummary));
        Intent edit = shadowOf(summary).getNextStartedActivity();
        final ActivitySummaryEdit editor = Robolectric.buildActivity(ActivitySummaryEdit.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.self_intr_edit)).setText("oil and water colours");
        Finger.tap(editor.findViewById(R.id.actionbar_btn_right));
        // Saving waits on the server's answer; the editor finishing marks that answer as handled.
        feed.waitFor(() -> editor.isFinishing());

        assertEquals("oil and water colours", circle.get("description").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Back on the summary, then back on the circle: its header shows the new summary.
        shadowOf(summary).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        feed.waitFor(() -> "oil and water colours".equals(((TextView) summary.findViewById(R.id.mTextViewCircleSummary)).getText().toString()));
        Finger.tap(summary.getActionBarView().getLeftButton());
        feed.waitFor(summary::isFinishing);
        // The summary's own result, set as it finished after the back tap, reaches the circle
        // screen the same way, so its header can refresh without being reopened.
        shadowOf(screen).receiveResult(summaryIntent, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        assertEquals("oil and water colours", ((MoreTextView) screen.findViewById(R.id.description)).getTextView().getText().toString());
    }

    @Test
    public void summaryAndEditorWorkAfterRotation() throws Exception {
        final JsonObject circle = painters();
        ActivityCircleDynamicList screen = CircleScreens.circle(feed, "Painters");
        Finger.tap(screen.findViewById(R.id.actionbar_btn_right));
        ActivityController<ActivityCircleSummary> summaryController =
                Robolectric.buildActivity(ActivityCircleSummary.class, shadowOf(screen).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new instance from its saved state; the old
        // instance is finished, so only the returned one is used.
        final ActivityCircleSummary summary = summaryController.recreate().get();
        feed.waitFor(() -> "Painters".equals(((TextView) summary.findViewById(R.id.mTextViewCircleName)).getText().toString()));

        Finger.tap(summary.findViewById(R.id.mTextViewEditSummary));
        ActivityController<ActivitySummaryEdit> editController =
                Robolectric.buildActivity(ActivitySummaryEdit.class, shadowOf(summary).getNextStartedActivity()).setup();
        final ActivitySummaryEdit editor = editController.recreate().get();
        ((EditText) editor.findViewById(R.id.self_intr_edit)).setText("oil and water colours");
        Finger.tap(editor.findViewById(R.id.actionbar_btn_right));
        feed.waitFor(() -> editor.isFinishing());
        // Passing here means the recreated editor still knew which circle to update.
        assertEquals("oil and water colours", circle.get("description").getAsString());
    }
}
