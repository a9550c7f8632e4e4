/*
 * Checks that the private album picker shows only the user's private pictures. Three photo records
 * for the signed-in user are stored, two with type 1 and one with type 0. The picker is started
 * through its start helper from a plain host activity and built from the captured intent. After
 * the grid fills, it must hold exactly two cells, one for each type 1 record, and the empty-album
 * tip must be gone.
 */
package com.netease.idate.chat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The private album picker lists the user's private pictures, not the public ones. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatPriPicListTest {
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
    public void privatePicturesAreListed() throws Exception {
        photo(1);
        photo(1);
        photo(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityChatPriPicList.start(host, String.valueOf(feed.me));
        ActivityChatPriPicList page = Robolectric.buildActivity(ActivityChatPriPicList.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        GridView grid = (GridView) ((PullToRefreshGridView) page.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Waits only for the first cells; the count of two checked next shows that the type 0
        // record was left out.
        feed.waitFor(() -> grid.getChildCount() > 0);

        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.no_pic_tip_layout).getVisibility());
    }

    /**
     * Stores one photo record owned by the signed-in user, with the given type and the address of
     * a small saved file as its picture.
     */
    private void photo(int type) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", feed.me);
        p.addProperty("type", type);
        p.addProperty("picUrl", feed.server.store.saveFile(new byte[] {1, 2, 3}, "image/jpeg"));
        feed.server.store.put("photo", p);
    }
}
