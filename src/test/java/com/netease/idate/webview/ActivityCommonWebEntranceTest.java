package com.netease.idate.webview;

import com.netease.date.Finger;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common web page, opened by a web page's link (on the coin charge page, from the "me" page): it
 * opens the url, the page's comment box sends its text back to the page, and a page for signed-in
 * users opens through a ticket that the app gets from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommonWebEntranceTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    /** Taps the coin charge page's link to open the url (login: whether signed in) in the common web page. */
    private ActivityCommonWebEntrance openFromLink(String url, int login) throws Exception {
        ActivityWeb web = WebScreens.coinCharge(feed);
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        // A link on the page: the web view hands it to its client, as when the user taps it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "neteasedate://open_webview_page?login=" + login + "&url=" + Uri.encode(url));
        return Robolectric.buildActivity(ActivityCommonWebEntrance.class, shadowOf(web).getNextStartedActivity())
                .setup().visible().get();
    }

    @Test
    public void opensTheUrlAndTheCommentBoxHandsTheTextToThePage() throws Exception {
        String url = feed.server.baseUrl() + "/views/page";
        ActivityCommonWebEntrance page = openFromLink(url, 0);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The page asks for a comment box through the app's neteasedate:// bridge.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "neteasedate://callback_webview_add_commentbox?content=Say&actionId=a1&receiverNick=Bo&receiverSex=1&receiverID=7&display=1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_input_bar).getVisibility());

        page.inputEdit.setText("it's nice");
        Finger.tap(page.findViewById(R.id.web_input_send));
        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:YH.appCallback('a1','"));
        assertTrue(js, js.contains("\"content\":\"it\\'s nice\"") && js.contains("\"receiverID\":\"7\""));
        assertEquals("", page.inputEdit.getText().toString());

        // A close link ends the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "neteasedate://close_webview_page");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageForSignedInUsersOpensThroughTheTicketFromTheServer() throws Exception {
        String page = feed.server.baseUrl() + "/views/webviews/helper/dateuserpolicy.html";
        final WebView webView = (WebView) openFromLink(page, 1).findViewById(R.id.web_view);
        feed.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String signIn = shadowOf(webView).getLastLoadedUrl();
        assertTrue(signIn, signIn.startsWith(feed.server.baseUrl() + "/interfaces/mobileapp/ticketLogin.do?ticket="));

        // What the web view does with it: the server signs the page in and sends it on.
        HttpURLConnection c = (HttpURLConnection) new URL(signIn).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location").startsWith(page + "?deviceKey="));
        HttpURLConnection p = (HttpURLConnection) new URL(c.getHeaderField("Location")).openConnection();
        p.setRequestProperty("Cookie", c.getHeaderField("Set-Cookie"));
        try (Scanner in = new Scanner(p.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("signed in as Ann"));
        }
    }
}
