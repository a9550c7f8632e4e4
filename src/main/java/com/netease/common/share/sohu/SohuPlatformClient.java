package com.netease.common.share.sohu;

import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareItem;
import com.netease.common.share.SharePlatform;
import com.netease.common.share.platform.ShareRequest;

import org.json.JSONObject;

/**
 * Shares to a microblog that takes a status text ("status") and an optional picture ("pic") with
 * an OAuth2 token, as StatusUploadTask posts them: the update url for text, the upload url with a
 * picture. The other microblog clients speak the same way with their own urls.
 */
public class SohuPlatformClient extends ShareRequest {
    private final SharePlatform platform;
    private final String updateUrl;
    private final String uploadUrl;

    public SohuPlatformClient() {
        this(SharePlatform.Sohu, "https://api.t.sohu.com/statuses/update.json", "https://api.t.sohu.com/statuses/upload.json");
    }

    protected SohuPlatformClient(SharePlatform platform, String updateUrl, String uploadUrl) {
        this.platform = platform;
        this.updateUrl = updateUrl;
        this.uploadUrl = uploadUrl;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /** The status is the title and the description joined; imagePath is the picture to attach. */
    @Override
    public int sendRequest(ShareAccount account, String title, String description, String imgUrl, String imagePath) {
        String text = (title == null ? "" : title) + (description == null ? "" : description);
        return execute(new StatusUploadTask(this, account, text, imagePath));
    }

    /** A reply without an error is a success; an error reply carries its message. */
    @Override
    public ShareItem buildResult(int code, Object data) {
        JSONObject json = parseJson(data);
        boolean ok = json != null && !json.has("error") && !json.has("error_code");
        ShareItem item = new ShareItem(platform, ok);
        if (!ok && json != null) {
            item.setDescription(json.optString("error"));
        }
        return item;
    }
}
