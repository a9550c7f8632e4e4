package com.netease.idate.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Collections;

/** Home's search: the typed name opens the results, which show that user only. */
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

    @Test
    public void aNameFindsThatUser() throws Exception {
        backend.user("Bea", 1);
        backend.user("Cid", 0);
        final ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        backend.waitFor(() -> home.getHomeFragment().getTabFragment(0).getView() != null);
        home.getHomeFragment().getTabFragment(0).getView().findViewById(R.id.home_index_search).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySearchById.class.getName(), open.getComponent().getClassName());
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class, open).setup().get();
        backend.settle();
        ((EditText) search.findViewById(R.id.input_user_id)).setText("Bea");
        search.findViewById(R.id.home_index_search).performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityFragmentBase.class.getName(), next.getComponent().getClassName());
        ActivityFragmentBase results = Robolectric.buildActivity(ActivityFragmentBase.class, next).setup().get();
        ListView rows = ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.rank_nickname).isEmpty());
        assertEquals(Collections.singletonList("Bea"), FeedServer.rowTexts(rows, R.id.rank_nickname));
    }
}
