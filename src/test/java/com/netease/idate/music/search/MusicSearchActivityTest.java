/*
 * Tests music search reached the way a user reaches it. The backend gets two songs and a circle
 * the user owns and follows; CircleScreens opens that circle and its publish button, which leads
 * to MusicSearchActivity. Typing "Moon" and tapping search must then list only the song whose name
 * contains it.
 */
package com.netease.idate.music.search;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.CircleScreens;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.Store;

/** Music search, opened by the publish button of a music circle: a word typed and searched lists the server's songs whose name holds it. */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchActivityTest {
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
    public void searchListsMatchingSongs() throws Exception {
        feed.server.store.put("music", Store.obj("name", "Moon River", "artist", "Andy", "albumName", "Moon"));
        feed.server.store.put("music", Store.obj("name", "Sunny", "artist", "Bobby", "albumName", "Sun"));
        feed.server.store.put("circle", Store.obj("name", "Singers", "ownerId", feed.me, "topicType", 1, "status", 0,
                "dynamicType", 5, "followerIds", Store.tree(Collections.singletonList(feed.me))));
        ActivityCircleDynamicList circle = CircleScreens.circle(feed, "Singers");
        MusicSearchActivity screen = CircleScreens.publish(feed, circle, MusicSearchActivity.class);
        final ListView list = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();

        ((EditText) screen.findViewById(R.id.mEditTextContent)).setText("Moon");
        Finger.tap(screen.findViewById(R.id.mTextViewSearch));
        // The list loads asynchronously. Waiting for the match first means the exact-list check
        // below fails only if other songs, such as "Sunny", also appear.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.mTextViewMusicName).contains("Moon River"));

        assertEquals(Collections.singletonList("Moon River"), FeedServer.rowTexts(list, R.id.mTextViewMusicName));
    }
}
