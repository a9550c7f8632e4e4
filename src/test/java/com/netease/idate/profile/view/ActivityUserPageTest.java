package com.netease.idate.profile.view;

import android.app.Application;
import android.content.Intent;

import com.netease.date.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page: a woman's opens on the girl page, a man's on the other. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserPageTest {

    private Object pageFor(String sex) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUserPage.start(app, "42", sex);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityUserPage page = Robolectric.buildActivity(ActivityUserPage.class, started).setup().get();
        return page.getSupportFragmentManager().findFragmentById(R.id.activity_user_page_container_id);
    }

    @Test
    public void sexChoosesThePage() {
        assertTrue(pageFor("0") instanceof FragmentUserPageGirl);
        assertTrue(pageFor("1") instanceof UserPageFragment);
    }
}
