package com.netease.idate.music.search;

import static org.junit.Assert.assertEquals;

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

import java.util.Collections;

import stubs.server.Store;

/** Music search: a word typed and searched lists the server's songs whose name holds it. */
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
        MusicSearchActivity screen = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();

        ((EditText) screen.findViewById(R.id.mEditTextContent)).setText("Moon");
        screen.findViewById(R.id.mTextViewSearch).performClick();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.mTextViewMusicName).contains("Moon River"));

        assertEquals(Collections.singletonList("Moon River"), FeedServer.rowTexts(list, R.id.mTextViewMusicName));
    }
}
