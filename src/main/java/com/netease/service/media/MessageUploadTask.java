/*
 * Uploads a chat message's media file to NOS and sends the message once the upload succeeds.
 * NosUploadTask supplies token loading and the transfer itself. This class fetches tokens through
 * UploadTokenRequest and picks the file by message type. On failure it marks the message failed in
 * the database and then broadcasts a type-32 loop-back. UploadCallback decides what follows the
 * transfer.
 */
package com.netease.service.media;

import com.netease.engagement.b.CacheInfo;
import com.netease.idate.api.IdateApi;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

public class MessageUploadTask extends NosUploadTask {

    MessageInfo message;
    /**
     * This initializer runs before the constructor body, so the listener assignment below sees a
     * ready callback.
     */
    com.netease.cloud.nos.android.core.Callback uploadCallback = new UploadCallback(this);


    public MessageUploadTask(MessageInfo message, int userId) {
        super(userId, -1);
        listener = uploadCallback;
        this.message = message;
        if (message != null) {
            mediaType = message.getType();
        }
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void fallback() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(32);

        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }

    @Override
    protected void fetchTokens() {
        IdateApi.getInstance().getUploadTokens(userId, new UploadTokenRequest(this));
    }

    @Override
    protected String getUploadPath() {
        CacheInfo cacheInfo = CacheInfo.fromJson(message.getAttach());
        String path = null;
        if (message.getType() == 3) {
            path = cacheInfo.getUrl();
        } else if (message.getType() == 4) {
            path = cacheInfo.getLocalPath();
        } else if (message.getType() == 2) {
            path = message.getMediaUrl();
        }
        return path;
    }

    @Override
    protected void markFailed() {
        message.setStatus(2);
        // A failed message takes the negative of its time as its id, so a message with time 12345
        // is stored with id -12345.
        message.setMsgId(-message.getTime());
        MessageDao.updateMessage(message);
        ChatDbWriter.save(message);
        fallback();
    }
}
