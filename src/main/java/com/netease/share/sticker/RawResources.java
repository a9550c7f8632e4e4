package com.netease.share.sticker;

/**
 * raw资源定义
 */
public final class RawResources {
    // 系统贴图资源描述文件
    public static final int sys_stickers = R.raw.sys_stickers;
}
