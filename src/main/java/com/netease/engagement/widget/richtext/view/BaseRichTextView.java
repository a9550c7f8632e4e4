/*
 * A TextView base class that runs its RichTextParser over each text set through setRichText or
 * applySpannable and receives the matches itself as the parser's MatchListener; subclasses
 * implement onMatch to act on them.
 */
package com.netease.engagement.widget.richtext.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.engagement.widget.richtext.MatchListener;
import com.netease.engagement.widget.richtext.RichTextParser;

public abstract class BaseRichTextView extends TextView implements MatchListener {

    protected RichTextParser parser = new RichTextParser();

    public BaseRichTextView(Context context) {
        this(context, null);
    }

    public BaseRichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parser.setListener(this);
    }

    public void setRichText(CharSequence text) {
        // Plain text is wrapped in a SpannableStringBuilder so the parser and subclasses have a
        // Spannable to work on.
        Spannable span = (text instanceof Spannable) ? (Spannable) text : new SpannableStringBuilder(text);
        applySpannable(span);
        // RichTextMovement delivers taps to clickable spans; the view itself is made non-clickable
        // but stays long-clickable.
        setMovementMethod(RichTextMovement.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(true);
    }

    public void addPattern(String str) {
        parser.addPattern(str);
    }

    public void setRichTextEnable(boolean enabled) {
        if (enabled) {
            // Clearing the listener makes match skip every pattern until enabled again.
            parser.setListener(this);
        } else {
            parser.setListener(null);
        }
    }

    public void applySpannable(Spannable span) {
        setText(span, BufferType.SPANNABLE);
        parser.match(span);
    }

}
