/*
 * Checks that MessageDao stores chat messages in the signed-in user's database and returns them
 * through getMessage and paged cursors. The stored content column must differ from the plain text
 * that MessageInfo.getMessageInfo recovers. Each test saves an account first, and signOut logs out
 * and clears ServerUrlConfig's cached key afterwards.
 */
package com.netease.service.db.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat messages go to the signed-in user's database encoded and come back as they were sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    /**
     * Builds a text message with type 0, chat type 0 and status 1. Tests change the type where
     * they need to.
     */
    private static MessageInfo message(long msgId, long from, long to, long time, String text) {
        MessageInfo m = new MessageInfo();
        m.setMsgId(msgId);
        m.setSender(from);
        m.setReceiver(to);
        m.setTime(time);
        m.setMsgContent(text);
        m.setType(0);
        m.setChatType(0);
        m.setStatus(1);
        return m;
    }

    @After
    public void signOut() {
        // The session this test signed in is not left to the tests that run after it.
        AccountManager.getInstance().logout();
        ServerUrlConfig.getInstance().setCachedKey(null);
    }

    @Test
    public void messagesAreStoredAndReadBack() {
        UserInfo me = new UserInfo();
        me.uid = 7;
        // The account is saved before any insert, because messages go to the signed-in user's
        // database, here uid 7.
        AccountManager.getInstance().saveAccount(me, "a", "p", "t", 1);
        MessageDao.insertMessage(message(1, 9, 7, 1000L, "hello"));
        MessageDao.insertMessage(message(2, 7, 9, 2000L, "hi there"));

        assertEquals("hello", MessageDao.getMessage(9, 1, 0).getMsgContent());
        // This page covers the conversation between users 9 and 7, so it counts both directions:
        // message 1 from 9 and message 2 from 7.
        Cursor page = MessageDao.queryMessagePage(0, 0, 9, 7, 0, false);
        try {
            assertEquals(2, page.getCount());
            // The last row is message 2 (time 2000), which is the reply "hi there".
            page.moveToLast();
            // the row holds the encoded text; the message read from it the plain one
            assertNotEquals("hi there", page.getString(page.getColumnIndex("content")));
            assertEquals("hi there", MessageInfo.getMessageInfo(page).getMsgContent());
        } finally {
            page.close();
        }
    }

    @Test
    public void aFilteredPageHoldsTheNewestMessages() {
        UserInfo me = new UserInfo();
        me.uid = 17;
        AccountManager.getInstance().saveAccount(me, "a", "p", "t", 1);
        MessageInfo gift = message(100, 19, 17, 500L, "gift");
        // The gift is the oldest of 11 messages (time 500). With the filter on, the page counts 10
        // and starts at "text 1" (time 1000), so the gift is not in it.
        gift.setType(12);
        MessageDao.insertMessage(gift);
        for (int i = 1; i <= 10; i++) {
            MessageDao.insertMessage(message(100 + i, 19, 17, 1000L * i, "text " + i));
        }

        Cursor page = MessageDao.queryMessagePage(0, 0, 19, 17, 0, true);
        try {
            assertEquals(10, page.getCount());
            // The first row of the page is the oldest message it holds, so rows run from oldest to
            // newest.
            page.moveToFirst();
            assertEquals("text 1", MessageInfo.getMessageInfo(page).getMsgContent());
        } finally {
            page.close();
        }
    }
}
