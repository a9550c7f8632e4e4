/*
 * Takes the self-introduction editor through its leave prompt twice, against a FeedServer whose
 * user config is loaded before each test. The stored introduction is set to "Hi", the edit box is
 * changed, and the action bar's left button is pressed. The first time, the dialog's close view is
 * tapped and the page must stay open. The second time, the dialog's action view must finish the
 * page while the server still holds "Hi".
 */
package com.netease.engagement.dialog;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.profile.view.ActivityPageInfo;
import com.netease.idate.profile.view.UserPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving an edited self-introduction asks first, in DialogHelper's message dialog: Cancel only closes it,
 * Confirm leaves without saving.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void cancelOnlyClosesAndConfirmLeavesUnsaved() throws Exception {
        feed.server.store.user(feed.me).addProperty("introduce", "Hi");
        ActivityPageInfo page = UserPages.selfIntroduction(feed);
        ((EditText) page.findViewById(R.id.self_intr_edit)).setText("I like hiking");

        Finger.tap(page.getActionBarView().getLeftButton());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.dialog_close));
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        Finger.tap(page.getActionBarView().getLeftButton());
        // The assertion is on the Dialog captured at the first press, so the second press has to
        // show that same instance again.
        assertTrue(dialog.isShowing());
        Finger.tap(dialog.findViewById(R.id.dialog_action));
        assertTrue(page.isFinishing());
        assertEquals("Hi", feed.server.store.user(feed.me).get("introduce").getAsString());
    }
}
