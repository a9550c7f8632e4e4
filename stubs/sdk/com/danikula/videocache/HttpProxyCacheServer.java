// Stand-in for the AndroidVideoCache library (com.danikula:videocache), which no registry serves here.
// Only the members that the app calls. A local caching proxy would outgrow its one caller, so this one
// hands the video's own address back and the player reads it directly, uncached.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    /** The address the player should open for {@code url}: here the address itself. */
    public String getProxyUrl(String url) {
        return url;
    }
}
