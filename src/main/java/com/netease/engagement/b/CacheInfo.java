/*
 * Holds one cached file's record (local id, source URL, local path, size, tag and an extra field)
 * and converts it to and from JSON with Gson, which uses the public field names as JSON keys.
 */
package com.netease.engagement.b;

import com.google.gson.Gson;

/**
 * 缓存文件信息，可与 JSON 互转
 */
public class CacheInfo {

    // 本地id
    public String id;
    // 对应的网络url
    public String url;
    // 本地缓存文件
    public String localPath;
    // 大小
    public int size;
    // 标记字段
    public String tag;
    // 扩展字段
    public String extra;

    /**
     * A null record returns null instead of being serialized.
     */
    public static String toJson(CacheInfo cacheInfo) {
        if (cacheInfo != null) {
            Gson gson = new Gson();
            String json = gson.toJson(cacheInfo);
            return json;
        } else {
            return null;
        }
    }

    /**
     * A null or empty string gives a null record. Malformed JSON makes Gson throw
     * JsonSyntaxException, which is not caught here.
     */
    public static CacheInfo fromJson(String json) {
        Gson gson = new Gson();
        CacheInfo cacheInfo = gson.fromJson(json, CacheInfo.class);
        return cacheInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
