/*
 * Plain holder for one share action: the target platform plus a code, a title and a description,
 * read and written through accessors.
 */
package com.netease.common.share;

public class ShareItem {
    public ShareItem(SharePlatform platform, boolean promptComplete) {
        this.platform = platform;
        // The promptComplete argument is stored in silent, and enabled always starts true.
        silent = promptComplete;
        enabled = true;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private int code;
    private String title;
    private String description;
    private boolean enabled;
    private boolean silent;
    private SharePlatform platform;
}
