/*
 * Base flow for uploading one file to NOS with the WanAccelerator SDK. execute takes a cached
 * token for the user. With a token it builds a WanNOSObject for the token's bucket and object name
 * and starts the transfer, which reports to listener. Without one it calls fetchTokens on the
 * first run and fallback on a later run. Subclasses choose the file, how tokens are fetched and
 * what failure does.
 */
package com.netease.service.media;

import android.content.Context;
import android.webkit.URLUtil;

import com.netease.cloud.nos.android.core.AcceleratorConf;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.netease.cloud.nos.android.utils.Util;

import com.netease.common.storage.CacheStorage;
import com.netease.common.log.FileLog;
import com.netease.engagement.observer.UploadTokenObserver;
import com.netease.engagement.util.NosTokenCache;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.NosUploadToken;

import java.io.File;
import java.net.URI;
import java.util.List;

public abstract class NosUploadTask extends ProtocolTask {
    protected Callback listener;
    public NosUploadToken uploadToken;
    protected WanNOSObject uploader;
    protected int mediaType;
    protected int userId;
    /**
     * Set once tokens have been requested, or once startUpload skips on a first call without an
     * uploader. It keeps execute from fetching tokens a second time.
     */
    protected boolean started;

    public NosUploadTask(int code, int mediaType) {
        super(code);
        // The code argument doubles as the user id whose tokens are loaded.
        this.userId = code;
        this.mediaType = mediaType;
        configureUpload();
    }

    // Global upload configuration of the NOS SDK
    private void configureUpload() {
        // Runs in every constructor and replaces the SDK's global settings: 32768-byte chunks, two
        // chunk retries, a 10-second connect timeout, a 30-second read timeout, 10-second LBS
        // timeouts and a refresh every 7200000 ms, which is two hours. If a setter throws, the
        // later settings in the try block are skipped, but the 120-second monitor and setConf
        // still run.
        AcceleratorConf config = new AcceleratorConf();
        try {
            config.setChunkSize(32768);
            config.setChunkRetryCount(2);
            config.setConnectionTimeout(10000);
            config.setSoTimeout(30000);
            config.setLbsConnectionTimeout(10000);
            config.setLbsSoTimeout(10000);
            config.setRefreshInterval(7200000L);
        } catch (InvalidChunkSizeException e) {
            FileLog.logException(e);
        } catch (InvalidParameterException e) {
            FileLog.logException(e);
        }

        config.setMonitorInterval(120000L);
        config.setMonitorThread(true);
        WanAccelerator.setConf(config);
    }

    @Override
    public void execute() {
        loadTokens(userId);
        if (uploadToken == null) {
            // Request new tokens once; if there are still none afterwards, give up
            if (started) {
                fallback();
            } else {
                fetchTokens();
                started = true;
            }
        } else {
            UploadTokenObserver.refreshUploadTokens(userId);
            prepareUpload(mediaType);
            startUpload();
        }
    }

    /**
     * Type 2 gets image/jpeg, types 3 and 4 get video/mp4, and any other type leaves the content
     * type unset. With no token nothing is built and uploader keeps its earlier value.
     */
    protected void prepareUpload(int mediaType) {
        if (uploadToken != null) {
            uploader = new WanNOSObject();
            uploader.setNosBucketName(uploadToken.getBucket()); // 设置文件要保存的Bucket
            uploader.setNosObjectName(uploadToken.getObjectName()); // 设置文件保存名称
            if (mediaType == 2) {
                uploader.setContentType("image/jpeg"); // 设置文件mime类型
            } else if (mediaType == 3 || mediaType == 4) {
                uploader.setContentType("video/mp4");
            }
            uploader.setUploadToken(uploadToken.getToken());
        }
    }

    protected abstract void fallback();

    protected abstract void fetchTokens();

    protected abstract String getUploadPath();

    protected abstract void markFailed();

    protected void startUpload() {
        // On a first call without an uploader it only marks started and returns, so no transfer
        // happens.
        if (uploader == null && !started) {
            started = true;
            return;
        }
        String path = getUploadPath();
        File file;
        // file: urls are parsed as URIs and other strings as plain paths. If that file does not
        // exist, the path is resolved through cache storage instead.
        if (URLUtil.isFileUrl(path)) {
            file = new File(URI.create(path));
        } else {
            file = new File(path);
        }
        if (!file.exists()) {
            String p = CacheStorage.resolvePath(path);
            file = new File(p);
        }

        Context context = EngagementApp.getInstance().getBaseContext();
        // An empty result becomes null, so only a non-empty saved upload context is passed on.
        String uploadContext = (Util.getData(context, file.getAbsolutePath()) == null ||
                Util.getData(context, file.getAbsolutePath()).equals(""))
                ? null : Util.getData(context, file.getAbsolutePath());
        try {
            // A parameter error fails synchronously and goes to markFailed. Transfer outcomes
            // arrive later through listener.
            WanAccelerator.putFileByHttp(EngagementApp.getInstance(), file, file.getAbsoluteFile(), uploadContext, uploader, listener);
        } catch (InvalidParameterException e) {
            FileLog.logException(e);
            markFailed();
        }
    }

    /**
     * Synchronized on this task. The first token found for the user is removed from the list and
     * kept, and the rest of the list, possibly null or empty, goes to drainInvalidTokens. An empty
     * lookup leaves any earlier uploadToken in place.
     */
    protected synchronized void loadTokens(int userId) {
        List<NosUploadToken> tokens = NosTokenCache.filterTokens(userId);
        if (tokens != null && tokens.size() > 0) {
            uploadToken = tokens.remove(0);
        }
        NosTokenCache.drainInvalidTokens(tokens);
    }
}
