/*
 * Per-activity helper that shares a web page to WeChat, YiXin or Sina Weibo. startShare stores the
 * share fields; when an image URL is given, it first downloads a 120x120 thumbnail whose result
 * goes to ShareImageCallback. Without an image, it calls dispatchShare straight away with the app
 * icon. dispatchShare turns the image into PNG bytes and routes by channel. Weibo goes either
 * through SinaShareProxyActivity or, with a saved OAuth token, through ShareManager with events
 * reported to a ShareEventListener.
 */
package com.netease.common.share;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.netease.common.download.DownloadListener;
import com.netease.common.download.DownloadManager;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.service.helper.WeChatShare;
import com.netease.service.helper.YiXinShare;
import com.netease.service.settings.AppSettings;
import com.netease.util.MessageUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeiboShareHelper {

    String activityId;

    /** 分享渠道 */
    int channel;

    /** 分享请求id */
    int requestId;

    /** 分享文案 */
    String shareDescription;

    String defaultText;

    /** 分享封面 */
    private String imageUrl;

    /**
     * When preferTitle and the progress flag are both true, dispatchShare sends the description as
     * the WeChat or YiXin title.
     */
    boolean preferTitle;
    String shareTitle;

    String shareUrl;

    /**
     * Chooses the Weibo path in dispatchShare: true goes through SinaShareProxyActivity, false
     * through the OAuth token and ShareManager.
     */
    boolean shareEnabled;

    /** 是否分享文案 */
    boolean showProgress;

    Activity activity;
    SsoHandler ssoHandler;
    WeiboAuth weiboAuth;
    /**
     * Loaded from AppSettings in the constructor when a Weibo uid is saved; null means the direct
     * Weibo path must authorize first.
     */
    Oauth2AccessToken accessToken;

    /**
     * Receives ShareManager results for the direct Weibo path. As a ShareEventDispatcher, it
     * delivers them on the thread that creates this helper.
     */
    ShareEventDispatcher eventListener = new ShareEventListener(this);

    private DownloadListener imageCallback = new ShareImageCallback(this);

    private WeiboShareHelper(Activity activity) {
        this.activity = activity;
        loadSavedToken(activity);
    }

    public static WeiboShareHelper create(Activity activity) {
        return new WeiboShareHelper(activity);
    }

    /**
     * Only a non-empty saved uid restores the token; the token string and expiry time are read
     * from AppSettings as stored.
     */
    private void loadSavedToken(Activity activity) {
        String uid = AppSettings.getWeiboUid(this.activity);
        if (!TextUtils.isEmpty(uid)) {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(uid);
            accessToken.setToken(AppSettings.getWeiboToken(this.activity));
            accessToken.setExpiresTime(AppSettings.getWeiboExpiresTime(this.activity));
        }
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    /**
     * Does nothing without a token. The request puts title plus imgUrl into the description and
     * imgUrl into the path. dispatchShare passes the share URL as imgUrl, so title Hi with URL /p
     * gives the description Hi/p. The returned id is kept in requestId.
     */
    void shareViaWeibo(String title, String description, String imgUrl) {
        if (accessToken != null) {
            MessageUtil.showLoading(activity, activity.getResources().getString(R.string.req_waiting));

            ShareAccount account = new ShareAccount(SharePlatform.Sina);
            account.setUserId(accessToken.getUid());
            account.setAccessToken(accessToken.getToken());
            requestId = ShareManager.getInstance().share(account, "",
                    title + imgUrl, "", imgUrl, eventListener);
        }
    }

    public void showToast(String msg) {
        if (activity != null) {
            ToastUtil.showToast(activity, msg);
        }
    }

    /**
     * 开始分享，下载缩略图<br/>
     * 1.微信和易信可以分享Bitmap 或 图片本地路径作为缩略图 <br/>
     * 2.微博分享前需要Oauth认证 <br/><br/>
     */
    public void startShare(int channel, String activityId, String shareTitle,
                           String shareDescription, String imageUrl,
                           String shareUrl, String defaultText,
                           boolean preferTitle, boolean shareEnabled,
                           boolean progress) {
        this.activityId = activityId;
        this.channel = channel;
        this.shareDescription = HyperTextView.convertToPlainText(shareDescription);
        this.shareTitle = HyperTextView.convertToPlainText(shareTitle);

        this.imageUrl = imageUrl;
        this.preferTitle = preferTitle;
        this.shareUrl = shareUrl;
        this.defaultText = HyperTextView.convertToPlainText(defaultText);
        this.shareEnabled = shareEnabled;
        this.showProgress = progress;

        // 下载缩略图
        if (!TextUtils.isEmpty(imageUrl)) {
            // The thumbnail URL asks for 120x120, the same size readScaledImage later decodes to;
            // the share continues in imageCallback when the download ends.
            String thumbUrl = ImageUtil.buildThumbnailUrl(imageUrl, imageUrl, 120, 120);
            DownloadManager.getInstance().start(thumbUrl, null, null, imageCallback);
        } else {
            // With no image, the app icon resource is passed, so loadThumbnail reads drawable
            // bytes instead of a file.
            dispatchShare(channel, activityId, shareTitle, shareDescription,
                    "", R.drawable.icon_app, shareUrl, defaultText, preferTitle,
                    shareEnabled, progress);
        }
    }

    final void dispatchShare(int channel, String activityId, String shareTitle,
                             String shareDescription, String imageUrl, int drawableId,
                             String shareUrl, String defaultText, boolean preferTitle,
                             boolean shareEnabled, boolean progress) {
        // Tag passed to WeChat and YiXin for this share; for example, activityId 42 gives
        // share_activity_42.
        String tag = "share_activity_" + activityId;

        // The thumbnail is built before the channel is checked, so it is read even for a channel
        // that then does nothing.
        byte[] bitmap = loadThumbnail(imageUrl, drawableId);

        // Channel codes here are 0 for WeChat, 1 for YiXin and 2 for Weibo; other values send
        // nothing.
        switch (channel) {
            // 分享到微信
            case 0:
                // With progress and preferTitle both true, the description is sent as both title
                // and description; otherwise the title is sent as the title.
                WeChatShare.getInstance().shareWebpage(EngagementApp.getInstance(), tag,
                        progress && preferTitle ? shareDescription : shareTitle,
                        shareDescription, bitmap, shareUrl, preferTitle);
                break;
            // 分享到易信
            case 1:
                YiXinShare.getInstance().shareWebpage(tag,
                        progress && preferTitle ? shareDescription : shareTitle,
                        shareDescription, bitmap, shareUrl, preferTitle);
                break;
            // 分享到微博
            case 2:
                if (shareEnabled)
                    SinaShareProxyActivity.launch(EngagementApp.getInstance(), shareTitle,
                            shareDescription, shareUrl, bitmap, defaultText);
                else {
                    this.shareTitle = shareTitle;
                    this.shareDescription = shareDescription;
                    this.shareUrl = shareUrl;

                    // A saved token that is still valid posts directly. Otherwise SSO
                    // authorization starts, and WeiboAuthCallback receives its result.
                    if (accessToken != null && accessToken.isSessionValid()) {
                        shareViaWeibo(shareTitle, shareDescription, shareUrl);
                    } else {
                        // 创建微博实例
                        weiboAuth = new WeiboAuth(this.activity, "", "https://api.weibo.com/oauth2/default.html", "");
                        ssoHandler = new SsoHandler(this.activity, weiboAuth);
                        ssoHandler.authorize(new WeiboAuthCallback(this));
                    }
                }
                break;
        }
    }

    private byte[] loadThumbnail(String imageUrl, int drawableId) {
        byte[] bitmap = null;
        // A positive drawableId wins over imageUrl, so the no-image call from startShare reads the
        // app icon and ignores its empty imageUrl.
        if (drawableId > 0) {
            bitmap = readDrawableBytes(drawableId);
        } else {
            bitmap = readScaledImage(imageUrl, 120, 120);
        }
        return bitmap;
    }

    /**
     * 前面有下载缩略图到本地，本地缓存Cache下路径为RequestUrl（下载时参数RequestUrl）
     * @param savePath  本地缓存地址
     * @param scaleWidth  缩放宽度
     * @param scaleHeight  缩放高度
     */
    public byte[] readScaledImage(String savePath, int scaleWidth, int scaleHeight) {
        // savePath must point at the downloaded file. The image is decoded sampled down toward
        // scaleWidth x scaleHeight, then encoded as PNG bytes.
        Bitmap bitmap = ImageUtil.decodeFileSampled(new File(savePath), scaleWidth, scaleHeight, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos); // 无损压缩，质量为：0-100
        return baos.toByteArray();
    }

    public byte[] readDrawableBytes(int drawableIconId) {
        Resources r = activity.getResources();
        Drawable d = r.getDrawable(drawableIconId);
        // The resource must be a BitmapDrawable, or the cast throws ClassCastException; the
        // activity must not have been released yet.
        Bitmap bd = ((BitmapDrawable) d).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bd.compress(Bitmap.CompressFormat.PNG, 70, baos); // 无损压缩，质量为：0-100
        return baos.toByteArray();
    }

    public void release() {
        // After release, showToast and ShareImageCallback.onError skip their toasts because
        // activity is null, and shareViaWeibo does nothing because the token is gone.
        this.activity = null;
        ssoHandler = null;
        accessToken = null;
        weiboAuth = null;
    }
}
