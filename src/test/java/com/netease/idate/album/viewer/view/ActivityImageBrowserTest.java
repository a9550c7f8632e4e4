package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browsing pictures full screen: the page tip follows the pages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageBrowserTest {

    @Test
    public void pageTipFollowsThePager() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View tapped = new View(host);
        ActivityImageBrowser.start(host, tapped, new ArrayList<String>(Arrays.asList(
                "http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")), 0);
        Intent intent = shadowOf(host).getNextStartedActivity();

        ActivityImageBrowser browser = Robolectric.buildActivity(ActivityImageBrowser.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = (TextView) browser.findViewById(R.id.tip);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", tip.getText().toString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", tip.getText().toString());
    }
}
