/*
 * Picks which cache subdirectory CacheFiles.getBaseDir returns.
 */
package com.netease.share.sticker.util;

public enum PathType {
    Sticker, // 贴图文件目录
    ExternalBmp, // 带外图片Cache
    Temp
}
