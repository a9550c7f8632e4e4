/*
 * A clickable span that draws its text red and, when clicked, passes its stored text to a
 * LinkClickListener with type 1.
 */
package com.netease.engagement.widget.richtext.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.engagement.widget.richtext.LinkClickListener;

public class RichTextSpan extends ClickableSpan {

    private String text;
    private LinkClickListener handler;

    public RichTextSpan(String text, LinkClickListener handler) {
        this.text = text;
        this.handler = handler;
    }

    public void apply(Spannable span, int start, int end) {
        span.setSpan(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View widget) {
        if (handler != null)
            handler.onLinkClick(widget, text, 1);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because the superclass version is not called, the span gets no underline and no link
        // color; it only turns red.
        ds.setColor(Color.RED);
    }
}
