package com.netease.idate.setting.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.profile.view.ActivityUserPage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a user: the chosen reason, the text and the target reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComplainTest {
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
    public void complaintIsStored() throws Exception {
        long bob = feed.user("Bob", 1);
        // Bob's row of home's list opens his page; its "more" menu holds the complaint.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        ListView rows = ((PullListView) home.findViewById(R.id.recomment_listview)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(rows, R.id.mRecommendUsernameTextView, "Bob") != null);
        View bobRow = FeedServer.row(rows, R.id.mRecommendUsernameTextView, "Bob");
        int position = rows.getPositionForView(bobRow);
        Finger.tap(bobRow);
        ActivityUserPage user = SettingScreens.next(home, ActivityUserPage.class).get();
        TextView nick = (TextView) user.findViewById(R.id.user_nick);
        feed.waitFor(() -> "Bob".contentEquals(nick.getText()));
        Finger.tap(user.getActionBarView().getRightButton());
        String complain = "Report";
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof TextView && complain.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                Finger.tap(menu.getChildAt(i));
            }
        }
        ActivityComplain page = SettingScreens.next(user, ActivityComplain.class).get();

        Finger.tap(page.findViewById(R.id.advertisement));
        ((EditText) page.findViewById(R.id.content)).setText("Sells things");
        Finger.tap(page.findViewById(R.id.btn_send));
        feed.waitFor(page::isFinishing);

        List<JsonObject> complaints = feed.server.store.where("complaint", c -> true);
        assertEquals(1, complaints.size());
        assertEquals("Sells things", complaints.get(0).get("content").getAsString());
        assertEquals(3, complaints.get(0).get("type").getAsInt());
        assertEquals(bob, complaints.get(0).get("postId").getAsLong());
    }
}
