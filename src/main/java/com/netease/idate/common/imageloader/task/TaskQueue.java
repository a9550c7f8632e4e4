package com.netease.idate.common.imageloader.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 任务队列
 */
public class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
