package com.netease.common.share.netease;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Netease: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class NeteasePlatformClient extends SohuPlatformClient {
    public NeteasePlatformClient() {
        super(SharePlatform.Netease, "https://api.t.163.com/statuses/update.json", "https://api.t.163.com/statuses/upload.json");
    }
}
