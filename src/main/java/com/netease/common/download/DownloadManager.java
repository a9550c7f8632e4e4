/*
 * Entry point for downloads. start builds a DownloadTask for a source URL unless that URL is
 * already pending, makes the manager the task's result listener, and submits the task to the
 * shared TaskExecutor with an HttpFetcher as its handler. pendingTasks, keyed by URL, is the state
 * that start, cancel, isPending and addListener read. The result callbacks remove the URL when a
 * download finishes or fails. They pass results to a DownloadHandler on the main looper, so
 * listener calls happen on the main thread.
 */
package com.netease.common.download;

import android.os.Handler;
import android.os.Looper;

import com.netease.common.http.DownloadDispatcher;
import com.netease.common.http.HttpFetcher;
import com.netease.common.task.CallbackTask;
import com.netease.common.task.ResultListener;
import com.netease.common.task.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager implements ResultListener {

    /**
     * getInstance creates this lazily. The public constructor can still build other instances,
     * each with its own pending map.
     */
    private static DownloadManager instance;

    private DownloadDispatcher executor;
    private Handler mainHandler; // 主线程回调句柄
    private TaskExecutor scheduler;
    private HttpFetcher fetcher;

    // 维护当前的下载任务
    private HashMap<String, DownloadTask> pendingTasks;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager() {
        // The dispatcher is built with the values 2, 4 and false and is shared with the
        // HttpFetcher created below.
        executor = new DownloadDispatcher(2, 4, false);
        mainHandler = new DownloadHandler(Looper.getMainLooper());
        scheduler = TaskExecutor.getInstance();
        fetcher = new HttpFetcher(scheduler, executor);
        pendingTasks = new HashMap<String, DownloadTask>();
    }

    /**
     * @param src      被下载文件地址
     * @param saveDir  下载文件保存目录
     * @param fileName 下载文件名
     * @param listener 下载结果及进度回调
     */
    public void start(String src, String saveDir, String fileName, DownloadListener listener) {
        // A second start for a URL that is already pending is ignored, along with its listener.
        // Use addListener to join a running download.
        if (!isPending(src)) {
            // 创建新的下载任务
            DownloadTask task = new DownloadTask(src, saveDir, fileName, listener);
            pendingTasks.put(src, task);
            launch(task);
        }
    }

    public boolean cancel(String src) {
        // Empties the task's own listener list before cancelling it. Returns false when the URL is
        // not pending or maps to null.
        if (pendingTasks.containsKey(src)) {
            DownloadTask task = pendingTasks.get(src);
            pendingTasks.remove(src);
            if (task != null) {
                ArrayList<DownloadListener> livelisteners = task.getListeners();
                livelisteners.clear();
                task.cancel();
                return true;
            } else
                return false;
        } else
            return false;
    }

    public boolean isPending(String src) {
        return pendingTasks.containsKey(src);
    }

    /**
     * Does nothing when the URL is not pending, so a listener added after the download ended is
     * never called.
     */
    public void addListener(String src, DownloadListener listener) {
        // 如果该URL正在下载，添加回调通知
        DownloadTask task = pendingTasks.get(src);
        if (task != null) {
            task.addListener(listener);
        }
    }

    private void launch(DownloadTask task) {
        if (task != null) {
            // This makes the task report back through onDataMessage and onData, which is where
            // pendingTasks entries get removed.
            task.setListener(this);
            dispatch(task);
        }
    }

    private void dispatch(CallbackTask task) {
        if (scheduler != null) {
            // The HttpFetcher becomes the task's handler, and then the shared TaskExecutor runs
            // the task.
            task.setHandler(fetcher);
            this.scheduler.submit(task);
        }
    }

    @Override
    public void onDataMessage(int msgId, int type, int format, String from, Object args) {
        // Type -4 is the type DownloadTask gives CallbackTask. Id -100 comes from complete, so the
        // URL stops being pending once the result has been posted.
        if (type == -4 && msgId == -100 && args != null
                && args instanceof DownloadResult) {
            DownloadResult result = (DownloadResult) args;
            if (null != result.listeners)
                mainHandler.obtainMessage(msgId, type, format, result).sendToTarget();
            if (null != pendingTasks)
                pendingTasks.remove(result.url);
        } else if (type == -4 && msgId == -102
                && args != null && args instanceof Object[]) {
            // Progress from reportProgress is only forwarded and the task stays pending. When
            // complete or fail has already nulled the result, the report is dropped here.
            Object[] objs = (Object[]) args;
            DownloadResult result = (DownloadResult) objs[0];
            if (null != result && null != result.listeners)
                mainHandler.obtainMessage(msgId, type, format, args).sendToTarget();
        } else if (type == -4 && msgId == -101
                && args != null && args instanceof Object[]) {
            // A failure from DownloadTask.fail. The handler reads the URL and code again from the
            // same array it is posted.
            final Object[] objs = (Object[]) args;
            DownloadResult result = (DownloadResult) objs[0];
            String url = (String) objs[1];
            final int code = ((Integer) objs[2]).intValue();

            if (null != result.listeners)
                mainHandler.obtainMessage(msgId, type, format, args).sendToTarget();
            if (null != pendingTasks)
                pendingTasks.remove(result.url);
        }
    }

    @Override
    public void onData(int msgId, int type, int format, Object args) {
        // Error path: the URL is removed from pendingTasks before the listeners hear of it. The
        // message id is used only to pick the text through errorText.
        if (type == -4 && args != null && args instanceof DownloadResult) {
            DownloadResult result = (DownloadResult) args;
            if (null != pendingTasks)
                pendingTasks.remove(result.url);
            result.message = errorText(msgId);
            if (null != result.listeners)
                mainHandler.obtainMessage(256, type, format, result)
                        .sendToTarget();
        }
    }

    /**
     * Returns the fixed text "error" for every code.
     */
    public String errorText(final int code) {
        return "error";
    }

}
