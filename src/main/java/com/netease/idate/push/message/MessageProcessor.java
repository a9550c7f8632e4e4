/*
 * Singleton entry for incoming push payloads. It owns one looping worker thread and queues each
 * payload there as a ProcessMessageTask. If the worker's loop is not built yet, a retry task on
 * the main thread checks every 100 ms and dispatches once the loop is ready.
 */
package com.netease.idate.push.message;

import android.os.Handler;
import android.os.Looper;

import com.netease.idate.push.message.interceptor.LogUtil;

/**
 * Push消息处理器
 */
public class MessageProcessor {
    private static volatile MessageProcessor instance;
    LooperThread workerThread;

    private MessageProcessor() {
        workerThread = new LooperThread("push-process-thread");
        workerThread.start();
    }

    public static MessageProcessor getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // every thread.
        if (null == instance) {
            synchronized (MessageProcessor.class) {
                if (null == instance)
                    instance = new MessageProcessor();
            }
        }
        return instance;
    }

    /**
     * 处理接收到的Push消息
     *
     * @param message    push消息内容
     * @param sourceType 消息来源
     */
    public void onReceiveMessage(String message, String sourceType) {
        LogUtil.log("MessageProcessor.onReceiveMessage------> message = [" + message + "], sourceType = [" + sourceType + "]");

        if (workerThread.isReady()) {
            dispatch(message, sourceType);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ReceiveRetryTask(this, message, sourceType, handler), 100);
        }
    }

    /**
     * Package-private so ReceiveRetryTask can call it; the worker must be ready first, since post
     * uses its handler.
     */
    final void dispatch(String message, String sourceType) {
        workerThread.post(new ProcessMessageTask(this, message, sourceType));
    }
}
