/*
 * Seeds "Hi" as the introduction on the server, then opens the self-introduction editor through
 * UserPages. It replaces the text and taps the action bar's right button. It then checks both the
 * stored value and the result handed back to the calling screen.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing one's introduction from one's details: saving stores it on the server and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageInfoTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void savedIntroductionIsStored() throws Exception {
        feed.server.store.user(feed.me).addProperty("introduce", "Hi");
        ActivityPageInfo page = UserPages.selfIntroduction(feed);
        EditText edit = (EditText) page.findViewById(R.id.self_intr_edit);
        // The editor starts prefilled from the server, so "Hi" must already be there before any
        // typing.
        assertEquals("Hi", edit.getText().toString());

        edit.setText("I like hiking");
        Finger.tap(page.getActionBarView().getRightButton());
        // The page finishes only once the save is done, so waiting on isFinishing orders the store
        // read after the save.
        feed.waitFor(page::isFinishing);

        assertEquals("I like hiking", feed.server.store.user(feed.me).get("introduce").getAsString());
        // Both the result code and the extra are checked, since the caller gets the new text
        // through the result intent rather than from the store.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("I like hiking", shadowOf(page).getResultIntent().getStringExtra("self_edit_content"));
    }
}
