package com.netease.idate.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.image.provider.PictureListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The picture gallery opens on the tapped picture and counts the pages. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void opensOnTheTappedPicture() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryActivity.start(host, new PictureListProvider(Arrays.asList("http://127.0.0.1/a.jpg",
                "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"), 1, new Rect(0, 0, 10, 10), 100, 100));
        Intent intent = shadowOf(host).getNextStartedActivity();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.mImageViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.mTextViewIndicator)).getText().toString());
    }
}
