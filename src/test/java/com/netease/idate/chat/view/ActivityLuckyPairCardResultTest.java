package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A lucky pair card in the chat: its sender opens it before it is answered and sees it waiting; the receiver
 * taps it, picks a card, and sees the result that the server recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLuckyPairCardResultTest {
    private FeedServer feed;
    /** The screens that were opened, to be closed when the other side takes over. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void bothSidesSeeTheResult() throws Exception {
        long bob = feed.user("Bob", 1);
        JsonObject pair = cardFromBob(bob);

        // Bob opens his own card before Ann has answered.
        signIn(bob, "Bob", 1, "token-bob");
        Activity bobsResult = openCard(ChatScreens.chatFromHome(feed, "Ann", opened), ActivityLuckyPairCardResult.class);
        assertEquals(bobsResult.getString(R.string.luckypaircard_status_receiver_no_open), tips(bobsResult));

        // Ann, on her phone, taps the card, picks one of the cards offered, and the result opens.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        signIn(feed.me, "Ann", 0, "token-ann");
        Activity cards = openCard(ChatScreens.chatFromHome(feed, "Bob", opened), ActivityGetLuckyCard.class);
        Finger.tap(cards.findViewById(R.id.two_re_1));
        feed.waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Activity annsResult = Robolectric.buildActivity(ActivityLuckyPairCardResult.class,
                shadowOf(cards).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        assertEquals(2, pair.get("status").getAsInt());
        boolean same = pair.get("receiverGiftId").getAsInt() == 7;
        assertEquals(annsResult.getString(same ? R.string.luckypaircard_status_same : R.string.luckypaircard_status_different),
                tips(annsResult));
    }

    @Test
    public void turnedResultStillShowsThePair() throws Exception {
        long bob = feed.user("Bob", 1);
        cardFromBob(bob);
        signIn(bob, "Bob", 1, "token-bob");
        openCard(ChatScreens.chatFromHome(feed, "Ann", opened), ActivityLuckyPairCardResult.class);

        // Turning the phone makes the result screen again from its saved state; it shows the same pair.
        Activity turned = opened.get(opened.size() - 1).recreate().get();
        feed.settle();
        assertEquals(turned.getString(R.string.luckypaircard_status_receiver_no_open), tips(turned));
    }

    /** Bob sent Ann a lucky pair card (paid for and dealt his card, Rose, on the server): the pair, in the chat. */
    private JsonObject cardFromBob(long bob) {
        JsonObject pair = new JsonObject();
        pair.addProperty("type", 0);
        pair.addProperty("status", 1);
        pair.add("sender", feed.server.store.small(bob));
        pair.add("receiver", feed.server.store.small(feed.me));
        pair.addProperty("senderGiftId", 7);
        long pairId = feed.server.store.put("pair", pair).get("id").getAsLong();
        JsonObject message = new JsonObject();
        message.addProperty("sender", bob);
        message.addProperty("receiver", feed.me);
        message.addProperty("type", 19);
        message.addProperty("extraId", pairId);
        message.addProperty("time", System.currentTimeMillis() - 60000);
        message.addProperty("status", 1);
        message.addProperty("ver", 1);
        feed.server.store.put("message", message);
        message.addProperty("msgId", message.get("id").getAsLong());
        return pair;
    }

    /** Signs the current account out and the given one in, as on that user's phone. */
    private void signIn(long uid, String nick, int sex, String token) {
        AccountManager.getInstance().logout();
        feed.server.store.sessions.put(token, uid);
        UserInfo info = new UserInfo();
        info.uid = uid;
        info.nick = nick;
        info.sex = sex;
        AccountManager.getInstance().saveAccount(info, nick.toLowerCase(), "", token, 0);
        ServerUrlConfig.getInstance().setCachedKey(token);
    }

    /** Taps the laid-out pair card in the chat and builds the screen that it opens. */
    private <T extends Activity> T openCard(ActivitySession chat, Class<T> opens) throws Exception {
        ListView list = (ListView) ((PullListView) chat.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> card(list) != null);
        Finger.tap(card(list));
        feed.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        T page = open(opens, next);
        feed.settle();
        return page;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(screen);
        return screen.get();
    }

    private static View card(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.luckypaircard_bg);
            if (card != null && card.getWidth() > 0) {
                return card;
            }
        }
        return null;
    }

    private static String tips(Activity result) {
        return ((TextView) result.findViewById(R.id.lucky_result_tips)).getText().toString();
    }
}
