/*
 * Exercises one conversation screen against the test server. Most tests have a user send the
 * current user a message and open that chat from home. They then act through taps, long presses,
 * typed text or raw touch events. Each test waits for the server store, the laid-out message rows,
 * or both, to show the result. Message content is stored encoded with PDEEngine, so the assertions
 * decode it before comparing. The shown helper joins the visible rows' texts with '|' into one
 * string for substring checks.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityAtSearch;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.util.PDEEngine;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/**
 * One conversation: the other side's message shows; a typed text is sent, shows too and the server keeps it; pulling
 * down shows older messages; a received picture is deleted; a received song plays from its button; the assistant's
 * help center opens its guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySessionTest {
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
    public void typedTextIsSentShownAndStored() throws Exception {
        long bob = feed.user("Bob", 1);
        ChatScreens.received(feed, bob, "Hi Ann");
        ActivitySession page = ChatScreens.chatFromHome(feed, "Bob");

        ((EditText) page.findViewById(R.id.send_edit)).setText("Hello Bob");
        Finger.tap(page.findViewById(R.id.send_msg));
        // Only messages sent by the current user are counted, so Bob's greeting is left out; a
        // count of exactly one means the tap sent once.
        feed.waitFor(() -> feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me).size() == 1);
        List<JsonObject> sent = feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
        assertEquals(1, sent.size());
        assertEquals(bob, sent.get(0).get("receiver").getAsLong());
        // The stored content is encoded, so it is decoded before being compared with the typed
        // text.
        assertEquals("Hello Bob", PDEEngine.decode(sent.get(0).get("msgContent").getAsString()));

        // Both the sent text and the received one must be laid out, which shows the new message
        // was added without losing the old one.
        feed.waitFor(() -> shown(page).contains("Hello Bob") && shown(page).contains("Hi Ann"));
        String shown = shown(page);
        assertTrue(shown, shown.contains("Hi Ann"));
        assertTrue(shown, shown.contains("Hello Bob"));
    }

    @Test
    public void pullingDownShowsOlderMessages() throws Exception {
        long bob = feed.user("Bob", 1);
        // Twelve messages, one second apart and ending under a minute ago, so "Hi 0" is the oldest
        // and "Hi 11" the newest; with ten per page, "Hi 0" and "Hi 1" are left for the pull.
        for (int i = 0; i < 12; i++) {
            JsonObject received = new JsonObject();
            received.addProperty("sender", bob);
            received.addProperty("receiver", feed.me);
            received.addProperty("type", 0);
            received.addProperty("time", System.currentTimeMillis() - 60000 + i * 1000);
            received.addProperty("status", 1);
            received.addProperty("ver", 1);
            received.addProperty("msgContent", PDEEngine.encode("Hi " + i));
            feed.server.store.put("message", received);
            // put assigns "id", so msgId is copied from it on the same object only after the
            // message is stored.
            received.addProperty("msgId", received.get("id").getAsLong());
        }
        ActivitySession page = ChatScreens.chatFromHome(feed, "Bob");
        feed.waitFor(() -> shown(page).contains("Hi 11"));
        // A page holds the last ten messages; the user scrolls to the top and pulls the list down.
        assertFalse(shown(page).contains("Hi 1|"));
        PullListView pull = (PullListView) page.findViewById(R.id.msg_list);
        ListView list = (ListView) pull.getRefreshableView();
        // The list is scrolled to its first row so the pull-down is taken as a pull and not as a
        // scroll.
        list.setSelection(0);
        feed.settle();
        long t = SystemClock.uptimeMillis();
        // A made-up gesture: down at y=100, moves every 20 px from 120 to 700, then up at 700
        // after 800 ms, dragging the list 600 px downward.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        // The older page comes in above what is shown; the user scrolls up to it.
        feed.waitFor(() -> {
            list.setSelection(0);
            return shown(page).contains("Hi 0|");
        });
        assertTrue(shown(page).contains("Hi 0|"));
    }

    @Test
    public void receivedTextIsDeleted() throws Exception {
        ChatScreens.received(feed, feed.user("Bob", 1), "Hi");
        ActivitySession page = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.msg_list)).getRefreshableView();
        // FeedServer.row gives the row whose given view shows the text, and null until such a row
        // is laid out.
        feed.waitFor(() -> FeedServer.row(list, R.id.text_content, "Hi") != null);

        Finger.longPress(FeedServer.row(list, R.id.text_content, "Hi").findViewById(R.id.text_content));
        View menu = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list);
        // The long-press menu marks its items with tags: 1 is Forward and 2 is Delete, as these
        // asserts check.
        assertEquals("Forward", ((TextView) menu.findViewWithTag(1)).getText().toString());
        TextView delete = (TextView) menu.findViewWithTag(2);
        assertEquals("Delete", delete.getText().toString());
        Finger.tap(delete);
        // The receiver's delete is taken, with no error shown.
        feed.waitFor(() -> feed.server.store.table("message").isEmpty());
        feed.settle();
        // No toast at all, so the delete raised no error message.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(shown(page).contains("Hi"));
    }

    @Test
    public void receivedTextIsForwarded() throws Exception {
        long carl = feed.user("Carl", 1);
        ChatScreens.received(feed, carl, "Hello");
        // Carl sends first, so Carl is one of the rows the forward picker can list.
        ChatScreens.received(feed, feed.user("Bob", 1), "Hi");
        ActivitySession page = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.text_content, "Hi") != null);

        Finger.longPress(FeedServer.row(list, R.id.text_content, "Hi").findViewById(R.id.text_content));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list).findViewWithTag(1));
        feed.settle();
        Intent toPick = shadowOf(page).getNextStartedActivity();
        ActivityAtSearch pick = Robolectric.buildActivity(ActivityAtSearch.class, toPick).setup().visible().get();
        ListView chats = (ListView) pick.findViewById(R.id.at_global_search_listview);
        feed.waitFor(() -> FeedServer.row(chats, R.id.search_nick, "Carl") != null);
        View carlRow = FeedServer.row(chats, R.id.search_nick, "Carl");
        Finger.tap(carlRow);
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the chat by hand; that is what sends the forward.
        shadowOf(page).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        feed.waitFor(() -> !feed.server.store.where("message", m -> m.get("receiver").getAsLong() == carl).isEmpty());
        JsonObject sent = feed.server.store.where("message", m -> m.get("receiver").getAsLong() == carl).get(0);
        assertEquals("Hi", PDEEngine.decode(sent.get("msgContent").getAsString()));
    }

    @Test
    public void receivedSongPlaysFromItsButton() throws Exception {
        JsonObject song = ChatScreens.received(feed, feed.user("Bob", 1), "");
        // The message is changed to type 21, and its "extra" gets a songInfo with a name and a
        // playUrl on the test server.
        song.addProperty("type", 21);
        song.add("extra", Store.obj("songInfo", Store.obj("name", "Moon River", "playUrl",
                feed.server.baseUrl() + "/song/1")));
        ActivitySession page = ChatScreens.chatFromHome(feed, "Bob");
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.msg_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.find(list, R.id.item_view_music_play) != null);

        View play = FeedServer.find(list, R.id.item_view_music_play);
        Finger.tap(play);
        // The play button's selected state is what shows that the song started.
        assertTrue(play.isSelected());
        // FloatWindowManager is a shared instance, so its window is dismissed here rather than
        // left open for later tests.
        FloatWindowManager.getInstance().dismiss();
    }

    @Test
    public void assistantsHelpCenterGuideOpensHelp() throws Exception {
        // The assistant (uid 0) that the stand-in holds, with a message to Ann.
        ChatScreens.received(feed, 0, "Welcome");
        ActivitySession page = ChatScreens.chatFromHome(feed, "Assistant");

        // The help center is opened first, then its guide entry is tapped.
        Finger.tap(page.findViewById(R.id.chat_help_center));
        Finger.tap(page.findViewById(R.id.mTextViewGuide));
        feed.settle();
        // The action bar title must be the help center string, which shows the guide opened the
        // help page.
        assertEquals(page.getString(R.string.setting_helpcenter), page.getActionBarView().getTitle());
    }

    /** The texts of the laid-out message rows. */
    private static String shown(ActivitySession page) {
        // Only the children the list has laid out are read, so older messages not yet loaded or
        // scrolled in do not count.
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.msg_list)).getRefreshableView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), shown);
        }
        return shown.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or zero-sized view is skipped with all of its children, so only text that is
        // actually laid out is collected.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
