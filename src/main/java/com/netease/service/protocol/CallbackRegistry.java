package com.netease.service.protocol;

import com.netease.common.task.ResultListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listener of every task that ProtocolManager submits. Results are handed to the looper of
 * the thread that created the registry and there passed to each registered ResultCallback: the
 * task id is the callback's type. A result with a text counts as success only for code 4096.
 */
class CallbackRegistry implements ResultListener {

    private final CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<ResultCallback>();

    private final ProtocolMessageHandler handler = new ProtocolMessageHandler(this);

    void addCallback(ResultCallback cb) {
        if (cb != null) {
            callbacks.addIfAbsent(cb);
        }
    }

    void removeCallback(ResultCallback cb) {
        callbacks.remove(cb);
    }

    @Override
    public void onData(int code, int taskId, int sequenceId, Object extra) {
        handler.obtainMessage(1, taskId, sequenceId, new CallbackMessage(code, null, extra)).sendToTarget();
    }

    @Override
    public void onDataMessage(int code, int taskId, int sequenceId, String message, Object extra) {
        handler.obtainMessage(2, taskId, sequenceId, new CallbackMessage(code, message, extra)).sendToTarget();
    }

    void notifyCallbacks(int type, int seqno, int code, Object data) {
        for (ResultCallback cb : callbacks) {
            cb.dispatchResult(type, seqno, code, null, data);
        }
    }

    void notifyCallbacksWithText(int type, int seqno, int code, String text, Object data) {
        for (ResultCallback cb : callbacks) {
            if (code == 4096) {
                cb.dispatchResult(type, seqno, code, text, data);
            } else {
                cb.dispatchFailure(type, seqno, code, text, data);
            }
        }
    }
}
