package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.server.Store;

/**
 * The defender list (nothing in the built app starts it, see the README) lists the users who keep Ann as
 * their angel; in edit mode she picks one of them as hers, or none.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyDefenderListTest {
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
    public void picksAnAngelAndClearsIt() throws Exception {
        for (String nick : new String[]{"Bob", "Carl"}) {
            Store.idArray(feed.server.store.priv(feed.user(nick, 1)), "angels").add(feed.me);
        }
        ListView list = open();
        assertEquals(Arrays.asList("Bob", "Carl"), FeedServer.rowTexts(list, R.id.defender_nickname));
        choose(list, R.id.defender_nickname, "Carl");
        feed.waitFor(() -> angels().size() == 1);
        assertEquals("Carl", feed.server.store.user(angels().get(0).getAsLong()).get("nick").getAsString());

        ListView again = open();
        View crown = FeedServer.find(again, R.id.crown_angle);
        assertEquals("Carl", ((TextView) ((View) crown.getParent()).findViewById(R.id.defender_nickname)).getText().toString());
        // The row that stands for no angel (its switch shows no text).
        choose(again, R.id.single_switch, "");
        feed.waitFor(() -> angels().size() == 0);
        assertEquals(0, angels().size());
    }

    private JsonArray angels() {
        return Store.idArray(feed.server.store.priv(feed.me), "angels");
    }

    /** Opens the list, laid out, once its rows show. */
    private ListView open() throws Exception {
        // Taps of a finger put the screen in touch mode, where the list marks no row as selected.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ActivityMyDefenderList screen = Robolectric.buildActivity(ActivityMyDefenderList.class).setup().visible().get();
        ListView list = ((PullListView) screen.findViewById(R.id.pullistview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.defender_nickname).size() == 2);
        return list;
    }

    /** Taps "change", then the row whose view with the id shows the text, then the dialog's confirm button. */
    private void choose(ListView list, int id, String text) throws Exception {
        Finger.tap(list.getRootView().findViewById(R.id.actionbar_btn_right));
        feed.waitFor(() -> FeedServer.row(list, id, text) != null);
        View row = FeedServer.row(list, id, text);
        Finger.tap(row);
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
    }
}
