/*
 * Exercises home's filter panel and the search results it leads to. Users are stored with a sex
 * and an age, and the panel is opened from home's filter button. Choices are made by tapping the
 * visible view showing a given label, which shown() finds. drag() moves the age bar with synthetic
 * touches, and thumbs() reads the thumb positions by drawing the bar onto a canvas and asking
 * Robolectric for the drawn circles. Confirming starts ActivitySearchList, whose rows must hold
 * only the matching users; a link on a web page can start the same list with ages.
 */
package com.netease.idate.home.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.webview.ActivityWeb;
import com.netease.idate.webview.WebScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Home's filter: its panel over the index list, a choice in it, and the list of the users that match. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterTest {
    private FeedServer backend;

    @Before
    public void signIn() throws Exception {
        backend = new FeedServer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The laid-out views under root that show the text. */
    private static List<View> shown(View root, String text) {
        List<View> found = new ArrayList<>();
        // isShown leaves out a matching label that is not on screen.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            found.add(root);
        }
        // The loop re-tests instanceof on every pass, so for a plain view it runs zero times and
        // the recursion ends there.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    @Test
    public void theFilterOfHomeListsTheUsersOfTheChosenSex() throws Exception {
        // Ann, who is signed in, is a woman (sex 0): the filter first offers her men. Its age bar starts at 18-40.
        backend.server.store.user(backend.user("Bea", 0)).addProperty("age", 25);
        backend.server.store.user(backend.user("Gwen", 0)).addProperty("age", 41);
        backend.user("Carl", 1);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Finger.tap(home.findViewById(R.id.home_index_filter));
        ListView filters = home.findViewById(R.id.topmenu_listview);
        // The panel lays out asynchronously; three rows together with isShown mark it ready for
        // the taps below.
        backend.waitFor(() -> filters.isShown() && filters.getChildCount() == 3);
        assertEquals(3, filters.getChildCount());
        assertTrue(filters.getChildAt(0).getHeight() > 0);

        List<View> women = shown(filters.getChildAt(0), "Women");
        assertEquals(1, women.size());
        Finger.tap(women.get(0));
        Finger.tap(home.findViewById(R.id.confirm));
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivitySearchList.class.getName(), next.getComponent().getClassName());

        ActivitySearchList results = Robolectric.buildActivity(ActivitySearchList.class, next).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !shown(rows, "Bea").isEmpty());
        assertNotNull(shown(rows, "Bea").get(0));
        // the bar's top, "40+", bounds no age
        assertNotNull(shown(rows, "Gwen").get(0));
        // Carl is stored with sex 1, so his absence shows that the Women choice filters by sex.
        assertTrue(shown(rows, "Carl").isEmpty());
    }

    /**
     * Draws the age bar as the phone's renderer does, on a canvas of the bar's own size; where it draws its
     * two thumbs (the centres of its circles).
     */
    private static float[] thumbs(View bar) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // Circles 0 and 1 are taken as the lower and upper thumbs in the order they are drawn;
        // only their x centres matter for a horizontal drag.
        return new float[] {shadowOf(canvas).getDrawnCircle(0).centerX, shadowOf(canvas).getDrawnCircle(1).centerX};
    }

    /** Drags the bar's thumb at x, a pixel a step the given way, until the age label matches. */
    private static void drag(View bar, float x, int way, TextView age, String until) {
        long down = SystemClock.uptimeMillis();
        // The position is passed as a fraction of the bar's width, so x in pixels is divided by
        // getWidth.
        Finger.touch(bar, MotionEvent.ACTION_DOWN, down, down, x / bar.getWidth());
        // The drag stops as soon as the label matches, or after at most width - 1 moves, so a
        // label that never matches still ends the loop; for example, a 300-pixel bar allows at
        // most 299 moves.
        for (int i = 1; i < bar.getWidth() && !age.getText().toString().matches(until); i++) {
            x += way;
            // Event times advance 10 ms per step from the down time, so the bar sees moves in
            // order.
            Finger.touch(bar, MotionEvent.ACTION_MOVE, down, down + 10 * i, x / bar.getWidth());
            thumbs(bar);
        }
        Finger.touch(bar, MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis(), x / bar.getWidth());
        thumbs(bar);
    }

    @Test
    public void theAgeBarDraggedTo20And30ListsTheWomenOfThoseAges() throws Exception {
        backend.server.store.user(backend.user("Bea", 0)).addProperty("age", 25);
        backend.server.store.user(backend.user("Cleo", 0)).addProperty("age", 35);
        backend.server.store.user(backend.user("Dana", 0)).addProperty("age", 19);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Finger.tap(home.findViewById(R.id.home_index_filter));
        ListView filters = home.findViewById(R.id.topmenu_listview);
        backend.waitFor(() -> filters.isShown() && filters.getChildCount() == 3);
        View bar = home.findViewById(R.id.mFilterSeekBar);
        TextView age = home.findViewById(R.id.mHomeFilterAge);
        float[] thumbs = thumbs(bar);
        // The en dash is part of the expected label, and the drag patterns below use it too.
        assertEquals("18–40+", age.getText().toString());

        Finger.tap(shown(filters.getChildAt(0), "Women").get(0));
        // The lower thumb moves right until the label starts with 20–, then the upper thumb moves
        // left until the label ends with –30.
        drag(bar, thumbs[0], 1, age, "20–.*");
        drag(bar, thumbs[1], -1, age, ".*–30");
        assertEquals("20–30", age.getText().toString());
        Finger.tap(home.findViewById(R.id.confirm));
        backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivitySearchList results = Robolectric.buildActivity(ActivitySearchList.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !shown(rows, "Bea").isEmpty());
        // Cleo (35) and Dana (19) fall outside 20 to 30, so neither may appear; Bea (25), inside
        // the range, is awaited first.
        assertTrue(shown(rows, "Cleo").isEmpty());
        assertTrue(shown(rows, "Dana").isEmpty());
    }

    @Test
    public void aSearchLinkOnAPageListsTheUsersOfItsAges() throws Exception {
        backend.server.store.user(backend.user("Bea", 0)).addProperty("age", 25);
        backend.server.store.user(backend.user("Cleo", 0)).addProperty("age", 35);
        ActivityWeb web = WebScreens.coinCharge(backend);
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        // A link on the page with no uid: the search goes by its ages, not by an id.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "neteasedate://callback_search_result_page?ageBegin=20&ageEnd=30");
        ActivitySearchList results = Robolectric.buildActivity(ActivitySearchList.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) ((PullListView) results.findViewById(R.id.common_listview)).getRefreshableView();
        backend.waitFor(() -> !shown(rows, "Bea").isEmpty());
        assertNotNull(shown(rows, "Bea").get(0));
        // Cleo's age of 35 is past ageEnd=30, so only Bea, at 25, may be listed.
        assertTrue(shown(rows, "Cleo").isEmpty());
    }
}
