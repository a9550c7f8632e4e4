/*
 * Notifies an owner after a crash record's file has been deleted.
 */
package com.netease.engagement.debug.crash;

public interface CrashDeleteCallback {
    void onRecordDeleted(CrashRecord record);
}
