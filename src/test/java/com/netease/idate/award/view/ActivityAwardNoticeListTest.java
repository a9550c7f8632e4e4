package com.netease.idate.award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.webview.ActivityWeb;
import com.netease.idate.webview.WebScreens;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** The award notices link of a web page (the coin charge page, from the "me" page) opens the list of what others did on the signed-in user's awards. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAwardNoticeListTest {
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
    public void listsNoticesOfMyAwards() throws Exception {
        long bob = feed.user("Bob", 1);
        long award = feed.server.store.put("award", Store.obj("uid", feed.me, "content", "Sing for me", "status", 0))
                .get("id").getAsLong();
        // What the server keeps when Bob comments on Ann's award.
        feed.server.store.put("awardNotice", Store.obj("to", feed.me, "aid", award, "senderInfo",
                feed.server.store.small(bob), "type", 1, "desc", "commented on your award", "content", "Sing for me",
                "commentContent", "Me!", "time", System.currentTimeMillis()));

        // A web page's link: the web view hands it to its client, as when the user taps it.
        ActivityWeb web = WebScreens.coinCharge(feed);
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "neteasedate://callback_award_notice_page"));
        ActivityAwardNoticeList screen = Robolectric.buildActivity(ActivityAwardNoticeList.class,
                shadowOf(web).getNextStartedActivity()).setup().visible().get();
        final ListView list = ((PullListView) screen.findViewById(R.id.common_listview)).getRefreshableView();
        feed.waitFor(() -> !FeedServer.rowTexts(list, R.id.award_content).isEmpty());

        assertEquals(Collections.singletonList("Sing for me"), FeedServer.rowTexts(list, R.id.award_content));
        assertEquals(Collections.singletonList("Bob"), FeedServer.rowTexts(list, R.id.notify_nickname));
        assertEquals(Collections.singletonList("Me!"), FeedServer.rowTexts(list, R.id.notify_content));
    }
}
