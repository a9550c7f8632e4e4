/*
 * Opens any link tapped inside a rich text message in the in-app web entrance.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.engagement.widget.richtext.LinkClickListener;
import com.netease.idate.webview.ActivityCommonWebEntrance;

class RichTextLinkClickListener implements LinkClickListener {
    final TextMessageView owner;

    RichTextLinkClickListener(TextMessageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLinkClick(View view, String content, int position) {
        // Links starting with either of the two listed prefixes pass true as the third openUrl
        // argument, and all other links pass false.
        if (content.startsWith("https://app.example") || content.startsWith("http://app.example")) {
            ActivityCommonWebEntrance.openUrl(owner.rowView.getContext(), content, true);
        } else {
            ActivityCommonWebEntrance.openUrl(owner.rowView.getContext(), content, false);
        }
        // Returns false for every link, after the link has been opened.
        return false;
    }
}
