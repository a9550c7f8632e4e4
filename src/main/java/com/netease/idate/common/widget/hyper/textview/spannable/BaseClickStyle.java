/*
 * Default style for spans that don't override getStyle, such as plain text. A click runs the
 * ClickableLinkSpan behaviour first, then the view's stored listener when one was given.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.view.View;

import com.netease.util.span.ClickableLinkSpan;

/**
 * 默认的点击样式
 *
 */
class BaseClickStyle extends ClickableLinkSpan {

    final BaseSpannable spannable;

    BaseClickStyle(BaseSpannable spannable) {

        this.spannable = spannable;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (spannable.mDefaultOnClickListener != null) {
            spannable.mDefaultOnClickListener.onClick(widget);
        }
    }
}
