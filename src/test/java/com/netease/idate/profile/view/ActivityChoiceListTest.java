/*
 * Tests saving dating choices from the details editor. start() seeds two favorDate options on a
 * FeedServer backend, loads the user config and waits until both options are present. The test
 * opens the own-details page, taps the favor-date row, builds the choice list from the intent it
 * started, picks "Movie" and leaves with Back. It then hands the list's result back to the details
 * page by hand. Saving must finish the page with RESULT_OK and store [2], the key of Movie, on the
 * user.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Store;

/** Editing one's details: the dating choices picked in the choice list are saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChoiceListTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.server.store.put("option.favorDate", Store.obj("key", 1, "value", "Dinner"));
        feed.server.store.put("option.favorDate", Store.obj("key", 2, "value", "Movie"));
        ConfigManager.getInstance().loadUserConfig();
        // The config loads asynchronously; this wait ends only when it is initialised and holds
        // both seeded options.
        feed.waitFor(() -> ConfigManager.getInstance().isInitialized()
                && ConfigManager.getInstance().getUserInfoConfig().getFavorDate().length == 2);
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void pickedChoicesAreSaved() throws Exception {
        ActivityPageInfo details = UserPages.ownDetails(feed);
        UserPages.tapRow(details, R.string.favor_date);

        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        ActivityChoiceList choices = Robolectric.buildActivity(ActivityChoiceList.class, pick.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) choices.findViewById(R.id.activity_choice_list_container_id)).getChildAt(0);
        Finger.tap(FeedServer.row(list, R.id.tagname, "Movie"));
        choices.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Robolectric does not pass results between activities, so the result code and intent the
        // choice list set on Back are given to the details page directly.
        shadowOf(details).receiveResult(pick.intent, shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());

        Finger.tap(details.getActionBarView().getRightButton());
        feed.waitFor(details::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Only key 2 is stored, so Dinner (key 1) stays unpicked.
        assertEquals("[2]", feed.server.store.user(feed.me).get("favorDate").toString());
    }
}
