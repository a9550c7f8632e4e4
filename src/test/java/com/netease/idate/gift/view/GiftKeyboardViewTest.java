package com.netease.idate.gift.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.GiftResourceManager;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.group.view.Conversations;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.launcher.ActivitySplash;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gift package named by the server's gift config fills, from the start, the chat's gift keyboard; a gift picked there goes out
 * as a gift message, and with no coins the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftKeyboardViewTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The gift package folder is set once a process; the tests before this one ran on other folders.
        Field instance = GiftResourceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // So is the chosen gift: a fresh app has none.
        GiftImageLoader.setSelectedGift(null);
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void pickedGiftIsSentAndFailsWithoutCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long bob = feed.user("Bob", 1);
        Conversations.message(feed, bob, feed.me, 0);
        // The start with Ann's stored account and no gift package goes home; the splash's config flags the gift
        // package, which the app fetches and unzips.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        feed.waitFor(splash::isFinishing);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        feed.waitFor(() -> GiftImageLoader.getGiftGroups().length > 0);
        ActivitySession page = Conversations.open(feed, Conversations.chatsTab(feed, home), "Bob");

        Finger.tap(page.findViewById(R.id.send_button_more));
        feed.settle();
        GridView more = (GridView) page.findViewById(R.id.more_view);
        // A private chat offers picture, video, fire, then gift.
        View giftItem = more.getChildAt(3);
        assertEquals(page.getString(R.string.more_gift), ((TextView) giftItem.findViewById(R.id.itemTv)).getText());
        Finger.tap(giftItem);
        feed.settle();
        // the send tip shows, with its text
        TextView sendTip = (TextView) page.findViewById(R.id.send_gift_tip);
        assertTrue(sendTip.isShown() && sendTip.getText().length() > 0);
        GridView gifts = (GridView) ((ViewPager) page.findViewById(R.id.gift_pager)).getChildAt(0);
        View rose = gifts.getChildAt(0);
        assertEquals("Rose", ((TextView) rose.findViewById(R.id.gift_name)).getText());
        // the second category's page follows
        GridView sweets = (GridView) ((ViewPager) page.findViewById(R.id.gift_pager)).getChildAt(1);
        assertEquals("Cake", ((TextView) sweets.getChildAt(0).findViewById(R.id.gift_name)).getText());
        assertTrue(rose.getWidth() > 0 && rose.getHeight() > 0);
        // Send, with no gift chosen yet, says so.
        Finger.tap(page.findViewById(R.id.txt_send));
        assertEquals(app.getString(R.string.sendgift_no_gift_choosed), FeedServer.toast());
        Finger.tap(rose);
        feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);

        // without coins the server answers 506 and the chat offers the coin charge page
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.coins_not_enough),
                ((TextView) tip.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(app.getString(R.string.chat_charge_coins),
                ((TextView) tip.findViewById(R.id.dialog_action)).getText().toString());

        ListView list = (ListView) ((PullListView) page.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> giftRow(list) != null);
        View row = giftRow(list);
        assertTrue(((TextView) row.findViewById(R.id.gift_name)).getText().toString().endsWith("Rose"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.failed).getVisibility());
        assertEquals(0, feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).size());
    }

    /** The laid-out row of the list that shows a gift, or null. */
    private static View giftRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.gift_name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
