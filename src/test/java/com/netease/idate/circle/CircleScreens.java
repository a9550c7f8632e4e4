package com.netease.idate.circle;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.attention.AttentionFragment;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.circle.friendsdynamic.view.ActivityFriendsDynamic;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.robolectric.Robolectric;

/** The way the circle tests reach a circle: home, its circles tab, the attention page, the circle's row. */
public final class CircleScreens {
    private CircleScreens() {
    }

    private static Fragment attentionPage(ActivityHome home) {
        for (Fragment fragment : home.getHomeFragment().getTabFragment(0).getChildFragmentManager().getFragments()) {
            if (fragment instanceof AttentionFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** Home, laid out, with its attention page shown; the page's list. */
    private static ListView attentionList(FeedServer feed, ActivityHome home) throws Exception {
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        Finger.tap(home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.mCircleAttentionRadionLayout));
        feed.waitFor(() -> attentionPage(home) != null && attentionPage(home).getView() != null);
        return ((PullListView) attentionPage(home).getView().findViewById(R.id.circle_attention_list)).getRefreshableView();
    }

    /** Opens the named circle (one that I follow) from home's attention page; its screen, laid out. */
    public static ActivityCircleDynamicList circle(FeedServer feed, String name) throws Exception {
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        final ListView list = attentionList(feed, home);
        feed.waitFor(() -> FeedServer.row(list, R.id.item_circle_content, name) != null);
        // The page loads again as it comes to the front; its rows are made anew when that answer comes.
        feed.settle();
        feed.waitFor(() -> FeedServer.row(list, R.id.item_circle_content, name) != null);
        Finger.tap(FeedServer.row(list, R.id.item_circle_content, name).findViewById(R.id.item_circle_layout));
        return Robolectric.buildActivity(ActivityCircleDynamicList.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
    }

    /** Opens the friends' dynamics from the attention page's header; its screen, laid out. */
    public static ActivityFriendsDynamic friendsDynamic(FeedServer feed) throws Exception {
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        final ListView list = attentionList(feed, home);
        final String title = home.getString(R.string.dynamic_friends);
        feed.waitFor(() -> FeedServer.row(list, R.id.home_index_people_head_title, title) != null);
        Finger.tap(FeedServer.row(list, R.id.home_index_people_head_title, title));
        return Robolectric.buildActivity(ActivityFriendsDynamic.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
    }

    /** Taps the circle's publish button as a finger does (down, then up, at its centre); the screen that this starts, laid out. */
    public static <T extends Activity> T publish(FeedServer feed, ActivityCircleDynamicList circle, Class<T> screen) throws Exception {
        final View button = circle.findViewById(R.id.scaleview);
        feed.waitFor(() -> button.isShown() && button.getWidth() > 0);
        Finger.press(button);
        feed.waitFor(() -> shadowOf(circle).peekNextStartedActivity() != null);
        Intent started = shadowOf(circle).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }
}
