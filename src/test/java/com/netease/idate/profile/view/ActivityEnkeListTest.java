/*
 * Tests the enke strip on the user's own page and the list it opens. openList() seeds users and
 * angel links on a FeedServer backend, opens the page, waits for the strip to show Dan, optionally
 * stops the server, then taps the more button and builds ActivityEnkeList from the intent the page
 * started. One test expects the list to show only Dan. The other stops the server first and
 * expects the empty tip.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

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

import stubs.server.Store;

/** A woman's page shows her enke (angel) strip, which opens the list of the users who keep her as their angel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEnkeListTest {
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
    public void herEnkeStripOpensTheListOfHerAdmirers() throws Exception {
        ActivityEnkeList screen = openList(false);
        final ListView list = ((PullListView) screen.findViewById(R.id.enke_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.enke_nick).isEmpty());

        // Exactly Dan must be listed, so Bob's angel link to Carl must not appear; the empty tip
        // stays hidden.
        assertEquals(Collections.singletonList("Dan"), FeedServer.rowTexts(list, R.id.enke_nick));
        assertFalse(screen.findViewById(R.id.empty_tip).isShown());
    }

    /** With the server gone when the list opens, its load fails and the list shows the retry tip. */
    @Test
    public void aFailedLoadShowsTheRetryTip() throws Exception {
        View tip = openList(true).findViewById(R.id.empty_tip);
        feed.waitFor(tip::isShown);

        assertTrue(tip.isShown());
    }

    private ActivityEnkeList openList(boolean serverDown) throws Exception {
        feed.loadUserConfig();
        long carl = feed.user("Carl", 0);
        long bob = feed.user("Bob", 1);
        long dan = feed.user("Dan", 1);
        // Bob keeps Carl as an angel and Dan keeps the current user, so only Dan belongs on the
        // current user's list.
        Store.idArray(feed.server.store.priv(bob), "angels").add(carl);
        Store.idArray(feed.server.store.priv(dan), "angels").add(feed.me);
        ActivityUserPage page = UserPages.own(feed);
        View root = page.getWindow().getDecorView();
        feed.waitFor(() -> ActivityUserPageTest.shown(root, R.id.enke_layout).contains("Dan"));
        assertTrue(ActivityUserPageTest.shown(root, R.id.enke_layout).contains("Dan"));

        // Stopping the server after the page has loaded and before the tap makes only the list's
        // own load fail.
        if (serverDown) {
            feed.server.stop();
        }
        Finger.tap(page.findViewById(R.id.enke_more));
        return Robolectric.buildActivity(ActivityEnkeList.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
