/*
 * Checks that a notice stored on the test server reaches the notice list screen. The test stores
 * one notice from a newly made user to the current user. It then starts the screen through
 * Robolectric and waits until the laid-out rows contain the notice's text. Finally it asserts that
 * both the text and the sender's name appear. The helpers walk the list's rows and join each shown
 * TextView's text with '|' separators, so the assertions are substring checks on that one string.
 */
package com.netease.idate.chat.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice list shows what others did on one's posts, as the server reports it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotifyTest {
    /**
     * A new server is made before each test and stopped after it, so a stored notice does not
     * carry into the next test.
     */
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
    }

    @Test
    public void commentOnMyPostIsListed() throws Exception {
        long bob = feed.user("Bob", 1);
        // The notice is addressed to the current user and names the current user as owner of the
        // post; "senderInfo" comes from the store's record for Bob, and that is where the asserted
        // name "Bob" comes from.
        JsonObject notice = new JsonObject();
        notice.addProperty("to", feed.me);
        notice.add("senderInfo", feed.server.store.small(bob));
        notice.addProperty("did", 1);
        notice.addProperty("dynamicOwner", feed.me);
        notice.addProperty("type", 1);
        notice.addProperty("content", "Nice photo");
        notice.addProperty("time", System.currentTimeMillis());
        // The notice is stored before the screen is built, so the screen's first load already has
        // it to find.
        feed.server.store.put("notice", notice);

        Application app = RuntimeEnvironment.getApplication();
        ActivityNotify page = Robolectric.buildActivity(ActivityNotify.class,
                new Intent(app, ActivityNotify.class)).setup().visible().get();
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.common_listview)).getRefreshableView();
        // The rows fill in after setup; the asserts below repeat the wait's condition and pass the
        // joined text as their message, so a timeout still fails and shows what the list held.
        feed.waitFor(() -> shown(list).contains("Nice photo"));

        assertTrue(shown(list), shown(list).contains("Nice photo"));
        assertTrue(shown(list), shown(list).contains("Bob"));
    }

    /**
     * Only the list's current children are read, meaning rows that are laid out, not every item
     * the adapter holds.
     */
    private static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or zero-sized view is skipped together with all of its children, so text in
        // collapsed parts of a row never counts as shown.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
