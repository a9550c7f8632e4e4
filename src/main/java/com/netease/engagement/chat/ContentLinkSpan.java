/*
 * Clickable content text span for a dynamic item. It reads the renderer's info and mode flags at
 * tap time and draws in the ct1 color with no underline.
 */
package com.netease.engagement.chat;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.dynamic.view.ActivityDynamicDetail;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.webview.ActivityCommonWebEntrance;

class ContentLinkSpan extends ClickableSpan {
    final DynamicItemRenderer holder;

    ContentLinkSpan(DynamicItemRenderer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        // Items whose type is not 3 open the detail page, and only outside fullMode, pausing
        // shared playback first. Type 3 items route their activityUrl instead.
        if (holder.info.type != 3) {
            if (!holder.fullMode) {
                PlayerCenter.getInstance().pause();
                ActivityDynamicDetail.start(holder.context, holder.info.uid, holder.info.id, holder.inDetail, false, holder.showUserCp);//跳转到个人动态详细信息
            }
        } else {
            // A result of -1 sends the URL to the common web entrance instead. The cast throws
            // unless the renderer's context is an Activity.
            if (DeepLinkRouter.handleDeepLink((Activity) holder.context, holder.info.activityUrl) == -1) {
                ActivityCommonWebEntrance.start(holder.context, holder.info.activityUrl, true);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(holder.context.getResources().getColor(R.color.ct1));
        ds.setUnderlineText(false);
    }
}
