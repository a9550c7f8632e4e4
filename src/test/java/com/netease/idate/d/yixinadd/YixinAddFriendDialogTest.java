package com.netease.idate.d.yixinadd;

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
        FeedServer feed = new FeedServer();
        try {
            ConfigManager.getInstance().loadUserConfig();
            feed.waitFor(ConfigManager.getInstance()::isInitialized);
            long bob = feed.user("Bob", 1);
            feed.server.store.priv(bob).addProperty("yixin", "13800000777");
            ActivityUserPage page = UserPages.fromHome(feed, "Bob");
            TextView nick = (TextView) page.findViewById(R.id.user_nick);
            feed.waitFor(() -> "Bob".contentEquals(nick.getText()));

            page.findViewById(R.id.add_yx).performClick();
            feed.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yixin_dialog_title) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(page.getString(R.string.yixin_account_is) + "13800000777",
                    ((TextView) dialog.findViewById(R.id.yixin_dialog_content2)).getText().toString());
        } finally {
            feed.stop();
        }
    }
}
