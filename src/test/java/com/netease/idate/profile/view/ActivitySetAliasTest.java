package com.netease.idate.profile.view;

import com.netease.date.Finger;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Setting an alias from a man's "more" menu: the old alias is filled in and the count follows the typing. */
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
        long bob = feed.user("Bob", 1);
        feed.server.store.priv(feed.me).addProperty("aliasOf" + bob, "Bobby");
        ActivityUserPage page = UserPages.fromHome(feed, "Bob");
        TextView nick = (TextView) page.findViewById(R.id.user_nick);
        feed.waitFor(() -> "Bob".contentEquals(nick.getText()));
        Finger.tap(page.getActionBarView().getRightButton());
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView
                    && page.getString(R.string.set_alias).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                Finger.tap(items.getChildAt(i));
            }
        }

        ActivitySetAlias alias = Robolectric.buildActivity(ActivitySetAlias.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText edit = (EditText) alias.findViewById(R.id.self_intr_edit);
        TextView tip = (TextView) alias.findViewById(R.id.txt_num_tip);
        assertEquals("Bobby", edit.getText().toString());
        assertEquals("5 characters", tip.getText().toString());
        edit.setText("Bo");
        assertEquals("2 characters", tip.getText().toString());
    }
}
