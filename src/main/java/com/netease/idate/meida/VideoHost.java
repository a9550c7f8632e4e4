package com.netease.idate.meida;

/**
 * 放视频的列表
 */
public interface VideoHost {
}
