/*
 * Checks that ActivityAdvancedUser fills its pull-to-refresh grid from the backend. With one extra
 * user, Bea, stored, the grid's adapter must end with exactly one item, and that item's uid must
 * be Bea's id.
 */
package com.netease.idate.home.view;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.protocol.meta.RecommendUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advanced users' grid: the other users that the stand-in recommends. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdvancedUserTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theGridShowsTheRecommendedUsers() throws Exception {
        long bea = backend.user("Bea", 1);
        ActivityAdvancedUser advanced = Robolectric.buildActivity(ActivityAdvancedUser.class).setup().get();
        GridView users = ((PullToRefreshGridView) advanced.findViewById(R.id.pull_refresh_advanceuser))
                .getRefreshableView();
        // The grid fills asynchronously, so the test waits for a non-empty adapter before
        // asserting. The exact count of 1 then also rules out a duplicate or an extra row.
        backend.waitFor(() -> users.getAdapter().getCount() > 0);
        assertEquals(1, users.getAdapter().getCount());
        assertEquals(bea, ((RecommendUserInfo) users.getAdapter().getItem(0)).getUid());
    }
}
