/*
 * Holds the lone LoadExecutor, created when this class is first initialized.
 */
package com.netease.idate.common.imageloader.task;

class ExecutorHolder {
    static LoadExecutor INSTANCE = new LoadExecutor();
}
