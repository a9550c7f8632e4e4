/*
 * Builds the alias screen for Bob by seeding his alias in the signed-in user's private data. It
 * then opens his page from home, taps the action bar's right button and picks the set-alias item
 * of the dialog list. The activity is built from the intent that tap started. One test checks the
 * prefilled alias and that the character count follows edits. The other saves an empty alias and
 * checks the toast, the loading dialog and that the screen stays open.
 */
package com.netease.idate.profile.view;

import com.netease.date.Finger;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Setting an alias from a man's "more" menu: the old alias is filled in and the count follows the typing; a refused alias says why. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetAliasTest {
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
    public void countFollowsTheAlias() throws Exception {
        ActivitySetAlias alias = aliasOfBob();
        EditText edit = (EditText) alias.findViewById(R.id.self_intr_edit);
        TextView tip = (TextView) alias.findViewById(R.id.txt_num_tip);
        assertEquals("Bobby", edit.getText().toString());
        // "Bobby" has five characters, so the tip reads 5; after setText("Bo") it reads 2 with no
        // further action.
        assertEquals("5 characters", tip.getText().toString());
        edit.setText("Bo");
        assertEquals("2 characters", tip.getText().toString());
    }

    /** Saving an emptied alias, which the backend refuses, shows why and closes the loading dialog. */
    @Test
    public void aRefusedAliasClosesTheLoadingDialog() throws Exception {
        ActivitySetAlias alias = aliasOfBob();
        ((EditText) alias.findViewById(R.id.self_intr_edit)).setText("");
        Finger.tap(alias.getActionBarView().getRightButton());
        // Taken right after the tap, before the toast appears, so the later isShowing check is on
        // the loading dialog itself.
        Dialog loading = ShadowDialog.getLatestDialog();
        feed.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("missing alias", FeedServer.toast());
        assertFalse(loading.isShowing());
        // The screen stays open after a refusal, so the user can still correct the alias.
        assertFalse(alias.isFinishing());
    }

    /** The alias screen for Bob (aliased "Bobby"), from the "more" menu of his page. */
    private ActivitySetAlias aliasOfBob() throws Exception {
        long bob = feed.user("Bob", 1);
        // The key is "aliasOf" followed by Bob's numeric id, one entry per aliased user.
        feed.server.store.priv(feed.me).addProperty("aliasOf" + bob, "Bobby");
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        TextView nick = (TextView) page.findViewById(R.id.user_nick);
        feed.waitFor(() -> "Bob".contentEquals(nick.getText()));
        Finger.tap(page.getActionBarView().getRightButton());
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Walks the dialog's rows and taps only the TextView whose text equals the set_alias
        // string; other children are skipped.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView
                    && page.getString(R.string.set_alias).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                Finger.tap(items.getChildAt(i));
            }
        }

        // The intent comes from the menu tap, so the screen gets the same extras the page passes
        // it.
        return Robolectric.buildActivity(ActivitySetAlias.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
