/*
 * A text view that slides horizontally in and out by its own measured width, reporting taps and
 * finished slide-outs to one MsgTipListener. Each constructor registers the view as its own click
 * listener, which forwards to the MsgTipListener when one is set. slideOutFrom attaches a
 * SlideOutListener, which can hide the view and then calls onHidden.
 */
package com.netease.idate.chat.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 信息提示文本
 */
public class MsgTipTextView extends TextView implements View.OnClickListener {
    /**
     * 信息提示监听器
     */
    MsgTipListener listener;

    public MsgTipTextView(Context context) {
        super(context);
        setupClickListener();
    }

    public MsgTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public MsgTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(this);
    }

    public void slideIn() {
        slideInFrom(0);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the text's natural width.
     * Example: a width of 300 and an offset of 100 start the view 200 px right of its place and
     * move it to 0 in 300 ms.
     */
    public void slideInFrom(int offset) {
        ObjectAnimator animator;
        measure(0, 0);
        animator = ObjectAnimator.ofFloat(this, "translationX", (float) getMeasuredWidth() - offset, 0);
        animator.setDuration(300);
        animator.start();
    }

    public void slideOut() {
        slideOutFrom(0, true);
    }

    /**
     * A true order flag makes the listener also set GONE at the end; slideOut passes true.
     */
    public void slideOutFrom(int offset, boolean order) {
        ObjectAnimator animator;
        measure(0, 0);
        animator = ObjectAnimator.ofFloat(this, "translationX", 0, (float) getMeasuredWidth() - offset);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new SlideOutListener(this, order));
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            listener.onClick(this);
        }
    }

    public void setMsgTextListener(MsgTipListener callback) {
        this.listener = callback;
    }
}
