/*
 * Drives the rank screens against the server that FeedServer starts: each test builds an activity,
 * waits for the server's reply to change a view, taps that view, and builds the activity named by
 * the recorded intent. The first test opens the summary directly and follows the hot section to a
 * single rank list. The second reaches the summary from home's list and follows the couples
 * section to a multi rank list and its description dialog. Each test gets a new FeedServer in
 * signIn, and stop shuts it down afterwards.
 */
package com.netease.idate.rank.summary;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.rank.view.ActivityMultiRankList;
import com.netease.idate.rank.view.ActivitySingleRankList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Store;

/** A woman's rank summary from the stand-in's users, and the rank list that a section opens. */
@RunWith(RobolectricTestRunner.class)
public class RankingSummaryActivityTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        // Ann, who is signed in, is a woman (sex 0).
        backend = new FeedServer();
        // Adds a second user so the hot list has two rows; the first test expects both nicknames.
        backend.user("Bea", 1);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The nicknames that the list's laid-out rows show. */
    private static List<String> nicknames(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.rank_nickname);
            // Only children the list has laid out are counted. Of those, only rows with a nickname
            // view that is shown and a nonzero height are kept, and a header or footer without
            // that view fails the instanceof check.
            if (text instanceof TextView && text.isShown() && list.getChildAt(i).getHeight() > 0) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void aWomansSummaryShowsHerRanksAndOpensTheirList() throws Exception {
        RankingSummaryActivity summary = Robolectric.buildActivity(RankingSummaryActivity.class).setup().get();
        View hot = summary.findViewById(R.id.mViewHot);
        // The other sections are checked only after hot turns visible; for this user cp stays gone
        // while the other three show.
        backend.waitFor(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, summary.findViewById(R.id.mViewFamous).getVisibility());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.mViewNew).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.mViewCp).getVisibility());

        Finger.tap(hot);
        // Robolectric records a started activity instead of running it, so the test reads the
        // intent the tap started and builds that activity from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySingleRankList.class.getName(), next.getComponent().getClassName());
        ActivitySingleRankList list = Robolectric.buildActivity(ActivitySingleRankList.class, next).setup().get();
        ListView rows = (ListView) ((PullListView) list.findViewById(R.id.ranklist_listview)).getRefreshableView();
        // The rank list fills after the server replies, so the rows are polled until two nicknames
        // show.
        backend.waitFor(() -> nicknames(rows).size() == 2);
        assertEquals(2, nicknames(rows).size());
        assertTrue(nicknames(rows).containsAll(Arrays.asList("Ann", "Bea")));
    }

    @Test
    public void theCouplesRankFromHomeShowsItsTitleAndDescription() throws Exception {
        // Bob has written to Ann: the two are a pair of the couples' rank (8).
        long bob = backend.user("Bob", 1);
        backend.server.store.put("message", Store.obj("sender", bob, "receiver", backend.me, "msgContent", "hi"));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        ListView users = ((PullListView) home.findViewById(R.id.recomment_listview)).getRefreshableView();
        String ranks = home.getString(R.string.rank_summary_title);
        // Polls home's list for the row whose head title matches the summary title string, then
        // taps that same row.
        backend.waitFor(() -> FeedServer.row(users, R.id.home_index_people_head_title, ranks) != null);
        Finger.tap(FeedServer.row(users, R.id.home_index_people_head_title, ranks));
        RankingSummaryActivity summary = Robolectric.buildActivity(RankingSummaryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View couples = summary.findViewById(R.id.mViewCp);
        // isShown also needs every parent to be visible, which the summary's visible() call
        // allows.
        backend.waitFor(couples::isShown);

        Finger.tap(couples);
        ActivityMultiRankList rank = Robolectric.buildActivity(ActivityMultiRankList.class,
                shadowOf(summary).getNextStartedActivity()).setup().visible().get();
        TextView title = rank.findViewById(R.id.title);
        backend.waitFor(() -> title.getText().length() > 0);
        // The title comes from the server's reply, hence the wait for nonempty text before
        // comparing.
        assertEquals("usercp", title.getText().toString());
        Finger.tap(rank.findViewById(R.id.desc_more));
        // Tapping desc_more opens a dialog whose message view holds the rank's description.
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Pairs ranked by the messages they have exchanged", about.getText().toString());
    }
}
