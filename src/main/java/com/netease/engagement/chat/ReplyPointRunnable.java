/*
 * Delayed step that attaches one reply point view to its Pia layout with the prepared params, then
 * starts the adapter's entry animation on it. The view is added first so the animation runs on an
 * attached view.
 */
package com.netease.engagement.chat;

import android.view.View;
import android.widget.FrameLayout;

class ReplyPointRunnable implements Runnable {
    final PiaPointCallback holder;
    final FrameLayout layout;
    final View view;
    final FrameLayout.LayoutParams params;

    ReplyPointRunnable(PiaPointCallback holder, FrameLayout layout, View view, FrameLayout.LayoutParams params) {
        this.holder = holder;
        this.layout = layout;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        layout.addView(view, params);
        holder.holder.adapter.startEntryAnimation(view);
    }
}
