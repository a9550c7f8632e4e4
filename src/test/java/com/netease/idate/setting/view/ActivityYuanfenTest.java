/*
 * Both tests keep fate's state in the server store's private record for feed.me. The first opens
 * fate from settings, waits for the closed state (content gone), taps open, waits for the content
 * and checks fateOpen is true, then turns it off through the left action-bar button's list dialog
 * and waits for fateOpen to turn false. The second seeds fateOpen before opening the charm
 * strategy page and checks its label.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.profile.view.ActivityPageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opening fate from its closed tip turns it on for the user on the server and shows its content, and its "more" menu
 * turns it off; the charm strategy shows it open.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityYuanfenTest {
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
    public void openTurnsFateOn() throws Exception {
        final ActivityYuanfen screen = SettingScreens.fromSettings(feed, R.id.setting_yunfen, ActivityYuanfen.class).get();
        // Waits for the closed state before tapping, so the open tap acts on a screen that is
        // already showing fate as closed.
        feed.waitFor(() -> screen.findViewById(R.id.yuanfen_content).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.yuanfen_content).getVisibility());
        Finger.tap(screen.findViewById(R.id.yuanfen_open));
        feed.waitFor(() -> screen.findViewById(R.id.yuanfen_content).getVisibility() == View.VISIBLE);

        assertTrue(feed.server.store.priv(feed.me).get("fateOpen").getAsBoolean());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yuanfen_content).getVisibility());
        // Its "more" menu turns it off again.
        Finger.tap(screen.getActionBarView().getLeftButton());
        // The turn-off item is the view tagged 0 in the menu dialog's list.
        TextView off = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list).findViewWithTag(0);
        assertEquals("Turn off", off.getText().toString());
        Finger.tap(off);
        feed.waitFor(() -> !feed.server.store.priv(feed.me).get("fateOpen").getAsBoolean());
    }

    @Test
    public void charmStrategyShowsFateOpenOnServer() throws Exception {
        // Set in the store before the page is opened; the label is read right after setup, with no
        // wait.
        feed.server.store.priv(feed.me).addProperty("fateOpen", true);
        ActivityPageInfo page = SettingScreens.fromSettings(feed, R.id.setting_charm_strategy, ActivityPageInfo.class).get();
        assertEquals(page.getString(R.string.peng_yuanfen_already_opend),
                ((TextView) page.findViewById(R.id.open_yuanfen)).getText().toString());
    }
}
