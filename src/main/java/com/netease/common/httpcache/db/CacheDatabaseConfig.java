/*
 * Names shared by the cache database code: the name used in the content URI, and the table list
 * that clearing and upgrades drop.
 */
package com.netease.common.httpcache.db;

public class CacheDatabaseConfig {
    static String databaseName = "http_cache";

    private static final String[] tableNames = {"hcache"};

    /**
     * @return Returns the tableNames.
     */
    public static String[] getTableNames() {
        return tableNames;
    }
}
