package com.netease.idate.profile.view;

import com.netease.date.Finger;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.activity.ActivityFragmentBase;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.ActivitySearchById;

import org.robolectric.Robolectric;

/** The ways a signed-in user reaches a user's page from home. */
public final class UserPages {
    private UserPages() {
    }

    /** The signed-in user's own page, as the "me" tab of home opens it. */
    public static ActivityUserPage own(FeedServer feed) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.settle();
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(4));
        View me = home.getHomeFragment().getTabFragment(4).getView().findViewById(R.id.profile_info);
        feed.waitFor(me::isShown);
        Finger.tap(me);
        return Robolectric.buildActivity(ActivityUserPage.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /** The page of the user with the nick, from a tap on that user's row of home's recommended list. */
    public static ActivityUserPage fromHome(FeedServer feed, String nick) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ListView rows = (ListView) ((PullListView) home.findViewById(R.id.recomment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(rows, R.id.mRecommendUsernameTextView, nick) != null);
        View row = FeedServer.row(rows, R.id.mRecommendUsernameTextView, nick);
        Finger.tap(row);
        return Robolectric.buildActivity(ActivityUserPage.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /** The page of the user with the nick, from a tap on the row that home's search by that nick finds. */
    public static ActivityUserPage found(FeedServer feed, String nick) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        feed.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        Finger.tap(home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.home_index_search));
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        feed.settle();
        ((EditText) search.findViewById(R.id.input_user_id)).setText(nick);
        Finger.tap(search.findViewById(R.id.home_index_search));
        ActivityFragmentBase results = Robolectric.buildActivity(ActivityFragmentBase.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView rows = ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(rows, R.id.rank_nickname, nick) != null);
        Finger.tap(FeedServer.row(rows, R.id.rank_nickname, nick).findViewById(R.id.rank_bg));
        return Robolectric.buildActivity(ActivityUserPage.class, shadowOf(results).getNextStartedActivity())
                .setup().get();
    }

    /** The signed-in user's details, from "edit my info" on her own page. */
    public static ActivityPageInfo ownDetails(FeedServer feed) throws Exception {
        ActivityUserPage page = own(feed);
        View edit = page.findViewById(R.id.add_yx);
        feed.waitFor(edit::isShown);
        Finger.tap(edit);
        return Robolectric.buildActivity(ActivityPageInfo.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The self-introduction editor, from the row of the signed-in user's details. */
    public static ActivityPageInfo selfIntroduction(FeedServer feed) throws Exception {
        ActivityPageInfo details = ownDetails(feed);
        tapRow(details, R.string.self_introduce);
        return Robolectric.buildActivity(ActivityPageInfo.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Taps the laid-out row of the details list with the title. */
    public static void tapRow(ActivityPageInfo details, int title) {
        ListView rows = ((PullListView) ((ViewGroup) details.findViewById(R.id.activity_pageinfo_container_id))
                .getChildAt(0)).getRefreshableView();
        View row = FeedServer.row(rows, R.id.tag_name, details.getString(title));
        // Scrolls down, as a finger does, until the row shows.
        for (int i = 0; row == null && i < 20; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
            row = FeedServer.row(rows, R.id.tag_name, details.getString(title));
        }
        Finger.tap(row);
    }
}
