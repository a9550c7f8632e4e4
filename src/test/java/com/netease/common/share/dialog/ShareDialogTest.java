/*
 * Walks one sharing path through the app's own screens, from a friend's dynamic to Weibo and back
 * to the server. Before each test a new FeedServer is made, and its store gets a user, a message
 * to feed.me and a dynamic with the text "new bike". Each activity is built from the intent the
 * screen before it started, because Robolectric records started activities instead of opening
 * them. The path runs from splash to home, then the attention page, then friends' dynamics, the
 * row's more-options dialog, the share sheet and the Weibo proxy. Last, the test polls the store's
 * share table for the reported share.
 */
package com.netease.common.share.dialog;

import com.netease.date.Finger;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.common.share.SinaShareProxyActivity;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.attention.AttentionFragment;
import com.netease.idate.circle.friendsdynamic.view.ActivityFriendsDynamic;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.launcher.ActivitySplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet, from a friend's dynamic: its more button offers sharing, the sheet offers the
 * channels, and Weibo shares the dynamic's page, which the app then reports to its server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * Made in start and stopped in stop, so each test has its own instance.
     */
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
    public void aFriendsDynamicIsSharedToWeibo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Weibo client is installed on this device.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        // The returned id is used below as the message sender and as the dynamic's uid.
        long bob = feed.user("Bob", 1);
        feed.server.store.put("message", Store.obj("sender", bob, "receiver", feed.me, "msgContent", "hi"));
        // put returns the stored object; its "id" is matched against the reported url at the end.
        JsonObject post = feed.server.store.put("dynamic", Store.obj("uid", bob, "type", 4, "text", "new bike",
                "time", System.currentTimeMillis(), "isEnable", true));

        // The start with Ann's stored account goes home; its attention page leads to friends' dynamics.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash's started intent is read only once the splash is finishing.
        feed.waitFor(splash::isFinishing);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The tab fragment's view is awaited before any view in it is looked up.
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        Finger.tap(home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.mCircleAttentionRadionLayout));
        feed.waitFor(() -> attentionPage(home) != null && attentionPage(home).getView() != null);
        View friendsTitle = attentionPage(home).getView().findViewById(R.id.home_index_people_head_title);
        // Finger.tap checks that a touch at the parent's centre reaches that parent.
        Finger.tap((View) friendsTitle.getParent());
        ActivityFriendsDynamic friends = Robolectric.buildActivity(ActivityFriendsDynamic.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Bob's dynamic's more button offers sharing it.
        ListView rows = ((PullListView) friends.findViewById(R.id.dynamic_friends_listview)).getRefreshableView();
        // row lays the list out again on each call, so the polling also finds rows added after the
        // data arrives.
        feed.waitFor(() -> row(rows, "new bike") != null);
        Finger.tap(row(rows, "new bike").findViewById(R.id.mImageViewMoreOption));
        Dialog actions = ShadowDialog.getLatestDialog();
        // The dialog's entry is found by its shown text, not by its position.
        Finger.tap(find(actions.findViewById(R.id.dialog_list), friends.getString(R.string.text_share_dynamic)));

        // The sheet's Weibo channel hands the dynamic to the Weibo share screen.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The tap goes to the label's parent, the item in the sheet that holds the Weibo label.
        Finger.tap(((View) find(sheet.getContentView(), friends.getString(R.string.sina_weibo)).getParent()));
        Intent toWeibo = shadowOf(app).getNextStartedActivity();
        assertEquals(SinaShareProxyActivity.class.getName(), toWeibo.getComponent().getClassName());
        ActivityController<SinaShareProxyActivity> share = Robolectric.buildActivity(SinaShareProxyActivity.class, toWeibo).setup();

        // Weibo answers the request, back to the share screen on top.
        Intent answer = shadowOf(share.get()).getNextStartedActivity();
        assertNotNull(answer);
        share.newIntent(answer);
        assertEquals(friends.getString(R.string.weibo_share_success), FeedServer.toast());
        // The completed share of the dynamic's page is reported to the server.
        feed.waitFor(() -> !feed.server.store.table("share").isEmpty());
        JsonObject reported = feed.server.store.table("share").values().iterator().next();
        assertEquals("weibo", reported.get("channel").getAsString());
        // Worked case: if the dynamic got id 7, the url must contain "/dynamic/7".
        assertTrue(reported.get("url").getAsString().contains("/dynamic/" + post.get("id").getAsLong()));
    }

    /**
     * Searches the child fragments of home tab 0 for an AttentionFragment. It returns null until
     * one is added, which the caller polls on.
     */
    private static Fragment attentionPage(ActivityHome home) {
        for (Fragment fragment : home.getHomeFragment().getTabFragment(0).getChildFragmentManager().getFragments()) {
            if (fragment instanceof AttentionFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The laid-out row of the list that shows the text, or null. */
    private static View row(ListView list, String text) {
        // Measuring and laying out at 720x1280 makes the ListView create its rows. Only rows that
        // fit on that screen become children, so a row further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown view in the tree that shows the text, or null. */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
