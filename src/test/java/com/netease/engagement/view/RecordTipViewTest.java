package com.netease.engagement.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordTipViewTest {

    @Test
    public void countsSecondsAndSwitchesBetweenRecordingCancelAndTooShort() {
        RecordTipView view = new RecordTipView(RuntimeEnvironment.getApplication());
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView tip = (TextView) view.findViewById(R.id.gesture_tip);
        assertEquals("0:00", time.getText().toString());
        assertEquals("Slide to cancel", tip.getText().toString());

        view.handler.sendEmptyMessage(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("0:01", time.getText().toString());

        view.setCancelState(true);
        assertEquals(View.INVISIBLE, time.getVisibility());
        assertEquals("Release to cancel", tip.getText().toString());
        view.setCancelState(false);
        assertEquals(View.VISIBLE, time.getVisibility());

        view.showTooShort();
        assertEquals("Record time too short", tip.getText().toString());
        assertEquals(View.INVISIBLE, time.getVisibility());
    }
}
