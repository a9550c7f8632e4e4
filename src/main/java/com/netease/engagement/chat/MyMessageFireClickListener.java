/*
 * Click handler for the fire icon of an own message; it only shows the this_is_fire_message toast,
 * using the holder's row context.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class MyMessageFireClickListener implements View.OnClickListener {

    MyMessageFireClickListener(MyMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToastRes(holder.itemView.getContext(), R.string.this_is_fire_message);
    }

    final MyMessageHolder holder;
}
