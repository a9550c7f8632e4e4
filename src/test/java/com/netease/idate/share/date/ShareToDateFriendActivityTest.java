/*
 * Checks that picking a friend in the share-to-friend list forwards a shared profile into a chat.
 * The test writes a chat item with Bob to the local chat store, builds a share entity of type 1
 * wrapping Carl's portrait, starts ShareToDateFriendActivity with it, lays out the list by hand,
 * taps Bob's row and then inspects the intent that starts ActivitySession.
 */
package com.netease.idate.share.date;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.meta.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a profile to a chat friend opens the chat with that friend, carrying the shared profile. */
@RunWith(RobolectricTestRunner.class)
public class ShareToDateFriendActivityTest {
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
    public void tapFriendOpensChat() throws Exception {
        // Bob exists on the server, and the chat item saved below is what makes him appear in the
        // share list.
        long bob = feed.user("Bob", 1);
        ChatItemUserInfo user = new ChatItemUserInfo();
        user.setUid(bob);
        user.setNick("Bob");
        user.setSex(1);
        MessageInfo message = new MessageInfo();
        message.setChatType(0);
        message.setMsgId(1);
        message.setSender(bob);
        message.setReceiver(feed.me);
        message.setTime(System.currentTimeMillis());
        ChatItemInfo chat = new ChatItemInfo();
        chat.setMessage(message);
        chat.setAnotherUserInfo(user);
        // Written before the screen is built, so the list finds the chat item when it loads.
        ChatDbWriter.saveChatItem(chat);

        // As ProfileShareListener passes a profile shared inside the app.
        UserInfo carl = new UserInfo();
        carl.uid = feed.user("Carl", 0);
        carl.nick = "Carl";
        ShareEntity entity = new ShareEntity();
        entity.setShareType(1);
        entity.setData(new SmallPortraitInfo(carl));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToDateFriendActivity.class)
                .putExtra("EXTRA_KEY_SHARE_ENTITY", entity);
        ShareToDateFriendActivity screen = Robolectric.buildActivity(ShareToDateFriendActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        // A RecyclerView creates its rows only once measured and laid out; without these calls
        // getChildAt(0) would be null. The 480 by 800 box leaves room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.search_nick)).getText().toString());

        Finger.tap(list.getChildAt(0));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySession.class.getName(), next.getComponent().getClassName());
        // The forwarded entity is expected to carry Bob's uid, the friend tapped, as its portrait
        // rather than Carl's from the shared data.
        ShareEntity sent = (ShareEntity) next.getSerializableExtra("SHARE_INFO");
        assertEquals(bob, sent.getPortrait().getUid());
        // The share screen closes itself once it has handed off to the chat.
        assertTrue(screen.isFinishing());
    }
}
