package com.netease.idate.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charge web screen shows its page in a WebViewFragment; the title bar's back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {

    @Test
    public void showsThePageAndBackClosesIt() {
        ActivityWeb.startWithUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/webviews/charge/coins");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityWeb screen = Robolectric.buildActivity(ActivityWeb.class, started).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:1/webviews/charge/coins", shadowOf(webView).getLastLoadedUrl());
        screen.getTitleBar().findViewById(R.id.title_bar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
