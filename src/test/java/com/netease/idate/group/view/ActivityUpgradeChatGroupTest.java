package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.ChatGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A VIP owner's upgrade goes to the server, which refuses it unpaid; the group stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUpgradeChatGroupTest {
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
    public void unpaidUpgradeIsRefused() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("name", "Hikers");
        group.addProperty("owner", feed.me);
        group.addProperty("groupLevel", 0);
        JsonArray members = new JsonArray();
        members.add(feed.me);
        group.add("memberIds", members);
        long groupId = feed.server.store.put("group", group).get("id").getAsLong();
        ChatGroupInfo info = new ChatGroupInfo();
        info.setId(groupId);
        AccountManager.getInstance().setVip(true);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUpgradeChatGroup.start(host, info);
        ActivityUpgradeChatGroup page = Robolectric.buildActivity(ActivityUpgradeChatGroup.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView button = (TextView) page.findViewById(R.id.btn_upgrade);
        assertEquals(page.getString(R.string.groupchat_upgrade_vip_free), button.getText().toString());
        button.performClick();
        feed.waitFor(() -> ShadowToast.getLatestToast() != null);

        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        assertEquals("not enough coins", toast.getText().toString());
        assertEquals(page.getString(R.string.groupchat_upgrade_vip_free), button.getText().toString());
        assertEquals(0, feed.server.store.get("group", groupId).get("groupLevel").getAsInt());
    }
}
