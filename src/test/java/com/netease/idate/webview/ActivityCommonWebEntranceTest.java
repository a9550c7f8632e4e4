package com.netease.idate.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common web page: it opens the url, the page's comment box sends its text back to the page, and a
 * page for signed-in users opens through a ticket that the app gets from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommonWebEntranceTest {

    @Test
    public void opensTheUrlAndTheCommentBoxHandsTheTextToThePage() {
        ActivityCommonWebEntrance.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/page", false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ActivityCommonWebEntrance> controller =
                Robolectric.buildActivity(ActivityCommonWebEntrance.class, started).setup();
        ActivityCommonWebEntrance page = controller.get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:1/page", shadowOf(webView).getLastLoadedUrl());

        // The page asks for a comment box through the app's neteasedate:// bridge.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "neteasedate://callback_webview_add_commentbox?content=Say&actionId=a1&receiverNick=Bo&receiverSex=1&receiverID=7&display=1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_input_bar).getVisibility());

        page.inputEdit.setText("it's nice");
        page.findViewById(R.id.web_input_send).performClick();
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
        // The stand-in server at the app's server setting, with Ann signed in on this install.
        StubServer server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        try {
            JsonObject ann = server.store.put("user", new JsonObject());
            long me = ann.get("id").getAsLong();
            ann.addProperty("uid", me);
            ann.addProperty("nick", "Ann");
            server.store.sessions.put("token-ann", me);
            server.store.appKeys.put("app1", "00112233445566778899AABBCCDDEEFF");
            Context app = RuntimeEnvironment.getApplication();
            AppSettings.setKeyUsername(app, "app1");
            AppSettings.setKeyPassword(app, "00112233445566778899AABBCCDDEEFF");
            UserInfo info = new UserInfo();
            info.uid = me;
            info.nick = "Ann";
            AccountManager.getInstance().saveAccount(info, "ann", "", "token-ann", 0);

            String page = server.baseUrl() + "/views/webviews/helper/dateuserpolicy.html";
            Intent intent = new Intent(app, ActivityCommonWebEntrance.class).putExtra("extra_url", page)
                    .putExtra("extra_need_login", true);
            WebView webView = (WebView) Robolectric.buildActivity(ActivityCommonWebEntrance.class, intent).setup().get()
                    .findViewById(R.id.web_view);
            for (long end = System.currentTimeMillis() + 30000; shadowOf(webView).getLastLoadedUrl() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String signIn = shadowOf(webView).getLastLoadedUrl();
            assertTrue(signIn, signIn.startsWith(server.baseUrl() + "/interfaces/mobileapp/ticketLogin.do?ticket="));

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
        } finally {
            server.stop();
        }
    }
}
