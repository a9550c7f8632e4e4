/*
 * Checks that HorizontalListView scrolls when told to and tells its scroll listener. Ten items of
 * 100x50 each are laid out in a 300x50 box. The test then scrolls to 250, advances the clock and
 * lays out again. It reads the offset and the first visible position last reported to the
 * listener.
 */
package com.netease.android.widget.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** The frame strip of the video editor: scrolling moves the offset and the first frame shown. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    @Test
    public void scrollMovesOffsetAndReportsFirstVisibleItem() {
        final Context context = RuntimeEnvironment.getApplication();
        HorizontalListView list = new HorizontalListView(context, null);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every item measures 100 wide whatever spec it gets. So item n spans x = 100n to
                // 100n + 99, and three items fill the 300-wide list.
                return convertView != null ? convertView : new View(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(100, 50);
                    }
                };
            }
        });
        // A one-element array, so the anonymous listener can write to it. -1 marks that no
        // onScroll has come yet.
        final int[] first = {-1};
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                first[0] = firstVisibleItem;
            }
        });
        layout(list);
        assertEquals(0, list.getCurrentX());

        list.scrollTo(250);
        // Moving the clock two seconds ahead before the next layout lets any time-driven scroll
        // reach its end, so that layout sees the final offset.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        layout(list);

        assertEquals(250, list.getCurrentX());
        // Worked case: at offset 250, item 0 (0-99) and item 1 (100-199) are off the left edge.
        // Item 2 (200-299) is the first one seen.
        assertEquals(2, first[0]);
    }

    /**
     * Measures exactly 300x50 and places the view at the origin, as a parent would. Both tests of
     * the offset come after this step.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
    }
}
