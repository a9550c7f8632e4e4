package com.netease.idate.award.view;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The way the award tests reach an award: home's awards tab, the box of the award's text in its row. */
final class AwardScreens {
    private AwardScreens() {
    }

    /** Opens the details of the award with this text from home's awards tab; the screen, laid out. */
    static ActivityAwardDetails details(FeedServer feed, String content) throws Exception {
        return detailsScreen(feed, content).get();
    }

    /** The same, with the controller that runs the screen's life (to make it again from its saved state, for one). */
    static ActivityController<ActivityAwardDetails> detailsScreen(FeedServer feed, String content) throws Exception {
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(1));
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(1).getView() != null);
        final ListView list = ((PullListView) home.getHomeFragment().getTabFragment(1).getView()
                .findViewById(R.id.award_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.moretextview_content_id, content) != null);
        // The text itself passes taps to its spans; the box around it opens the details.
        Finger.tap(FeedServer.row(list, R.id.moretextview_content_id, content).findViewById(R.id.award_content_container));
        return Robolectric.buildActivity(ActivityAwardDetails.class, shadowOf(home).getNextStartedActivity())
                .setup().visible();
    }
}
