/*
 * Opens the lucky pair card page from a private chat's extra menu and checks its fragment.
 * cardsFor stores a received message from the given user, opens that chat from home, taps the more
 * button, checks that the fifth item is the lucky pair card, taps it and builds the started page.
 * One test taps the buy button and expects the server's not enough coins toast, with paid left
 * false. The other opens a second page for Carl and checks that the first page still targets Bob,
 * so a later page does not overwrite the first one's receiver.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A private chat's lucky pair card: the check opens the card page, and paying for it answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLuckyPairCardTest {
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
    public void payingForCardsAnswersUnpaid() throws Exception {
        long bob = feed.user("Bob", 1);
        ActivityLuckyPairCard page = cardsFor(bob, "Bob");
        // The page's fragment must target the user whose chat opened it.
        assertEquals(bob, page.fragment.receiverId);

        Finger.tap(page.findViewById(R.id.lucky_btn));
        // The server's answer comes back as a toast, so the check waits for one to appear.
        feed.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not enough coins", FeedServer.toast());
        assertFalse(page.fragment.paid);
    }

    @Test
    public void aSecondCardPageLeavesTheFirstItsReceiver() throws Exception {
        long bob = feed.user("Bob", 1);
        ActivityLuckyPairCard bobs = cardsFor(bob, "Bob");
        // Opening Carl's page after Bob's must leave the receiver of the page already built
        // unchanged.
        cardsFor(feed.user("Carl", 1), "Carl");
        assertEquals(bob, bobs.fragment.receiverId);
    }

    /** Opens the chat with the user from home and taps its lucky pair card. */
    private ActivityLuckyPairCard cardsFor(long user, String name) throws Exception {
        // A received message puts the user's chat on the home list, where chatFromHome opens it by
        // name.
        ChatScreens.received(feed, user, "Hi Ann");
        ActivitySession chat = ChatScreens.chatFromHome(feed, name);

        Finger.tap(chat.findViewById(R.id.send_button_more));
        // Lets the menu lay out before its cells are read.
        feed.settle();
        // A private chat offers picture, video, fire, gift, then the lucky pair card.
        GridView more = (GridView) chat.findViewById(R.id.more_view);
        // Index 4 is the fifth item; the label check below fails if the menu order changes.
        View item = more.getChildAt(4);
        assertEquals(chat.getString(R.string.more_luckypaircard), ((TextView) item.findViewById(R.id.itemTv)).getText());
        Finger.tap(item);
        feed.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ActivityLuckyPairCard.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
    }
}
