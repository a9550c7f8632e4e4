/*
 * Clickable circle-name text span: a tap opens the circle's dynamic list, but only when the
 * renderer's showIndicator flag is set. The text is drawn in the ct6 color with no underline.
 */
package com.netease.engagement.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;

class CircleNameSpan extends ClickableSpan {
    final DynamicItemRenderer holder;

    CircleNameSpan(DynamicItemRenderer holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        // With showIndicator false the tap does nothing, though the span keeps its color.
        if (holder.showIndicator) {
            ActivityCircleDynamicList.start(holder.context, holder.info.getCircleId(), holder.info.getCircleName());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(holder.context.getResources().getColor(R.color.ct6));
        ds.setUnderlineText(false);
    }
}
