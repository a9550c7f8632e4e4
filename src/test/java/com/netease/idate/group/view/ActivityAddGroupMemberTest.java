package com.netease.idate.group.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatItemInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Picking a contact and confirming hands that contact back to the group screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddGroupMemberTest {
    private FeedServer feed;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
    }

    @After
    public void stop() {
        feed.stop();
        // The picker and its selection are static and outlive its screen; the next test starts as a fresh app.
        GroupMemberSearchFragment.setSelectListener(null);
        SelectPeopleFragment.selectedUids = null;
    }

    @Test
    public void pickedContactIsReturned() throws Exception {
        long bob = feed.user("Bob", 1);
        ChatItemUserInfo user = new ChatItemUserInfo();
        user.setUid(bob);
        user.setNick("Bob");
        user.setSex(1);
        MessageInfo message = new MessageInfo();
        message.setChatType(0);
        message.setMsgId(1);
        message.setSender(bob);
        message.setReceiver(feed.me);
        message.setTime(System.currentTimeMillis());
        ChatItemInfo chat = new ChatItemInfo();
        chat.setMessage(message);
        chat.setAnotherUserInfo(user);
        ChatDbWriter.saveChatItem(chat);

        // As ActivityAddGroupMember.start puts them for a group holding only the owner.
        Intent intent = new Intent().putExtra("user_list_id", new long[] {feed.me}).putExtra("limitcount", 5);
        intent.setClass(RuntimeEnvironment.getApplication(), ActivityAddGroupMember.class);
        ActivityAddGroupMember page = Robolectric.buildActivity(ActivityAddGroupMember.class, intent).setup().get();
        ListView list = (ListView) ((PullListView) page.findViewById(R.id.global_search_listview)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.search_nick)).getText().toString());
        row.performClick();
        page.findViewById(R.id.search_btn).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<SmallPortraitInfo> added = (List<SmallPortraitInfo>) shadow.getResultIntent().getSerializableExtra("add_group");
        assertEquals(1, added.size());
        assertEquals(bob, added.get(0).getUid());
    }

}
