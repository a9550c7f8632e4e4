/*
 * Publishes an award from the awards tab against a fresh feed server. An existing award with one
 * joiner first checks the list and its joiners badge. The tab's action bar button then opens the
 * publish screen, where the test picks the rose in the gift popup, picks the women entry in the
 * gender dialog and enters text. After send, the test waits for the screen to finish and checks
 * the stored award's content, gift and sex limit, and that the tab lists the new award above the
 * older one.
 */
package com.netease.idate.award.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/**
 * The awards tab lists the open awards; publishing one from there: the gift picked in the screen's gift
 * panel, the gender picked in its menu and the text go to the server, the screen closes, and the tab then
 * lists the new award first.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardPublishTest {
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
    public void publishedAwardIsStoredAndListed() throws Exception {
        // The rose's join limit of 5 is both the badge's denominator and the value used to find
        // the rose in the gift panel.
        JsonObject rose = feed.server.store.put("gift", Store.obj("name", "Rose", "price", 10, "awardJoinLimit", 5));
        long bob = feed.user("Bob", 1);
        // A prior award from another user, so the tab has a row to show before publishing.
        JsonObject dance = feed.server.store.put("award", Store.obj("uid", bob, "content", "Dance for me", "giftId", rose.get("id"),
                "type", 0, "status", 0, "time", System.currentTimeMillis()));
        // One joiner, which the badge must show as 1 of the rose's 5.
        Store.idArray(dance, "joinIds").add(feed.user("Cat", 0));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Child 1 of the tab bar is the awards tab.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(1));
        // The tab's fragment builds its view after the tap is handled, so reading it earlier could
        // give null.
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(1).getView() != null);
        View awardsTab = home.getHomeFragment().getTabFragment(1).getView();
        final ListView list = (ListView) ((PullListView) awardsTab.findViewById(R.id.award_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.moretextview_content_id).contains("Dance for me"));
        assertEquals(Collections.singletonList("Dance for me"), FeedServer.rowTexts(list, R.id.moretextview_content_id));
        // Its joiners' badge counts them against the rose's join limit.
        final ViewGroup joiners = (ViewGroup) FeedServer.find(list, R.id.award_joiner_list);
        // The badge is the row's last child, after the joiner views, so more than one child means
        // the badge and a joiner view are both there.
        feed.waitFor(() -> joiners.getChildCount() > 1);
        // 1 joiner against the join limit of 5 reads "1/5".
        assertEquals("1/5", ((TextView) joiners.getChildAt(joiners.getChildCount() - 1)).getText().toString());

        // The right action bar button of the tab starts the publish screen; its intent is picked
        // up on the next line.
        Finger.tap(awardsTab.findViewById(R.id.custom_actionbar).findViewById(R.id.actionbar_btn_right));
        final ActivityAwardPublish screen = Robolectric.buildActivity(ActivityAwardPublish.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        Finger.tap(screen.findViewById(R.id.gift_area));
        // The gift panel shows as a popup window, so it is found through the application and not
        // the activity's views.
        feed.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ViewPager pages = (ViewPager) panel.getContentView().findViewById(R.id.gift_pager);
        // Gifts load into grids inside the pager; the first grid needs cells before any can be
        // tapped.
        feed.waitFor(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 0);
        GridView gifts = (GridView) pages.getChildAt(0);
        for (int i = 0; i < gifts.getChildCount(); i++) {
            // The panel shows each gift's join limit (the rose's is 5) under its picture.
            TextView name = (TextView) gifts.getChildAt(i).findViewById(R.id.gift_name);
            // Cells are matched on their join-limit caption, formatted with 5, which only the rose
            // has here.
            if (screen.getString(R.string.gift_join_coutn, 5).contentEquals(name.getText())) {
                Finger.tap(gifts.getChildAt(i));
            }
        }
        // The gender menu's second entry lets only women join.
        Finger.tap(screen.findViewById(R.id.gender_area));
        // The dialog's entries are found by tag, and the entry tagged 1 is the women option.
        TextView women = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list).findViewWithTag(1);
        assertEquals("Women", women.getText().toString());
        Finger.tap(women);
        ((EditText) screen.findViewById(R.id.award_content)).setText("Sing me a song");
        final TextView send = (TextView) screen.findViewById(R.id.award_send);
        // Send becomes enabled only after the screen has what it needs, so tapping earlier might
        // do nothing.
        feed.waitFor(send::isEnabled);
        Finger.tap(send);
        // The screen finishes after a successful publish, so finishing marks the server's reply.
        feed.waitFor(screen::isFinishing);

        // The signed-in user's awards; the earlier award belongs to the other user, so exactly one
        // should match.
        List<JsonObject> mine = feed.server.store.where("award", a -> a.get("uid").getAsLong() == feed.me);
        assertEquals(1, mine.size());
        assertEquals("Sing me a song", mine.get(0).get("content").getAsString());
        assertEquals(rose.get("id").getAsInt(), mine.get(0).get("giftId").getAsInt());
        // The women entry, tagged 1, is stored on the server as sexLimit 0.
        assertEquals(0, mine.get(0).get("sexLimit").getAsInt());
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.moretextview_content_id).contains("Sing me a song"));
        // The new award comes first and the earlier one second.
        assertEquals(Arrays.asList("Sing me a song", "Dance for me"), FeedServer.rowTexts(list, R.id.moretextview_content_id));
    }
}
