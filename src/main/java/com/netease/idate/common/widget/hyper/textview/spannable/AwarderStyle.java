/*
 * Colors the awarder span with the awarder color resolved from the span's context on each draw; as
 * a plain CharacterStyle, it does not react to clicks.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.netease.date.R;

/**
 * 打赏人的文字颜色
 *
 */
class AwarderStyle extends CharacterStyle {

    final AwarderSpannable spannable;

    AwarderStyle(AwarderSpannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(spannable.getContext().getResources().getColor(R.color.awarder_yellow));

    }
}
