/*
 * Checks that the receiver stores the type of the connected network as an int under
 * "current_network_type" in the "settings_store" preferences. Each test sets the shadow
 * ConnectivityManager's network info per type, broadcasts CONNECTIVITY_ACTION, idles the main
 * looper so the receiver runs, and then reads the stored int back.
 */
package com.netease.service.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.service.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network receiver that the manifest registers keeps the type of the network now connected. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeStateReceiverTest {

    /**
     * In the first round mobile is DISCONNECTED and wifi CONNECTED, so the stored value is
     * TYPE_WIFI (1). The second round connects mobile while wifi stays up, and the stored value
     * becomes TYPE_MOBILE (0).
     */
    @Test
    public void keepsMobileOverWifiAndOnlyWifiWhenMobileIsDown() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues the receiver on the main looper, and idle() runs it. Without
        // this step stored() would read -1 or the previous round's value.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, stored(app));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, stored(app));
    }

    /** A device with no mobile radio (no mobile network info) keeps wifi once it connects. */
    @Test
    public void keepsWifiWithoutMobileRadio() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry stands for the missing radio. The receiver still has to reach the
        // wifi check and store 1.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, stored(app));
    }

    /**
     * Reads the preference file directly. -1 means the receiver wrote nothing, and it fails each
     * assertion here, since they expect 0 or 1.
     */
    private static int stored(Context app) {
        return app.getSharedPreferences("settings_store", Context.MODE_PRIVATE).getInt("current_network_type", -1);
    }
}
