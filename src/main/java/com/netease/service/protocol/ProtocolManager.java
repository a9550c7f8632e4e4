/*
 * Singleton request manager that builds one protocol task per call, sets the shared callback
 * registry as that task's listener, and hands it to the base RequestManager's HTTP engine. Each
 * submit method goes through the submitTask override, so tasks sent from here report to the same
 * registry that addCallback and removeCallback edit. Most methods return the task's sequence id
 * for the caller to keep. reportLog skips the task path and uploads a JSON log through the API
 * client, with a callback that ignores the outcome.
 */
package com.netease.service.protocol;

import android.content.Context;

import com.netease.service.app.AppContext;

import com.netease.common.http.DownloadDispatcher;
import com.netease.common.http.HttpEngine;
import com.netease.common.request.RequestManager;
import com.netease.common.task.Task;
import com.netease.common.task.TaskExecutor;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.service.media.DownloadTask;
import com.netease.service.media.ImageFetchTask;
import com.netease.service.media.ImageSaveTask;
import com.netease.service.media.LoopBackTask;
import com.netease.service.media.MessageUploadTask;
import com.netease.service.media.PatchCheckTask;
import com.netease.service.media.ProtocolTask;
import com.netease.service.media.SafeLoginTask;
import com.netease.service.media.SecurityInfoTask;
import com.netease.service.media.TokenRequestTask;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.util.PDEEngine;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProtocolManager extends RequestManager {

    /**
     * Created by getInstance on its first call and never reset, so it lasts for the process.
     */
    private static ProtocolManager instance = null;
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set as the listener on each task passed through submitTask; addCallback and removeCallback
     * change this same registry.
     */
    private CallbackRegistry callbackRegistry = new CallbackRegistry();
    private LinkedList<Task> pendingRequests = new LinkedList<Task>();

    private ProtocolManager() {
        // The executor and dispatcher are built once here, so all tasks of this manager share
        // them.
        super(new HttpEngine(new TaskExecutor(4,3), new DownloadDispatcher(3,4)));
    }

    /** The application context that the protocol tasks run in. */
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * Creates the manager on the first call; later calls return the same object.
     */
    public static ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    /**
     * 加入处理返回值的类
     *
     * @param cb CallBack callback类
     */
    public void addCallback(ResultCallback cb) {
        callbackRegistry.addCallback(cb);
    }

    /**
     * 删除处理返回值的类
     *
     * @param cb CallBack callback类
     */
    public void removeCallback(ResultCallback cb) {
        callbackRegistry.removeCallback(cb);
    }

    /**
     * 提交一个task
     *
     * @param task 任务
     */
    @Override
    public int submitTask(Task task) {
        // The listener is set before the base class takes the task, so results the task produces
        // go to the registry rather than to no listener.
        task.setListener(callbackRegistry);
        return super.submitTask(task);
    }

    /**
     * 提交SafeLoginTask任务，返回任务序列号
     */
    public int login(String version, String flags, TransactionWrapper<String > callback) {
        SafeLoginTask task = new SafeLoginTask(version, flags, callback);
        submitTask(task);
        // The sequence id is read after submission and returned so the caller can identify this
        // request later.
        return task.getSequenceId();
    }

    public int requestTicket(String url, String searchedFile, String targetPath, TransactionWrapper<String> callback) {

        TokenRequestTask task = new TokenRequestTask(url, searchedFile, targetPath, callback);
        submitTask(task);
        return task.getSequenceId();
    }


    /**
     * 提交LoopBack任务
     *
     * @param loop LoopBack信息
     */
    public int sendLoopBack(LoopBack loop) {
        Task task = new LoopBackTask(loop);
        submitTask(task);
        return task.getSequenceId();
    }

    /**
     * 根据url提交任务，返回submitTask的结果
     *
     * @param url url
     */
    public int download(String url) {
        Task task = new DownloadTask(url);
        // Unlike the other submit methods, this returns the base submitTask value, not
        // task.getSequenceId().
        return submitTask(task);
    }

    /**
     * 提交SecurityInfoTask任务
     *
     * @return 任务序列号
     */
    public int requestSecurityInfo() {
        Task task = new SecurityInfoTask();
        submitTask(task);
        return task.getSequenceId();
    }


    /**
     * 提交ImageFetchTask任务
     *
     * @param url 图片的路径
     */
    public int fetchImage(String url) {
        Task task = new ImageFetchTask(url);
        submitTask(task);
        return task.getSequenceId();
    }

    /**
     * 提交ImageSaveTask任务
     *
     * @param url       图片的路径
     * @param localType 类型
     */
    public int saveImage(String url, int localType) {
        Task task = new ImageSaveTask(url, localType);
        submitTask(task);
        return task.getSequenceId();
    }


    /**
     * 提交带文字的LoopBack任务
     *
     * @param loop     LoopBack信息
     * @param filePath 路径
     */
    public int checkPatch(LoopBack loop, String filePath) {
        Task task = new PatchCheckTask(loop, filePath);
        submitTask(task);
        return task.getSequenceId();
    }

    /**
     * 向服务器上传消息
     *
     * @param messageInfo 消息体
     * @param uploadType  上传类型
     */
    public int sendMessage(MessageInfo messageInfo, int uploadType) {
        Task task = new MessageUploadTask(messageInfo, uploadType);
        submitTask(task);
        return task.getSequenceId();
    }


    /**
     * 提交任务，任务为空时返回-1
     */
    public int executeRequest(ProtocolTask task) {
        // A null task is not submitted and -1 is returned in place of a sequence id.
        if (task == null) {
            return -1;
        } else {
            submitTask(task);
            return task.getSequenceId();
        }
    }

    public static void reportLog(com.alibaba.fastjson.JSONObject json) {
        // The current time in milliseconds is sent both as is and through PDEEngine.encode; json
        // must not be null, because toString is called on it.
        String timeString = String.valueOf(System.currentTimeMillis());
        IdateApi.getInstance().uploadLogBeforeLogin(timeString, PDEEngine.encode(timeString), json.toString(),new SimpleCallback());
    }

}
