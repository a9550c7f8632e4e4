package com.netease.common.share.qqmblog;

import com.netease.common.share.SharePlatform;
import com.netease.common.share.sohu.SohuPlatformClient;

/**
 * Shares to Qqmblog: a status text with an optional picture, posted as SohuPlatformClient posts it.
 */
public class QqmblogPlatformClient extends SohuPlatformClient {
    public QqmblogPlatformClient() {
        super(SharePlatform.Qqmblog, "https://open.t.qq.com/api/t/add", "https://open.t.qq.com/api/t/add_pic");
    }
}
