/*
 * Drives a group chat to its red pocket screen and checks the path where the server refuses for
 * lack of coins. Setup stores a two-member group owned by the current user, plus a message from
 * Bob tied to that group, so the group can be opened from home by its name. The test opens the
 * "more" grid, taps its third item, and builds the pay screen from the intent that tap recorded.
 * It then enters an amount and a people count and sends. It waits for the server's alert,
 * dismisses it, and checks that no pocket record exists. Last, it checks that an empty people
 * field gives a tip instead of sending.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A group chat's red pocket: with no coins the server answers unpaid and no pocket is made. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPayPocketTest {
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
    public void pocketAnswersUnpaid() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("name", "Hikers");
        group.addProperty("ownerId", feed.me);
        group.addProperty("memberCount", 2);
        JsonArray members = new JsonArray();
        members.add(feed.me);
        long bob = feed.user("Bob", 1);
        members.add(bob);
        group.add("memberIds", members);
        // The group has no "id" until it is stored; that id is read back below to tie Bob's
        // message to the group.
        feed.server.store.put("group", group);
        // Bob greeted the group, so the chats tab lists it.
        JsonObject hello = ChatScreens.received(feed, bob, "Hi all");
        // Both groupId and receiver are set to the group's id instead of the current user, and
        // chatType is set to 1, so the message belongs to the group rather than to a one-to-one
        // chat with Bob.
        hello.addProperty("groupId", group.get("id").getAsLong());
        hello.addProperty("receiver", group.get("id").getAsLong());
        hello.addProperty("chatType", 1);
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Hikers");

        Finger.tap(chat.findViewById(R.id.send_button_more));
        // settle lets queued UI work run, so the grid has been laid out before its children are
        // read.
        feed.settle();
        // A group chat offers picture, video, then the red pocket.
        GridView more = (GridView) chat.findViewById(R.id.more_view);
        // Index 2 depends on the item order stated above; the next assert checks the item's label,
        // so a reordered grid fails there instead of tapping some other item.
        View pocketItem = more.getChildAt(2);
        assertEquals(chat.getString(R.string.more_icon), ((TextView) pocketItem.findViewById(R.id.itemTv)).getText());
        Finger.tap(pocketItem);
        // Robolectric does not start the next activity itself, so the pay screen is built from the
        // intent the tap recorded.
        ActivityPayPocket pay = Robolectric.buildActivity(ActivityPayPocket.class,
                shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        feed.settle();
        ((EditText) pay.findViewById(R.id.edit_gold)).setText("100");
        ((EditText) pay.findViewById(R.id.edit_people)).setText("2");
        Finger.tap(pay.findViewById(R.id.btn_pay_pocket));
        // Each test in this chain guards the next one: the dialog is an AlertDialog, it is
        // showing, and its message view is a TextView. The text is read only after all three hold,
        // so the wait stays false instead of throwing while no dialog exists yet.
        feed.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                && "not enough coins".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("not enough coins", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Finger.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        feed.settle();
        // The predicate accepts every row, so this is every stored pocket; an empty list means the
        // refused payment created none.
        assertTrue(feed.server.store.where("pocket", p -> true).isEmpty());

        // With the people field cleared, send asks for people again instead of sending the last count.
        ((EditText) pay.findViewById(R.id.edit_people)).setText("");
        Finger.tap(pay.findViewById(R.id.btn_pay_pocket));
        feed.settle();
        // The tip must match the "least people" string, which shows the empty field was checked
        // before anything was sent.
        assertEquals(pay.getString(R.string.pocket_least_people), ((TextView) pay.findViewById(R.id.tips_for_pocket)).getText().toString());
    }
}
