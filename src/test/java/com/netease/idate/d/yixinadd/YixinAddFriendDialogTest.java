package com.netease.idate.d.yixinadd;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.util.PDEEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/**
 * Friends on the outside service, from the system notice that offers it in the chats tab (a user's page
 * shows no add button to others): the dialog names the number that I bound, or asks me to check one.
 */
@RunWith(RobolectricTestRunner.class)
public class YixinAddFriendDialogTest {
    @Test
    public void addFriendShowsTheBoundNumber() throws Exception {
        Dialog dialog = addFriends("13800000777");
        assertEquals(dialog.getContext().getString(R.string.yixin_account_is) + "13800000777",
                ((TextView) dialog.findViewById(R.id.yixin_dialog_content2)).getText().toString());
    }

    @Test
    public void withNoBoundNumberTheDialogAsksToCheckOne() throws Exception {
        Dialog dialog = addFriends(null);
        assertEquals(dialog.getContext().getString(R.string.yixin_check_mobile),
                ((TextView) dialog.findViewById(R.id.yixin_dialog_title)).getText().toString());
    }

    /** Taps the button of the system notice that offers the service, I bound to the number (or to none); the dialog. */
    private static Dialog addFriends(String number) throws Exception {
        FeedServer feed = new FeedServer();
        try {
            if (number != null) {
                feed.server.store.priv(feed.me).addProperty("yixin", number);
            }
            feed.server.store.table("user").put(0L, Store.obj("id", 0, "uid", 0, "nick", "System", "sex", 0));
            JsonObject notice = Store.obj("sender", 0, "receiver", feed.me, "type", 0, "chatType", 0,
                    "time", System.currentTimeMillis(), "status", 1, "ver", 1, "msgContent", PDEEngine.encode("Notice"));
            notice.add("extra", Store.obj("sysMsgType", 10));
            feed.server.store.put("message", notice);
            ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
            Finger.tap(home.getChatTabView());
            ListView chats = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
            feed.waitFor(() -> FeedServer.row(chats, R.id.chat_item_content, "Notice") != null);
            Finger.tap(FeedServer.row(chats, R.id.chat_item_content, "Notice"));
            ActivitySession session = Robolectric.buildActivity(ActivitySession.class,
                    shadowOf(home).getNextStartedActivity()).setup().visible().get();
            ListView messages = ((PullListView) session.findViewById(R.id.msg_list)).getRefreshableView();
            feed.waitFor(() -> FeedServer.find(messages, R.id.sys_action_layout) != null);

            Finger.tap(FeedServer.find(messages, R.id.sys_action_layout));
            feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.yixin_dialog_title) != null);
            return ShadowDialog.getLatestDialog();
        } finally {
            feed.stop();
        }
    }
}
