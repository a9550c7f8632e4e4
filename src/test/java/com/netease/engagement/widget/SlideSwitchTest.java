package com.netease.engagement.widget;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    @Test
    public void clickTogglesAndTellsTheListenerWhileSetCheckTellsNobody() {
        SlideSwitch slideSwitch = new SlideSwitch(RuntimeEnvironment.getApplication());
        final List<Boolean> states = new ArrayList<>();
        final View[] seen = new View[1];
        slideSwitch.setOnChangedListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(View changedView, boolean visible) {
                seen[0] = changedView;
                states.add(visible);
            }
        });

        slideSwitch.setCheck(true);
        assertTrue(slideSwitch.isChecked());
        assertTrue(states.isEmpty());

        Finger.tap(slideSwitch);
        assertFalse(slideSwitch.isChecked());
        Finger.tap(slideSwitch);
        assertTrue(slideSwitch.isChecked());

        assertEquals(2, states.size());
        assertFalse(states.get(0));
        assertTrue(states.get(1));
        assertSame(slideSwitch, seen[0]);
    }
}
