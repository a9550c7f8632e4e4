package com.netease.pushservice.core;

import com.netease.date.Finger;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.launcher.ActivitySplash;
import com.netease.idate.push.PushManager;
import com.netease.idate.push.PushNotifier;
import com.netease.util.PDEEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import stubs.server.PushBroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own push service, from the start: the app starts and binds the service, the service
 * connects to the push broker, and a chat message that another user sends while the app runs
 * shows a notification and is listed in the chats; the service connects again after a network loss.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private FeedServer feed;
    private ServiceController<? extends Service> controller;
    private int startId = 1;

    @Before
    public void setUp() throws Exception {
        freshPush();
        feed = new FeedServer();
        // The broker on the port that the manifest's NETEASE_POMELO_PORT names, as the stand-in's main starts it.
        feed.server.push = new PushBroker(PushBroker.DEFAULT_PORT);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        feed.server.push.stop();
        feed.stop();
        freshPush();
    }

    @Test
    public void aPushedChatMessageShowsANotificationAndTheServiceReconnectsAfterANetworkLoss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long bob = feed.user("Bob", 1);
        feed.server.store.sessions.put("token-bob", bob);

        // The start with Ann's stored account goes home; home signs her in again, which starts and
        // binds the push service.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        feed.waitFor(splash::isFinishing);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        feed.waitFor(() -> {
            deliverToService(app);
            return feed.server.push.isBound("com.netease.date", String.valueOf(feed.me));
        });

        // Bob sends Ann a message as his app does.
        send("token-bob", "toUserId=" + feed.me + "&msgType=0&chatType=0&sendType=0&text="
                + URLEncoder.encode(PDEEngine.encode("hello Ann"), "UTF-8"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        feed.waitFor(() -> {
            deliverToService(app);
            return !shadowOf(nm).getAllNotifications().isEmpty();
        });
        assertFalse("no notification", shadowOf(nm).getAllNotifications().isEmpty());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bob", shadowOf(shown).getContentTitle().toString());
        // The app acknowledged the message (the broker's first) to the push server.
        feed.waitFor(() -> {
            deliverToService(app);
            return feed.server.push.isAcked("m1");
        });
        assertTrue(feed.server.push.isAcked("m1"));

        // The chats tab lists the conversation with Bob.
        Finger.tap(((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(3));
        ListView list = ((PullListView) home.findViewById(R.id.chat_list)).getRefreshableView();
        feed.waitFor(() -> FeedServer.row(list, R.id.chat_item_nick, "Bob") != null);
        assertNotNull(FeedServer.row(list, R.id.chat_item_nick, "Bob"));

        // The network goes away and the connection with it; when it comes back the service
        // connects again by itself, and Ann's messages are still pushed to it.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        feed.server.push.dropConnections();
        NetEasePushMessageService_V1 service = (NetEasePushMessageService_V1) controller.get();
        // The client reads as unconnected as soon as it starts to close, before the service hears of the
        // loss (connectionLost); the network comes back only once the service has heard of it while
        // the network is away, as on a device (else it waits for its reconnect alarm, up to 30 s).
        feed.waitFor(() -> toldLostOffline(app));
        assertTrue(toldLostOffline(app));
        assertFalse(service.isConnected());
        shadowOf(cm).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        feed.waitFor(() -> {
            deliverToService(app);
            return service.isConnected() && feed.server.push.isBound("com.netease.date", String.valueOf(feed.me));
        });
        assertTrue(feed.server.push.isBound("com.netease.date", String.valueOf(feed.me)));
    }

    @Test
    public void theBootReceiverStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("netease.pomelo.push.dl.new.messageservice_V1", started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());
    }

    /**
     * Runs the intents that the app sent to its push service, as Android does: the first creates
     * the service, which Android then lists as running and whose binder it hands to whoever binds it.
     */
    private void deliverToService(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo resolved = app.getPackageManager().resolveService(next, 0);
            if (resolved == null || !resolved.serviceInfo.name.startsWith("com.netease.pushservice.")) {
                continue;
            }
            if (controller == null) {
                Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
                controller = Robolectric.buildService(type, next).create();
                ComponentName name = new ComponentName(app, type);
                shadowOf(app).setComponentNameAndServiceForBindService(name, controller.get().onBind(next));
                // Android lists the started service among the running ones, where the app looks for it.
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = name;
                running.started = true;
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            }
            controller.withIntent(next).startCommand(0, startId++);
        }
    }

    /** Whether the service has broadcast that it lost the server with the network away (code 500). */
    private static boolean toldLostOffline(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if ("service_disconnect".equals(sent.getStringExtra("topic"))
                    && String.valueOf(sent.getStringExtra("message")).contains("\"500\"")) {
                return true;
            }
        }
        return false;
    }

    private void send(String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(feed.server.baseUrl() + "/chat/sendmsg").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("TOKEN", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":0"));
    }

    /** A fresh app has not started push yet: the push singletons that an earlier test set go. */
    private static void freshPush() throws Exception {
        for (Object[] f : new Object[][]{{PushManager.class, "instance", null}, {PushManager.class, "pushInitialized", false},
                {PushServiceManager.class, "instance", null}, {PushNotifier.class, "instance", null}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
    }
}
