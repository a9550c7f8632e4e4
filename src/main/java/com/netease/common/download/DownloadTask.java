package com.netease.common.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.common.request.RequestManager;
import com.netease.common.http.Request;
import com.netease.common.storage.file.CacheDirectory;
import com.netease.common.storage.file.CacheFile;
import com.netease.common.task.BatchTask;
import com.netease.common.task.CallbackTask;
import com.netease.util.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask extends CallbackTask {

    public DownloadTask(String fullurl, String fileSaveDir, String fileName,
            DownloadListener listener) {
        // Every message from this task carries type -4, and DownloadManager filters on that value.
        super(-4);
        this.cacheDir = fileSaveDir;
        this.fileName = fileName;

        listeners = new ArrayList<DownloadListener>();
        url = fullurl;
        listeners.add(listener);
    }

    @Override
    protected void buildResult(int code, Object result) {
        // Stores the code on the shared result and notifies with it. This needs result to be set
        // already, as execute does.
        this.result.code = code;
        notifyListener(code, this.result);
    }

    @Override
    public void execute() {
        // A null URL returns after release with no notification, so the manager never removes its
        // pending entry.
        if (null == url) {
            release();
            return;
        }
        if (URLUtil.isFileUrl(url)) {
            String srcFilePath = url.substring("file://".length());
            File file = new File(srcFilePath);
            CacheFile cacheFile = new CacheFile(new CacheDirectory(file.getParent()),
                    file.getName());

            result = new DownloadResult();
            result.listeners.addAll(listeners);
            result.file = cacheFile;
            result.url = url;
            complete(result);
            return;
        }

        // When a target name is given and cacheDir/fileName already exists, that file counts as
        // downloaded and no request is made.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(cacheDir + "/" + fileName);
            if (file.exists()) {
                result = new DownloadResult();
                result.listeners.addAll(listeners);
                result.file = new CacheFile(new CacheDirectory(cacheDir), fileName);
                result.url = url;
                complete(result);
                return;
            }
        }

        // result has to exist before the request starts, because progress reports and
        // CacheFetchJob use it.
        result = new DownloadResult();
        result.listeners.addAll(listeners);
        result.url = url;
        Request request = createRequest();
        // parseJson receives the Request object and decides whether to hand it to the base class.
        parseJson(request);
    }

    @Override
    protected void onResponse(int type, String from, Object args) {
        // A missing or unexpected response is notified with code 0 and a null result.
        if (null == args || !(args instanceof DownloadResult)) {
            notifyListener(0, null);
            return;
        }
        DownloadResult resultSrc = (DownloadResult) args;
        DownloadResult resultbak = new DownloadResult(resultSrc);
        if (!TextUtils.isEmpty(fileName)) {
            // With a target name, the fetched file is moved to cacheDir/fileName and the result
            // points to the new location. Without one, the file is reported where the fetcher left
            // it.
            resultbak.file.moveTo(new File(cacheDir, fileName));
            resultbak.file = new CacheFile(new CacheDirectory(cacheDir), fileName);
        }
        complete(resultbak);
    }

    @Override
    protected void parseJson(Object json) {

        // 后台内部默认下载，无论是否WIFI都直接下载
        int code = 0;
        Context appcontext = RequestManager.getAppContext();
        switch (code) {
            case 1:
                fail(url, 1);
                break;
            case 2:
                if (!DeviceInfo.isWifiNetwork(appcontext)) {
                    fail(url, 2);
                } else {
                    super.parseJson(json);
                }
                break;
            case 3:
                fail(url, 3);
                break;
            default:
                super.parseJson(json);
        }

    }

    private Request createRequest() {
        Request request = new DownloadRequest(this, url);// 将url传进去初始化
        // Cache plus range support make CacheManager look the entry up by URL in the selected
        // CacheStore rather than through FileCacheStore.
        request.enableCache();
        request.enableRange();
        request.setProgressListener(new ProgressListener(this));
        return request;
    }

    private void complete(DownloadResult result) {
        // Id -100 reaches DownloadManager.onDataMessage, which posts the result to the main thread
        // and removes the pending URL.
        notifyListener(-100, "", result);
        release();
        releaseListeners();
    }

    private void fail(final String src, final int code) {
        result = new DownloadResult();
        result.listeners.addAll(listeners);
        result.url = url;
        // DownloadHandler reads this array for id -101 in this order: result, source URL, reason
        // code.
        notifyListener(-101, "", new Object[] {
                result, src, code
        });
        release();
        releaseListeners();
    }

    void reportProgress(long downloaded, long total, int percent, int costTime) {
        // Called by ProgressListener. After complete or fail the result here is null, and the
        // manager then drops the report.
        notifyListener(-102, "", new Object[] {
                result, downloaded, total, percent, costTime
        });
    }

    @Override
    public BatchTask newTask(Object userdata, int forbidCache,
            int integrateOrder) {
        // Both factories make this task the owner of the CacheFetchJob, so cache lookups write
        // into this task's result.
        return new CacheFetchJob(this, this, userdata, forbidCache,
                integrateOrder);
    }

    @Override
    public BatchTask newBatch(List<CallbackTask> tasks, Object userdata,
            int waitAllCompleted, int integrateOrder) {
        return new CacheFetchJob(this, tasks, userdata, waitAllCompleted,
                integrateOrder);
    }

    public ArrayList<DownloadListener> getListeners() {
        return this.listeners;
    }

    public void releaseListeners() {
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        result = null;
    }

    /**
     * Adds to both lists because the result keeps its own copy of the listeners. Before execute
     * result is null, and execute copies the listeners into it.
     */
    public void addListener(DownloadListener listener) {
        this.listeners.add(listener);
        if (this.result != null) {
            this.result.listeners.add(listener);
        }
    }

    private ArrayList<DownloadListener> listeners;
    private String url;
    private String cacheDir;
    private String fileName;
    DownloadResult result;

    int lastPercent; // 上次通知时的进度
    long lastReportTime; // 上次通知进度的时间
    /**
     * ProgressListener.onTrafficOut sets this. While it is 0, percent is not recomputed.
     */
    long totalLength; // 下载总长度
    long downloadedBytes; // 已下载长度
    int percent; // 当前进度
    int stage;

}
