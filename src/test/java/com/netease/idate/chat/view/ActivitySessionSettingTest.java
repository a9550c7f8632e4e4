/*
 * Opens a one-to-one chat's settings screen and checks its two switches and its remark name. The
 * settings helper has Bob send a message and opens his chat from home. It then reads the other
 * side's state from the chat's first fragment and starts the settings screen with those values,
 * building the page from the recorded intent. One test taps star and do-not-disturb and waits for
 * both keys to appear in the current user's private store record. The other test stores an alias
 * there first and checks that the alias edit screen shows it.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.profile.view.ActivitySetAlias;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Switching star and do-not-disturb in a chat's settings stores both on the server; the remark name edit shows the alias. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySessionSettingTest {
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
    public void starAndDndAreStored() throws Exception {
        long bob = feed.user("Bob", 1);
        ActivitySessionSetting page = settings(bob);

        // Both switches are tapped before any wait, so the wait below covers two separate server
        // writes.
        Finger.tap(((SlideSwitch) page.findViewById(R.id.session_setting_star).findViewById(R.id.tag_switch)));
        Finger.tap(((SlideSwitch) page.findViewById(R.id.session_setting_closepush).findViewById(R.id.tag_switch)));
        // The keys are named with Bob's id appended ("star" + id, "dnd" + id), so settings for
        // different users are kept apart.
        JsonObject mine = feed.server.store.priv(feed.me);
        feed.waitFor(() -> mine.has("star" + bob) && mine.has("dnd" + bob));

        assertTrue(mine.get("star" + bob).getAsBoolean());
        // Star is stored as a boolean and do-not-disturb as the integer 1.
        assertEquals(1, mine.get("dnd" + bob).getAsInt());
    }

    @Test
    public void remarkNameShowsTheStoredAlias() throws Exception {
        long bob = feed.user("Bob", 1);
        // The alias is stored before the chat and its settings are built, so whatever those
        // screens load already includes it.
        feed.server.store.priv(feed.me).addProperty("aliasOf" + bob, "Bobby");
        ActivitySessionSetting page = settings(bob);

        Finger.tap(page.findViewById(R.id.session_setting_remarkname));
        ActivitySetAlias edit = Robolectric.buildActivity(ActivitySetAlias.class,
                shadowOf(page).getNextStartedActivity()).setup().visible().get();
        assertEquals("Bobby", ((EditText) edit.findViewById(R.id.self_intr_edit)).getText().toString());
    }

    /**
     * Bob's chat, opened from home with a message of his, and its settings: the chat hides their button (README,
     * "Screens that nothing starts"), so they start as that button would start them, from what the chat holds.
     */
    private ActivitySessionSetting settings(long bob) throws Exception {
        ChatScreens.received(feed, bob, "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Bob");
        // Index 0 assumes the chat's session fragment is the first one its fragment manager holds.
        ChatSessionFragment held = (ChatSessionFragment) chat.getSupportFragmentManager().getFragments().get(0);
        // The arguments are all read from the fragment's fields, so the settings see the same
        // state the chat loaded.
        ActivitySessionSetting.start(chat, held.otherUid, held.otherSex, held.dnd, held.isBlack, true, held.hasStared,
                held.nickAlias);
        ActivitySessionSetting page = Robolectric.buildActivity(ActivitySessionSetting.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        // settle lets the settings screen finish its loading before the test taps anything.
        feed.settle();
        return page;
    }
}
