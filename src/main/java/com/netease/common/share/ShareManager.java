/*
 * Single entry point for posting to a share platform. getInstance lazily creates one manager,
 * wired to a DownloadFetcher over the shared task executor and download dispatcher. share picks a
 * platform client from the account's platform through createPlatformClient, attaches the caller's
 * listener and sends the request. It returns the client's result to the caller.
 */
package com.netease.common.share;

import com.netease.common.http.DownloadDispatcher;
import com.netease.common.http.DownloadFetcher;
import com.netease.common.request.RequestManager;
import com.netease.common.share.douban.DoubanPlatformClient;
import com.netease.common.share.kaixin.KaixinPlatformClient;
import com.netease.common.share.netease.NeteasePlatformClient;
import com.netease.common.share.platform.ShareRequest;
import com.netease.common.share.qqmblog.QqmblogPlatformClient;
import com.netease.common.share.renren.RenrenPlatformClient;
import com.netease.common.share.sina.SinaPlatformClient;
import com.netease.common.share.sohu.SohuPlatformClient;
import com.netease.common.share.tencent.TencentPlatformClient;
import com.netease.common.task.ResultListener;
import com.netease.common.task.TaskExecutor;

public class ShareManager extends RequestManager {
    private static ShareManager instance;

    private ShareManager() {
        super(new DownloadFetcher(TaskExecutor.getInstance(),
                DownloadDispatcher.getInstance()));
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * A new client is created on every call. The returned int is whatever sendRequest returns, and
     * WeiboShareHelper stores it as its request id. callback receives the client's result events,
     * for example through a ShareEventDispatcher.
     */
    public int share(ShareAccount account, String title, String description, String imgUrl,
                     String path, ResultListener callback) {
        ShareRequest request = createPlatformClient(account.getPlatform());
        request.setListener(callback);
        return request.sendRequest(account, title, description, imgUrl, path);
    }

    /**
     * Maps each listed platform to a new client; any platform not in the switch leaves request
     * null, and null is returned.
     */
    public static ShareRequest createPlatformClient(SharePlatform platform) {
        ShareRequest request = null;
        switch (platform) {
            case Sina:
                request = new SinaPlatformClient();
                break;
            case Netease:
                request = new NeteasePlatformClient();
                break;
            case Qqmblog:
                request = new QqmblogPlatformClient();
                break;
            case Tencent:
                request = new TencentPlatformClient();
                break;
            case Renren:
                request = new RenrenPlatformClient();
                break;
            case Douban:
                request = new DoubanPlatformClient();
                break;
            case Kaixin:
                request = new KaixinPlatformClient();
                break;
            case Sohu:
                request = new SohuPlatformClient();
                break;
        }

        return request;
    }

    /**
     * Starts as an empty string and is what getLastMessage returns.
     */
    private String lastMessage = "";
}
