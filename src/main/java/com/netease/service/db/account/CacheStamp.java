/*
 * Holds a timestamp together with a flag and a count, all set in the constructor.
 */
package com.netease.service.db.account;

public class CacheStamp {

    public CacheStamp(long t, boolean flag, int count) {
        timestamp = t;
        this.flag = flag;
        this.count = count;
    }

    public long timestamp;
    public boolean flag;
    public int count;
}
