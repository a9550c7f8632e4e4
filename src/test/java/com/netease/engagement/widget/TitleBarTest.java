package com.netease.engagement.widget;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void showsTheTitleAndTheBackButtonCallsBack() {
        TitleBar titleBar = new TitleBar(RuntimeEnvironment.getApplication());
        final boolean[] back = new boolean[1];
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back[0] = true;
            }
        });
        titleBar.setTitle("Search");
        titleBar.setRightButtonVisibility(View.INVISIBLE);

        assertEquals("Search", ((TextView) titleBar.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.INVISIBLE, titleBar.findViewById(R.id.title_bar_right).getVisibility());
        Finger.tap(titleBar.findViewById(R.id.title_bar_back));
        assertTrue(back[0]);

        titleBar.hide();
        assertEquals(View.GONE, titleBar.getVisibility());
    }
}
