/*
 * Short-lived activity that performs one Weibo web-page share through WeiboShareApi and turns the
 * Weibo app's reply into a toast. launch packs the share fields into intent extras, and onCreate
 * builds the content and starts the share. The reply comes back through onNewIntent, or through
 * onCreate after recreation, where handleResponse calls onResponse. onResponse always finishes the
 * activity; on success it also flushes pending share statistics and posts a ShareResultEvent.
 */
package com.netease.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.netease.common.share.sina.WebpageContent;
import com.netease.common.share.sina.WeiboShareApi;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.event.ShareResultEvent;
import org.greenrobot.eventbus.EventBus;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class SinaShareProxyActivity extends Activity implements IWeiboHandler.Response {

    WeiboShareApi shareHandler;

    public static void launch(@NonNull Context context,
                              @NonNull String title, @NonNull String description,
                              @NonNull String shareUrl, @NonNull byte[] bitmapData,
                              String defaultShareText) {

        // The intent targets the application context and always carries FLAG_ACTIVITY_NEW_TASK, so
        // callers that are not activities can start it too.
        Intent intent = new Intent();
        intent.setClass(EngagementApp.getInstance(), SinaShareProxyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("bitmapData", bitmapData);
        intent.putExtra("defaultShareText", defaultShareText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHandler = WeiboShareApi.getInstance(this);

        // The title extra marks a start made through launch; without it, no share is started.
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("description");
            String shareUrl = intent.getStringExtra("shareUrl");
            byte[] bitmapData = intent.getByteArrayExtra("bitmapData");
            String defaultShareText = intent.getStringExtra("defaultShareText");
            WebpageContent content = new WebpageContent(title, description,
                    shareUrl, bitmapData, defaultShareText);

            // Without the Weibo app installed, the activity shows a toast and closes before any
            // share is attempted.
            if (!shareHandler.isWeiboInstalled()) {
                ToastUtil.showToastRes(this, R.string.sina_weibo_not_install);
                finish();
                return;
            }

            shareHandler.share(this, content);
        }
        // A non-null saved state means the activity was recreated while waiting for Weibo, so the
        // reply is read from the current intent.
        if (savedInstanceState != null) {
            shareHandler.handleResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo reply arrives as a new intent to this instance, and handleResponse passes it
        // on to onResponse.
        shareHandler.handleResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // errCode 0 is success, 1 is cancel and 2 is failure; any other code shows nothing.
            switch (baseResponse.errCode) {
                case 0:
                    ToastUtil.showToastRes(this, R.string.weibo_share_success);
                    // 分享成功
                    ShareStatistics.syncPendingShares();
                    EventBus.getDefault().post(new ShareResultEvent(2, 1));
                    break;

                case 1:
                    ToastUtil.showToastRes(this, R.string.weibo_share_cancel);
                    // 取消分享
                    break;

                case 2:
                    ToastUtil.showToastRes(this, R.string.weibo_share_error);
                    // 分享失败
                    break;

                default:
                    break;
            }
        }
        // Reached for every response, including a null one, so the activity never stays open after
        // Weibo replies.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WeiboShareApi before the activity is torn down.
        this.shareHandler.release();
        super.onDestroy();
    }
}
