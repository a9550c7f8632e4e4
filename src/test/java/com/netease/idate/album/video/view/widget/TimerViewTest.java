/*
 * Checks two recording limits, each driven directly without a camera. A timer capped at two
 * seconds is ticked past its cap, with the main looper drained after each tick, and must hold at
 * the cap and fire its listener once. A clip list reports full only from the durations of clips
 * not marked invalid, and clearing it reports each clip to its listener.
 */
package com.netease.idate.album.video.view.widget;

import android.os.Looper;

import com.netease.android.video.clip.Clip;
import com.netease.android.video.clip.ClipList;
import com.netease.android.video.clip.ClipStatus;
import com.netease.android.video.observable.ObservableListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recording limits: the record timer's maximum and the camcorder's clip list. */
@RunWith(RobolectricTestRunner.class)
public class TimerViewTest {

    @Test
    public void timerStopsAtTheMaximumAndSaysSo() {
        TimerView timer = new TimerView(RuntimeEnvironment.getApplication());
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals but still has to count its calls.
        final int[] calls = new int[1];
        timer.setOnTimeMaxListener(new TimerCallback() {
            @Override
            public void onTick() {
                calls[0]++;
            }
        });
        // With a cap of 2 and four ticks, two ticks fall past the cap, which shows both the stop
        // and that the listener does not fire again.
        timer.setMaxVideoTime(2);
        timer.start();
        for (int i = 0; i < 4; i++) {
            timer.updateTime();
            // Draining the main looper runs any work the timer posted during the tick before the
            // next tick starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, timer.getTotalTime());
        assertEquals("00:02", timer.getText().toString());
        // Exactly one call means the listener fires when the cap is reached, not on each later
        // tick.
        assertEquals(1, calls[0]);
        // Reset clears the shown text back to zero.
        timer.reset();
        assertEquals("00:00", timer.getText().toString());
    }

    @Test
    public void clipListIsFullOnlyWithValidClipsAndClearTellsEachRemoval() {
        ClipList clips = new ClipList();
        final List<Clip> removed = new ArrayList<Clip>();
        clips.setListener(new ObservableListener<Clip>() {
            @Override
            public void onRemoved(Clip element) {
                removed.add(element);
            }

            @Override
            public void onAdded(Clip element) {
            }
        });
        // The invalid clip is the longest one, so it would tip the list over the limit if its
        // duration counted.
        Clip invalid = new Clip(0L);
        invalid.setDuration(20000L);
        invalid.setStatus(ClipStatus.INVALID);
        Clip recorded = new Clip(0L);
        recorded.setDuration(15000L);
        recorded.setStatus(ClipStatus.RECORDED);
        clips.add(invalid);
        clips.add(recorded);
        // The list is not full here, although the invalid clip plus the recorded clip total 35000
        // ms, more than the 21000 ms that makes it full below; so the invalid clip is left out of
        // the total.
        assertFalse(clips.isFull());
        Clip more = new Clip(0L);
        more.setDuration(6000L);
        more.setStatus(ClipStatus.RECORDED);
        clips.add(more);
        // The recorded clips now total 15000 + 6000 = 21000 ms, which crosses the limit.
        assertTrue(clips.isFull());
        clips.clear();
        assertEquals(0, clips.size());
        // All three clips, the invalid one included, reach onRemoved.
        assertEquals(3, removed.size());
    }
}
