/*
 * Runs the search screen from two pages of home: the first tab and the circles tab. search() opens
 * the screen, types the text and searches, checking the class each started intent targets before
 * building that activity. historyRows() reopens the search and reads the history list from the
 * page the tabs' pager currently shows. The tests cover deleting a history row, a name search that
 * returns only the matching user, a second search typed before the first answers, and a circle
 * search by a name prefix.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.activity.ActivityFragmentBase;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import stubs.server.Store;

/** Search from home and from the circles tab: the typed name opens the results, which show what it names only. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchByIdTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Clicks the page's search, types the text and searches: the results screen. */
    private ActivityFragmentBase search(ActivityHome home, View page, String text) throws Exception {
        // One view id names both the search entry on the page and the search button inside
        // ActivitySearchById, so both taps use R.id.home_index_search.
        Finger.tap(page.findViewById(R.id.home_index_search));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySearchById.class.getName(), open.getComponent().getClassName());
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class, open).setup().get();
        backend.settle();
        ((EditText) search.findViewById(R.id.input_user_id)).setText(text);
        Finger.tap(search.findViewById(R.id.home_index_search));
        Intent next = shadowOf(search).getNextStartedActivity();
        // The results open in the generic ActivityFragmentBase, so this class check is what
        // catches a wrong target.
        assertEquals(ActivityFragmentBase.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityFragmentBase.class, next).setup().get();
    }

    /** Opens the search from the page: the rows of the history page that it shows first. */
    private ListView historyRows(ActivityHome home, View page) throws Exception {
        Finger.tap(page.findViewById(R.id.home_index_search));
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        backend.settle();
        HomeSearchTabsFragment tabs = (HomeSearchTabsFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.activity_circle_search_container_id);
        // The fragment for the pager's current page is obtained through its adapter; that
        // fragment's base_list holds the history rows.
        Fragment shown = (Fragment) tabs.pagerAdapter.instantiateItem(tabs.pager, tabs.pager.getCurrentItem());
        return ((PullListView) shown.getView().findViewById(R.id.base_list)).getRefreshableView();
    }

    /** Home, opened as the splash opens it for a signed-in user, once its first tab is laid out. */
    private ActivityHome homeShown() throws Exception {
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Tab 0's view stays null until the home fragment lays it out, and search() needs that
        // view to find the search entry.
        backend.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        return home;
    }

    @Test
    public void deletedSearchStaysGoneWhenTheSearchOpensAgain() throws Exception {
        backend.user("Bea", 1);
        ActivityHome home = homeShown();
        View page = home.getHomeFragment().getTabFragment(0).getView();
        search(home, page, "Bea");
        ListView rows = historyRows(home, page);
        backend.waitFor(() -> FeedServer.row(rows, R.id.txt_search, "Bea") != null);
        // Long-pressing a history row opens a list dialog. The entry tagged 0 deletes the row, as
        // the empty list checked at the end shows.
        Finger.longPress(FeedServer.row(rows, R.id.txt_search, "Bea"));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_list).findViewWithTag(0));
        backend.settle();
        // historyRows is called again so the search reopens, and the check reads a history loaded
        // anew rather than the list the deletion just edited.
        assertEquals(Collections.emptyList(), FeedServer.rowTexts(historyRows(home, page), R.id.txt_search));
    }

    @Test
    public void homeSearchFindsTheUserByName() throws Exception {
        backend.user("Bea", 1);
        backend.user("Cid", 0);
        ActivityHome home = homeShown();
        ActivityFragmentBase results = search(home, home.getHomeFragment().getTabFragment(0).getView(), "Bea");
        ListView rows = ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.rank_nickname).isEmpty());
        // Bea and Cid are both stored, so a list holding only Bea proves the name filters the
        // results rather than listing everyone.
        assertEquals(Collections.singletonList("Bea"), FeedServer.rowTexts(rows, R.id.rank_nickname));
    }

    @Test
    public void newSearchOnTheResultsShowsOnlyItsOwnUsers() throws Exception {
        backend.user("Bea", 1);
        backend.user("Cid", 0);
        ActivityHome home = homeShown();
        ActivityFragmentBase results;
        // The stand-in answers nothing while the store is held: "Bea" is still loading when "Cid" is searched.
        synchronized (backend.server.store) {
            results = search(home, home.getHomeFragment().getTabFragment(0).getView(), "Bea");
            ((EditText) results.findViewById(R.id.input_user_id)).setText("Cid");
            // The second search is run from the results screen itself, whose input and button
            // reuse the search screen's ids.
            Finger.tap(results.findViewById(R.id.home_index_search));
        }
        ListView rows = ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        // After Cid shows up, settle gives any late answer for Bea time to arrive, so the
        // assertion below would catch it mixed into the rows.
        backend.waitFor(() -> FeedServer.rowTexts(rows, R.id.rank_nickname).contains("Cid"));
        backend.settle();
        assertEquals(Collections.singletonList("Cid"), FeedServer.rowTexts(rows, R.id.rank_nickname));
    }

    @Test
    public void circlesTabSearchFindsTheCircleByName() throws Exception {
        long bea = backend.user("Bea", 1);
        // Both circles share owner, topicType and status, so only their names decide which one the
        // prefix Cycl matches.
        backend.server.store.put("circle", Store.obj("name", "Cyclists", "ownerId", bea, "topicType", 1, "status", 0));
        backend.server.store.put("circle", Store.obj("name", "Painters", "ownerId", bea, "topicType", 1, "status", 0));
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        backend.settle();
        // Child 2 of the tab bar is the circles tab. Its fragment's view is awaited, as homeShown
        // awaits tab 0's.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(2));
        backend.waitFor(() -> home.getHomeFragment().getTabFragment(2).getView() != null);
        ActivityFragmentBase results = search(home, home.getHomeFragment().getTabFragment(2).getView(), "Cycl");
        ListView rows = ((PullListView) results.findViewById(R.id.home_circle_recommand_list)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.item_circle_content).isEmpty());
        assertEquals(Collections.singletonList("Cyclists"), FeedServer.rowTexts(rows, R.id.item_circle_content));
    }
}
