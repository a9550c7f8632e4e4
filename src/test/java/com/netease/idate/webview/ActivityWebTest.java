package com.netease.idate.webview;

import com.netease.date.Finger;

import android.webkit.WebView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" page's account row opens the coin charge page in a WebViewFragment; the title bar's back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {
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
    public void showsThePageAndBackClosesIt() throws Exception {
        ActivityWeb screen = WebScreens.coinCharge(feed);
        final WebView webView = (WebView) screen.findViewById(R.id.web_view);
        feed.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Signed in through the ticket that the app got from the server, on to the charge page.
        assertTrue(url, url.contains("/ticketLogin.do?ticket=") && url.contains("webviews%2Fcharge%2Fcoins"));
        Finger.tap(screen.getTitleBar().findViewById(R.id.title_bar_back));
        assertTrue(screen.isFinishing());
    }
}
