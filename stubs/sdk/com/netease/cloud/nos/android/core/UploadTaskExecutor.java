package com.netease.cloud.nos.android.core;

/**
 * Stand-in for the NOS upload SDK (not served by any registry): a started upload.
 */
public class UploadTaskExecutor {
}
