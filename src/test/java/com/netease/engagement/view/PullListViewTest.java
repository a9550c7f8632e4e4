package com.netease.engagement.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

    static class Recorder implements PullListView.OnLoadingListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRefreshing() {
            calls.add("refresh");
        }

        @Override
        public void onFirstLoading() {
            calls.add("first");
        }

        @Override
        public void onLoadingMore() {
            calls.add("more");
        }
    }

    private static void reachEnd(PullListView list, int count) {
        ListView rows = list.getRefreshableView();
        list.onScroll(rows, 0, count, count);
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void firstLoadThenLoadsMoreOnlyWhileItHasMoreAndNotTwice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullListView list = new PullListView(activity);
        list.initLoadMore();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        Recorder recorder = new Recorder();
        list.setOnLoadingListener(recorder);

        list.startRefreshing();
        list.onLoadingComplete();
        list.setHasMore(true);
        reachEnd(list, 20);
        reachEnd(list, 20); // still loading: no second request
        list.onLoadingComplete();
        list.setHasMore(false);
        reachEnd(list, 20);

        assertEquals(2, recorder.calls.size());
        assertEquals("first", recorder.calls.get(0));
        assertEquals("more", recorder.calls.get(1));
    }

    @Test
    public void noContentViewTakesThePlaceOfTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullListView list = new PullListView(activity);
        list.showNoContent();
        assertEquals(View.VISIBLE, list.getNoContentView().getVisibility());
        assertTrue(list.getRefreshableView().getVisibility() != View.VISIBLE);
        list.showContent();
        assertEquals(View.GONE, list.getNoContentView().getVisibility());
        assertEquals(View.VISIBLE, list.getRefreshableView().getVisibility());
    }
}
