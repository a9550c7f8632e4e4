package com.netease.idate.d.yixinadd;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.profile.view.UserPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a man as a friend from his page (from his row on home): the dialog names the number he bound to the friend service. */
@RunWith(RobolectricTestRunner.class)
public class YixinAddFriendDialogTest {
    @Test
    public void addFriendShowsTheBoundNumber() throws Exception {
        Dialog dialog = addFriend("13800000777");
        assertEquals(dialog.getContext().getString(R.string.yixin_account_is) + "13800000777",
                ((TextView) dialog.findViewById(R.id.yixin_dialog_content2)).getText().toString());
    }

    /** A user with no bound account: the dialog offers the outside app (not installed here) to send a request. */
    @Test
    public void addFriendOfUnboundUserOffersTheApp() throws Exception {
        Dialog dialog = addFriend(null);
        assertEquals(dialog.getContext().getString(R.string.yixin_install),
                ((TextView) dialog.findViewById(R.id.yixin_dialog_btn)).getText().toString());
    }

    /** Taps add-friend on Bob's page, Bob bound to the number (or to none); the dialog it shows. */
    private static Dialog addFriend(String number) throws Exception {
        FeedServer feed = new FeedServer();
        try {
            ConfigManager.getInstance().loadUserConfig();
            feed.waitFor(ConfigManager.getInstance()::isInitialized);
            long bob = feed.user("Bob", 1);
            if (number != null) {
                feed.server.store.priv(bob).addProperty("yixin", number);
            }
            ActivityUserPage page = UserPages.fromHome(feed, "Bob");
            TextView nick = (TextView) page.findViewById(R.id.user_nick);
            feed.waitFor(() -> "Bob".contentEquals(nick.getText()));

            Finger.tap(page.findViewById(R.id.add_yx));
            feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.yixin_dialog_title) != null);
            return ShadowDialog.getLatestDialog();
        } finally {
            feed.stop();
        }
    }
}
