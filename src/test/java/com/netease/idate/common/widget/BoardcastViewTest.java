package com.netease.idate.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.callback.DelegateCallback;
import com.netease.service.protocol.meta.AppBroadCastInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The broadcast banner shows the text, scrolls it away, then clears and asks for the next one. */
@RunWith(RobolectricTestRunner.class)
public class BoardcastViewTest {

    @Test
    public void runsThroughAndAsksForTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoardcastView banner = new BoardcastView(activity);
        activity.setContentView(banner);
        final int[] refreshed = new int[1];
        banner.setBoardcastViewDelegata(new DelegateCallback() {
            @Override
            public void onRefresh() {
                refreshed[0]++;
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onStart2() {
            }

            @Override
            public void onFinish() {
            }
        });
        AppBroadCastInfo info = new AppBroadCastInfo();
        info.setData(7L, "Ann got a <b>crown</b>", 1000L);
        info.setType(1);
        TextView text = (TextView) banner.findViewById(R.id.boardcastTv);

        banner.show(info);
        assertEquals("Ann got a crown", text.getText().toString());

        for (int i = 0; i < 200 && refreshed[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, refreshed[0]);
        assertEquals("", text.getText().toString());
        assertEquals(View.INVISIBLE, text.getVisibility());
    }
}
