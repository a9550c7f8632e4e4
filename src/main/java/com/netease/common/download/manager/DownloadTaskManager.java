package com.netease.common.download.manager;

/**
 * The download manager under the name this caller uses; all members are those of
 * com.netease.common.download.DownloadManager.
 */
public class DownloadTaskManager extends com.netease.common.download.DownloadManager {
}
