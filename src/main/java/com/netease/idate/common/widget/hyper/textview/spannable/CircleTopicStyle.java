/*
 * Colors a circle topic and, on click, starts the circle dynamic list for the circle stored in the
 * element.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.text.TextPaint;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.util.span.ClickableLinkSpan;

/**
 * <p/>
 * 功能描述：圈内话题
 */
class CircleTopicStyle extends ClickableLinkSpan {
    final CircleTopicSpannable spannable;

    CircleTopicStyle(CircleTopicSpannable spannable) {

        this.spannable = spannable;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(spannable.getContext().getResources().getColor(R.color.ct6));
    }

    @Override
    public void onClick(View widget) {
        // Bundle getters fall back to 0 and null when the keys are absent, as for an element whose
        // type was set without createCircleTopicInfo. This click neither calls super.onClick nor
        // forwards to the view's plain listener.
        long id = spannable.getInfo().getExtra().getLong(HyperElement.EXTRA_CIRCLE_ID);
        String name = spannable.getInfo().getExtra().getString(HyperElement.EXTRA_CIRCLE_NAME);
        ActivityCircleDynamicList.start(widget.getContext(), id, name);
    }
}
