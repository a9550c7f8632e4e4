/*
 * Send-result callback for ChatPresenter that runs the base SendMessageTask handling and then
 * deletes the compressed temp image after both success and error. filePath is null for messages
 * sent without a compressed copy.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.net.request.SendMessageTask;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.SendMsgResult;
import com.netease.util.FileUtil;

class SendMessageCallback extends SendMessageTask {

    final ChatPresenter presenter;
    final String filePath;

    SendMessageCallback(ChatPresenter presenter, MessageInfo msg, String path) {
        super(msg);
        this.presenter = presenter;
        this.filePath = path;
    }

    @Override
    protected void onSendResult(int tag, String message, SendMsgResult data) {
        super.onSendResult(tag, message, data);
        FileUtil.deleteFile(filePath);
    }

    @Override
    protected void onError(int code, String text) {
        super.onError(code, text);
        FileUtil.deleteFile(filePath);
    }

}
