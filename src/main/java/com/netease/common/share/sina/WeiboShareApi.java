/*
 * Sends share payloads to the Sina Weibo client through the Weibo SDK. The constructor creates and
 * registers an SDK API object. share then picks a builder by the payload's type code and wraps
 * text, a decoded drawable or a webpage card in a request stamped with the current time. It hands
 * that request to the API object. handleResponse passes the client's reply intent back to the SDK,
 * and release drops the API object, after which isWeiboInstalled, handleResponse and share cannot
 * be used.
 */
package com.netease.common.share.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.netease.idate.common.EngagementApp;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 发送分享
 */

public class WeiboShareApi {


    /**
     * 微博分享的接口实例
     */
    private IWeiboShareAPI api;

    /**
     * Passed to WeiboShareSDK.createWeiboAPI in registerApi; changing it affects only instances
     * built afterwards.
     */
    public static String appKey = "YOUR_WEIBO_APP_KEY";

    /**
     * Builds a new instance on every call rather than reusing one, so each call registers with the
     * SDK again.
     */
    public static final WeiboShareApi getInstance(Context context) {
        WeiboShareApi instance = new WeiboShareApi(context);
        return instance;
    }

    private WeiboShareApi(Context context) {

        // 创建微博分享接口实例

        registerApi(context);
    }

    /**
     * Unknown type codes fall to default and send nothing; images and cards are built with the
     * application context from EngagementApp.
     */
    public void share(Activity activity, ShareContent shareModel) {

        switch (shareModel.getType()) {
            case ShareContent.TYPE_TEXT:
                shareText(shareModel);// 分享文字到微博
                break;
            case ShareContent.TYPE_PIC:
                shareImage(shareModel, EngagementApp.getInstance());  // 分享图片到微博
                break;
            case ShareContent.TYPE_PIC_TEXT:
                shareMultiMessage(shareModel, EngagementApp.getInstance());  // 分享多媒体（网页+文字）到微博
                break;
            default:
                break;
        }
    }


    /**
     * 分享文字到微博
     *
     * @param shareModel
     */
    private void shareText(ShareContent shareModel) {
        // 初始化微博的分享消息

        WeiboMessage weiboMessage = new WeiboMessage();

        // Only the description becomes the post text; title, link and image are not used for
        // TYPE_TEXT.
        weiboMessage.mediaObject = createTextObject(shareModel.getDescription());



        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;


        api.sendRequest(request);

    }

    /**
     * 分享图片到微博
     *
     * @param shareModel
     */
    private void shareImage(ShareContent shareModel, Context context) {


        // 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        // getImageResId must name a drawable resource, which createImageObject decodes into a
        // bitmap.
        weiboMessage.mediaObject = createImageObject(shareModel.getImageResId(), context);


        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        api.sendRequest(request);
    }
    private void shareMultiMessage(ShareContent shareModel, Context context) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createWebpageObject((WebpageContent) shareModel, context);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

        request.multiMessage = new WeiboMultiMessage();

        // A WebpageContent fills both slots of the multi-message: getText as the text object and a
        // fresh webpage card as the media object.
        if (shareModel instanceof WebpageContent) {
            request.multiMessage.textObject = createTextObject( ((WebpageContent) shareModel).getText());
            request.multiMessage.mediaObject = createWebpageObject((WebpageContent) shareModel, context);
        }

        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        api.sendRequest(request);
    }

    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * The bitmap from BitmapFactory.decodeResource is passed to setImageObject as is, without a
     * null check.
     */
    private ImageObject createImageObject(int resId, Context context) {
        // 创建图片消息对象。
        ImageObject imageObject = new ImageObject();

        // 从资源中解码图片
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), resId));
        return imageObject;
    }


    /**
     * Each call asks Utility.generateGUID for a new identify value, so building a card twice gives
     * two identifiers; the description also serves as defaultText.
     */
    private WebpageObject createWebpageObject(WebpageContent shareModel, Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareModel.getTitle();
        mediaObject.description = shareModel.getDescription();
        mediaObject.thumbData = shareModel.thumbData;
        mediaObject.actionUrl = shareModel.getActionUrl();
        mediaObject.defaultText = shareModel.getDescription();

        return mediaObject;
    }


    /**
     * 注册第三方应用到微博客户端中
     */
    private void registerApi(Context context) {
        // Only the constructor calls this, so api is always null here and each new object creates
        // and registers its own SDK instance.
        if (api == null) {
            api = WeiboShareSDK.createWeiboAPI(context, appKey);
            api.registerApp();
        }
    }

    /**
     * Every later method that uses api then dereferences null, so call this only after sharing and
     * response handling are finished.
     */
    public void release() {
        api = null;
    }

    public boolean isWeiboInstalled() {
        return api.isWeiboAppInstalled();
    }

    /**
     * Passes the reply intent and callback straight to the SDK's handleWeiboResponse.
     */
    public void handleResponse(@NonNull Intent intent, @NonNull IWeiboHandler.Response response) {
        api.handleWeiboResponse(intent, response);
    }
}
