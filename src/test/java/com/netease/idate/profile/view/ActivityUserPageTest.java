package com.netease.idate.profile.view;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.dynamic.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page: a woman's opens on the girl page, a man's on the other, which shows his nick. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserPageTest {

    private ActivityUserPage open(String userId, String sex) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUserPage.start(app, userId, sex);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityUserPage.class, started).setup().get();
    }

    @Test
    public void sexChoosesThePage() {
        assertTrue(open("42", "0").getSupportFragmentManager()
                .findFragmentById(R.id.activity_user_page_container_id) instanceof FragmentUserPageGirl);
        assertTrue(open("42", "1").getSupportFragmentManager()
                .findFragmentById(R.id.activity_user_page_container_id) instanceof UserPageFragment);
    }

    @Test
    public void mansPageShowsHisNick() throws Exception {
        FeedServer feed = new FeedServer();
        try {
            // Signed in, with the user config that sign-in loads.
            ConfigManager.getInstance().loadUserConfig();
            feed.waitFor(ConfigManager.getInstance()::isInitialized);
            long bob = feed.user("Bob", 1);
            ActivityUserPage page = open(String.valueOf(bob), "1");
            final TextView nick = (TextView) page.findViewById(R.id.user_nick);
            feed.waitFor(() -> "Bob".contentEquals(nick.getText()));
            assertEquals("Bob", nick.getText().toString());
        } finally {
            feed.stop();
        }
    }
}
