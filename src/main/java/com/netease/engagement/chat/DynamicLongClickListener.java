/*
 * Long-press handler that returns true, so the event is consumed and no click follows on release.
 */
package com.netease.engagement.chat;

import android.view.View;

//长按动态时消费事件，不做其他处理
class DynamicLongClickListener implements View.OnLongClickListener {
    final DynamicItemRenderer holder;

    DynamicLongClickListener(DynamicItemRenderer holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
