/*
 * Finds a share account binding in the share_bind table, opening the database through one lazily
 * created, statically cached BindingDbHelper.
 */
package com.netease.common.share.bind;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.common.request.RequestManager;
import com.netease.common.share.ShareAccount;
import com.netease.common.share.SharePlatform;

public class SqliteShareBindingStore implements ShareBindingStore {
    private static SQLiteOpenHelper helper;
    
    @Override
    public ShareAccount find(final String s, final SharePlatform sharePlatform) {
        ShareAccount share = null;
        // The key is bound as a query argument while the platform code is written into the
        // selection text; a null platform throws here.
        final Cursor query = getDatabase().query("share_bind", ShareAccount.getColumnNames(), "skey=? AND type=" + sharePlatform.getCode(), new String[] { s }, null, null, null);
        if (query != null) {
            // Only the first matching row is read, and the cursor is closed before returning; no
            // match gives null.
            if (query.moveToFirst()) {
                share = new ShareAccount(query, 0);
            }
            query.close();
        }
        return share;
    }
    
    private static SQLiteDatabase getDatabase() {
        SQLiteOpenHelper helper = SqliteShareBindingStore.helper;
        if (helper == null) {
            helper = new BindingDbHelper(RequestManager.getAppContext());
            SqliteShareBindingStore.helper = helper;
        }
        return helper.getWritableDatabase();
    }
}
