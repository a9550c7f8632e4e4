package com.netease.idate.d.yixinadd;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.setting.view.SettingScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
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
            SettingScreens.tapSystemMessage(feed, Store.obj("sysMsgType", 10));
            feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.yixin_dialog_title) != null);
            return ShadowDialog.getLatestDialog();
        } finally {
            feed.stop();
        }
    }
}
