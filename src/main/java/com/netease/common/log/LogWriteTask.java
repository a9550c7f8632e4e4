/*
 * Carries one log call's tag, message and level onto FileLog's writer thread, where run passes
 * them to FileLog.writeToFile.
 */
package com.netease.common.log;

final class LogWriteTask implements Runnable {

    final String tag;

    final String message;

    final int level;

    LogWriteTask(String tag, String message, int level) {
        this.tag = tag;
        this.message = message;
        this.level = level;
    }

    @Override
    public void run() {
        FileLog.writeToFile(tag, message, level);
    }
}
