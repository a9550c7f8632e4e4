/*
 * Click span put over each link in a status-line message. A link whose URL is the gift callback
 * URL is drawn in color ct6 and, when tapped, asks the chat adapter to reset its view; every link
 * is drawn without underline, and other links do nothing on click.
 */
package com.netease.engagement.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.chat.adapter.ChatMessageAdapter;

class GiftCallbackSpan extends ClickableSpan {

    GiftCallbackSpan(MyMessageHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    void prepare() {
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The URL match ignores case, so any casing of the callback URL gets the color and the
        // click action.
        if(url.equalsIgnoreCase("neteasedate://callback_chat_gift")) {
            ds.setColor(holder.rowView.getContext().getResources().getColor(R.color.ct6));
        }
        ds.setUnderlineText(false); // 去除下划线
    }

    private String url;

    @Override
    public void onClick(View widget) {
        if(url.equalsIgnoreCase("neteasedate://callback_chat_gift")) {
            ChatMessageAdapter adapter = holder.getChatAdapter();
            if(null != adapter)
                adapter.resetView();
        }
    }

    final MyMessageHolder holder;
}
