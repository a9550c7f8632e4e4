package com.netease.pushservice.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.PushBroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service against the local broker: connect, bind, receive and acknowledge, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private static final String DOMAIN = "com.netease.date";
    private PushBroker broker;
    private ServiceController<NetEasePushMessageService_V1> controller;

    @Before
    public void setUp() throws Exception {
        broker = new PushBroker(0);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        broker.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void receivesAcknowledgesAndReconnectsOnNetworkChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the setting that points the service at the broker on this machine
        PushServiceManager.getInstance2().initWithAddress("127.0.0.1", broker.port(), app);
        controller = Robolectric.buildService(NetEasePushMessageService_V1.class,
                NetEasePushMessageService_V1.newServiceIntent()).create().startCommand(0, 1);
        final NetEasePushMessageService_V1 service = controller.get();
        waitFor(service::isConnected2);

        MessageService binder = MessageServiceStub.asInterface(service.onBind(new Intent()));
        binder.bindAccount2("h1", "1001", DOMAIN, "key", "1.0", "", "sig", "0", false, null);
        waitFor(() -> broker.isBound(DOMAIN, "1001"));

        final String msgId = broker.pushSpecify(DOMAIN, "1001", "{\"alert\":\"{}\",\"content\":\"{}\"}");
        waitFor(() -> findBroadcast(app, DOMAIN + "_G7") != null);
        Intent received = findBroadcast(app, DOMAIN + "_G7");
        assertEquals(DOMAIN + "/specify", received.getStringExtra("topic"));
        JSONArray messages = new JSONArray(received.getStringExtra("message"));
        assertEquals(msgId, messages.getJSONObject(0).getString("msgId"));

        // the app acknowledges through the manager; the service sends the ack to the server
        PushServiceManager.getInstance2().sendAck(app, DOMAIN, received.getStringExtra("message"));
        deliverStartedServices(app);
        waitFor(() -> broker.isAcked(msgId));

        // the network goes away and the connection with it; the service waits
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broker.dropConnections();
        waitFor(() -> !service.isConnected2());
        // the service has seen the loss before the network returns
        waitFor(() -> java.util.Arrays.stream(shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
                .anyMatch(i -> "service_disconnect".equals(i.getStringExtra("topic"))));
        // the network comes back: the service connects again by itself
        shadowOf(cm).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> service.isConnected2() && broker.connectionCount() == 1);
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

    /** Hands the service the intents that were sent to it, as Android does. */
    private void deliverStartedServices(Application app) {
        Intent next;
        int startId = 2;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            controller.withIntent(next).startCommand(0, startId++);
        }
    }

    private static Intent findBroadcast(Application app, String action) {
        // a copy: the service's own thread may broadcast meanwhile
        List<Intent> intents = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        for (Intent i : intents) {
            if (i != null && action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }
}
