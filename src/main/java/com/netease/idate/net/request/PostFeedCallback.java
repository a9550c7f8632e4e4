/*
 * Callback for posting feed content that also builds its own request. buildParams sends the post
 * fields as strings, compresses and attaches the photos, and repeats each message id under a
 * shared key. It has to run before the request is sent, because the temp files it creates are the
 * ones the inherited result and error handlers delete.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestParams;

import java.util.ArrayList;

public class PostFeedCallback extends PhotoUploadCallback<Object> {

    public int type;
    public String content;
    public long postId;
    public int targetType;
    public ArrayList<Long> sentMsgIds;
    public ArrayList<Long> recvMsgIds;

    /**
     * Received ids come before sent ids in the parameters, the reverse of the field order.
     */
    public PostFeedCallback(Fragment fragment, int type, String content,
                            long postId, int targetType,
                            ArrayList<String> photoPaths,
                            ArrayList<Long> recvMsgIdsArray,
                            ArrayList<Long> sentMsgIdsArray) {
        super(fragment);
        this.type = type;
        this.content = content;
        this.postId = postId;
        this.targetType = targetType;
        this.sentMsgIds = sentMsgIdsArray;
        this.recvMsgIds = recvMsgIdsArray;
        this.photoPaths = photoPaths;
    }

    public PostFeedCallback(int type, String content,
                            long postId, int targetType,
                            ArrayList<String> photoPaths,
                            ArrayList<Long> recvMsgIdsArray,
                            ArrayList<Long> sentMsgIdsArray) {
        this.type = type;
        this.content = content;
        this.postId = postId;
        this.targetType = targetType;
        this.sentMsgIds = sentMsgIdsArray;
        this.recvMsgIds = recvMsgIdsArray;
        this.photoPaths = photoPaths;
    }


    public RequestParams buildParams() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.add("content", content);
        paramsBuilder.add("type", String.valueOf(type));
        paramsBuilder.add("postId", String.valueOf(postId));
        paramsBuilder.add("targetType", String.valueOf(targetType));
        // Compression happens here, so each call writes new temp files and rebuilds uploadPaths.
        compressPhotos();
        if (uploadPaths != null) {
            for (String path : uploadPaths) {
                if (TextUtils.isEmpty(path))
                    continue;
                // The key number is the path's position plus one, e.g. the second upload path is
                // sent as photo2.
                String key = "photo" + (uploadPaths.indexOf(path) + 1);
                paramsBuilder.add(key, toFile(path));
            }
        }
        if (recvMsgIds != null && recvMsgIds.size() > 0) {
            int sz = recvMsgIds.size();
            for (int i=0; i < sz; i++) {
                // Each id becomes a separate entry under the same key, e.g. two ids give two
                // recvMsgIdArray entries.
                paramsBuilder.add("recvMsgIdArray", recvMsgIds.get(i));
            }
        }
        if (sentMsgIds != null && sentMsgIds.size() > 0) {
            int sz = sentMsgIds.size();
            for (int i=0; i < sz; i++) {
                paramsBuilder.add("sentMsgIdArray", sentMsgIds.get(i));
            }
        }
        // Multipart is requested unconditionally, whether or not any file was added.
        paramsBuilder.setForceMultipart();
        return paramsBuilder.build();
    }

    @Override
    protected void onData(int code, String message, Object data) {
        super.onData(code, message, data);
    }

    /**
     * Delegates so the inherited handler still deletes the temp files.
     */
    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
    }
}
