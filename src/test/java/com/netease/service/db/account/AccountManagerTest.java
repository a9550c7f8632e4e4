package com.netease.service.db.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.service.protocol.meta.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Sign-in keeps the account in the database; a new start reads it back; sign-out forgets it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void accountIsKeptRestoredAndSignedOut() throws Exception {
        UserInfo info = new UserInfo();
        info.uid = 1001;
        info.nick = "Lily";
        info.sex = 0;
        assertTrue(AccountManager.getInstance().saveAccount(info, "13800000001", "pw", "tk1", 1));

        // a new start of the app: the singleton is built again and reads the signed-in row
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountManager restored = AccountManager.getInstance();
        assertEquals(1001L, restored.getUserIdLong());
        assertEquals("tk1", restored.getToken());
        assertEquals("Lily", restored.getNickname());
        assertFalse(restored.isMale());

        restored.logout();
        assertNull(restored.getCurrentAccount());
        assertEquals("", restored.getToken());
        assertTrue(restored.hasAccounts());
    }
}
