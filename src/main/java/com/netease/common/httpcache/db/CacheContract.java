/*
 * Content URI for the hcache table, built from the cache database name.
 */
package com.netease.common.httpcache.db;

import android.net.Uri;

public interface CacheContract {
    Uri contentUri =
            Uri.parse("content://" + CacheDatabaseConfig.databaseName + "/hcache");
}
