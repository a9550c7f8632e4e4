/*
 * Posts a status, optionally with one picture, to the Sohu platform as a share request. execute
 * resolves the account and builds either a multipart upload or a URL-encoded update request. It
 * adds an OAuth2 Authorization header with the access token and hands the request to parseJson. A
 * missing or invalid account is reported to the listener with a ShareItem marked false, and
 * buildResult later turns the reply into a result.
 */
package com.netease.common.share.sohu;

import android.text.TextUtils;

import com.netease.common.http.multipart.FilePart;
import com.netease.common.http.multipart.FormField;
import com.netease.common.http.multipart.FormPart;
import com.netease.common.http.multipart.MultipartEntity;
import com.netease.common.http.multipart.ResourceBody;
import com.netease.common.http.HttpMethod;
import com.netease.common.http.Request;
import com.netease.common.share.ShareAccount;
import com.netease.common.share.ShareItem;
import com.netease.common.share.ShareManager;
import com.netease.common.share.bind.ShareBindingFinder;
import com.netease.common.share.platform.ShareRequestWrapper;
import com.netease.common.request.RequestManager;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * weibo相关接口
 * 
 * 
 *
 */
public class StatusUploadTask extends ShareRequestWrapper {

    SohuPlatformClient config;
    String statusText;
    String imagePath;
    ShareAccount account;

    public StatusUploadTask(SohuPlatformClient config, ShareAccount account, String statusText, String imagePath) {
        super(2, config);
        this.config = config;
        this.account = account;
        this.statusText = statusText;
        this.imagePath = imagePath;
    }

    @Override
    protected void onResponse(int statusCode, String content, Object info) {
        // A cancelled task reports with code 0 and a ShareItem built with true; other responses
        // go to buildResult, where the platform client reads the reply.
        if (isCancelled()) {
            notifyListener(0, content, new ShareItem(config.getPlatform(), true));
            return;
        }
        buildResult(statusCode, info);
    }

    @Override
    public void execute() {
        // The binding lookup is keyed by the last message ShareManager holds together with this
        // platform.
        String lastMessage = ShareManager.getInstance().getLastMessage();
        if (this.account == null) {
            this.account = ShareBindingFinder.find(lastMessage, config.getPlatform());
        }
        ShareAccount acc = this.account;
        // Without a usable account, the listener gets code 0 with a failure ShareItem carrying a
        // localized message, and the task is released before any request is built.
        if (acc == null || acc.isInvalid()) {
            ShareItem shareItem = new ShareItem(config.getPlatform(), false);
            shareItem.setDescription(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1319448227));
            notifyListener(0, shareItem);
            release();
            return;
        }

        FilePart pic = null;
        // 加载图片
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                if (imagePath.startsWith("android_res://")) {
                    pic = new FilePart("pic", new ResourceBody(RequestManager.getAppContext(), imagePath));
                } else {
                    File picFile = new File(imagePath);
                    String filename = picFile.getName();
                    // A name without any dot gets .jpg, so /sdcard/photo uploads as photo.jpg,
                    // while .hidden keeps its name because its dot sits at index 0.
                    if (filename.lastIndexOf('.') < 0) {
                        filename += ".jpg";
                    }
                    // A missing file leaves pic null, so the status is posted as text only.
                    if (picFile.exists()) {
                        pic = new FilePart("pic", filename, new File(imagePath));
                    }
                }
            }
        } catch (Exception e) {
            FileLog.logException(e);
        }
        List<NameValuePair> qparams = new LinkedList<NameValuePair>();
        qparams.add(new BasicNameValuePair("status", statusText));
        com.netease.common.http.Request request;
        if (pic != null) {
            // Form fields come first and the picture part last; with the single status field this
            // gives [status, pic].
            FormPart[] parts = new FormPart[qparams.size() + 1];
            for (int i = 0; i < qparams.size(); i++) {
                NameValuePair pair = qparams.get(i);
                parts[i] = new FormField(pair.getName(), pair.getValue());
            }
            parts[qparams.size()] = pic;
            MultipartEntity entity = new MultipartEntity(parts);
            request = new com.netease.common.http.Request(config.getUploadUrl(), HttpMethod.POST);
            request.setBody(entity);
        } else {
            request = new Request(config.getUpdateUrl(), HttpMethod.POST);
            try {
                request.setBody(new UrlEncodedFormEntity(qparams, "utf-8"));
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        // Both request kinds carry the account token in the Authorization header as OAuth2
        // followed by the token.
        request.addHeader("Authorization", "OAuth2 " + acc.getAccessToken());

        parseJson(request);
    }
}
