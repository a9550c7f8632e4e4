/*
 * Checks the skill invite screen: a plain activity starts it for a user with the skill "Singing".
 * The gift pager fills from the server, and tapping the first gift selects "Rose". Sending the
 * card with a message then ends in the server's "not enough coins" toast.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inviting a user with one of her skills: the gifts come from the server, and sending the card answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySkillInviteTest {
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
    public void chosenGiftInviteAnswersUnpaid() throws Exception {
        long cat = feed.user("Cat", 0);
        // A plain Activity only provides the starting context; the invite screen is built from the
        // intent it records.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySkillInvite.start(profile, cat, 3, "Singing", 1, false);
        ActivitySkillInvite page = Robolectric.buildActivity(ActivitySkillInvite.class,
                shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.gift_pager);
        // Both the adapter and a page must exist before child 0 is read as a grid.
        feed.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals("Singing", ((TextView) page.findViewById(R.id.chat_skill_name)).getText().toString());

        GridView gifts = (GridView) pager.getChildAt(0);
        feed.waitFor(() -> gifts.getChildCount() > 0);
        Finger.tap(gifts.getChildAt(0));
        // selectedGift is read from the page's field; the first grid item must be the server's
        // "Rose".
        assertEquals("Rose", page.selectedGift.getName());
        ((EditText) page.findViewById(R.id.self_intr_edit)).setText("Sing with me");
        Finger.tap(page.findViewById(R.id.award_send));
        // The test waits until the page's isSending field reads false, then reads the latest
        // toast.
        feed.waitFor(() -> !page.isSending);
        assertEquals("not enough coins", FeedServer.toast());
    }
}
