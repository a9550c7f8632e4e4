package com.netease.idate.profile.view;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Setting an alias: the old alias is filled in and the count follows the typing. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetAliasTest {

    @Test
    public void countFollowsTheAlias() {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySetAlias.start(app, 7L, "Ann");
        ActivitySetAlias page = Robolectric.buildActivity(ActivitySetAlias.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        EditText edit = (EditText) page.findViewById(R.id.self_intr_edit);
        TextView tip = (TextView) page.findViewById(R.id.txt_num_tip);
        assertEquals("Ann", edit.getText().toString());
        assertEquals("3 characters", tip.getText().toString());
        edit.setText("Annie");
        assertEquals("5 characters", tip.getText().toString());
    }
}
