/*
 * Drives the group upgrade from end to end. A level-0 group owned by the signed-in user is stored
 * through FeedServer, and the user is flagged VIP. Home's me tab, the chats tab, the group's
 * settings and the upgrade page then open in turn, each built from the intent the screen before it
 * started. Tapping upgrade must leave the refusal toast, the button label unchanged and the stored
 * groupLevel still 0.
 */
package com.netease.idate.group.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.AlbumScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A VIP owner's upgrade goes to the server, which refuses it unpaid; the group stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUpgradeChatGroupTest {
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
    public void unpaidUpgradeIsRefused() throws Exception {
        long group = Conversations.group(feed, "Hikers", 0, feed.me);
        feed.server.store.user(feed.me).addProperty("isVip", true);
        // The "me" page loads the user's own data, VIP flag among it.
        ActivityHome home = Conversations.chatsTab(feed, AlbumScreens.meTab(feed));
        ActivityGroupChat settings = Conversations.settings(feed, home, "Hikers");
        // Under Robolectric the tap only records the started intent, so the next line builds the
        // upgrade page from that intent by hand.
        Finger.tap(settings.findViewById(R.id.groupchat_setting_upgrade));
        ActivityUpgradeChatGroup page = Robolectric.buildActivity(ActivityUpgradeChatGroup.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        TextView button = (TextView) page.findViewById(R.id.btn_upgrade);
        // The label is checked before the tap as well, so the identical check after it proves the
        // refusal changed nothing, not merely that the label was there.
        assertEquals(page.getString(R.string.groupchat_upgrade_vip_free), button.getText().toString());
        Finger.tap(button);
        feed.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("not enough coins", FeedServer.toast());
        assertEquals(page.getString(R.string.groupchat_upgrade_vip_free), button.getText().toString());
        // 0 is the level passed to Conversations.group when the group was made, read back from the
        // store rather than from the screen.
        assertEquals(0, feed.server.store.get("group", group).get("groupLevel").getAsInt());
    }
}
