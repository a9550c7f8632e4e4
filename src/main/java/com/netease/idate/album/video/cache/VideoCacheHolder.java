package com.netease.idate.album.video.cache;

import com.a.a.f;
import com.netease.idate.common.EngagementApp;

public class VideoCacheHolder
{
    /**
     * volatile is required for double-checked locking, so readers never see a partly built
     * instance.
     */
    private static volatile f instance;

    public static f getInstance()
    {
        if (instance == null)
        {
            synchronized (VideoCacheHolder.class)
            {
                // The second check under the lock stops two threads from each creating an
                // instance.
                if (instance == null)
                {
                    instance = new f(EngagementApp.getInstance());
                }
            }
        }
        return instance;
    }
}
