/*
 * Turns each pattern match found by the parser of BaseRichTextView into a RichTextSpan over that
 * range. Each span carries the link listener held when the match ran, so
 * setOnRichTextClickListener must come before setRichText to reach those spans.
 */
package com.netease.engagement.widget.richtext.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import com.netease.engagement.widget.richtext.LinkClickListener;
import com.netease.engagement.widget.richtext.span.RichTextSpan;

/**
 * Rich text whose matched links become clickable spans that report to the link listener.
 */
public class RichTextView extends BaseRichTextView {

    private LinkClickListener linkListener;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRichTextClickListener(LinkClickListener listener) {
        this.linkListener = listener;
    }

    @Override
    public void onMatch(String link, int start, int end) {
        // Matches on text that isn't a Spannable are skipped.
        if (getText() instanceof Spannable) {
            new RichTextSpan(link, linkListener).apply((Spannable) getText(), start, end);
        }
    }
}
