/*
 * Exercises the AccountManager singleton against its database and, in the last test, against a
 * local StubServer. The singleton and its stored rows carry over from one test to the next, so
 * each test logs out when it is done. A fresh start is simulated by nulling the static instance
 * through reflection, which makes the next getInstance() rebuild the manager from the stored row.
 */
package com.netease.service.db.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserPrivateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;

import stubs.server.StubServer;
import stubs.server.Store;

/** Sign-in keeps the account in the database; a new start reads it back; sign-out forgets it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void accountIsKeptRestoredAndSignedOut() throws Exception {
        UserInfo info = new UserInfo();
        info.uid = 1001;
        info.nick = "Lily";
        info.sex = 0;
        // saveAccount returns true once the row is written. The token "tk1" and nick "Lily" are
        // what the rebuilt manager must read back.
        assertTrue(AccountManager.getInstance().saveAccount(info, "13800000001", "pw", "tk1", 1));

        // a new start of the app: the singleton is built again and reads the signed-in row
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field nulled, getInstance() has to construct a new manager, and that
        // manager can know the account only by reading it from the database.
        instance.set(null, null);
        AccountManager restored = AccountManager.getInstance();
        assertEquals(1001L, restored.getUserIdLong());
        assertEquals("tk1", restored.getToken());
        assertEquals("Lily", restored.getNickname());
        // sex 0 was saved, so isMale() is false. This shows the sex survives the round trip along
        // with the uid, token and nick.
        assertFalse(restored.isMale());

        // logout clears the current account and sets the token to "", but the account row stays,
        // so hasAccounts() is still true.
        restored.logout();
        assertNull(restored.getCurrentAccount());
        assertEquals("", restored.getToken());
        assertTrue(restored.hasAccounts());
    }

    @Test
    public void signingInAsAnotherUserSwitchesTheAccount() {
        UserInfo lily = new UserInfo();
        lily.uid = 1001;
        assertTrue(AccountManager.getInstance().saveAccount(lily, "13800000001", "pw", "tk1", 1));
        assertEquals(1001L, AccountManager.getInstance().getUserIdLong());

        UserInfo tom = new UserInfo();
        tom.uid = 1002;
        // The finally block logs Tom out, so a failed assertion does not leave him signed in for
        // the tests that run later.
        try {
            // Saving a second uid replaces the current account. The uid and token read back are
            // Tom's 1002 and "tk2", not Lily's.
            assertTrue(AccountManager.getInstance().saveAccount(tom, "13800000002", "pw", "tk2", 1));
            assertEquals(1002L, AccountManager.getInstance().getUserIdLong());
            assertEquals("tk2", AccountManager.getInstance().getToken());
        } finally {
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void privateDataFromTheServerUpdatesTheSignedInAccount() throws Exception {
        // Uses the idate.server property when it is set, and StubServer.DEFAULT_PORT otherwise.
        // Only the port of that URI is passed to StubServer.start.
        StubServer server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        try {
            JsonObject ann = server.store.put("user", Store.obj("nick", "Ann", "sex", 0, "coinBalance", 0));
            // The store assigns the id. Copying it into "uid" and mapping "token-ann" to it in the
            // sessions makes requests that carry this token count as Ann's.
            long uid = ann.get("id").getAsLong();
            ann.addProperty("uid", uid);
            server.store.sessions.put("token-ann", uid);
            UserInfo info = new UserInfo();
            info.uid = uid;
            info.nick = "Ann";
            AccountManager.getInstance().saveAccount(info, "ann", "", "token-ann", 0);
            // The same token becomes ServerUrlConfig's cached key, and the finally block clears it
            // again.
            ServerUrlConfig.getInstance().setCachedKey("token-ann");
            // changed on the server since the sign-in
            ann.addProperty("nick", "Annie");
            // Changing the nick and the balance after sign-in lets the assertions tell fresh
            // server data apart from what saveAccount stored.
            ann.addProperty("coinBalance", 30);

            // A one-slot array lets the anonymous callback pass its result out. A null slot means
            // no answer has arrived yet.
            final UserPrivateData[] got = new UserPrivateData[1];
            AccountManager.getInstance().fetchUserPrivateData(new UserPrivateDataCallback() {
                @Override
                public void onData(int code, String message, UserPrivateData data) {
                    got[0] = data;
                }
            });
            // The callback is posted to the main looper, so the loop idles it every 20 ms until
            // data arrives or 30 s pass. On timeout got[0] stays null and the next line fails.
            for (long end = System.currentTimeMillis() + 30000; got[0] == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Annie", got[0].getUserInfo().nick);
            assertEquals("Annie", AccountManager.getInstance().getNickname());
            // The fetch also updates local state: the manager's nickname and AppSettings' coin
            // balance both show the server's new values, 30 rather than the earlier 0.
            assertEquals(30L, AppSettings.getCoinBalance());
        } finally {
            server.stop();
            AccountManager.getInstance().logout();
            ServerUrlConfig.getInstance().setCachedKey(null);
        }
    }
}
