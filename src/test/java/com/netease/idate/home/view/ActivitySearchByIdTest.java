package com.netease.idate.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Search by id: the typed id opens the result list, which shows that user only. */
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
    public void anIdFindsThatUser() throws Exception {
        long bea = backend.user("Bea", 1);
        backend.user("Cid", 0);
        ActivitySearchById search = Robolectric.buildActivity(ActivitySearchById.class,
                new Intent().putExtra("type", 0x01)).setup().get();
        ((EditText) search.findViewById(R.id.input_user_id)).setText(String.valueOf(bea));
        search.findViewById(R.id.btn_search).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySearchList.class.getName(), next.getComponent().getClassName());
        ActivitySearchList results = Robolectric.buildActivity(ActivitySearchList.class, next).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !FeedServer.rowTexts(rows, R.id.rank_nickname).isEmpty());
        assertEquals(Collections.singletonList("Bea"), FeedServer.rowTexts(rows, R.id.rank_nickname));
    }
}
