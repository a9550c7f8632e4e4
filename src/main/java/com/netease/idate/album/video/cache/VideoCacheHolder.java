/*
 * Lazily builds one shared HttpProxyCacheServer for the application, using double-checked locking.
 * The volatile field keeps other threads from seeing a partly built server.
 */
package com.netease.idate.album.video.cache;

import com.danikula.videocache.HttpProxyCacheServer;
import com.netease.idate.common.EngagementApp;

public class VideoCacheHolder
{
    private static volatile HttpProxyCacheServer instance;

    public static HttpProxyCacheServer getInstance()
    {
        if (instance == null)
        {
            synchronized (VideoCacheHolder.class)
            {
                if (instance == null)
                {
                    instance = new HttpProxyCacheServer(EngagementApp.getInstance());
                }
            }
        }
        return instance;
    }
}
