package com.netease.idate.rank.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.rank.view.ActivityMultiRankList;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank summary from the stand-in's users, and the rank list that a section opens. */
@RunWith(RobolectricTestRunner.class)
public class RankingSummaryActivityTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
        backend.user("Bea", 1);
        // A woman's summary shows the popular rank (id 1), which the stand-in answers.
        UserInfo info = new UserInfo();
        info.uid = backend.me;
        info.nick = "Ann";
        info.sex = 1;
        AccountManager.getInstance().saveAccount(info, "ann", "", "token-ann", 0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theSummaryShowsTheRankOfTheUsersAndOpensItsList() throws Exception {
        RankingSummaryActivity summary = Robolectric.buildActivity(RankingSummaryActivity.class).setup().get();
        View hot = summary.findViewById(R.id.mViewHot);
        backend.waitFor(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, summary.findViewById(R.id.mViewContent).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.mViewCp).getVisibility());

        hot.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMultiRankList.class.getName(), next.getComponent().getClassName());
        ActivityMultiRankList list = Robolectric.buildActivity(ActivityMultiRankList.class, next).setup().get();
        ListView rows = (ListView) ((PullListView) list.findViewById(R.id.ranklist_listview)).getRefreshableView();
        backend.waitFor(() -> FeedServer.rowTexts(rows, R.id.rank_nickname).size() == 2);
        assertTrue(FeedServer.rowTexts(rows, R.id.rank_nickname).containsAll(java.util.Arrays.asList("Ann", "Bea")));
    }
}
