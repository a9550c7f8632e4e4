package com.netease.common.share.douban;

import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareItem;
import com.netease.common.share.SharePlatform;
import com.netease.common.share.platform.ShareRequest;

import org.json.JSONObject;

/**
 * Shares to Douban: a status text ("text") with an optional picture ("image") and the app's source
 * key, posted with a bearer token by WeiboImageShareRequest.
 */
public class DoubanPlatformClient extends ShareRequest {

    public SharePlatform getPlatform() {
        return SharePlatform.Douban;
    }

    public String getUrl() {
        return "https://api.douban.com/shuo/v2/statuses/";
    }

    /** The app's key at Douban; none is registered here. */
    public String getSource() {
        return "";
    }

    @Override
    public int sendRequest(ShareAccount account, String title, String description, String imgUrl, String imagePath) {
        String text = (title == null ? "" : title) + (description == null ? "" : description);
        return execute(new WeiboImageShareRequest(this, account, text, imagePath));
    }

    /** A reply without an error code is a success; an error reply carries its message. */
    @Override
    public ShareItem buildResult(int code, Object data) {
        JSONObject json = parseJson(data);
        boolean ok = json != null && !json.has("code");
        ShareItem item = new ShareItem(SharePlatform.Douban, ok);
        if (!ok && json != null) {
            item.setDescription(json.optString("msg"));
        }
        return item;
    }
}
