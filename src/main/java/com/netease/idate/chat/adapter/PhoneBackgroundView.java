/*
 * Fixed cell that inflates the pick-from-phone layout; the adapter puts it last and attaches the
 * album picker listener.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.netease.date.R;

class PhoneBackgroundView extends RelativeLayout {

    final ChatBackgroundAdapter adapter;

    public PhoneBackgroundView(ChatBackgroundAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.grid_chat_bg_from_phone, this);
    }
}
