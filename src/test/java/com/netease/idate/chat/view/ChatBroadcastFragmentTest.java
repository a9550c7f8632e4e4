/*
 * Tests the assistant chat's broadcast view, which opens from its "who invited me" entry. The
 * assistant (uid 0) and the help account (uid 4) each send the current user a message, and the
 * assistant chat is opened from home. The test checks that only the help account's message is
 * listed there. It checks that the help tip opens a web page at a fixed URL which answers 200. It
 * also checks that the send box refuses empty and over-long text with toasts, then sends a short
 * question. The stored message must go to receiver 4 with the decoded text, and the list must show
 * it as the only sent row.
 */
package com.netease.idate.chat.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.ChatScreens;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.webview.ActivityCommonWebEntrance;
import com.netease.util.PDEEngine;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The assistant's "Who invited me": the help chat's messages show; its tip opens the broadcast update page; its
 * input refuses an empty or too long line and sends a question to the help account, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBroadcastFragmentTest {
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
    public void whoInvitedMeShowsTheHelpChatAndSendsAQuestion() throws Exception {
        // The assistant (uid 0) and the help account (uid 4) that the stand-in holds, each with a message to Ann.
        ChatScreens.received(feed, 0, "Welcome");
        ChatScreens.received(feed, 4, "Bob invited you");
        ActivitySession chat = ChatScreens.chatFromHome(feed, "Assistant");

        Finger.tap(chat.findViewById(R.id.who_invite_me));
        feed.settle();
        ListView list = ((PullListView) chat.findViewById(R.id.msg_broadcast_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.sys_text_content).contains("Bob invited you"));
        // The list must hold exactly this one line, so the assistant's "Welcome" is not shown in
        // this view.
        assertEquals(Arrays.asList("Bob invited you"), FeedServer.rowTexts(list, R.id.sys_text_content));

        Finger.tap(chat.findViewById(R.id.mViewGroupSessionHelpTip));
        ActivityCommonWebEntrance page = Robolectric.buildActivity(ActivityCommonWebEntrance.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(CommonUrls.broadcastUpdateDescUrl, shadowOf(web).getLastLoadedUrl());
        // The URL is also opened over HTTP, and a 200 status shows the page it points to answers.
        assertEquals(200, ((HttpURLConnection) new URL(CommonUrls.broadcastUpdateDescUrl).openConnection()).getResponseCode());

        // Three taps on the help send entry and the more button come first; the input is still
        // empty when send is first tapped.
        Finger.tap(chat.findViewById(R.id.mViewGroupSessionHelpSend));
        Finger.tap(chat.findViewById(R.id.broadcast_button_more));
        Finger.tap(chat.findViewById(R.id.mViewGroupSessionHelpSend));
        View send = chat.findViewById(R.id.broadcast_send_msg);
        Finger.tap(send);
        assertEquals(chat.getString(R.string.can_not_send_empty_message), FeedServer.toast());
        EditText input = (EditText) chat.findViewById(R.id.broadcast_send_edit);
        // This line has 39 characters and is refused, while the 19-character line below is sent,
        // so the length limit lies between 19 and 38.
        input.setText("Who invited me here, and when was that?");
        Finger.tap(send);
        assertEquals(chat.getString(R.string.unable_out_max_length), FeedServer.toast());

        input.setText("Who invited me here");
        Finger.tap(send);
        // The wait needs both the stored message and a sent row in the list, so the asserts below
        // check the server and the screen together.
        feed.waitFor(() -> !sent().isEmpty() && !FeedServer.rowTexts(list, R.id.text_content).isEmpty());
        List<JsonObject> sent = sent();
        assertEquals(1, sent.size());
        // The question goes to the help account, uid 4, not to the assistant, uid 0.
        assertEquals(4, sent.get(0).get("receiver").getAsLong());
        assertEquals("Who invited me here", PDEEngine.decode(sent.get(0).get("msgContent").getAsString()));
        assertEquals(Arrays.asList("Who invited me here"), FeedServer.rowTexts(list, R.id.text_content));
    }

    /**
     * Gives every stored message whose sender is the current user, read again on each call.
     */
    private List<JsonObject> sent() {
        return feed.server.store.where("message", m -> m.get("sender").getAsLong() == feed.me);
    }
}
