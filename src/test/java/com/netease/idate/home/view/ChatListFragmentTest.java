/*
 * Stores three older messages from Carl and one current message from Bob, opens the chat tab and
 * expects Bob first, since his chat is the newest. It then opens the sort menu from the tab's
 * title bar, taps the entry whose text is sort_order_init and expects Carl first. The message()
 * helper writes a one-to-one message to the signed-in user directly into the store, with its text
 * encoded by PDEEngine.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.util.PDEEngine;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat tab lists the newest chat first; sorted by intimacy, the chat with more messages goes first. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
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
    public void sortByIntimacyReordersChats() throws Exception {
        long now = System.currentTimeMillis();
        long carl = feed.user("Carl", 1);
        for (int i = 0; i < 3; i++) {
            // Carl's messages are about ten minutes old and one millisecond apart, so all three
            // are older than Bob's, which is stamped now; for example, i = 2 gives now - 599998.
            message(carl, "Carl says " + i, now - 600000 + i);
        }
        message(feed.user("Bob", 1), "Bob says hi", now);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class)).setup().get();
        Finger.tap(home.getChatTabView());
        feed.settle();
        ListView list = (ListView) ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        // The list has one row per sender, not per message, so two rows mark it loaded.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.chat_item_nick).size() == 2);
        assertEquals(Arrays.asList("Bob", "Carl"), FeedServer.rowTexts(list, R.id.chat_item_nick));

        View page = home.getHomeFragment().getTabFragment(3).getView();
        Finger.tap(page.findViewById(R.id.actionbar_title_layout));
        feed.settle();
        ListView menu = (ListView) page.findViewById(R.id.topmenu_listview);
        // The entry is located by matching its string inside chat_list_sort_female rather than by
        // a fixed index.
        int intimacy = Arrays.asList(home.getResources().getStringArray(R.array.chat_list_sort_female))
                .indexOf(home.getString(R.string.sort_order_init));
        // getChildAt counts only visible rows, so the array index is shifted by the first visible
        // position to reach the right child.
        Finger.tap(menu.getChildAt(intimacy - menu.getFirstVisiblePosition()));
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.chat_item_nick).equals(Arrays.asList("Carl", "Bob")));
        List<String> sorted = FeedServer.rowTexts(list, R.id.chat_item_nick);
        assertEquals(Arrays.asList("Carl", "Bob"), sorted);
    }

    private void message(long from, String text, long time) {
        JsonObject message = new JsonObject();
        message.addProperty("sender", from);
        message.addProperty("receiver", feed.me);
        message.addProperty("type", 0);
        message.addProperty("chatType", 0);
        message.addProperty("time", time);
        message.addProperty("status", 1);
        message.addProperty("ver", 1);
        message.addProperty("msgContent", PDEEngine.encode(text));
        feed.server.store.put("message", message);
    }
}
