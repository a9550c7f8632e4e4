/*
 * Opens the signed-in user's details through UserPages and taps the level row. It then builds the
 * level table from the intent that tap started. The test checks the table's nick and level text
 * against values seeded in the server's store. Each test gets a fresh FeedServer, loaded with user
 * config before the test and stopped after it, so store edits do not carry over.
 */
package com.netease.idate.profile.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level row of one's details opens the level table, with the nick and level as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLevelTableTest {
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
    public void showsOwnLevel() throws Exception {
        // Level 7 is written before any screen opens, so the first load of the details already
        // carries it.
        feed.server.store.user(feed.me).addProperty("level", 7);
        ActivityPageInfo details = UserPages.ownDetails(feed);
        UserPages.tapRow(details, R.string.tag_level);
        ActivityLevelTable screen = Robolectric.buildActivity(ActivityLevelTable.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final TextView nick = (TextView) screen.findViewById(R.id.nick);
        // The nick reaches the screen after setup, so the test waits for it before making any
        // assertion.
        feed.waitFor(() -> "Ann".contentEquals(nick.getText()));

        assertEquals("Ann", nick.getText().toString());
        assertEquals(screen.getString(R.string.level_num, 7), ((TextView) screen.findViewById(R.id.level)).getText().toString());
    }
}
