/*
 * Drives the settings screen end to end against a FeedServer: each test reaches ActivitySetting or
 * a page it starts through SettingScreens, taps views with Finger, and then checks the signed-in
 * account, the activities started, or what the server's store recorded. Setup creates the server
 * and then loads the user config; teardown stops the server and saves an account for feed.me
 * again, because the sign-out test leaves none. The exchange code test redeems the same code twice
 * and expects a grant first and then a refusal.
 */
package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.launcher.ActivitySplash;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Signing out from the settings screen forgets the account and starts the app again from the launcher; feedback sent from it is kept. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        // The server is created before loadUserConfig, which goes through it.
        feed = new FeedServer();
        // Signed in, with the user config that sign-in loads.
        feed.loadUserConfig();
    }

    @After
    public void stop() {
        feed.stop();
        // Signed in again, as the other tests' server leaves the app.
        UserInfo ann = new UserInfo();
        ann.uid = feed.me;
        ann.nick = "Ann";
        // Saved after the server stops, whichever test ran, so the sign-out test's cleared account
        // does not carry over.
        AccountManager.getInstance().saveAccount(ann, "ann", "", "token-ann", 0);
    }

    @Test
    public void signOutForgetsTheAccount() throws Exception {
        ActivitySetting screen = SettingScreens.fromMe(feed, R.id.pcenter_setting, ActivitySetting.class).get();
        TextView logout = (TextView) screen.findViewById(R.id.logout);
        assertEquals(screen.getString(R.string.setting_logout), logout.getText().toString());
        Finger.tap(logout);
        // The logout text opens a confirmation dialog; its positive button confirms the sign-out.
        Finger.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the sign-out work queued by the confirmation run before the checks.
        feed.settle();

        // A user id of 0 here means no account is signed in.
        assertEquals(0, AccountManager.getInstance().getUserIdLong());
        assertTrue(screen.isFinishing());
        // The app starts again from its launcher (home, told of the sign-out, opens the welcome screen too).
        List<String> started = new ArrayList<>();
        // Drains the application's queue of started activities until getNextStartedActivity
        // returns null, since several screens start activities on sign-out. Hence contains rather
        // than equals on the list, and the list is printed as the message if the launcher is
        // missing.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ActivitySplash.class.getName()));
    }

    @Test
    public void feedbackFromTheScoreMenuIsStored() throws Exception {
        ActivitySetting screen = SettingScreens.fromMe(feed, R.id.pcenter_setting, ActivitySetting.class).get();
        Finger.tap(screen.findViewById(R.id.setting_app_score));
        // The score row opens a list dialog; the feedback item is the view tagged 1 in it.
        TextView item = (TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialog_list).findViewWithTag(1);
        assertEquals("Send feedback", item.getText().toString());
        Finger.tap(item);
        ActivityForCommonFragment page = SettingScreens.next(screen, ActivityForCommonFragment.class).get();
        ((EditText) page.findViewById(R.id.self_intr_edit)).setText("Nice app");
        Finger.tap(page.getActionBarView().getRightButton());
        // The table is empty until the request lands, so the wait must come first or
        // iterator().next() would throw.
        feed.waitFor(() -> !feed.server.store.table("feedback").isEmpty());
        assertEquals("Nice app", feed.server.store.table("feedback").values().iterator().next().get("content").getAsString());
    }

    @Test
    public void aSeededExchangeCodeIsGrantedOnce() throws Exception {
        ActivityForCommonFragment page = SettingScreens.fromSettings(feed, R.id.setting_exchange_code,
                ActivityForCommonFragment.class).get();
        EditText code = page.findViewById(R.id.view_input_exchage_code);
        // Each pass types the same code; the answer for the pass is final within it, so the wait
        // lambda can capture it.
        for (String answer : new String[] {"100 coins added to your account", "code already used"}) {
            code.setText("WELCOME100");
            Finger.tap(page.findViewById(R.id.bt_exchange));
            // contentEquals compares the dialog's CharSequence directly, without a toString.
            feed.waitFor(() -> answer.contentEquals(((TextView) ShadowAlertDialog.getLatestDialog()
                    .findViewById(android.R.id.message)).getText()));
            AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(answer, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
            Finger.tap(result.getButton(DialogInterface.BUTTON_POSITIVE));
            // Closing the answer empties the field.
            feed.waitFor(() -> code.getText().length() == 0);
        }
        // Checked after both passes, so any coins added by the second try would show as a balance
        // above 100.
        assertEquals(100, feed.server.store.user(feed.me).get("coinBalance").getAsInt());
    }
}
